package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.RecommendVideoDto;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.activity.VideoDetailActivty;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.main.contract.VideoDetailContract;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Guide video screen: the guide (StoreService.getStrategyDetail), its reviews, likes and review
 * publishing (AuthService, source type 9 = travel guide) and the recommended videos
 * (AdvertService.getRecommendVideos).
 */
public class VideoDetailPresenter implements VideoDetailContract.Presenter {

    public static final int SOURCE_TYPE_GUIDE = 9;

    private Activity mActivity;
    private RxManager mRxManager;
    private VideoDetailContract.View mView;
    private StoreService mStoreService;
    private AuthService mAuthService;
    private AdvertService mAdvertService;
    private Dialog mEditDialog;

    public VideoDetailPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
        mAuthService = new AuthService();
        mAdvertService = new AdvertService();
    }

    @Override
    public void attchView(VideoDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        if (mEditDialog != null && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
        }
        mView = null;
        mRxManager.clear();
        mActivity = null;
    }

    @Override
    public ReviewAdapter initReviewRlv(RecyclerView reviewRlv) {
        ReviewAdapter reviewAdapter = new ReviewAdapter(new ArrayList<>());
        reviewRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        reviewRlv.setNestedScrollingEnabled(false);
        reviewAdapter.bindToRecyclerView(reviewRlv);
        return reviewAdapter;
    }

    /**
     * A recommended video opens in a new video screen.
     */
    @Override
    public MultiItemSectionAdapter initRecommendRlv(RecyclerView recommendRlv) {
        MultiItemSectionAdapter adapter = new MultiItemSectionAdapter(new ArrayList<>());
        recommendRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        recommendRlv.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(recommendRlv);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            RecommendVideoDto.RecommendVideoBean bean = adapter.getData().get(position).getRecommendVideoBean();
            if (bean == null || mActivity == null) {
                return;
            }
            StrategyDto strategyDto = new StrategyDto();
            strategyDto.setSource_type(SOURCE_TYPE_GUIDE);
            strategyDto.setTravel_guide_id(bean.getTravel_guide_id());
            strategyDto.setTitle(bean.getTitle());
            strategyDto.setContent_url(bean.getContent_url());
            strategyDto.setBrowse_count(bean.getBrowse_count());
            VideoDetailActivty.launchActivity(mActivity, strategyDto);
        });
        return adapter;
    }

    @Override
    public void getStrategyDetail(int travelGuideId) {
        mRxManager.add(mStoreService.getStrategyDetail(travelGuideId).subscribe(new ResponseSubscriber<StrategyDto>() {
            @Override
            protected void resonpseOnNext(StrategyDto dto) {
                if (mView != null) {
                    mView.getStrategyDetailSuccess(dto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                RxToast.warning(msg);
            }
        }));
    }

    @Override
    public void getReviews(int travelGuideId, int page, int perPage) {
        mRxManager.add(mAuthService.getReviewList(travelGuideId, SOURCE_TYPE_GUIDE, page, perPage)
                .subscribe(new ResponseSubscriber<ReviewListDto>() {
                    @Override
                    protected void resonpseOnNext(ReviewListDto dto) {
                        if (mView != null) {
                            mView.getReviewsSuccess(dto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String msg) {
                        if (mView != null) {
                            mView.getReviewsFail(code, msg);
                        }
                    }
                }));
    }

    @Override
    public void getRecommendVideos(int travelGuideId) {
        mRxManager.add(mAdvertService.getRecommendVideos(travelGuideId).subscribe(new ResponseSubscriber<RecommendVideoDto>() {
            @Override
            protected void resonpseOnNext(RecommendVideoDto dto) {
                if (mView != null) {
                    mView.getRecommendVideosSuccess(dto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
            }
        }));
    }

    /**
     * A bottom dialog with stars and text; publishing hands both to editEndResult.
     */
    @Override
    public void showEditDialog() {
        if (mActivity == null) {
            return;
        }
        if (mEditDialog == null) {
            mEditDialog = new Dialog(mActivity, R.style.BottomDialog);
            mEditDialog.setContentView(R.layout.dialog_write_review);
            mEditDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams params = mEditDialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mEditDialog.getWindow().setAttributes(params);
            mEditDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        EditText contentEt = mEditDialog.findViewById(R.id.content_et);
        MaterialRatingBar ratingBar = mEditDialog.findViewById(R.id.rating_bar);
        View publishTv = mEditDialog.findViewById(R.id.publish_tv);
        contentEt.setHint(R.string.write_review_hint);
        publishTv.setOnClickListener(v -> {
            String content = contentEt.getText().toString();
            if (TextUtils.isEmpty(content.trim())) {
                RxToast.warning(mActivity.getString(R.string.write_review_empty));
                return;
            }
            mEditDialog.dismiss();
            contentEt.setText("");
            if (mView != null) {
                mView.editEndResult(content, (int) ratingBar.getRating());
            }
        });
        mEditDialog.show();
    }

    @Override
    public void publishReview(String content, int starCount, int travelGuideId) {
        mRxManager.add(mAuthService.publishReview(0, 0, content, starCount, travelGuideId, SOURCE_TYPE_GUIDE)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        if (mView != null) {
                            mView.publishReviewSuccess();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String msg) {
                        RxToast.warning(msg);
                    }
                }));
    }

    @Override
    public void reviewTargetLike(int travelGuideId) {
        mRxManager.add(mAuthService.reviewTargetLike(travelGuideId, SOURCE_TYPE_GUIDE).subscribe(new ResponseSubscriber<Object>() {
            @Override
            protected void resonpseOnNext(Object o) {
                if (mView != null) {
                    mView.reviewTargetLikeSuccess();
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                RxToast.warning(msg);
                if (mView != null) {
                    mView.reviewTargetLikeFail(code, msg);
                }
            }
        }));
    }

    /**
     * The row's review takes the new like state and count, and the row is redrawn.
     */
    @Override
    public void reviewLike(ReviewAdapter reviewAdapter, int position) {
        ReviewMultipleItem item = reviewAdapter.getData().get(position);
        ReviewListDto.ReviewBean reviewBean = item.getReviewBean();
        if (reviewBean == null) {
            return;
        }
        mRxManager.add(mAuthService.reviewLike(reviewBean.getReview_id(), SOURCE_TYPE_GUIDE).subscribe(new ResponseSubscriber<ReviewLikeDto>() {
            @Override
            protected void resonpseOnNext(ReviewLikeDto dto) {
                if (dto == null) {
                    return;
                }
                int likeCount = reviewBean.getLike_count() == null ? 0 : reviewBean.getLike_count();
                reviewBean.setLike_count(dto.getIs_like() == 1 ? likeCount + 1 : Math.max(likeCount - 1, 0));
                reviewBean.setIs_like(dto.getIs_like());
                reviewAdapter.notifyItemChanged(position + reviewAdapter.getHeaderLayoutCount());
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                RxToast.warning(msg);
            }
        }));
    }
}

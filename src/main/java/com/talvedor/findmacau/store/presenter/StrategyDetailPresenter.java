/*
 * Serves the travel guide detail screen: the guide itself, its first reviews, recommended items,
 * review writing and the like toggle, all sent to the server with source type 9. Requests go into
 * mRxManager and deliver results to the view set by attchView. detachView dismisses an open review
 * dialog, clears the subscriptions and nulls every field. showEditDialog only collects the text
 * and stars and returns them through editEndResult; publishing is a separate call to
 * publishReview. initReviewRlv and initRecommendRlv create and bind the adapters of the two lists
 * and return them.
 */
package com.talvedor.findmacau.store.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.WriteReviewDialog;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.store.contract.StrategyDetailContract;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;


/**
 * Presenter of the travel guide detail (StrategyDetailActivity). Reviews and likes of a guide are
 * the review API's with source type 9.
 */
public class StrategyDetailPresenter implements StrategyDetailContract.Presenter {

    /**
     * Source type of a travel guide in the review and like APIs.
     */
    private static final int SOURCE_TYPE_GUIDE = 9;

    private Activity mActivity;
    private StrategyDetailContract.View mView;
    private RxManager mRxManager;
    private StoreService mStoreService;
    private AuthService mAuthService;
    /**
     * Created on the first showEditDialog call and reused after that.
     */
    private WriteReviewDialog mEditDialog;

    public StrategyDetailPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
        mAuthService = new AuthService();
    }

    @Override
    public void attchView(StrategyDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The dialog is dismissed while mActivity is still set, before the fields are nulled.
        if (mEditDialog != null && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
        }
        mRxManager.clear();
        mRxManager = null;
        mStoreService = null;
        mAuthService = null;
        mView = null;
        mActivity = null;
    }

    @Override
    public ReviewAdapter initReviewRlv(RecyclerView recyclerView) {
        ReviewAdapter reviewAdapter = new ReviewAdapter(new ArrayList<>());
        // Nested scrolling is off, so the list moves with the page around it and not on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        reviewAdapter.bindToRecyclerView(recyclerView);
        // Shown while the adapter holds no reviews.
        reviewAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        reviewAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mView != null) {
                // Only the clicked position is passed on to the view.
                mView.toReviewDetailPage(position);
            }
        });
        return reviewAdapter;
    }

    @Override
    public MultiItemSectionAdapter initRecommendRlv(DiscreteScrollView discreteScrollView) {
        discreteScrollView.setOrientation(DSVOrientation.HORIZONTAL);
        // SnapHelper.attachToRecyclerView fails on a RecyclerView that already has a fling
        // listener, so it is cleared first.
        discreteScrollView.setOnFlingListener(null);
        new PagerSnapHelper().attachToRecyclerView(discreteScrollView);

        MultiItemSectionAdapter recommendAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList<>());
        recommendAdapter.bindToRecyclerView(discreteScrollView);
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked item is read back from the adapter's data by its position.
            MultiItemSectionEntity item = (MultiItemSectionEntity) adapter.getData().get(position);
            DatasDto.DataBean bean = item.getDataBean();
            if (bean == null || mActivity == null) {
                return;
            }
            // Content types: 1 commodity, 2 hotel, 3 web guide, 4 local shop.
            switch (bean.getContent_type()) {
                case 1:
                    CommodityDetailActivity.launchActivity(mActivity, bean.getContent_id());
                    break;
                case 2:
                    HotelDetailActivity.launchActivity(mActivity, bean.getContent_id(), null, null);
                    break;
                case 3:
                    StrategyDto strategyDto = new StrategyDto();
                    strategyDto.setSource_type(SOURCE_TYPE_GUIDE);
                    strategyDto.setTravel_guide_id(bean.getContent_id());
                    strategyDto.setContent_url(bean.getContent_url());
                    strategyDto.setShare_model(bean.getShare_model());
                    X5WebViewActivity.launchActivity(mActivity, strategyDto);
                    break;
                case 4:
                    LocalDetailActivity.launchActivity(mActivity, bean.getContent_id());
                    break;
                // Other types, 5 included, do nothing here, unlike the store home carousel.
                default:
                    break;
            }
        });
        return recommendAdapter;
    }

    @Override
    public void getStrategyDetail(int travelGuideId) {
        // Errors show a warning toast; the view gets no failure callback.
        mRxManager.add(mStoreService.getStrategyDetail(travelGuideId).subscribe(new ResponseSubscriber<StrategyDto>(mActivity) {
            @Override
            protected void resonpseOnNext(StrategyDto strategyDto) {
                if (mView != null) {
                    mView.getStrategyDetailSuccess(strategyDto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                RxToast.warning(message);
            }
        }));
    }

    @Override
    public void getReviews(int travelGuideId) {
        // The screen shows the first two reviews; the counts come with them.
        mRxManager.add(mAuthService.getReviewList(travelGuideId, SOURCE_TYPE_GUIDE, 1, 2).subscribe(new ResponseSubscriber<ReviewListDto>() {
            @Override
            protected void resonpseOnNext(ReviewListDto reviewListDto) {
                if (mView != null) {
                    mView.getReviewsSuccess(reviewListDto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                if (mView != null) {
                    mView.getReviewsFail(code, message);
                }
            }
        }));
    }

    @Override
    public void getDetailRecommend(int travelGuideId) {
        // Errors are ignored, so the view hears only of successful loads.
        mRxManager.add(mStoreService.getDetailRecommend(travelGuideId, SOURCE_TYPE_GUIDE).subscribe(new ResponseSubscriber<DetailRecommendDto>() {
            @Override
            protected void resonpseOnNext(DetailRecommendDto detailRecommendDto) {
                if (mView != null) {
                    mView.getDetailRecommendSuccess(detailRecommendDto);
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
            }
        }));
    }

    @Override
    public void showEditDialog(ReviewAdapter reviewAdapter, String nickName) {
        if (mEditDialog == null) {
            mEditDialog = new WriteReviewDialog(mActivity, true);
        }
        // A null or empty nickName gives the plain write hint; otherwise the reply hint is
        // formatted with the nickname.
        mEditDialog.show(TextUtils.isEmpty(nickName)
                ? mActivity.getString(R.string.write_review_hint)
                : mActivity.getString(R.string.reply_review_hint, nickName), (content, stars) -> {
            if (mView != null) {
                // The entered text and star count go back to the view unchanged.
                mView.editEndResult(content, stars);
            }
        });
    }

    @Override
    public void publishReview(int topParentId, int parentId, String content, int starCount, int travelGuideId) {
        // topParentId and parentId are sent as given, together with the content, stars and guide
        // id.
        mRxManager.add(mAuthService.publishReview(topParentId, parentId, content, starCount, travelGuideId, SOURCE_TYPE_GUIDE)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        if (mView != null) {
                            mView.publishReviewSuccess();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        RxToast.warning(message);
                    }
                }));
    }

    @Override
    public void reviewTargetLike(int travelGuideId, int isLike, FMShineImageView likeView) {
        // The server toggles the like; the view turns the button once it answers.
        mRxManager.add(mAuthService.reviewTargetLike(travelGuideId, SOURCE_TYPE_GUIDE).subscribe(new ResponseSubscriber<Object>() {
            @Override
            protected void resonpseOnNext(Object o) {
                if (mView != null) {
                    mView.reviewTargetLikeSuccess();
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                // A failed like shows the message as a toast and also reaches the view with its
                // code and message.
                RxToast.warning(message);
                if (mView != null) {
                    mView.reviewTargetLikeFail(code, message);
                }
            }
        }));
    }
}

/*
 * Shows the detail screen for one travel guide. init creates the presenter, lets it set up the
 * review and recommendation lists, then reads the guide id from the launching intent and requests
 * the detail, the reviews and the recommendations. The presenter answers through the View
 * callbacks below. The like state (mIsLike, mLikeCount) comes from the reviews response, changes
 * only after the server confirms a like, and is restored on failure. The share model from the
 * detail response is used both for sharing and for opening a review's detail page. The presenter
 * is detached when the activity is destroyed.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.LoginValid;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.main.activity.ReviewDetailActivity;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.store.contract.StrategyDetailContract;
import com.talvedor.findmacau.store.presenter.StrategyDetailPresenter;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.view.RxToast;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.HashMap;
import java.util.List;

/**
 * 旅游指南详情
 */
public class StrategyDetailActivity extends BaseActivity implements StrategyDetailContract.View {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.review_rlv)
    RecyclerView reviewRlv;
    @BindView(R.id.recommend_rlv)
    DiscreteScrollView recommendRlv;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.bottom_review_root)
    LinearLayout bottomReviewRoot;
    @BindView(R.id.like_sb)
    FMShineImageView likeSb;
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.review_count_tv)
    TextView reviewCountTv;

    //V
    private ReviewAdapter mReviewAdapter;
    private MultiItemSectionAdapter mRecommendAdapter;
    private Dialog mShareDialog;

    //P
    private StrategyDetailContract.Presenter mPresenter;

    //data
    private int mTravelGuideId;
    /**
     * Stays null until the detail response arrives (or when it returns null), so share and
     * review-detail code falls back to an empty ShareModelDto.
     */
    private StrategyDto mStrategyDetailDto;
    /**
     * Filled from the reviews response, then moved by one on each confirmed like toggle.
     */
    private int mLikeCount;//总喜欢数
    /**
     * Only 0 (not liked) and 1 (liked) change the UI; any other value leaves the like button and
     * count alone.
     */
    private int mIsLike;//是否喜欢

    /**
     * The "travel_guide_id" key must match the one initData reads back.
     */
    public static void launchActivity(Context context, int subjectId) {
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("travel_guide_id", subjectId);
        it.putExtras(bundle);
        it.setClass(context, StrategyDetailActivity.class);
        context.startActivity(it);
    }

    @OnClick({R.id.back_iv, R.id.like_sb, R.id.review, R.id.share_iv, R.id.review_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.like_sb:
                // The current mIsLike is passed so the presenter knows which way the like is
                // toggling; the local state only flips in reviewTargetLikeSuccess.
                mPresenter.reviewTargetLike(mTravelGuideId, mIsLike, likeSb);
                break;
            case R.id.review_ll:
                // Scrolls the outer NestedScrollView so the review list's top edge is at the top
                // of the screen.
                scrollView.scrollTo(0, reviewRlv.getTop());
                break;
            case R.id.review:
                // The edit dialog is opened through SingleCall with a LoginValid check added, so
                // opening it depends on that login check.
                SingleCall.getInstance()
                        .setAction(() -> mPresenter.showEditDialog(mReviewAdapter, null))
                        .addValid(new LoginValid(this)).doCall();
                break;
            case R.id.share_iv:
                ShareModelDto shareModelDto = null;
                if (mStrategyDetailDto != null) {
                    shareModelDto = mStrategyDetailDto.getShare_model();
                }
                // Falls back to an empty model when the detail has not loaded or has no share
                // model, so the getters below run on a real object, though their values may be
                // null.
                if (shareModelDto == null) {
                    shareModelDto = new ShareModelDto();
                }

                UMUtils umUtils = new UMUtils();
                umUtils.share(this,
                        shareModelDto.getShare_url(),
                        shareModelDto.getShare_content(),
                        shareModelDto.getShare_title(),
                        shareModelDto.getShare_icon_url(),
                        new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                // A loading dialog covers the screen from the start of sharing
                                // until a result, error or cancel callback dismisses it.
                                showShareDialog();
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                RxToast.success(StrategyDetailActivity.this.getString(R.string.share_success));
                                dismissShareDialog();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                RxToast.error(StrategyDetailActivity.this.getString(R.string.share_fail));
                                dismissShareDialog();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                dismissShareDialog();
                            }
                        });
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter = new StrategyDetailPresenter(this);
        mPresenter.attchView(this);

        // The adapters are created before initData starts any request, so the callbacks find them
        // ready.
        mReviewAdapter = mPresenter.initReviewRlv(reviewRlv);
        mRecommendAdapter = mPresenter.initRecommendRlv(recommendRlv);

        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and mTravelGuideId stays 0.
        if (bundle == null) {
            return;
        }
        mTravelGuideId = bundle.getInt("travel_guide_id");
        mPresenter.getStrategyDetail(mTravelGuideId);
        mPresenter.getReviews(mTravelGuideId);
        mPresenter.getDetailRecommend(mTravelGuideId);
    }

    @Override
    public void getStrategyDetailSuccess(StrategyDto data) {
        // Stored before the null check, so a null response clears any earlier share model.
        mStrategyDetailDto = data;
        if (data == null) {
            return;
        }
        titleTv.setText(data.getTitle());
        // The title is shown both in the title bar and in the name field.
        nameTv.setText(data.getTitle());
        List<String> pictures = data.getPhotos();
        if (pictures != null && !pictures.isEmpty()) {
            // Only the first photo is shown; with no photos the image view is left unchanged.
            GlideUtil.loadDefault(this, pictures.get(0), photoIv);
        }

        new SpanUtils()
                .append(data.getDesc())
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }
                })
                .create();

        // The description is set as plain text.
        descTv.setText(data.getDesc());

    }

    @Override
    public void getReviewsSuccess(ReviewListDto data) {
        if (mReviewAdapter == null) {
            return;
        }
        // The list is emptied before the data is checked, so a reload after publishing a review
        // replaces the old rows instead of adding to them.
        mReviewAdapter.updateEmptyView(200);
        mReviewAdapter.setNewData(null);
        if (data == null) {
            return;
        }

        reviewCountTv.setText(
                String.valueOf(data.getReview_count() == null ? 0 : data.getReview_count()));
        mLikeCount = data.getLike_count() == null ? 0 : data.getLike_count();
        likeCountTv.setText(mLikeCount + "");
        mIsLike = data.getIs_like() == null ? 0 : data.getIs_like();
        if (mIsLike == 0) {
            likeSb.setChecked(false);
        } else if (mIsLike == 1) {
            likeSb.setChecked(true);
        }

        List<ReviewListDto.ReviewBean> reviews = data.getReview_list();
        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        //只显示前两条
        for (ReviewListDto.ReviewBean reviewBean : reviews) {
            mReviewAdapter.addData(
                    new ReviewMultipleItem(10001, 1, reviewBean));
            int count = mReviewAdapter.getData().size();
            if (count >= 2) {
                break;
            }
        }
    }

    @Override
    public void getReviewsFail(int errorCode, String errorMsg) {
        if (mReviewAdapter == null) {
            return;
        }
        // The error code goes to the adapter's empty view so it can show the matching empty or
        // error state.
        mReviewAdapter.updateEmptyView(errorCode);
    }

    @Override
    public void getDetailRecommendSuccess(DetailRecommendDto data) {
        // Old recommendations are cleared first, so a null or empty response leaves the carousel
        // empty.
        mRecommendAdapter.setNewData(null);
        if (data == null) {
            return;
        }
        List<DatasDto.DataBean> datas = data.getCommodity_recommends();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (DatasDto.DataBean gtlDto : datas) {
            mRecommendAdapter.addData(new MultiItemSectionEntity(
                    201, 1, gtlDto));
        }
    }

    @Override
    public void editEndResult(String data, int starCount) {
        // Called when the presenter's edit dialog finishes; the text and star count are published
        // against this guide, with the two leading arguments passed as 0.
        mPresenter.publishReview(0, 0, data, starCount, mTravelGuideId);
    }

    @Override
    public void publishReviewSuccess() {
        // The reviews are fetched again so the new review shows up among the first two rows, and
        // the like and review counts are refreshed.
        mPresenter.getReviews(mTravelGuideId);
        scrollView.scrollTo(0, reviewRlv.getTop());
    }

    @Override
    public void reviewTargetLikeSuccess() {
        // Flips the state only after the server confirms it; for example mIsLike 0 and mLikeCount
        // 7 become 1 and 8, with the button checked through the two-argument setChecked.
        if (mIsLike == 0) {
            likeSb.setChecked(true, true);
            mLikeCount++;
            likeCountTv.setText(String.valueOf(mLikeCount));
            mIsLike = 1;
        } else if (mIsLike == 1) {
            likeSb.setChecked(false, true);
            --mLikeCount;
            likeCountTv.setText(String.valueOf(mLikeCount));
            mIsLike = 0;
        }
    }

    @Override
    public void reviewTargetLikeFail(int errorCode, String errorMsg) {
        // On failure mIsLike is unchanged, so the button is set back to match the last confirmed
        // state.
        likeSb.setChecked(mIsLike == 1);
    }

    @Override
    public void toReviewDetailPage(int position) {
        // position indexes the review adapter's data, which holds at most the two rows added in
        // getReviewsSuccess.
        ReviewMultipleItem item = mReviewAdapter.getData().get(position);
        ReviewListDto.ReviewBean data = item.getReviewBean();
        if (data == null) {
            return;
        }
        ShareModelDto shareModelDto = null;
        if (mStrategyDetailDto != null) {
            shareModelDto = mStrategyDetailDto.getShare_model();
        }
        if (shareModelDto == null) {
            shareModelDto = new ShareModelDto();
        }

        // The guide's share fields are repackaged under the keys the review detail page receives,
        // together with the guide id, 9 and the row position.
        HashMap<String, Object> shareMap = new HashMap<>();
        shareMap.put("share_url", shareModelDto.getShare_url());
        shareMap.put("share_img", shareModelDto.getShare_icon_url());
        shareMap.put("share_title", shareModelDto.getShare_title());
        shareMap.put("share_content", shareModelDto.getShare_content());

        ReviewDetailActivity.launchActivity(this, data, shareMap, mTravelGuideId, 9, position);
    }

    private void showShareDialog() {
        // The dialog is created once and reused on later shares.
        if (mShareDialog == null) {
            mShareDialog = DialogUtil.creatLoadingDialog(this, R.drawable.dialog_loading, null);
        }
        // The isShowing check stops a second show call while the dialog is already up.
        if (mShareDialog != null && !mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    private void dismissShareDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The share dialog is closed whenever the activity pauses, for example when another app
        // opens to handle the share.
        dismissShareDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is detached and dropped so its pending callbacks cannot reach this
            // destroyed activity.
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    protected int getLayoutId() {
        // The bindings look up their view ids in this layout.
        return R.layout.activity_strategy_detail;
    }

}

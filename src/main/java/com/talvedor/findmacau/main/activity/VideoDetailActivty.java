/*
 * Plays one guide video and runs the review block, the recommended videos, the like and the share
 * around it. The launching screen passes either a StrategyDto or a FeatureDto.FeatureBean. init
 * reads the guide id and whatever video data it has, then asks the presenter for the full guide,
 * page 1 of the reviews and the recommendations. Review paging, counts and the like state live in
 * ReviewTargetSection, which this screen feeds with the presenter's answers. Writing a review and
 * liking pass a LoginValid check through SingleCall, and a published review reloads the list from
 * page 1.
 */
package com.talvedor.findmacau.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.LoginValid;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.FeatureDto;
import com.talvedor.findmacau.data.remote.dto.RecommendVideoDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.contract.VideoDetailContract;
import com.talvedor.findmacau.main.presenter.VideoDetailPresenter;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 视频攻略详情: plays a guide video with its title and play count, the guide's reviews (average
 * rating, paged list) and other videos; the bottom bar writes a review, jumps to the reviews,
 * likes and shares the guide.
 */
public class VideoDetailActivty extends BaseActivity implements VideoDetailContract.View {

    /**
     * Reviews asked for per page.
     */
    private static final int PER_PAGE = 10;

    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.play_count_tv)
    TextView playCountTv;
    @BindView(R.id.recyclerview)
    RecyclerView recommendVideoRlv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    /**
     * These review views are bound here but driven through ReviewTargetSection, which finds them
     * again inside reviewRoot and bottomReviewRoot; reviewRoot's top is also the scroll target.
     */
    @BindView(R.id.review_root)
    LinearLayout reviewRoot;
    @BindView(R.id.review_header)
    LinearLayout reviewHeader;
    @BindView(R.id.null_review_tv)
    TextView nullReviewTv;
    @BindView(R.id.total_rating_root)
    LinearLayout totalRatingRoot;
    @BindView(R.id.total_rating_divide)
    View totalRatingDivide;
    @BindView(R.id.review_header_count)
    TextView reviewHeaderCount;
    @BindView(R.id.average_grade_tv)
    TextView averageGradeTv;
    @BindView(R.id.average_ratingbar)
    RatingBar averageRatingbar;
    @BindView(R.id.review_rlv)
    RecyclerView reviewRlv;
    @BindView(R.id.get_iv)
    ImageView getIv;
    @BindView(R.id.bottom_review_root)
    LinearLayout bottomReviewRoot;
    @BindView(R.id.like_sb)
    FMShineImageView likeSb;
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.review_count_tv)
    TextView reviewCountTv;

    private VideoDetailContract.Presenter mPresenter;
    private ReviewAdapter mReviewAdapter;
    private MultiItemSectionAdapter mRecommendAdapter;
    private ReviewTargetSection mReviewSection;

    /**
     * Id of the guide or feature; stays 0 when the extra is neither type, and then nothing is
     * requested.
     */
    private int mTravelGuideId;
    /**
     * Set only once a non-empty address reached the player; getStrategyDetailSuccess uses it to
     * tell whether the player is already set up.
     */
    private String mVideoUrl;
    /**
     * May stay null, in which case sharing and the review detail page fall back to an empty
     * ShareModelDto.
     */
    private ShareModelDto mShareModel;

    public static void launchActivity(Context context, StrategyDto strategyDto) {
        launch(context, strategyDto);
    }

    public static void launchActivity(Context context, FeatureDto.FeatureBean featureBean) {
        launch(context, featureBean);
    }

    /**
     * Both kinds are Parcelable, so one extra key serves both, and init tells them apart with
     * instanceof.
     */
    private static void launch(Context context, Parcelable parcelable) {
        Intent intent = new Intent(context, VideoDetailActivty.class);
        intent.putExtra("parcelable", parcelable);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @OnClick({R.id.get_iv, R.id.like_sb, R.id.review, R.id.review_ll, R.id.share_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_iv:
                // The arrow of the review header brings the next page of reviews.
                loadMoreReviews();
                break;
            case R.id.like_sb:
                // The like goes out through SingleCall with a LoginValid check, and the shown
                // state changes only in reviewTargetLikeSuccess.
                SingleCall.getInstance()
                        .setAction(() -> mPresenter.reviewTargetLike(mTravelGuideId))
                        .addValid(new LoginValid(this)).doCall();
                break;
            case R.id.review:
                SingleCall.getInstance()
                        .setAction(() -> mPresenter.showEditDialog())
                        .addValid(new LoginValid(this)).doCall();
                break;
            case R.id.review_ll:
                scrollview.scrollTo(0, reviewRoot.getTop());
                break;
            case R.id.share_iv:
                // Without a share model, an empty ShareModelDto supplies the fields.
                ShareModelDto shareModelDto = mShareModel == null ? new ShareModelDto() : mShareModel;
                new UMUtils().share(this, shareModelDto.getShare_url(), shareModelDto.getShare_content(),
                        shareModelDto.getShare_title(), shareModelDto.getShare_icon_url(), null);
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter = new VideoDetailPresenter(this);
        mPresenter.attchView(this);
        mReviewAdapter = mPresenter.initReviewRlv(reviewRlv);
        // A row tap opens that review's detail page, and a child tap likes that review after the
        // login check.
        mReviewAdapter.setOnItemClickListener((adapter, view, position) -> toReviewDetailPage(position));
        mReviewAdapter.setOnItemChildClickListener((adapter, view, position) ->
                SingleCall.getInstance()
                        .setAction(() -> mPresenter.reviewLike(mReviewAdapter, position))
                        .addValid(new LoginValid(this)).doCall());
        mRecommendAdapter = mPresenter.initRecommendRlv(recommendVideoRlv);
        // Built after the adapter, because the section needs it together with the load-more layout
        // and both roots.
        mReviewSection = new ReviewTargetSection(mReviewAdapter, refreshLayout, reviewRoot, bottomReviewRoot);

        // Only load-more is used, and it runs the same paging as the header arrow.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnLoadmoreListener(layout -> loadMoreReviews());

        Parcelable parcelable = getIntent().getParcelableExtra("parcelable");
        // A StrategyDto brings the title, play count, share model and cover. A FeatureBean brings
        // only the id, share model, title and video address, so the play count waits for
        // getStrategyDetailSuccess.
        if (parcelable instanceof StrategyDto) {
            StrategyDto strategyDto = (StrategyDto) parcelable;
            mTravelGuideId = strategyDto.getTravel_guide_id();
            showVideo(strategyDto);
        } else if (parcelable instanceof FeatureDto.FeatureBean) {
            FeatureDto.FeatureBean featureBean = (FeatureDto.FeatureBean) parcelable;
            mTravelGuideId = featureBean.getFeature_id();
            mShareModel = featureBean.getShare_model();
            titleTv.setText(featureBean.getTitle());
            setUpPlayer(featureBean.getContent_url(), featureBean.getTitle());
        }
        // Requests go out only for a positive id, and the first review request uses page 1 of the
        // new section.
        if (mTravelGuideId > 0) {
            mPresenter.getStrategyDetail(mTravelGuideId);
            mPresenter.getReviews(mTravelGuideId, mReviewSection.getReviewPage(), PER_PAGE);
            mPresenter.getRecommendVideos(mTravelGuideId);
        }
    }

    private void showVideo(StrategyDto strategyDto) {
        titleTv.setText(strategyDto.getTitle());
        playCountTv.setText(getString(R.string.play_count, strategyDto.getBrowse_count()));
        // A copy without a share model keeps the one already held.
        if (strategyDto.getShare_model() != null) {
            mShareModel = strategyDto.getShare_model();
        }
        setUpPlayer(strategyDto.getContent_url(), strategyDto.getTitle());
        List<String> photos = strategyDto.getPhotos();
        if (photos != null && !photos.isEmpty()) {
            // Only the first photo becomes the player's cover.
            GlideUtil.loadDefault(this, photos.get(0), videoPlayer.thumbImageView);
        }
    }

    private void setUpPlayer(String url, String title) {
        // An empty address leaves the player unset and mVideoUrl null, so the detail answer can
        // set the player up later.
        if (!TextUtils.isEmpty(url)) {
            mVideoUrl = url;
            videoPlayer.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, title == null ? "" : title);
        }
    }

    /**
     * Asks for the next page while fewer reviews are shown than the guide has.
     */
    private void loadMoreReviews() {
        // nextPage is told that a target exists, so only the count comparison can stop paging;
        // when it returns false, no request goes out.
        if (mReviewSection.nextPage(true)) {
            mPresenter.getReviews(mTravelGuideId, mReviewSection.getReviewPage(), PER_PAGE);
        }
    }

    private void toReviewDetailPage(int position) {
        // The position indexes the adapter's data, and a row with no review bean is ignored.
        ReviewListDto.ReviewBean reviewBean = mReviewAdapter.getData().get(position).getReviewBean();
        if (reviewBean == null) {
            return;
        }
        HashMap<String, Object> shareMap = ReviewTargetSection.shareMapOf(mShareModel);
        // The list position goes along with the guide id and the guide source type of the
        // presenter.
        ReviewDetailActivity.launchActivity(this, reviewBean, shareMap, mTravelGuideId, VideoDetailPresenter.SOURCE_TYPE_GUIDE, position);
    }

    @Override
    public void getStrategyDetailSuccess(StrategyDto data) {
        if (data == null) {
            return;
        }
        // The player is set up again only when it had no address from the launching screen.
        if (mVideoUrl == null) {
            showVideo(data);
        } else {
            // With the player already set up, only the texts and the share model are refreshed, so
            // setUp is not called a second time.
            titleTv.setText(data.getTitle());
            playCountTv.setText(getString(R.string.play_count, data.getBrowse_count()));
            if (data.getShare_model() != null) {
                mShareModel = data.getShare_model();
            }
        }
    }

    @Override
    public void getReviewsSuccess(ReviewListDto data) {
        mReviewSection.showReviews(data);
    }

    @Override
    public void getReviewsFail(int code, String msg) {
        // The message is unused; the section shows the empty view for the code and steps the page
        // back.
        mReviewSection.showReviewsFail(code);
    }

    @Override
    public void getRecommendVideosSuccess(RecommendVideoDto data) {
        // Recommendations replace any earlier list, and a null answer leaves the list empty.
        mRecommendAdapter.setNewData(null);
        if (data == null || data.getList() == null) {
            return;
        }
        for (RecommendVideoDto.RecommendVideoBean bean : data.getList()) {
            mRecommendAdapter.addData(new MultiItemSectionEntity(705, 1, bean));
        }
    }

    @Override
    public void editEndResult(String content, int starCount) {
        // Called when the review dialog closes with text and stars; the guide id ties the review
        // to this guide.
        mPresenter.publishReview(content, starCount, mTravelGuideId);
    }

    @Override
    public void publishReviewSuccess() {
        // Resetting to page 1 makes showReviews replace the list with one that holds the new
        // review, and then the view jumps to the reviews.
        mReviewSection.resetPage();
        mPresenter.getReviews(mTravelGuideId, mReviewSection.getReviewPage(), PER_PAGE);
        scrollview.scrollTo(0, reviewRoot.getTop());
    }

    @Override
    public void reviewTargetLikeSuccess() {
        // The returned like state is not needed here.
        mReviewSection.toggleLike();
    }

    @Override
    public void reviewTargetLikeFail(int code, String msg) {
        // The message is not shown; the icon goes back to the stored state.
        mReviewSection.showLikeFail();
    }

    @Override
    public void onBackPressedSupport() {
        // The player takes the back press first, for example to leave full screen, and only
        // otherwise does the screen close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released on pause, so no video keeps playing once this screen leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows a travel route page in an embedded web view with a paged list of user reviews, a like
 * toggle, and sharing underneath. The static launchers pack one of four parcelable sources into an
 * inner bundle, and getData unpacks it into the page URL, the source id and type, and the share
 * fields. A successful page load builds the review adapter and requests page one of the reviews.
 * The view callbacks from the presenter then update the list, the rating header and the like
 * state. Lifecycle methods pause and resume the web view, sync cookies, and log time on the page
 * before everything is torn down.
 */
package com.talvedor.findmacau.travelroute.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.MultipleItem;
import com.talvedor.findmacau.data.remote.dto.MyCollectDto;
import com.talvedor.findmacau.data.remote.dto.MyReviewDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.TravelRouteDto;
import com.talvedor.findmacau.data.remote.dto.TravelRouteScenicDto;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.main.activity.ReviewDetailActivity;
import com.talvedor.findmacau.travelroute.adapter.TravelMapAdapter;
import com.talvedor.findmacau.travelroute.adapter.TravelMapMultipleItem;
import com.talvedor.findmacau.travelroute.contract.TravelRouteDetailContract;
import com.talvedor.findmacau.travelroute.presenter.TravelRouteDetailPresenter;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravelRouteDetailActivity extends BaseActivity implements TravelRouteDetailContract.View,
        BaseQuickAdapter.OnItemChildClickListener, UMShareListener
{

    @BindView(R.id.load_iv) ImageView loadIv;
    @BindView(R.id.status) View status;

    @BindView(R.id.scrollview) NestedScrollView nestedScrollView;
    @BindView(R.id.x5webView) NestedX5WebView nestedX5WebView;

    @BindView(R.id.review_root) LinearLayout reviewRoot;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.header) MaterialHeader header;
    @BindView(R.id.null_review_tv) TextView nullReviewTv;
    @BindView(R.id.review_header) LinearLayout reviewHeader;
    @BindView(R.id.review_header_count) TextView reviewHeaderCount;
    @BindView(R.id.review_rlv) RecyclerView reviewRlv;
    @BindView(R.id.average_grade_tv) TextView averageGradeTv;
    @BindView(R.id.average_ratingbar) RatingBar averageRatingbar;
    @BindView(R.id.review_count_tv) TextView reviewCountTv;
    @BindView(R.id.like_count_tv) TextView likeCountTv;
    @BindView(R.id.like_sb) FMShineImageView likeSb;
    @BindView(R.id.title_tv) TextView titleTv;

    /**
     * Set before a first-page request so the next review response replaces the list instead of
     * appending to it. getReviewSuccess clears the flag once it has used it.
     */
    private boolean isClearDatas = false;
    private List<MultipleItem> datas = new ArrayList<>();
    /**
     * Paging state for the review requests. page is 1-based, and total_count stays at the
     * placeholder 100 until the first response replaces it with the server's review count.
     */
    private int per_page = 20;
    private int total_count = 100;
    private int page = 1;
    /**
     * Like state of the route itself, not of a single review: 0 means not liked and 1 means liked.
     * Only these two values change the like button.
     */
    private Integer is_like = 0;
    private Integer like_count = 0;
    /**
     * Assigned only in initReviewDatas, so it stays null until a page load succeeds.
     */
    private TravelMapAdapter reviewAdapter;

    private TravelRouteDetailContract.Presenter mPresenter;

    private TravelRouteDto travelRouteDto;
    private TravelRouteScenicDto travelRouteScenicDto;
    private MyReviewDto.ReviewsBean.ReviewTargetBean reviewDto;
    private MyCollectDto.CollectBean collectDto;
    /**
     * Filled from the launch bundle, or from the review or collect entry. Both default to 0 when
     * the launcher did not supply them.
     */
    private int source_id;
    private int source_type;
    private String h5_url = "";
    private AppData appData;
    private String share_url;
    private String description;
    private String share_title;
    private UMImage shareImage;
    private Dialog shareDialog;

    /**
     * Set in init and read in onDestroy to measure time on the page in milliseconds.
     */
    private long startTime;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_travel_route_detail;
    }

    /**
     * Each launcher wraps its extras in an inner Bundle stored under "bundle". getData reads the
     * same keys, so a key renamed in one place must be renamed in both.
     */
    public static void launchActivity(Context context, int source_id, int source_type, TravelRouteDto travelRouteDto)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("source_id", source_id);
        bundle.putInt("source_type", source_type);
        bundle.putParcelable("travelRouteDto", travelRouteDto);
        intent.putExtra("bundle", bundle);
        intent.setClass(context, TravelRouteDetailActivity.class);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, int source_id, int source_type,
                                      TravelRouteScenicDto travelRouteScenicDto)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("source_id", source_id);
        bundle.putInt("source_type", source_type);
        bundle.putParcelable("travelRouteScenicDto", travelRouteScenicDto);
        intent.putExtra("bundle", bundle);
        intent.setClass(context, TravelRouteDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The review and collect launchers pass no source id or type. getData takes those values from
     * the parcelable instead.
     */
    public static void launchActivity(Context context, MyReviewDto.ReviewsBean.ReviewTargetBean review)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("reviewDto", review);
        intent.putExtra("bundle", bundle);
        intent.setClass(context, TravelRouteDetailActivity.class);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, MyCollectDto.CollectBean collect)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("collectDto", collect);
        intent.putExtra("bundle", bundle);
        intent.setClass(context, TravelRouteDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // Order matters here: getData must run before initWebView because h5_url is passed by
        // value. Calling it later would load the initial empty string.
        getActivityComponent().inject(this);

        // Registers the @RxBusReact method onRefreshStatusEvent. onDestroy unregisters it.
        RxBus.getDefault().register(this);

        GlideUtil.loadGif(this, R.drawable.h5_loading, loadIv);

        startTime = System.currentTimeMillis();

        appData = new AppData();

        mPresenter = new TravelRouteDetailPresenter(this, mRxManager);
        mPresenter.attchView(this);
        getData();

        mPresenter.initWebView(nestedX5WebView, h5_url);

        initMultipleStatusView();

    }

    private MultipleStatusLayoutManager statusLayoutManager;

    /**
     * All three status screens (error, no network, empty) use the same retry action: show the
     * loading state and reload the web view. The reload's outcome then arrives through
     * h5LoadCompleted.
     */
    private void initMultipleStatusView()
    {
        statusLayoutManager = MultipleStatusLayoutManager.generate(status);
        statusLayoutManager.setErrorListener(v ->
        {
            // The null check guards against the listener firing while statusLayoutManager is
            // unset.
            if (statusLayoutManager != null)
            {
                statusLayoutManager.showLoading();
                nestedX5WebView.reload();
            }
        });
        statusLayoutManager.setNoNetworkListener(v ->
        {
            if (statusLayoutManager != null)
            {
                statusLayoutManager.showLoading();
                nestedX5WebView.reload();
            }
        });
        statusLayoutManager.setEmptyListener(v ->
        {
            if (statusLayoutManager != null)
            {
                statusLayoutManager.showLoading();
                nestedX5WebView.reload();
            }
        });
    }

    /**
     * Returns early, leaving every field at its default, when there is no intent or no inner
     * bundle. The four sources are read in a fixed order, and each later non-null source
     * overwrites what an earlier one set. If several were present, collectDto would win over
     * reviewDto, which would win over the scenic and route DTOs.
     */
    private void getData()
    {
        Intent intent = getIntent();
        if (intent == null) return;
        Bundle bundleExtra = intent.getBundleExtra("bundle");
        if (bundleExtra == null) return;
        source_id = bundleExtra.getInt("source_id", 0);
        source_type = bundleExtra.getInt("source_type", 0);
        travelRouteDto = bundleExtra.getParcelable("travelRouteDto");
        reviewDto = bundleExtra.getParcelable("reviewDto");
        collectDto = bundleExtra.getParcelable("collectDto");
        if (travelRouteDto != null)
        {
            h5_url = travelRouteDto.getH5_url();
            share_url = travelRouteDto.getShare_url();
            description = travelRouteDto.getDescription();
            share_title = travelRouteDto.getTitle();
            // A blank share icon URL falls back to the DTO's resource id for the share image.
            if (StringUtils.isTrimEmpty(travelRouteDto.getShare_icon_url()))
            {
                shareImage = new UMImage(this, travelRouteDto.getResource_id());
            }
            else
            {
                shareImage = new UMImage(this, travelRouteDto.getShare_icon_url());
            }
        }
        travelRouteScenicDto = bundleExtra.getParcelable("travelRouteScenicDto");
        if (travelRouteScenicDto != null)
        {
            h5_url = travelRouteScenicDto.getH5_url();
            share_url = travelRouteScenicDto.getShare_url();
            description = travelRouteScenicDto.getDescription();
            share_title = travelRouteScenicDto.getContent();
            if (StringUtils.isTrimEmpty(travelRouteScenicDto.getShare_icon_url()))
            {
                shareImage = new UMImage(this, travelRouteScenicDto.getResource_id());
            }
            else
            {
                shareImage = new UMImage(this, travelRouteScenicDto.getShare_icon_url());
            }
        }
        if (reviewDto != null)
        {
            source_id = reviewDto.getSource_id();
            source_type = reviewDto.getSource_type();
            h5_url = reviewDto.getContent_url();
            MyReviewDto.ReviewsBean.ReviewTargetBean.ShareBean share = reviewDto.getShare();
            // If share is null, share_url, description, share_title and shareImage stay unset.
            // The item click that calls asBinImage then passes a null share_img instead.
            if (share != null)
            {
                share_url = share.getShare_url();
                description = share.getShare_content();
                share_title = share.getShare_title();
                // A blank logo falls back to the launcher icon.
                if (StringUtils.isTrimEmpty(share.getShare_logo()))
                {
                    shareImage = new UMImage(this, R.mipmap.ic_launcher);
                }
                else
                {
                    shareImage = new UMImage(this, share.getShare_logo());
                }
            }
        }
        if (collectDto != null)
        {
            source_id = collectDto.getSource_id();
            source_type = collectDto.getSource_type();
            h5_url = collectDto.getContent_url();
            MyCollectDto.CollectBean.ShareBean share = collectDto.getShare();
            if (share != null)
            {
                description = share.getShare_content();
                share_url = share.getShare_url();
                share_title = share.getShare_title();
                if (StringUtils.isTrimEmpty(share.getShare_logo()))
                {
                    shareImage = new UMImage(this, R.mipmap.ic_launcher);
                }
                else
                {
                    shareImage = new UMImage(this, share.getShare_logo());
                }
            }
        }
    }


    /**
     * Runs on every successful page load. It builds a new adapter over datas and rebinds it, so
     * the click listeners and empty view are reattached each time.
     */
    private void initReviewDatas()
    {
        reviewAdapter = new TravelMapAdapter(datas, this);
        header.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout layout)
            {
                if (datas.size() >= total_count)
                {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setLoadmoreFinished(true);
                }
                else
                {
                    page = page + 1;
                    mPresenter.getReviewDatas(source_id, source_type, page, per_page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout)
            {
                nestedX5WebView.reload();
            }
        });
        // Each item supplies its own span size. With the one-column grid set below, every item
        // fills a full row.
        reviewAdapter.setSpanSizeLookup((gridLayoutManager, position) -> reviewAdapter.getData().get(position).getSpanSize()
        );
        reviewAdapter.setOnItemChildClickListener(this);
        reviewAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            // Opening a review requires a logged-in user. Otherwise a warning is shown and login
            // is launched.
            if (appData.getLoginUser(TravelRouteDetailActivity.this) == null)
            {
                RxToast.warning(getString(R.string.login_first));
                new LoginActivity().launchActivity(TravelRouteDetailActivity.this, true);
            }
            else
            {
                ReviewListDto.ReviewBean reviewBean = ((TravelMapAdapter) adapter).getData()
                        .get(position)
                        .getReviewBean();
                if (reviewBean != null)
                {
                    // Passes this page's share data to the review detail screen, with the image as
                    // binary data. The position is also passed, which lets a later
                    // EVENT_REFRESH_STATUS bundle name the row to update.
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("share_url", share_url);
                    objectHashMap.put("share_img", shareImage == null ? null : shareImage.asBinImage());
                    objectHashMap.put("share_title", share_title);
                    objectHashMap.put("share_content", description);
                    ReviewDetailActivity.launchActivity(TravelRouteDetailActivity.this, reviewBean, objectHashMap, source_id,
                            source_type, position);
                }
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        reviewRlv.setLayoutManager(layoutManager);
        reviewRlv.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
        // rather than on its own.
        reviewRlv.setNestedScrollingEnabled(false);
        reviewAdapter.bindToRecyclerView(reviewRlv);
        reviewAdapter.setEmptyView(R.layout.layout_no_net_null_data);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        ReviewListDto.ReviewBean reviewBean = ((TravelMapAdapter) adapter).getData().get(position).getReviewBean();
        if (reviewBean == null) return;
        if (view.getId() == R.id.like_sb)
        {
            if (reviewBean == null) return;
            int review_id = reviewBean.getReview_id();
            mPresenter.reviewLike(reviewAdapter, position, review_id, source_type);
        }
    }

    @Override
    public void h5LoadCompleted(String title, boolean isError)
    {
        if (isError)
        {
            if (NetworkUtils.isConnected())
                statusLayoutManager.showError(404);
            else
                statusLayoutManager.showNoNetwork();
        }
        else
        {
            statusLayoutManager.showContent();
            loadIv.setImageDrawable(null);
            if (nestedX5WebView.getProgress() == 100)
            {
                titleTv.setText(title == null ? "" : title);
            }
            else
            {
                titleTv.setText("");
            }
            initReviewDatas();
            isClearDatas = true;
            page = 1;
            mPresenter.getReviewDatas(source_id, source_type, page, per_page);
            reviewRoot.setVisibility(View.VISIBLE);
        }
        // Runs for both outcomes, so a pull-to-refresh spinner is always stopped and load-more is
        // re-enabled.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
    }

    @RxBusReact(clazz = Bundle.class, tag = "EVENT_REFRESH_STATUS")
    public void onRefreshStatusEvent(Bundle bundle, String tag)
    {
        if (bundle == null) return;
        int position = bundle.getInt("position", 0);
        int is_like = bundle.getInt("is_like", 0);
        if (position < 0) return;
        if (reviewAdapter.getData().size() > 0)
        {
            ReviewListDto.ReviewBean reviewBean = reviewAdapter.getData().get(position).getReviewBean();
            if (reviewBean != null)
            {
                // Null like fields count as 0, so the arithmetic below never unboxes null.
                int cacheLike = reviewBean.getIs_like() == null ? 0 : reviewBean.getIs_like();
                int likeCount = reviewBean.getLike_count() == null ? 0 : reviewBean.getLike_count();
                if (is_like != cacheLike)
                {
                    reviewAdapter.getData().get(position).getReviewBean().setIs_like(is_like);
                    if (is_like == 1)
                    {
                        reviewAdapter.getData().get(position).getReviewBean().setLike_count(likeCount + 1);
                    }
                    else
                    {
                        reviewAdapter.getData().get(position).getReviewBean().setLike_count(likeCount - 1);
                    }
                    reviewAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void editEndResult(String content, int touch_rating)
    {
        mPresenter.publishReview(0, 0, content, touch_rating, source_id, source_type);
    }

    @Override
    public void getReviewSuccess(ReviewListDto reviewDto)
    {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
        if (isClearDatas)
        {
            datas.clear();
            isClearDatas = false;
        }
        // A null response adds nothing. The visibility of the "no reviews" text versus the header
        // then depends only on whether the adapter already holds rows.
        if (reviewDto == null)
        {
            if (reviewAdapter.getData().size() <= 0)
            {
                nullReviewTv.setVisibility(View.VISIBLE);
                reviewHeader.setVisibility(View.GONE);
            }
            else
            {
                nullReviewTv.setVisibility(View.GONE);
                reviewHeader.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // A null rating shows as 0.0 in both the text and the bar. The bar is set as an
            // indicator so the user cannot change the average.
            Float rating = reviewDto.getRating();
            averageGradeTv.setText(String.valueOf(rating == null ? 0.0f : rating));
            averageRatingbar.setRating(rating == null ? 0.0f : rating);
            averageRatingbar.setIsIndicator(true);
            // This replaces the placeholder total_count, and onLoadmore compares against it. A
            // null count becomes 0, which stops further paging.
            total_count = reviewDto.getReview_count() == null ? 0 : reviewDto.getReview_count();
            reviewCountTv.setText(String.valueOf(total_count));
            reviewHeaderCount.setText(getString(R.string.review, total_count));
            like_count = reviewDto.getLike_count() == null ? 0 : reviewDto.getLike_count();
            likeCountTv.setText(String.valueOf(like_count));
            is_like = reviewDto.getIs_like() == null ? 0 : reviewDto.getIs_like();
            // The route's like button follows is_like. Values other than 0 and 1 leave it
            // unchanged.
            if (is_like == 0)
            {
                likeSb.setChecked(false);
            }
            else if (is_like == 1)
            {
                likeSb.setChecked(true);
            }
            if (reviewDto.getReview_list() != null && reviewDto.getReview_list().size() > 0)
            {
                nullReviewTv.setVisibility(View.GONE);
                reviewHeader.setVisibility(View.VISIBLE);
                // Each review is appended as an item built with the fixed values 10003 and 1.
                // Appending, rather than replacing, is what lets later pages extend the list.
                for (ReviewListDto.ReviewBean review : reviewDto.getReview_list())
                {
                    datas.add(new TravelMapMultipleItem(10003, 1, review));
                }
            }
            else
            {
                // An empty page hides the header only if nothing is listed yet, so an empty later
                // page keeps the existing rows visible.
                if (reviewAdapter.getData().size() <= 0)
                {
                    nullReviewTv.setVisibility(View.VISIBLE);
                    reviewHeader.setVisibility(View.GONE);
                }
            }
        }
        reviewAdapter.updateEmptyView(200);
        reviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReviewFail(int code, String message)
    {
        reviewAdapter.updateEmptyView(code);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(false);
    }

    @Override
    public void publishReviewSuccess()
    {
        isClearDatas = true;
        page = 1;
        mPresenter.getReviewDatas(source_id, source_type, page, per_page);
        nestedScrollView.scrollTo(0, reviewRoot.getTop());
    }

    @Override
    public void publishReviewFail(int code, String message)
    {
        if (!StringUtils.isTrimEmpty(message)) RxToast.normal(message);
    }

    @Override
    public void reviewTargetLikeSuccess()
    {
        if (is_like == 0)
        {
            likeSb.setChecked(true, true);
            like_count = like_count + 1;
            likeCountTv.setText(String.valueOf(like_count));
            is_like = 1;
        }
        else if (is_like == 1)
        {
            likeSb.setChecked(false, true);
            like_count = like_count - 1;
            likeCountTv.setText(String.valueOf(like_count));
            is_like = 0;
        }
    }

    @Override
    public void reviewTargetLikeFail(int code, String message)
    {
        if (is_like == 0)
        {
            likeSb.setChecked(false);
        }
        else if (is_like == 1)
        {
            likeSb.setChecked(true);
        }
    }

    @OnClick({R.id.back_iv, R.id.share_iv, R.id.review_ll, R.id.like_sb, R.id.review})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.share_iv:
                new UMUtils().share(TravelRouteDetailActivity.this, share_url, description, share_title, shareImage,
                        this);
                break;
            case R.id.review_ll:
                nestedScrollView.scrollTo(0, reviewRoot.getTop());
                break;
            case R.id.like_sb:
                // This like_sb is the route's own like button bound in this activity. It is
                // distinct from the like_sb inside review rows, which onItemChildClick handles.
                // The current is_like is sent so the presenter knows which direction to toggle.
                mPresenter.reviewTargetLike(source_id, source_type, is_like, likeSb);
                break;
            case R.id.review:
                // Writing a review requires login, the same as opening one.
                if (appData.getLoginUser(this) == null)
                {
                    RxToast.warning(getString(R.string.login_first));
                    new LoginActivity().launchActivity(this, true);
                }
                else
                {
                    mPresenter.showEditDialog(reviewAdapter, null);
                }
                break;
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Resumes the web view and its timers, and restarts cookie syncing. onPause undoes each of
        // these steps.
        nestedX5WebView.onResume();
        nestedX5WebView.resumeTimers();
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Dismisses the share loading dialog before pausing, so it does not stay up while the page
        // is in the background.
        dismissDialog();
        nestedX5WebView.onPause();
        nestedX5WebView.pauseTimers();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onDestroy()
    {
        // Time on the page is logged only when source_type is 0. The title follows the same order
        // of precedence as getData, so the last non-null source supplies it. The duration is
        // measured from init.
        if (source_type == 0)
        {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            String title = "";
            if (travelRouteDto != null)
            {
                title = travelRouteDto.getTitle() == null ? "" : travelRouteDto.getTitle();
            }
            if (travelRouteScenicDto != null)
            {
                title = travelRouteScenicDto.getContent() == null ? "" : travelRouteScenicDto.getContent();
            }
            if (reviewDto != null)
            {
                title = reviewDto.getTitle() == null ? "" : reviewDto.getTitle();
            }
            if (collectDto != null)
            {
                title = collectDto.getTitle() == null ? "" : collectDto.getTitle();
            }
            FMEventUtils.getInstance(this)
                    .onUMStayTimeEvent("kRouteMapEventKeyRouteDetail", title, duration);
        }

        // Unregisters from the bus and detaches the presenter before destroying the web view.
        // After this, mPresenter is null and must not be used.
        RxBus.getDefault().unregister(this);
        mPresenter.detachView();
        mPresenter = null;
        if (nestedX5WebView != null)
        {
            // Child views are removed before destroy so the web view is released empty.
            nestedX5WebView.removeAllViews();
            nestedX5WebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media)
    {
        showDialog();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media)
    {
        RxToast.success(getString(R.string.share_success));
        dismissDialog();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable)
    {
        RxToast.error(getString(R.string.share_fail));
        dismissDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media)
    {
        dismissDialog();
    }

    private void showDialog()
    {
        // The dialog is created once and reused for later shares. The second null check covers
        // creation returning no dialog, and isShowing prevents showing it twice.
        if (shareDialog == null)
        {
            shareDialog = DialogUtil.creatLoadingDialog(this, R.drawable.dialog_loading, null);
        }

        if (shareDialog != null && !shareDialog.isShowing())
        {
            shareDialog.show();
        }
    }

    private void dismissDialog()
    {
        // Dismissing happens only when a dialog exists and is visible, so calling this from
        // onPause before any share does nothing.
        if (shareDialog != null && shareDialog.isShowing())
        {
            shareDialog.dismiss();
        }
    }

}

/*
 * Shows a web page with its review list beneath it, both inside one nested scroll view, driven by
 * the Parcelable in the fragment arguments. init reads the arguments first (getAndInitData),
 * because the web view load and the first review request both need the URL, source id and type
 * found there. The presenter is attached before any request and answers through the Contract.View
 * callbacks, which hand the data to a ReviewTargetSection that owns paging and like state. The web
 * view's client shares a load-failure flag with the status layout, and each finished page gets the
 * login token and a language setting through JavaScript. Results for the host activity are left in
 * the three public fields.
 */
package com.talvedor.findmacau.h5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.LoginValid;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.FeatureDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.dto.ShakeDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.h5.contract.X5WebViewWithReviewContract;
import com.talvedor.findmacau.h5.presenter.X5WebViewWithReviewPresenter;
import com.talvedor.findmacau.h5.utils.CustomWebChromeClient;
import com.talvedor.findmacau.h5.utils.JsHook;
import com.talvedor.findmacau.h5.utils.JsHookCallBackListenerImp;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.h5.utils.X5EventWebViewClient;
import com.talvedor.findmacau.main.activity.ReviewDetailActivity;
import com.talvedor.findmacau.main.activity.ReviewTargetSection;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.widget.TipLinearLayout;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.LanguageConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * A web page with its reviews: a guide (StrategyDto), feature (FeatureBean) or shake result
 * (ShakeDto) handed over as "parcelable". The page (content_url / h5_url) loads in the nested web
 * view with the "findmacau" JS bridge; below it the reviews load page by page; the bottom bar
 * writes a review, jumps to the reviews, likes (collects) the page and shares it. A shake result
 * names no review target, so it shows the page alone. X5WebViewActivity returns flow_success (the
 * page is liked now), position (from the extras) and type (the page's source type).
 */
public class X5WebViewWithReviewFragment extends BaseFragment implements X5WebViewWithReviewContract.View {

    /**
     * Reviews per page; every getReviews call sends this size, whatever the page number.
     */
    private static final int PER_PAGE = 10;
    /**
     * Type used for a feature, and for a guide whose source_type is 0 or less; for example
     * source_type 0 gives type 9.
     */
    private static final int SOURCE_TYPE_GUIDE = 9;
    /**
     * Milliseconds the like tip stays on screen before it is hidden.
     */
    private static final long TIP_DURATION = 2000;

    @BindView(R.id.tool_bar)
    ConstraintLayout toolBar;
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.share_iv_top)
    ImageView shareIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.webView)
    NestedX5WebView nestedX5WebView;
    @BindView(R.id.get_iv)
    ImageView getIv;
    @BindView(R.id.review_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.scrollview)
    NestedScrollView nestedScrollView;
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
    @BindView(R.id.progressbar)
    ProgressBar mPageLoadingProgressBar;
    @BindView(R.id.bottom_review_root)
    LinearLayout bottomReviewRoot;
    @BindView(R.id.like_sb)
    FMShineImageView likeSb;
    @BindView(R.id.like_count_tv)
    TextView likeCountTv;
    @BindView(R.id.review_count_tv)
    TextView reviewCountTv;
    @BindView(com.amam.amlyx.R.id.load_iv)
    ImageView loadIv;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.bottom_snackbar)
    TipLinearLayout bottomSnackbar;
    @BindView(R.id.bottom_snackbar_tv)
    TextView bottomSnackBarTv;

    /** Read by X5WebViewActivity.finish(): the page is liked (collected) now. */
    public boolean flow_success;
    /** Read by X5WebViewActivity.finish(): the "position" the caller passed, -1 without one. */
    public int position = -1;
    /** Read by X5WebViewActivity.finish(): the page's source type. */
    public int type;

    /**
     * Created and attached in init, then detached and set to null in onDestroy, so it cannot be
     * used after that.
     */
    private X5WebViewWithReviewContract.Presenter mPresenter;
    private ReviewAdapter mReviewAdapter;
    /**
     * Holds the review page number, the shown reviews and the like state; every review request
     * reads its page from here.
     */
    private ReviewTargetSection mReviewSection;
    private MultipleStatusLayoutManager statusLayoutManager;

    /**
     * Id of the review target; it stays 0 for a shake result, and each path that asks for reviews
     * first checks that it is above 0.
     */
    private int mSourceId;
    /**
     * Set by a main-frame load error and read once by onPageFinished, which then clears it, so the
     * error page is not replaced by the content of the failed load.
     */
    private boolean mPageLoadFailed;
    private String mHomeUrl;
    /**
     * URL of the last finished page; setTokenToH5 decides from it whether the page gets the token.
     */
    private String mPageUrl;
    /**
     * When this is blank, onPageFinished puts the web page's own title into the toolbar instead.
     */
    private String mTitle;
    /**
     * Null hides both share icons and makes both share clicks do nothing.
     */
    private ShareModelDto mShareModelDto;

    public static X5WebViewWithReviewFragment newInstance() {
        return new X5WebViewWithReviewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_x5webview_with_review;
    }

    @OnClick({R.id.back_iv, R.id.finish_iv, R.id.share_iv_top, R.id.share_iv, R.id.get_iv, R.id.like_sb,
            R.id.review, R.id.review_ll})
    public void onViewClicked(View view) {
        // Both share ids run the same branch; a click before any share data exists returns early.
        switch (view.getId()) {
            case R.id.back_iv:
                // Back steps through the web history first and closes the screen only when there
                // is no page to go back to.
                if (nestedX5WebView.canGoBack()) {
                    nestedX5WebView.goBack();
                } else {
                    mActivity.finish();
                }
                break;
            case R.id.finish_iv:
                mActivity.finish();
                break;
            case R.id.share_iv_top:
            case R.id.share_iv:
                if (mShareModelDto == null) {
                    return;
                }
                new UMUtils().share(mActivity, mShareModelDto.getShare_url(), mShareModelDto.getShare_content(),
                        mShareModelDto.getShare_title(), mShareModelDto.getShare_icon_url(), null);
                break;
            case R.id.get_iv:
                // The arrow of the review header brings the next page of reviews.
                loadMoreReviews();
                break;
            case R.id.like_sb:
                // The like runs through SingleCall with a LoginValid added, using the source id
                // and type read from the arguments.
                SingleCall.getInstance()
                        .setAction(() -> mPresenter.reviewTargetLike(mSourceId, type))
                        .addValid(new LoginValid(mActivity)).doCall();
                break;
            case R.id.review:
                SingleCall.getInstance()
                        .setAction(() -> mPresenter.showEditDialog())
                        .addValid(new LoginValid(mActivity)).doCall();
                break;
            case R.id.review_ll:
                // Jumps the outer scroll view to the top of the review block beneath the page.
                nestedScrollView.scrollTo(0, reviewRoot.getTop());
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        // Back key presses in the host activity are routed to onKeyDown, so they step back in the
        // web history before the screen closes.
        if (mActivity instanceof X5WebViewActivity) {
            ((X5WebViewActivity) mActivity).setOnKeyDownListener((keyCode, event) -> onKeyDown(keyCode, event));
        }
        mPresenter = new X5WebViewWithReviewPresenter(mActivity);
        mPresenter.attchView(this);
        // The presenter builds the adapter on the list; a row click opens that review, and a child
        // click likes it.
        mReviewAdapter = mPresenter.initReviewRlv(recyclerView);
        mReviewAdapter.setOnItemClickListener((adapter, view, pos) -> toReviewDetailPage(pos));
        mReviewAdapter.setOnItemChildClickListener((adapter, view, pos) ->
                SingleCall.getInstance()
                        .setAction(() -> mPresenter.reviewLike(mReviewAdapter, pos, type))
                        .addValid(new LoginValid(mActivity)).doCall());
        mReviewSection = new ReviewTargetSection(mReviewAdapter, refreshLayout, reviewRoot, bottomReviewRoot);

        // Pull-down refresh is off and only load-more at the bottom is used. Load-more is allowed
        // even when the list does not fill the screen, so a short first page can still be followed
        // by the next.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnLoadmoreListener(layout -> loadMoreReviews());

        // This must run before initWebView and the review request, because both need the URL,
        // source id and type read here.
        getAndInitData();

        GlideUtil.loadGif(mContext, R.drawable.h5_loading, loadIv);

        initWebView();

        initMultipleStatusView();

        // A shake result leaves mSourceId at 0, so the review block, the bottom bar and load-more
        // are hidden and only the page shows.
        if (mSourceId > 0) {
            mPresenter.getReviews(mSourceId, type, mReviewSection.getReviewPage(), PER_PAGE);
        } else {
            reviewRoot.setVisibility(View.GONE);
            bottomReviewRoot.setVisibility(View.GONE);
            refreshLayout.setEnableLoadmore(false);
        }
    }

    private void getAndInitData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a "position" extra the value stays -1, and that is what the activity gets
            // back.
            position = bundle.getInt("position", -1);
            Parcelable parcelable = bundle.getParcelable("parcelable");
            if (parcelable instanceof StrategyDto) {
                StrategyDto strategyDto = (StrategyDto) parcelable;
                mSourceId = strategyDto.getTravel_guide_id();
                // A guide keeps its own positive source type; otherwise SOURCE_TYPE_GUIDE is used.
                type = strategyDto.getSource_type() > 0 ? strategyDto.getSource_type() : SOURCE_TYPE_GUIDE;
                mHomeUrl = strategyDto.getContent_url();
                mTitle = strategyDto.getTitle();
                mShareModelDto = strategyDto.getShare_model();
            } else if (parcelable instanceof FeatureDto.FeatureBean) {
                FeatureDto.FeatureBean featureBean = (FeatureDto.FeatureBean) parcelable;
                mSourceId = featureBean.getFeature_id();
                type = SOURCE_TYPE_GUIDE;
                mHomeUrl = featureBean.getContent_url();
                mTitle = featureBean.getTitle();
                mShareModelDto = featureBean.getShare_model();
            } else if (parcelable instanceof ShakeDto) {
                ShakeDto shakeDto = (ShakeDto) parcelable;
                mHomeUrl = shakeDto.getH5_url();
                mTitle = shakeDto.getTitle();
                mShareModelDto = shakeDto.getShare_model();
            }
        }
        // A blank title is left unset here so that the finished page can supply it.
        if (!StringUtils.isTrimEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
        // The top icon and the one in the bottom bar are shown or hidden together.
        int shareVisibility = mShareModelDto == null ? View.GONE : View.VISIBLE;
        shareIv.setVisibility(shareVisibility);
        bottomReviewRoot.findViewById(R.id.share_iv).setVisibility(shareVisibility);
    }

    private void initWebView() {
        nestedX5WebView.setWebViewClient(new X5EventWebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older error callback carries no request, so any error counts as a failed
                // page.
                mPageLoadFailed = true;
                showExceptionPage();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only a main-frame error marks the load failed. An error on another request still
                // shows the error page, but onPageFinished then switches back to content because
                // the flag stays false.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    mPageLoadFailed = true;
                }
                showExceptionPage();
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (StringUtils.isTrimEmpty(mTitle)) {
                    titleTv.setText(view.getTitle());
                }
                // Content is shown only when no failure was marked for this load; the flag is then
                // reset so the next load starts clean.
                if (!mPageLoadFailed) {
                    statusLayoutManager.showContent();
                }
                mPageLoadFailed = false;
                // Cookies of the finished page are synced before the token is sent to it.
                CookieSyncManager.getInstance().sync();
                // Clears the loading GIF once a page has finished.
                loadIv.setImageDrawable(null);
                mPageUrl = url;
                setTokenToH5(false);
                // "cn" sends 's' and "taiwan" sends 't'. Any other setting follows the device,
                // sending 't' when the local language is traditional and 's' otherwise.
                switch (new LanguageConfig().getBaseUserLanguage()) {
                    case "cn":
                        view.loadUrl("javascript:settingLanguage('s')");
                        break;
                    case "taiwan":
                        view.loadUrl("javascript:settingLanguage('t')");
                        break;
                    default:
                        if (FMAppInfoUtils.localLanguageIsTraditional()) {
                            view.loadUrl("javascript:settingLanguage('t')");
                        } else {
                            view.loadUrl("javascript:settingLanguage('s')");
                        }
                }
            }
        });

        nestedX5WebView.setWebChromeClient(new CustomWebChromeClient(mActivity) {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // The close icon shows only when the web view has history to go back to; the null
                // check covers callbacks that arrive after the views are gone.
                if (finishIv != null) {
                    finishIv.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mPageLoadingProgressBar != null) {
                    mPageLoadingProgressBar.setProgress(newProgress);
                    // The bar hides only at exactly 100; for example, 99 still shows it.
                    mPageLoadingProgressBar.setVisibility(newProgress != 100 ? View.VISIBLE : View.GONE);
                }
            }
        });

        JsHookCallBackListenerImp jsHookCallBackListener = new JsHookCallBackListenerImp(mContext) {
            @Override
            public void openLogin() {
                // The page asks for a login through the bridge; request code 300 is the one
                // onActivityResult waits for.
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                intent.putExtra("isBackBefore", true);
                startActivityForResult(intent, 300);
            }
        };
        // Exposes JsHook to page scripts as the "findmacau" object.
        nestedX5WebView.addJavascriptInterface(new JsHook(mContext, jsHookCallBackListener), "findmacau");

        // A blank URL loads nothing, which leaves the loading image in place.
        if (!StringUtils.isTrimEmpty(mHomeUrl)) {
            nestedX5WebView.loadUrl(mHomeUrl);
        }
    }

    private void initMultipleStatusView() {
        statusLayoutManager = MultipleStatusLayoutManager.generate(status);
        // The error, no-network and empty states all retry the same way: clear the flag, show
        // loading and reload the current page.
        View.OnClickListener reload = v -> {
            mPageLoadFailed = false;
            statusLayoutManager.showLoading();
            nestedX5WebView.reload();
        };
        statusLayoutManager.setErrorListener(reload);
        statusLayoutManager.setNoNetworkListener(reload);
        statusLayoutManager.setEmptyListener(reload);
    }

    private void showExceptionPage() {
        // With a connection present the page itself failed, so the error view is shown with code
        // 404; with no connection the no-network view is shown.
        if (NetworkUtils.isConnected()) {
            statusLayoutManager.showError(404);
        } else {
            statusLayoutManager.showNoNetwork();
        }
    }

    private void setTokenToH5(boolean fromLogin) {
        // Only the app's own pages get the token, not a page of another site.
        if (!X5WebViewFragment.isOwnPage(mActivity, mPageUrl)) return;
        // The token is placed between single quotes in a getToken call. fromLogin is true only on
        // the return from a login that the page started.
        String token = CoreUtil.getAuthToken();
        nestedX5WebView.loadUrl("javascript:getToken('" + token + "'," + fromLogin + ")");
    }

    /**
     * Asks for the next page while fewer reviews are shown than the page has.
     */
    private void loadMoreReviews() {
        // nextPage is told whether a review target exists; a request goes out only when it returns
        // true, using the page number it now holds.
        if (mReviewSection.nextPage(mSourceId > 0)) {
            mPresenter.getReviews(mSourceId, type, mReviewSection.getReviewPage(), PER_PAGE);
        }
    }

    private void toReviewDetailPage(int pos) {
        // Rows without a ReviewBean open nothing.
        ReviewListDto.ReviewBean reviewBean = mReviewAdapter.getData().get(pos).getReviewBean();
        if (reviewBean == null) {
            return;
        }
        // The detail page gets the share data as a map, together with the source id, type and row
        // position.
        HashMap<String, Object> shareMap = ReviewTargetSection.shareMapOf(mShareModelDto);
        ReviewDetailActivity.launchActivity(mActivity, reviewBean, shareMap, mSourceId, type, pos);
    }

    @Override
    public void getReviewsSuccess(ReviewListDto data) {
        // The section renders this page into the list and the header counts.
        mReviewSection.showReviews(data);
    }

    @Override
    public void getReviewsFail(int code, String msg) {
        mReviewSection.showReviewsFail(code);
    }

    @Override
    public void editEndResult(String content, int starCount) {
        // The written review and its star count are published for this target and type.
        mPresenter.publishReview(content, starCount, mSourceId, type);
    }

    @Override
    public void publishReviewSuccess() {
        // After publishing, paging restarts and the first page is requested, then the view scrolls
        // to the reviews.
        mReviewSection.resetPage();
        mPresenter.getReviews(mSourceId, type, mReviewSection.getReviewPage(), PER_PAGE);
        nestedScrollView.scrollTo(0, reviewRoot.getTop());
    }

    /**
     * The like toggled: the new state is what the caller gets back as isFlowSuccess; liking shows
     * a short tip that the page is now among the user's favourites.
     */
    @Override
    public void reviewTargetLikeSuccess() {
        // toggleLike returns the new like state, which becomes the result handed back to the
        // activity.
        flow_success = mReviewSection.toggleLike();
        if (flow_success) {
            bottomSnackBarTv.setText(R.string.web_like_tip);
            bottomSnackbar.setVisibility(View.VISIBLE);
            bottomSnackbar.postDelayed(() -> {
                // This check covers the case where the view is gone by the time the delayed hide
                // runs.
                if (bottomSnackbar != null) {
                    bottomSnackbar.setVisibility(View.GONE);
                }
            }, TIP_DURATION);
        }
    }

    @Override
    public void reviewTargetLikeFail(int code, String msg) {
        mReviewSection.showLikeFail();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when it used the key to go back in the web history; false leaves the
        // key to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && nestedX5WebView.canGoBack()) {
            nestedX5WebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * After a login started by the page, the page gets the token and the reviews are asked for
     * again (the like state belongs to the user).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 300 with result code 200 counts as a completed login.
        if (requestCode == 300 && resultCode == 200) {
            setTokenToH5(true);
            // A shake result has no reviews to reload.
            if (mSourceId > 0) {
                mReviewSection.resetPage();
                mPresenter.getReviews(mSourceId, type, mReviewSection.getReviewPage(), PER_PAGE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        nestedX5WebView.onResume();
        nestedX5WebView.resumeTimers();
        // createInstance runs before getInstance here; onPause and onPageFinished also call
        // getInstance and rely on an instance existing.
        CookieSyncManager.createInstance(mContext);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view and its timers are paused, and cookie sync is stopped, while the screen is
        // not visible.
        nestedX5WebView.onPause();
        nestedX5WebView.pauseTimers();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onDestroy() {
        if (nestedX5WebView != null) {
            // Child views are removed before the web view is destroyed. The presenter is then
            // detached so that no later callback reaches this fragment.
            nestedX5WebView.removeAllViews();
            nestedX5WebView.destroy();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}

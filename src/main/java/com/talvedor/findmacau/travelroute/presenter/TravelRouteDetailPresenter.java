/*
 * Runs the travel route detail page on behalf of its view. It sets up the X5 web view and, once
 * the page finishes, tells the page which script variant to use and whether loading failed. Review
 * pages, publishing and likes are requested through AuthService, with results passed back to the
 * view or, for a review like, written straight into the adapter row. attchView has to run before
 * any result can reach the view. After detachView, late responses are dropped by the mView null
 * checks.
 */
package com.talvedor.findmacau.travelroute.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.WriteReviewDialog;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.ReviewLikeDto;
import com.talvedor.findmacau.data.remote.dto.ReviewListDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.utils.JsHook;
import com.talvedor.findmacau.h5.utils.JsHookCallBackListenerImp;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.h5.utils.X5EventWebViewClient;
import com.talvedor.findmacau.travelroute.adapter.TravelMapAdapter;
import com.talvedor.findmacau.travelroute.adapter.TravelMapMultipleItem;
import com.talvedor.findmacau.travelroute.contract.TravelRouteDetailContract;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;
import com.talvedor.fmcore.helper.RxManager;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtools.view.RxToast;


/**
 * Presenter of a travel route page (TravelRouteDetailActivity): the H5 page, its reviews, the
 * review dialog and the likes of the route and its reviews. Requests go through the screen's
 * RxManager, which the screen clears when it is destroyed.
 */
public class TravelRouteDetailPresenter implements TravelRouteDetailContract.Presenter {

    private Activity mActivity;
    private TravelRouteDetailContract.View mView;
    private RxManager mRxManager;
    private AuthService mAuthService;
    /**
     * Created on first use and then reused for each later review or reply.
     */
    private WriteReviewDialog mEditDialog;
    /**
     * Set when the page reports an error; cleared when a (re)load starts.
     */
    private boolean isLoadError;

    /**
     * The RxManager belongs to the screen, so every request made here ends when the screen clears
     * it.
     */
    public TravelRouteDetailPresenter(Activity activity, RxManager rxManager) {
        mActivity = activity;
        mRxManager = rxManager;
        mAuthService = new AuthService();
    }

    @Override
    public void attchView(TravelRouteDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // A dialog still showing is dismissed before the activity reference is dropped.
        if (mEditDialog != null && mEditDialog.isShowing()) {
            mEditDialog.dismiss();
        }
        mView = null;
        mActivity = null;
        mAuthService = null;
    }

    @Override
    public void initWebView(NestedX5WebView nestedX5WebView, String url) {
        // The extension may be null, so the scroll bar setting is applied only when it is present.
        IX5WebViewExtension ix5 = nestedX5WebView.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }

        nestedX5WebView.setWebViewClient(new X5EventWebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, android.graphics.Bitmap bitmap) {
                // Reset for each load, so a reload that succeeds after a failure reports no error.
                isLoadError = false;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both error callbacks set the flag, whichever one the web view core invokes.
                isLoadError = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                isLoadError = true;
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // After cookies are synced, the page's settingLanguage function gets 't' or 's'.
                super.onPageFinished(webView, s);
                CookieSyncManager.getInstance().sync();
                // "taiwan" maps to 't' and "cn" to 's'; otherwise the device locale decides.
                switch (UserUtils.getCurrentLanguage(webView.getContext())) {
                    case "taiwan":
                        webView.loadUrl("javascript:settingLanguage('t')");
                        break;
                    case "cn":
                        webView.loadUrl("javascript:settingLanguage('s')");
                        break;
                    default:
                        if (FMAppInfoUtils.localLanguageIsTraditional()) {
                            webView.loadUrl("javascript:settingLanguage('t')");
                        } else {
                            webView.loadUrl("javascript:settingLanguage('s')");
                        }
                        break;
                }
                // A failed load still ends here; for example, an error after onPageStarted gives
                // h5LoadCompleted(title, true).
                if (mView != null) {
                    mView.h5LoadCompleted(webView.getTitle(), isLoadError);
                }
            }
        });
        // Page scripts reach the app through the object named "findmacau".
        nestedX5WebView.addJavascriptInterface(new JsHook(mActivity, new JsHookCallBackListenerImp(mActivity)), "findmacau");

        // With no url nothing loads, so the view never gets h5LoadCompleted.
        if (!TextUtils.isEmpty(url)) {
            nestedX5WebView.loadUrl(url);
        }
    }

    @Override
    public void getReviewDatas(int source_id, int source_type, int page, int per_page) {
        // Each call makes a single request; the result goes to the view only if one is still
        // attached.
        mRxManager.add(mAuthService.getReviewList(source_id, source_type, page, per_page)
                .subscribe(new ResponseSubscriber<ReviewListDto>() {
                    @Override
                    protected void resonpseOnNext(ReviewListDto reviewListDto) {
                        if (mView != null) {
                            mView.getReviewSuccess(reviewListDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        if (mView != null) {
                            mView.getReviewFail(code, message);
                        }
                    }
                }));
    }

    @Override
    public void showEditDialog(TravelMapAdapter adapter, String nickName) {
        if (mEditDialog == null) {
            mEditDialog = new WriteReviewDialog(mActivity, true);
        }
        // An empty or null nickName gives the new-review hint. Otherwise the reply hint is
        // formatted with that name.
        mEditDialog.show(TextUtils.isEmpty(nickName)
                ? mActivity.getString(R.string.route_write_review_hint)
                : mActivity.getString(R.string.reply_review_hint, nickName), (content, stars) -> {
            // The dialog's text and star count only go to the view; publishing is left to the
            // view.
            if (mView != null) {
                mView.editEndResult(content, stars);
            }
        });
    }

    @Override
    public void publishReview(int top_parent_id, int parent_id, String content, int star_score, int source_id, int source_type) {
        mRxManager.add(mAuthService.publishReview(top_parent_id, parent_id, content, star_score, source_id, source_type)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        if (mView != null) {
                            mView.publishReviewSuccess();
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        if (mView != null) {
                            mView.publishReviewFail(code, message);
                        }
                    }
                }));
    }

    @Override
    public void reviewLike(TravelMapAdapter adapter, int position, int review_id, int source_type) {
        // On success the row is found again by position, because the list may have changed while
        // the request was running.
        mRxManager.add(mAuthService.reviewLike(review_id, source_type).subscribe(new ResponseSubscriber<ReviewLikeDto>() {
            @Override
            protected void resonpseOnNext(ReviewLikeDto reviewLikeDto) {
                // If the list has shrunk below this position since the tap, the answer is dropped.
                if (reviewLikeDto == null || adapter.getData().size() <= position) {
                    return;
                }
                TravelMapMultipleItem item = adapter.getData().get(position);
                ReviewListDto.ReviewBean reviewBean = item.getReviewBean();
                // A different review at this position means the list was reloaded, so nothing is
                // changed.
                if (reviewBean == null || reviewBean.getReview_id() != review_id) {
                    return;
                }
                // The server toggles the like and answers the new state; the count follows it.
                int likeCount = reviewBean.getLike_count() == null ? 0 : reviewBean.getLike_count();
                int isLike = reviewBean.getIs_like() == null ? 0 : reviewBean.getIs_like();
                // Example: count 5, not liked, server answers liked gives count 6. If the server's
                // answer matches the local state, the count stays as it is.
                if (reviewLikeDto.getIs_like() != isLike) {
                    reviewBean.setLike_count(reviewLikeDto.getIs_like() == 1 ? likeCount + 1 : likeCount - 1);
                }
                reviewBean.setIs_like(reviewLikeDto.getIs_like());
                // getData indexes exclude header views but notifyItemChanged takes adapter
                // positions, hence the header count is added.
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                // On failure the row is not changed; only a warning toast is shown.
                RxToast.warning(message);
            }
        }));
    }

    @Override
    public void reviewTargetLike(int source_id, int source_type, Integer is_like, FMShineImageView likeView) {
        // The server toggles the like; the view turns the button once it answers.
        mRxManager.add(mAuthService.reviewTargetLike(source_id, source_type).subscribe(new ResponseSubscriber<Object>() {
            @Override
            protected void resonpseOnNext(Object o) {
                if (mView != null) {
                    mView.reviewTargetLikeSuccess();
                }
            }

            @Override
            protected void resonpseOnError(int code, String message) {
                // The warning toast is shown even when no view is attached. The failure callback
                // runs only while a view is attached.
                RxToast.warning(message);
                if (mView != null) {
                    mView.reviewTargetLikeFail(code, message);
                }
            }
        }));
    }
}

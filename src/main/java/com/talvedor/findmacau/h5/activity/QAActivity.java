/*
 * Shows the Q&A web page inside an X5 web view and keeps it working across network changes, login
 * and file uploads. The launching intent supplies the page URL and a type that sets a statistics
 * page id. Setup then configures the web view, and a status layout switches between loading,
 * content, error and no-network states. Page events drive those states, and a JavaScript bridge
 * lets the page ask for login or leave the screen. onActivityResult finishes both the login round
 * trip and pending file-chooser requests.
 */
package com.talvedor.findmacau.h5.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.amam.amlyx.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.h5.utils.CustomWebChromeClient;
import com.talvedor.findmacau.h5.utils.JsHook;
import com.talvedor.findmacau.h5.utils.JsHookCallBackListenerImp;
import com.talvedor.findmacau.h5.utils.X5EventWebViewClient;
import com.talvedor.findmacau.h5.utils.X5WebView;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.LanguageConfig;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

/**
 * Fields bound from the layout are filled before init runs and are used throughout the web view
 * setup.
 */
public class QAActivity extends BaseActivity {
    private MultipleStatusLayoutManager statusLayoutManager;
    @BindView(com.talvedor.findmacau.R.id.webView)
    X5WebView x5WebView;
    @BindView(com.talvedor.findmacau.R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.load_iv)
    ImageView loadIv;
    private String qaHomeUrl;

    /**
     * Packs the page URL and type into the intent extras read back by getBundle.
     */
    public static void launchActivity(Context context, String qaHomeUrl, int type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("qaHomeUrl", qaHomeUrl);
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        intent.setClass(context, QAActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.talvedor.findmacau.R.layout.activity_qa;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The loading animation stays visible until the first page finishes, when onPageFinished
        // clears it.
        GlideUtil.loadGif(this, com.talvedor.findmacau.R.drawable.h5_loading, loadIv);
        getBundle();
        initWebView();
        initMultipleStatusView();
    }

    private void initMultipleStatusView() {
        statusLayoutManager = MultipleStatusLayoutManager.generate(x5WebView);
        // The error, no-network and empty screens all retry the same way: show loading, then
        // reload the current page.
        statusLayoutManager.setErrorListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                x5WebView.reload();
            }
        });
        statusLayoutManager.setNoNetworkListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                x5WebView.reload();
            }
        });
        statusLayoutManager.setEmptyListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                x5WebView.reload();
            }
        });
    }

    /**
     * Without extras, qaHomeUrl stays null and no statistics page id is set.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        qaHomeUrl = bundle.getString("qaHomeUrl");
        int type = bundle.getInt("type");
        // A type other than 0 or 1 leaves the statistics page id unset.
        switch (type){
            case 0://问答
                setStatisticPagePathId(10003);
                break;
            case 1://我的问题
                setStatisticPagePathId(50006);
                break;
        }
    }

    private void initWebView() {
        if (x5WebView == null) {
            return;
        }
        // The web view stays hidden until the first onPageFinished, so a half-loaded page is not
        // shown.
        x5WebView.setVisibility(View.INVISIBLE);
        IX5WebViewExtension ix5WebViewExtension = x5WebView.getX5WebViewExtension();
        if (ix5WebViewExtension != null) {
            ix5WebViewExtension.setScrollBarFadingEnabled(false);
        }
        x5WebView.setWebViewClient(new X5EventWebViewClient() {
            // Records an error during the current load so that onPageFinished does not replace the
            // error screen with content; it is reset after every finished page.
            private boolean loadFailed;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                // The older error callback always marks the load as failed.
                showExceptionPage();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors mark the load as failed, but any error, including one for
                // a sub-resource, still shows the error or no-network screen.
                if (request != null && request.isForMainFrame()) {
                    loadFailed = true;
                }
                showExceptionPage();
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadFailed) {
                    statusLayoutManager.showContent();
                }
                loadFailed = false;
                CookieSyncManager.getInstance().sync();
                if (x5WebView.getVisibility() != View.VISIBLE) {
                    x5WebView.setVisibility(View.VISIBLE);
                }
                loadIv.setImageDrawable(null);
            }
        });
        CustomWebChromeClient chromeClient = new CustomWebChromeClient(QAActivity.this) {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once loading reaches 100, tells the page the display language through its
                // settingLanguage function, using 's' or 't'; a language value not listed here
                // sends nothing.
                if (newProgress == 100) {
                    switch (new LanguageConfig().getBaseUserLanguage()) {
                        case "cn": {
                            x5WebView.loadUrl("javascript:settingLanguage('s')");
                            break;
                        }
                        case "taiwan": {
                            x5WebView.loadUrl("javascript:settingLanguage('t')");
                            break;
                        }
                        case "follow_system": {
                            if (FMAppInfoUtils.localLanguageIsTraditional()) {
                                x5WebView.loadUrl("javascript:settingLanguage('t')");
                            } else {
                                x5WebView.loadUrl("javascript:settingLanguage('s')");
                            }

                            break;
                        }
                    }
                }
                // The bar is shown while progress is below 100 and hidden at 100.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);

                    if (progressBar != null && newProgress != 100) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded,
                                                 long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested space; for example, a request for 5 MB sets the quota
                // to 10 MB.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        };
        // Keeps the page's file-chooser callbacks until onActivityResult answers them for request
        // code 0.
        chromeClient.setmFileChooseCallBack((uploadFile, uploadFiles) -> {
            mUploadFile = uploadFile;
            mUploadFiles = uploadFiles;
        });
        x5WebView.setWebChromeClient(chromeClient);
        JsHookCallBackListenerImp jsHookCallBackListenerImp = new JsHookCallBackListenerImp(this) {
            @Override
            public void openLogin() {
                // Request code 300 is matched in onActivityResult to reload the page after login.
                QAActivity.this.startActivityForResult(new Intent(QAActivity.this, LoginActivity.class).putExtra("isBackBefore", true), 300);
            }

            @Override
            public void questionBack() {
                onBackPressed();
            }
        };
        JsHook jsHook = new JsHook(this, jsHookCallBackListenerImp);
        // The page reaches the bridge as the JavaScript object findmacau.
        x5WebView.addJavascriptInterface(jsHook, "findmacau");
        String token = CoreUtil.getAuthToken();
        // Defaults to 't'; for example, "cn" with token abc loads qaHomeUrl?token=abc&lang=s.
        String lang = "t";
        switch (new LanguageConfig().getBaseUserLanguage()) {
            case "cn": {
                lang = "s";
                break;
            }
            case "taiwan": {
                lang = "t";
                break;
            }
            case "follow_system": {
                if (FMAppInfoUtils.localLanguageIsTraditional()) {
                    lang = "t";
                } else {
                    lang = "s";
                }
                break;
            }
        }
        x5WebView.loadUrl(qaHomeUrl + "?token=" + token + "&lang=" + lang);
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    /**
     * Reloads on reconnect whatever page was last shown, including after an error.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetworkType type) {
        super.onNetConnected(type);
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoading();
            x5WebView.reload();
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        if (statusLayoutManager != null) {
            statusLayoutManager.showNoNetwork();
        }
    }

    /**
     * Shows the error screen with code 404 when the device is connected; otherwise it shows the
     * no-network screen.
     */
    private void showExceptionPage() {
        if (NetworkUtils.isConnected()) {
            statusLayoutManager.showError(404);
        } else {
            statusLayoutManager.showNoNetwork();
        }
    }

    /**
     * Pending single-file and multi-file chooser callbacks; each is nulled once answered, so it
     * receives only one value.
     */
    private ValueCallback<Uri> mUploadFile = null;
    private ValueCallback<Uri[]> mUploadFiles = null;
    /**
     * The last URI picked, which is delivered again if a later chooser is cancelled.
     */
    private Uri lastChooseResultUri = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After login, clears the cache and history and loads the home page again with the token
        // read now.
        if (300 == requestCode) {
            String token = CoreUtil.getAuthToken();
            x5WebView.clearCache(true);
            x5WebView.clearHistory();
            x5WebView.loadUrl(qaHomeUrl + "?token=" + token);
        } else if (0 == requestCode) {
            // On success, delivers the picked URI, or null when there is no result intent, to
            // whichever callback is waiting.
            if (resultCode == RESULT_OK) {
                if (null != mUploadFile) {
                    lastChooseResultUri = (null == intent || resultCode != RESULT_OK) ? null : intent.getData();
                    mUploadFile.onReceiveValue(lastChooseResultUri);
                    mUploadFile = null;
                }
                if (null != mUploadFiles) {
                    lastChooseResultUri = (null == intent || resultCode != RESULT_OK) ? null : intent.getData();
                    mUploadFiles.onReceiveValue(new Uri[]{lastChooseResultUri});
                    mUploadFiles = null;
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (mUploadFile != null) {
                    if (lastChooseResultUri != null) {
                        mUploadFile.onReceiveValue(lastChooseResultUri);
                    } else {
                        mUploadFile.onReceiveValue(null);
                    }
                    mUploadFile = null;
                }
                if (mUploadFiles != null) {
                    if (lastChooseResultUri != null) {
                        mUploadFiles.onReceiveValue(new Uri[]{lastChooseResultUri});
                    } else {
                        mUploadFiles.onReceiveValue(null);
                    }
                    mUploadFiles = null;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history and only leaves the screen when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && x5WebView.canGoBack()) {
            x5WebView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        x5WebView.onResume();
        x5WebView.resumeTimers();
        // createInstance must come before getInstance; cookie syncing runs only while the screen
        // is in the foreground.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        x5WebView.onPause();
        // Pausing timers stops JavaScript timers while the screen is not shown; onResume resumes
        // them.
        x5WebView.pauseTimers();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the web view destroyed before the base class is torn down.
        if (x5WebView != null) {
            x5WebView.removeAllViews();
            x5WebView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows a web page in an X5 web view, with a toolbar, a progress bar, a loading gif and a status
 * layout for error, no-network and empty states. init reads the arguments (url, title, share
 * model, tag, toolbar flag), then wires the web view clients, download handling and a JavaScript
 * bridge named "findmacau", and finally builds the status layout. After each page finishes, the
 * language is set through settingLanguage and, on the app's own hosts only, the login token is
 * passed to getToken; a login started from the page pushes the token again. Back is checked
 * against the web history, both from the toolbar and through the host activity's key listener.
 * Sharing runs through UMUtils, with a loading dialog driven by the share callbacks.
 */
package com.talvedor.findmacau.h5.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.h5.utils.CustomWebChromeClient;
import com.talvedor.findmacau.h5.utils.JsHook;
import com.talvedor.findmacau.h5.utils.JsHookCallBackListenerImp;
import com.talvedor.findmacau.h5.utils.X5EventWebViewClient;
import com.talvedor.findmacau.h5.utils.X5WebView;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.LanguageConfig;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.net.RxService;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.view.RxToast;

public class X5WebViewFragment extends BaseFragment implements UMShareListener{

    @BindView(R.id.tool_bar)
    ConstraintLayout toolBar;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.finish_iv)
    ImageView finishIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.load_iv)
    ImageView loadIv;
    @BindView(R.id.x5_webview)
    X5WebView x5Webview;
    @BindView(R.id.status)
    View status;

    /**
     * Built last in init. Retry actions and page results switch it between the content, loading
     * and exception views.
     */
    private MultipleStatusLayoutManager statusLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_x5webview;
    }

    public static X5WebViewFragment newInstance(){
        return new X5WebViewFragment();
    }

    /**
     * Created on the first share start and reused afterwards.
     */
    private Dialog mShareDialog;//分享对话框

    /**
     * Fixed title from the arguments; when it is blank, the page's own title is shown instead.
     */
    private String mTitle;
    private String mHomeUrl;
    /**
     * URL of the last finished page; setTokenToH5 checks it before sending the token.
     */
    private String mPageUrl;
    private ShareModelDto mShareModelDto;
    private String mTag;
    /**
     * Set by a main-frame load error and cleared by the next onPageFinished, so that this finish
     * keeps the error view instead of showing content.
     */
    private boolean mLoadError;

    @OnClick({R.id.back_iv, R.id.finish_iv, R.id.share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_iv:
                // Callers tagged "SplashActivity" get result 200 when the page closes.
                if (StringUtils.equals(mTag,"SplashActivity")) {
                    mActivity.setResult(200);
                }
                mActivity.finish();
                break;
            case R.id.share_iv:
                // The share icon is hidden when there is no model, so this guard only covers a
                // stray click.
                if(mShareModelDto == null){
                    return;
                }
                String mTargetUrl = mShareModelDto.getShare_url();
                String mText = mShareModelDto.getShare_content();
                String mTitle = mShareModelDto.getShare_title();
                String mThumb = mShareModelDto.getShare_icon_url();
                UMUtils umUtils = new UMUtils();
                umUtils.share(mActivity,mTargetUrl, mText, mTitle, mThumb, this);
                break;
            case R.id.back_iv:
                // Back walks the web history first; the activity closes only when the history is
                // empty.
                if(x5Webview.canGoBack()){
                    x5Webview.goBack();
                }else{
                    if (StringUtils.equals(mTag,"SplashActivity")) {
                        mActivity.setResult(200);
                    }
                    mActivity.finish();
                }
                break;
        }
    }

    @Override
    protected void init() {
        // Registers so the hardware back key also walks the web history first. Under any other
        // activity that key never reaches this fragment.
        if(mActivity instanceof X5WebViewActivity){
            ((X5WebViewActivity)mActivity).setOnKeyDownListener((keyCode, event) -> onKeyDown(keyCode, event));
        }

        // Must run before initWebView, which loads the mHomeUrl read here.
        getAndInitData();

        GlideUtil.loadGif(mContext,R.drawable.h5_loading,loadIv);

        initWebView(x5Webview);

        initMultipleStatusView();
    }

    private void getAndInitData() {
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
        mTag = bundle.getString("tag","");
        mHomeUrl = bundle.getString("url", "");
        mTitle = bundle.getString("title", "");
        if(!StringUtils.isTrimEmpty(mTitle)){
            titleTv.setText(mTitle);
        }
        Parcelable parcelable = bundle.getParcelable("parcelable");
        if(parcelable != null){
            if(parcelable instanceof ShareModelDto){
                mShareModelDto = (ShareModelDto) parcelable;
            }
        }
        if(mShareModelDto == null){
            shareIv.setVisibility(View.GONE);
        }else{
            shareIv.setVisibility(View.VISIBLE);
        }
        // The toolbar is shown unless a launcher passed isShowToolBar false.
        boolean isShowToolBar = bundle.getBoolean("isShowToolBar",true);
        toolBar.setVisibility(isShowToolBar ? View.VISIBLE : View.GONE);
    }

    private void initWebView(X5WebView webView) {
        IX5WebViewExtension ix5WebViewExtension = webView.getX5WebViewExtension();
        if(ix5WebViewExtension != null){
            ix5WebViewExtension.setScrollBarFadingEnabled(false);//初始化 webview 自定义滚动条
        }
        webView.setWebViewClient(new X5EventWebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // In this overload, every error counts as a page failure.
                mLoadError = true;
                showExceptionPage();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only main-frame failures set the flag. A failed sub-resource still shows the
                // exception view, but onPageFinished then finds the flag clear and shows content
                // again.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame())
                    mLoadError = true;
                showExceptionPage();
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if(StringUtils.isTrimEmpty(mTitle)){
                    titleTv.setText(view.getTitle());
                }

                // Example: a load fails, so the flag is set and the error view appears. Finish
                // clears the flag and the view stays. A retry that succeeds then reaches
                // showContent.
                if(mLoadError){
                    mLoadError = false;
                }else{
                    statusLayoutManager.showContent();
                }

                // Writes the cookies set by the page to storage.
                CookieSyncManager.getInstance().sync();

                // Stops the loading gif.
                loadIv.setImageDrawable(null);

                // mPageUrl must be set before setTokenToH5, because the host check reads it.
                mPageUrl = url;
                setTokenToH5(false);

                // "cn" maps to 's' and "taiwan" to 't'. Any other setting follows the device
                // locale: 't' when it is traditional, otherwise 's'.
                switch (new LanguageConfig().getBaseUserLanguage()){
                    case "cn":
                        view.loadUrl("javascript:settingLanguage('s')");
                        break;
                    case "taiwan":
                        view.loadUrl("javascript:settingLanguage('t')");
                        break;
                    default:
                        if(FMAppInfoUtils.localLanguageIsTraditional()){
                            view.loadUrl("javascript:settingLanguage('t')");
                        }else{
                            view.loadUrl("javascript:settingLanguage('s')");
                        }
                }

            }
        });

        CustomWebChromeClient mWebChromeClient = new CustomWebChromeClient(mActivity) {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // The finish icon closes the whole activity, so it is shown only when back would
                // navigate inside the page.
                if(!isDestroy && !isPause && titleTv != null){
                    if (webView.canGoBack()) {
                        finishIv.setVisibility(View.VISIBLE);
                    } else {
                        finishIv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // With no fixed title, the title is cleared while loading and set from the page at
                // 100. The progress bar is visible below 100 and hidden at 100.
                if(StringUtils.isTrimEmpty(mTitle)){
                    if (newProgress != 100) {
                        if(!StringUtils.isTrimEmpty(titleTv.getText().toString())){
                            titleTv.setText("");
                        }
                    } else {
                        titleTv.setText(view.getTitle());
                    }
                }
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    if (progressBar != null && newProgress != 100) {
                        FMUiUtils.setVisibility(progressBar, View.VISIBLE);
                    } else {
                        if (progressBar != null)
                            FMUiUtils.setVisibility(progressBar, View.GONE);
                    }
                }
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long currentQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the needed size; for example, 5 MB needed gives a 10 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        };

        // Downloads are not handled in the web view; the url goes to whichever app handles
        // ACTION_VIEW for it.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        webView.setWebChromeClient(mWebChromeClient);


        // A login request from the page opens LoginActivity with request code 300, and
        // onActivityResult handles its result.
        JsHookCallBackListenerImp jsHookCallBackListener = new JsHookCallBackListenerImp(mContext) {
            @Override
            public void openLogin() {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                intent.putExtra("isBackBefore",true);
                startActivityForResult(intent,300);
            }
        };
        JsHook jsHook = new JsHook(mContext,jsHookCallBackListener);

        // Page scripts reach jsHook through the global object findmacau.
        webView.addJavascriptInterface(jsHook,"findmacau");

        // A blank url leaves the view empty, because nothing is loaded.
        if(!StringUtils.isTrimEmpty(mHomeUrl)){
            webView.loadUrl(mHomeUrl);
        }

    }

    //statusLayoutManager
    private void initMultipleStatusView(){
        statusLayoutManager = MultipleStatusLayoutManager.generate(status);
        // All three retry actions do the same thing: show loading, then reload the current page.
        statusLayoutManager.setErrorListener(v -> {
            if(statusLayoutManager != null){
                statusLayoutManager.showLoading();
                x5Webview.reload();
            }
        });
        statusLayoutManager.setNoNetworkListener(v -> {
            if(statusLayoutManager != null){
                statusLayoutManager.showLoading();
                x5Webview.reload();
            }
        });
        statusLayoutManager.setEmptyListener(v -> {
            if(statusLayoutManager != null){
                statusLayoutManager.showLoading();
                x5Webview.reload();
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when it used the back key to navigate history; false lets the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && x5Webview.canGoBack()) {
            x5Webview.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 300 is the login started from openLogin. A result of 200 pushes the token
        // again, marked as coming from login.
        if(requestCode == 300){
            if(resultCode == 200){
                setTokenToH5(true);
            }
        }
    }

    private void setTokenToH5(boolean fromLogin) {
        // Only the app's own pages get the token, not a page of another site.
        if (!isOwnPage(mActivity, mPageUrl)) return;
        String token = CoreUtil.getAuthToken();
        // Example: with token abc after a normal page load, this runs
        // javascript:getToken('abc',false).
        x5Webview.loadUrl("javascript:getToken('"+ token +"'," + fromLogin +")");
    }

    /** The page is on the app's API host or on its H5 host (the default share page's). */
    static boolean isOwnPage(Context context, String url) {
        // A null url, or one with no host such as about: or javascript:, gives false. Otherwise
        // the host must exactly equal the API base host or the default share url host, so a
        // subdomain does not match.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(RxService.getBaseUrl()).getHost())
                || host.equals(Uri.parse(context.getString(R.string.default_share_url)).getHost()));
    }

    /**
     * 分享开始的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        showDialog();
    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        RxToast.success(getString(R.string.share_success));
        dismissDialog();
    }

    /**
     * 分享失败的回调
     *
     * @param platform 平台类型
     * @param t        错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        RxToast.error(getString(R.string.share_fail));
        dismissDialog();
    }

    /**
     * 分享取消的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        dismissDialog();
    }

    /** 弹出loding框 */
    private void showDialog() {
        // Created lazily on the first share.
        if (mShareDialog == null) {
            mShareDialog = DialogUtil.creatLoadingDialog(mContext, R.drawable.dialog_loading, null);
        }
        if (mShareDialog!= null && !mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    /**隐藏LoadingDialog*/
    private void dismissDialog() {
        // Called from every share end callback and from onPause, so the dialog never stays up
        // after the fragment pauses.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    private void showExceptionPage(){
        // When connected, the error view is shown with 404; when offline, the no-network view.
        if(NetworkUtils.isConnected()){
            statusLayoutManager.showError(404);
        }else{
            statusLayoutManager.showNoNetwork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view pauses and resumes with the fragment. Cookie sync is started here and
        // stopped in onPause.
        x5Webview.onResume();
        x5Webview.resumeTimers();
        // createInstance must precede getInstance.
        CookieSyncManager.createInstance(mContext);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialog();
        x5Webview.onPause();
        x5Webview.pauseTimers();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onDestroy() {
        //释放资源
        if (x5Webview != null) {
            // Child views are removed before destroy. The RxBus registration is released before
            // the fragment goes away.
            x5Webview.removeAllViews();
            x5Webview.destroy();
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }


}

/*
 * Hosts a single web page fragment, chosen from the launch extras, and passes key events, file
 * chooser results and a result intent between it and the caller. Each static launcher writes some
 * of the keys "url", "title", "parcelable", "isShowToolBar" and "tag". init hands the whole extras
 * bundle to the fragment as its arguments, so these keys are the contract between the launchers
 * and the fragment. A fragment may register a KeyDownListener to see key events first. When the
 * activity finishes with a review fragment, that fragment's flow_success, position and type go
 * back to a caller that used startActivityForResult.
 */
package com.talvedor.findmacau.h5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.data.remote.dto.AdvertDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.h5.fragment.X5WebViewFragment;
import com.talvedor.findmacau.h5.fragment.X5WebViewWithReviewFragment;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.activity.SplashActivity;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.tencent.smtt.sdk.ValueCallback;

public class X5WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5webview;
    }

    /**
     * Pending file chooser callbacks. onActivityResult gives each one a single value and then
     * clears it, so a callback is answered at most once.
     */
    private ValueCallback<Uri> mUploadFile = null;
    private ValueCallback<Uri[]> mUploadFiles = null;
    /**
     * The last picked file, offered again when a later chooser is cancelled.
     */
    private Uri lastChooseResultUri = null;

    public BaseFragment fragment;
    /**
     * The caller's tag. It stays null only when the intent had no extras, and in that case the
     * back press skips all result handling.
     */
    private String tag;

    public static void launchActivity(Context activity,String url){
        Bundle b=new Bundle();
        b.putString("url", url);
        Intent intent = new Intent();
        intent.putExtras(b);
        intent.setClass(activity, X5WebViewActivity.class);
        activity.startActivity(intent);
    }

    public static void launchActivityWithTitle(Context activity,String url,String title){
        Bundle b=new Bundle();
        b.putString("url", url);
        b.putString("title", title);
        Intent intent = new Intent();
        intent.putExtras(b);
        intent.setClass(activity, X5WebViewActivity.class);
        activity.startActivity(intent);
    }

    public static void launchActivity(Context activity, Parcelable parcelable){
        Intent intent = new Intent();
        Bundle b=new Bundle();
        b.putParcelable("parcelable", parcelable);
        intent.putExtras(b);
        intent.setClass(activity, X5WebViewActivity.class);
        activity.startActivity(intent);
    }

    public static void launchActivity(Context activity, String url,ShareModelDto shareModelDto){
        Intent intent = new Intent();
        Bundle b=new Bundle();
        b.putString("url", url);
        b.putParcelable("parcelable", shareModelDto);
        intent.putExtras(b);
        intent.setClass(activity, X5WebViewActivity.class);
        activity.startActivity(intent);
    }

    public static void launchActivityDisTitle(Context activity, String url, boolean isShowToolBar){
        Bundle b=new Bundle();
        b.putString("url", url);
        b.putBoolean("isShowToolBar", isShowToolBar);
        Intent intent = new Intent();
        intent.putExtras(b);
        intent.setClass(activity, X5WebViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The only launcher that waits for a result. It passes no url, so the review fragment is
     * chosen, and finish then replaces the 200 set on back press with RESULT_OK plus the review
     * extras.
     */
    public static void launchActivity(Activity activity, AdvertDto advertDto, String tag, int requestCode){
        Bundle b=new Bundle();
        b.putParcelable("parcelable",advertDto);
        b.putString("tag",tag);
        Intent intent = new Intent();
        intent.putExtras(b);
        intent.setClass(activity, X5WebViewActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            tag = bundle.getString("tag","");
                // A blank or missing "url" selects the review fragment; any other url selects the
                // plain web fragment.
                if (StringUtils.isTrimEmpty(bundle.getString("url"))){
                    fragment = X5WebViewWithReviewFragment.newInstance();
                }else{
                    fragment = X5WebViewFragment.newInstance();
                }
        }
        // The fragment's arguments are the activity's own extras, so it reads exactly the keys the
        // launcher wrote.
        fragment.setArguments(bundle);
        replaceFragment(R.id.x5webview_content_fragment,fragment,"x5webview_content_fragment");
    }

    @Override
    public void onBackPressedSupport() {
        // tag defaults to "" rather than null whenever extras exist, so any launch with extras
        // sets result 200 here.
        if(tag != null){
            setResult(200);
            // For a page opened from a push, an isBackground result of 0 starts the splash screen
            // and 1 starts the main screen. Any other value starts neither, and the activity just
            // closes.
            if(tag.equals("push")){
                int isBackground = FMAppInfoUtils.isBackground(this);
                if(isBackground == 0){
                    new SplashActivity().launchActivity(this);
                }else if(isBackground == 1){
                    new MainActivity().launchActivity(this);
                }
            }
        }
        // finish may still overwrite the 200 result set above.
        finish();
    }

    public interface KeyDownListener{
        public boolean onKeyDown(int keyCode, KeyEvent event);
    }

    private KeyDownListener onKeyDownListener;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener gets the event first. Returning false, for example on back with no page
        // history, falls through to the default key handling.
        if(onKeyDownListener != null){
            boolean b = onKeyDownListener.onKeyDown(keyCode, event);
            if(b == false){
                return super.onKeyDown(keyCode, event);
            }else{
                return b;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 is the file chooser. The single-Uri callback and the Uri-array callback
        // both receive the same picked Uri.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (mUploadFile != null) {
                    lastChooseResultUri = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                    mUploadFile.onReceiveValue(lastChooseResultUri);
                    mUploadFile = null;
                }

                if (mUploadFiles != null) {
                    // Example: a picked Uri u reaches the array callback as {u}.
                    lastChooseResultUri = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                    mUploadFiles.onReceiveValue(new Uri[]{lastChooseResultUri});
                    mUploadFiles = null;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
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
    protected void onDestroy() {
        // -1 is RESULT_OK.
        setResult(-1);
        super.onDestroy();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Only the review fragment adds extras. This setResult runs last, so it replaces any
        // earlier result such as the 200 set on back press.
        if(fragment != null && fragment instanceof X5WebViewWithReviewFragment){
            intent.putExtra("isFlowSuccess",((X5WebViewWithReviewFragment) fragment).flow_success);
            intent.putExtra("position",((X5WebViewWithReviewFragment) fragment).position);
            intent.putExtra("type",((X5WebViewWithReviewFragment) fragment).type);
            setResult(-1,intent);
        }
        super.finish();
    }

    public void setOnKeyDownListener(KeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }
}

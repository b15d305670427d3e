/*
 * Turns a page's file input into a system picker, for both the current multi-file callback and the
 * older single-file one. The page's callback is first handed to the registered FileChooseCallBack,
 * then ACTION_GET_CONTENT is started from the given activity, so the activity must hold that
 * callback by the time the result arrives.
 */
package com.talvedor.findmacau.h5.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's chrome client: screens override progress and title. A page's file input
 * ({@code <input type="file">}) opens the system file picker with request code 0, whose result the
 * hosting activity hands back to the callback it received through setmFileChooseCallBack. Without
 * such a callback nobody could answer the page, so no picker is opened.
 */
public class CustomWebChromeClient extends WebChromeClient {

    /** The request code the hosting activities check in onActivityResult. */
    private static final int FILE_CHOOSER_REQUEST_CODE = 0;

    private Activity mActivity;
    private FileChooseCallBack mFileChooseCallBack;

    /**
     * Receives the page's callback for the chosen file: uploadFile for the old single-file input,
     * uploadFiles for the current one (the other is null).
     */
    public interface FileChooseCallBack {
        void onFileChoose(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> uploadFiles);
    }

    public CustomWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    public void setmFileChooseCallBack(FileChooseCallBack fileChooseCallBack) {
        mFileChooseCallBack = fileChooseCallBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false reports that no picker was shown.
        if (mFileChooseCallBack == null) {
            return false;
        }
        // The callback is handed over before the picker starts, so it is already held when the
        // result comes back.
        mFileChooseCallBack.onFileChoose(null, filePathCallback);
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        openFileChooser(acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : null);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        if (mFileChooseCallBack == null) {
            // The older path answers the page at once with null, so the input is not left waiting.
            uploadFile.onReceiveValue(null);
            return;
        }
        mFileChooseCallBack.onFileChoose(uploadFile, null);
        openFileChooser(acceptType);
    }

    private void openFileChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // An empty or null type falls back to any file.
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // A chooser with no title wraps the request, so the user picks which app supplies the
        // file.
        mActivity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST_CODE);
    }
}

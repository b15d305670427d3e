/* Stand-in for Tencent X5 WebChromeClient (com.tencent.smtt.sdk; X5 can't run here): progress, title
 * and file-chooser callbacks, handed on from the platform web view. The platform (API 33+) has no app
 * cache, so onReachedMaxAppCacheSize and the old single-file openFileChooser are never called here. */
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }

    /** What the page's file input asks for (wraps the platform's parameters). */
    public static class FileChooserParams {
        /**
         * Only getAcceptTypes and createIntent exist here; the X5 FileChooserParams also offers
         * getMode, getTitle and isCaptureEnabled.
         */
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }

        public Intent createIntent() {
            return params.createIntent();
        }
    }
}

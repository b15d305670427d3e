/*
 * Applies the same settings in every constructor, right after super, so a view inflated from a
 * layout gets them just as one built in code does. No page is loaded here; callers attach their
 * own clients and bridges.
 */
package com.talvedor.findmacau.h5.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view (layouts and NestedX5WebView): an X5 WebView with the settings its pages
 * need. JavaScript is on for the page scripts and the "findmacau" JS bridge, DOM storage for the
 * pages' own state, and pages are fitted to the screen width.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // A wide viewport together with overview mode lays pages out at their declared width and
        // zooms them out to fit.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // Cache is used by the normal HTTP rules, with the network as the fallback.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}

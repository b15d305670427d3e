package com.talvedor.findmacau.h5.utils;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Common base of the app's page clients (web page fragment, Q&A, ICBC cashier, commodity
 * description). Each screen overrides the page events it reacts to (page started or finished,
 * load errors) and hands them on to this class; links load in the same web view.
 */
public class X5EventWebViewClient extends WebViewClient {
}

/* Stand-in for Tencent X5 IX5WebViewExtension (the X5 core can't run here): WebView hands out none,
 * as X5 does when the system web view is in use. */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    /**
     * Only one method here; the X5 interface declares many more.
     */
    void setScrollBarFadingEnabled(boolean enabled);
}

/* Stand-in for Tencent X5 WebResourceError (can't run here): code and text of a load error. */
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}

/*
 * Fills QAActivity's progress bar, loading image and web view fields from its view tree and clears
 * them again on unbind. Each lookup requires the view to exist with the expected type.
 */
package com.talvedor.findmacau.h5.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.h5.utils.X5WebView;

public class QAActivity_ViewBinding implements Unbinder {
  private QAActivity target;

  @UiThread
  public QAActivity_ViewBinding(QAActivity target) {
    // Looks the views up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QAActivity_ViewBinding(QAActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has a
    // different type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.loadIv = Utils.findRequiredViewAsType(source, com.amam.amlyx.R.id.load_iv, "field 'loadIv'", ImageView.class);
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'x5WebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAActivity target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loadIv = null;
    target.x5WebView = null;
  }
}

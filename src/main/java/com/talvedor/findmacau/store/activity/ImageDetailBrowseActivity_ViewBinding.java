/*
 * Binds the views of ImageDetailBrowseActivity's layout to its fields and routes clicks on the
 * back and delete icons to onViewClicked, following ButterKnife's Unbinder contract. The
 * constructor looks up and casts each view from source, and unbind reverses this by clearing the
 * fields and the click listeners; it may run only once.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class ImageDetailBrowseActivity_ViewBinding implements Unbinder {
  private ImageDetailBrowseActivity target;

  private View backIvView;
  private View deleteIvView;

  @UiThread
  public ImageDetailBrowseActivity_ViewBinding(ImageDetailBrowseActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailBrowseActivity_ViewBinding(final ImageDetailBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail, with the quoted description in
    // the error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // The clickable views are kept so unbind can detach their listeners.
    backIvView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a rapid
    // double tap dispatches once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.indicator_tv, "field 'indicatorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    deleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailBrowseActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.backIv = null;
    target.indicatorTv = null;
    target.deleteIv = null;
    target.viewPager = null;

    // Clearing the listeners stops the views from keeping a reference back to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
  }
}

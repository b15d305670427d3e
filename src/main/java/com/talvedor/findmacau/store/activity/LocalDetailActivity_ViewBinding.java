/*
 * Binds LocalDetailActivity's fourteen view fields by id from a root view, and sends clicks on
 * back_iv to the activity's onViewClicked; unbind clears all of it again. Binding must happen
 * after the layout is inflated, because every lookup is required and throws when an id is missing
 * or has the wrong type. Only back_iv gets a listener, and view7f090084 keeps it so that unbind
 * can remove it.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.talvedor.findmacau.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class LocalDetailActivity_ViewBinding implements Unbinder {
  private LocalDetailActivity target;

  private View view7f090084;

  @UiThread
  public LocalDetailActivity_ViewBinding(LocalDetailActivity target) {
    // Searches from the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalDetailActivity_ViewBinding(final LocalDetailActivity target, View source) {
    this.target = target;

    View view;
    target.pageTitleTv = Utils.findRequiredViewAsType(source, R.id.page_title_tv, "field 'pageTitleTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // photosRoot is typed as a plain View, so no cast is needed; the activity only changes its
    // visibility.
    target.photosRoot = Utils.findRequiredView(source, R.id.photos_root, "field 'photosRoot'");
    target.onePhotoIv = Utils.findRequiredViewAsType(source, R.id.one_photo_iv, "field 'onePhotoIv'", ImageView.class);
    target.twoPhotoOneIv = Utils.findRequiredViewAsType(source, R.id.two_photo_one_iv, "field 'twoPhotoOneIv'", ImageView.class);
    target.twoPhotoTwoIv = Utils.findRequiredViewAsType(source, R.id.two_photo_two_iv, "field 'twoPhotoTwoIv'", ImageView.class);
    target.threePhotoOneIv = Utils.findRequiredViewAsType(source, R.id.three_photo_one_iv, "field 'threePhotoOneIv'", ImageView.class);
    target.threePhotoTwoIv = Utils.findRequiredViewAsType(source, R.id.three_photo_two_iv, "field 'threePhotoTwoIv'", ImageView.class);
    target.threePhotoThreeIv = Utils.findRequiredViewAsType(source, R.id.three_photo_three_iv, "field 'threePhotoThreeIv'", ImageView.class);
    target.photosCountTv = Utils.findRequiredViewAsType(source, R.id.photos_count_tv, "field 'photosCountTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.recommendRlv = Utils.findRequiredViewAsType(source, R.id.recommend_rlv, "field 'recommendRlv'", DiscreteScrollView.class);
    target.recommendGroup = Utils.findRequiredViewAsType(source, R.id.recommend_group, "field 'recommendGroup'", Group.class);
    // back_iv has no activity field, and its view is held here only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f090084 = view;
    // The debouncing listener drops clicks repeated in quick succession before onViewClicked
    // receives the view, and onViewClicked then calls onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws instead of running again.
    this.target = null;

    target.pageTitleTv = null;
    target.titleTv = null;
    target.photosRoot = null;
    target.onePhotoIv = null;
    target.twoPhotoOneIv = null;
    target.twoPhotoTwoIv = null;
    target.threePhotoOneIv = null;
    target.threePhotoTwoIv = null;
    target.threePhotoThreeIv = null;
    target.photosCountTv = null;
    target.descTv = null;
    target.flexboxLayout = null;
    target.recommendRlv = null;
    target.recommendGroup = null;

    // Removing the listener drops its reference to the activity.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}

/*
 * Butter Knife binding for LikeUsersFragment. The constructor writes the list and the refresh
 * layout into the fragment's fields, and unbind clears them. A second unbind throws.
 */
package com.talvedor.findmacau.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;

/**
 * Butter Knife binding for LikeUsersFragment: fills its list and refresh layout. The fragment has
 * no click handlers.
 */
public class LikeUsersFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the binding is already cleared.
   */
  private LikeUsersFragment target;

  @UiThread
  public LikeUsersFragment_ViewBinding(LikeUsersFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has a different class.
    target.likeUsersRlv = Utils.findRequiredViewAsType(source, R.id.like_users_rlv, "field 'likeUsersRlv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeUsersFragment target = this.target;
    // Calling unbind again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment no longer holds its views.
    target.likeUsersRlv = null;
    target.refreshLayout = null;
  }
}

/*
 * Butter Knife binding for HotelFragment. The constructor looks up three views in source and
 * writes them into the fragment's fields. unbind clears those fields and the stored fragment, so a
 * binding can be unbound only once.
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
 * Butter Knife binding for HotelFragment: fills its three view fields. Its @OnClick lists no ids,
 * so no listener is set here; the header views get theirs in HotelFragment.getHeaderView().
 */
public class HotelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its nullness shows whether unbind has already run.
   */
  private HotelFragment target;

  @UiThread
  public HotelFragment_ViewBinding(HotelFragment target, View source) {
    this.target = target;

    // findRequired* throws when the id is missing from source, naming the field in the message.
    // findRequiredViewAsType also checks that the view has the class it is given.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.hotelRlv = Utils.findRequiredViewAsType(source, R.id.hotel_rlv, "field 'hotelRlv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelFragment target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the views.
    target.root = null;
    target.hotelRlv = null;
    target.refreshLayout = null;
  }
}

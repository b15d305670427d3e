/*
 * Butter Knife binding: the constructor copies three views out of the inflated source into the
 * fragment's fields, and unbind sets those fields back to null. The binding holds the fragment
 * until unbind, and unbind may run only once.
 */
package com.talvedor.findmacau.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;

/**
 * Butter Knife binding for PersonFragment: fills its root, refresh layout and list. Its
 * {@code @OnClick({})} names no ids, so no click is bound here; the header views are wired by the
 * fragment itself.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here, so the layout must hold all three
    // views with these types.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail at the check above instead of running
    // again.
    this.target = null;

    target.root = null;
    target.refreshLayout = null;
    target.recyclerview = null;
  }
}

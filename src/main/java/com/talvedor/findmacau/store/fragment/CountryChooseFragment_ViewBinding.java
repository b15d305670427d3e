/*
 * Connects CountryChooseFragment to its inflated layout. The constructor assigns the index bar,
 * search box and list fields by id and routes the clear and cancel views through a debouncing
 * click listener to onViewClicked. unbind clears those fields, detaches both listeners, and
 * refuses to run a second time.
 */
package com.talvedor.findmacau.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.IndexBar;

public class CountryChooseFragment_ViewBinding implements Unbinder {
  private CountryChooseFragment target;

  /**
   * Holds the clear view so unbind can remove its listener; the fragment has no field for it.
   */
  private View view2131296552;

  /**
   * Holds the cancel view, kept here only so its listener can be removed later.
   */
  private View view2131296503;

  @UiThread
  public CountryChooseFragment_ViewBinding(final CountryChooseFragment target, View source) {
    this.target = target;

    View view;
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexbar, "field 'indexBar'", IndexBar.class);
    // The search box is looked up as an AutoCompleteTextView to match the fragment field's type.
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'inputEt'", AutoCompleteTextView.class);
    target.countryRlv = Utils.findRequiredViewAsType(source, R.id.country_rlv, "field 'countryRlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onViewClicked'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view2131296503 = view;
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
    CountryChooseFragment target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexBar = null;
    target.inputEt = null;
    target.countryRlv = null;

    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}

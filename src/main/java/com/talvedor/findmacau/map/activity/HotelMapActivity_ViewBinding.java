/*
 * Connects a HotelMapActivity to its title text, drop-down menu and back button, and disconnects
 * them later. The constructor looks up each view by id in the given tree, stores the title and
 * menu in the activity's fields, and sends back-button clicks to the activity's onViewClicked.
 * unbind reverses all of this and may run only once per binding.
 */
package com.talvedor.findmacau.map.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.dropdownmenu.MultiDropDownMenu;

public class HotelMapActivity_ViewBinding implements Unbinder {
  private HotelMapActivity target;

  /**
   * Holds the back view so that unbind can detach its listener, because the activity keeps no
   * field for it.
   */
  private View viewBackIv;

  @UiThread
  public HotelMapActivity_ViewBinding(HotelMapActivity target) {
    // For an activity, the root to search is its window's decor view, so every id in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelMapActivity_ViewBinding(final HotelMapActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu, "field 'dropDownMenu'", MultiDropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // A debouncing listener drops a second click that arrives before the previous one's debounce
    // resets, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelMapActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.dropDownMenu = null;

    // Detaching the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}

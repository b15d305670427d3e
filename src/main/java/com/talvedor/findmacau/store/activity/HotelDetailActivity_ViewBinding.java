/*
 * Binds the hotel detail screen's views to fields of a HotelDetailActivity and sends clicks on
 * seven views to its single onViewClicked(View) method. The constructor finds each view by id
 * under a source view and assigns it to the activity. For the clickable views it also attaches a
 * debouncing listener and keeps the view in a private field. unbind() later nulls every bound
 * field and detaches those listeners. The calls must run constructor first and unbind() only once,
 * and both are marked for the UI thread.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.CustomScrollView;
import com.talvedor.findmacau.widget.barrage.BarrageAnimationLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class HotelDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets this to null, which is how a second
   * unbind() call is detected.
   */
  private HotelDetailActivity target;

  /**
   * The clickable views are held only so unbind() can remove their listeners. In wiring order they
   * are the back, share, customer service, address, currency, labels and check-date views.
   */
  private View view2131296388;

  private View view2131297586;

  private View view2131296654;

  private View view2131296346;

  private View view2131296656;

  private View view2131297011;

  private View view2131296525;

  @UiThread
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; any required id missing under it makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelDetailActivity_ViewBinding(final HotelDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts the result. The quoted text
    // only names the field in the exception thrown when the view is missing or has the wrong type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ConstraintLayout.class);
    // divide and status are kept as plain View, so no type is checked for them.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    // A view that is both a field and a click target is found once as a View and then cast for the
    // field, so the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296388 = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a quick double tap acts once. Every listener here forwards to
    // onViewClicked, which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    view2131297586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customer_service_iv, "field 'customerServiceIv' and method 'onViewClicked'");
    target.customerServiceIv = Utils.castView(view, R.id.customer_service_iv, "field 'customerServiceIv'", ImageView.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.unReadTv = Utils.findRequiredViewAsType(source, R.id.un_read_tv, "field 'unReadTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", CustomScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.barrage = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'barrage'", BarrageAnimationLayout.class);
    target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.indicator_tv, "field 'indicatorTv'", TextView.class);
    target.starRatingBar = Utils.findRequiredViewAsType(source, R.id.star_rating_bar, "field 'starRatingBar'", MaterialRatingBar.class);
    target.soldCountTv = Utils.findRequiredViewAsType(source, R.id.sold_count_tv, "field 'soldCountTv'", TextView.class);
    target.cnNameTv = Utils.findRequiredViewAsType(source, R.id.cn_name_tv, "field 'cnNameTv'", TextView.class);
    target.enNameTv = Utils.findRequiredViewAsType(source, R.id.en_name_tv, "field 'enNameTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_tv, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.address_tv, "field 'addressTv'", TextView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id cut_currency_tv fills the changeCurrencyTv field; the error text names the field, not
    // the id.
    view = Utils.findRequiredView(source, R.id.cut_currency_tv, "field 'changeCurrencyTv' and method 'onViewClicked'");
    target.changeCurrencyTv = Utils.castView(view, R.id.cut_currency_tv, "field 'changeCurrencyTv'", TextView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.labels_ll, "field 'labelsLl' and method 'onViewClicked'");
    target.labelsLl = Utils.castView(view, R.id.labels_ll, "field 'labelsLl'", LinearLayout.class);
    view2131297011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.checkInDateTv = Utils.findRequiredViewAsType(source, R.id.check_in_date_tv, "field 'checkInDateTv'", TextView.class);
    target.nightsTv = Utils.findRequiredViewAsType(source, R.id.nights_tv, "field 'nightsTv'", TextView.class);
    target.checkOutDateTv = Utils.findRequiredViewAsType(source, R.id.check_out_date_tv, "field 'checkOutDateTv'", TextView.class);
    target.hotelRoomRlv = Utils.findRequiredViewAsType(source, R.id.hotel_room_rlv, "field 'hotelRoomRlv'", RecyclerView.class);
    target.reviewRlv = Utils.findRequiredViewAsType(source, R.id.review_rlv, "field 'reviewRlv'", RecyclerView.class);
    target.hotelPolicyLl = Utils.findRequiredViewAsType(source, R.id.hotel_policy_ll, "field 'hotelPolicyLl'", LinearLayout.class);
    target.hotelPolicyGroup = Utils.findRequiredViewAsType(source, R.id.hotel_policy_group, "field 'hotelPolicyGroup'", Group.class);
    target.hotelFacilitiesLl = Utils.findRequiredViewAsType(source, R.id.hotel_facilities_ll, "field 'hotelFacilitiesLl'", LinearLayout.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    // This view is bound only for its click, so the activity gets no field for it and unbind()
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.check_date_cl, "method 'onViewClicked'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelDetailActivity target = this.target;
    // Because target is nulled before anything is cleared, a repeated call fails here instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object outlives
    // its window.
    target.root = null;
    target.toolBar = null;
    target.divide = null;
    target.backIv = null;
    target.shareIv = null;
    target.titleTv = null;
    target.customerServiceIv = null;
    target.unReadTv = null;
    target.scrollView = null;
    target.banner = null;
    target.barrage = null;
    target.indicatorTv = null;
    target.starRatingBar = null;
    target.soldCountTv = null;
    target.cnNameTv = null;
    target.enNameTv = null;
    target.introduceTv = null;
    target.addressTv = null;
    target.changeCurrencyTv = null;
    target.labelsLl = null;
    target.flexboxLayout = null;
    target.checkInDateTv = null;
    target.nightsTv = null;
    target.checkOutDateTv = null;
    target.hotelRoomRlv = null;
    target.reviewRlv = null;
    target.hotelPolicyLl = null;
    target.hotelPolicyGroup = null;
    target.hotelFacilitiesLl = null;
    target.status = null;

    // Each listener captured the final target, so leaving it attached would keep the activity
    // reachable from the view. Each view field is nulled right after its listener is removed.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131297586.setOnClickListener(null);
    view2131297586 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131297011.setOnClickListener(null);
    view2131297011 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
  }
}

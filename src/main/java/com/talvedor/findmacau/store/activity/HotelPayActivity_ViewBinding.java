/*
 * Connects a hotel payment screen's layout to its activity: it looks up each required view by id,
 * stores it in the activity's fields, and attaches click listeners. The constructor does all the
 * lookups and listener setup in one pass, and unbind later reverses it. Every clickable view, with
 * or without a field on the activity, forwards its click to the one handler, target.onViewClicked,
 * which must tell them apart by the clicked view. The binding keeps its own references to the
 * clickable views so unbind can detach their listeners after the activity's fields are already
 * cleared. Calls must go constructor first, then unbind once.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotelPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private HotelPayActivity target;

  /**
   * This and the other View fields below exist only so unbind can remove the click listeners; they
   * hold the same objects as the activity's fields where one exists.
   */
  private View prefixTvView;

  private View firstOrderRootView;

  private View couponRootView;

  private View integralRootView;

  private View integralCheckIvView;

  private View integralTvView;

  private View backView;

  /**
   * The back, room-count, particulars, mask and pay views get no field on the activity, so these
   * binding fields are their only stored reference.
   */
  private View chooseRoomCountView;

  private View particularsView;

  private View maskView;

  private View payBtnView;

  @UiThread
  public HotelPayActivity_ViewBinding(HotelPayActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelPayActivity_ViewBinding(final HotelPayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the found view can both be cast into a field and receive a
    // listener.
    View view;
    target.hotelNameTv = Utils.findRequiredViewAsType(source, R.id.hotel_name_tv, "field 'hotelNameTv'", TextView.class);
    target.reserveInfoRoot = Utils.findRequiredViewAsType(source, R.id.reserve_info_root, "field 'reserveInfoRoot'", ConstraintLayout.class);
    target.roomTypeTv = Utils.findRequiredViewAsType(source, R.id.room_type_tv, "field 'roomTypeTv'", TextView.class);
    target.checkInTv = Utils.findRequiredViewAsType(source, R.id.check_in_tv, "field 'checkInTv'", TextView.class);
    target.checkOutTv = Utils.findRequiredViewAsType(source, R.id.check_out_tv, "field 'checkOutTv'", TextView.class);
    target.nightsTv = Utils.findRequiredViewAsType(source, R.id.nights_tv, "field 'nightsTv'", TextView.class);
    target.optionsDescTv = Utils.findRequiredViewAsType(source, R.id.options_desc_tv, "field 'optionsDescTv'", TextView.class);
    target.roomCountTv = Utils.findRequiredViewAsType(source, R.id.room_count_tv, "field 'roomCountTv'", TextView.class);
    target.roomsFl = Utils.findRequiredViewAsType(source, R.id.rooms_fl, "field 'roomsFl'", TagFlowLayout.class);
    target.reservePeopleInfoRlv = Utils.findRequiredViewAsType(source, R.id.reserve_people_info_rlv, "field 'reservePeopleInfoRlv'", RecyclerView.class);
    // Looked up first as a plain View and cast separately, since the same object is needed untyped
    // for the listener and the unbind reference.
    view = Utils.findRequiredView(source, R.id.prefix_tv, "field 'prefixTv' and method 'onViewClicked'");
    target.prefixTv = Utils.castView(view, R.id.prefix_tv, "field 'prefixTv'", TextView.class);
    prefixTvView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // main thread, so a fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The three input fields are bound without listeners; the activity reads their text itself.
    target.userPhoneEt = Utils.findRequiredViewAsType(source, R.id.user_phone_et, "field 'userPhoneEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.first_order_root, "field 'firstOrderRoot' and method 'onViewClicked'");
    target.firstOrderRoot = Utils.castView(view, R.id.first_order_root, "field 'firstOrderRoot'", LinearLayout.class);
    firstOrderRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firstOrderCheckIv = Utils.findRequiredViewAsType(source, R.id.first_order_check_iv, "field 'firstOrderCheckIv'", ImageView.class);
    target.firstOrderTipTv = Utils.findRequiredViewAsType(source, R.id.first_order_tip_tv, "field 'firstOrderTipTv'", TextView.class);
    target.firstOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.first_order_amount_tv, "field 'firstOrderAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_root, "field 'couponRoot' and method 'onViewClicked'");
    target.couponRoot = Utils.castView(view, R.id.coupon_root, "field 'couponRoot'", LinearLayout.class);
    couponRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponCheckIv = Utils.findRequiredViewAsType(source, R.id.coupon_check_iv, "field 'couponCheckIv'", ImageView.class);
    target.couponTitleTv = Utils.findRequiredViewAsType(source, R.id.coupon_title_tv, "field 'couponTitleTv'", TextView.class);
    target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.coupon_price_tv, "field 'couponPriceTv'", TextView.class);
    // Group and the ConstraintLayout are bound separately; a Group only controls visibility of
    // referenced views and is not their parent.
    target.particularsContentGroup = Utils.findRequiredViewAsType(source, R.id.particulars_content_group, "field 'particularsContentGroup'", Group.class);
    target.particularsContentCl = Utils.findRequiredViewAsType(source, R.id.particulars_content_cl, "field 'particularsContentCl'", ConstraintLayout.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.payWayRlv = Utils.findRequiredViewAsType(source, R.id.pay_way_rlv, "field 'payWayRlv'", RecyclerView.class);
    target.checkCb = Utils.findRequiredViewAsType(source, R.id.check_cb, "field 'checkCb'", CheckBox.class);
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    // The integral row, its check icon and its label are each clickable on their own, so a tap on
    // any of the three reaches onViewClicked with a different view.
    view = Utils.findRequiredView(source, R.id.integral_root, "field 'integralRoot' and method 'onViewClicked'");
    target.integralRoot = Utils.castView(view, R.id.integral_root, "field 'integralRoot'", ConstraintLayout.class);
    integralRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_check_iv, "field 'integralCheckIv' and method 'onViewClicked'");
    target.integralCheckIv = Utils.castView(view, R.id.integral_check_iv, "field 'integralCheckIv'", ImageView.class);
    integralCheckIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_tv, "field 'integralTv' and method 'onViewClicked'");
    target.integralTv = Utils.castView(view, R.id.integral_tv, "field 'integralTv'", TextView.class);
    integralTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.integralStatusTv = Utils.findRequiredViewAsType(source, R.id.integral_status_tv, "field 'integralStatusTv'", TextView.class);
    target.deserveIntegralTv = Utils.findRequiredViewAsType(source, R.id.deserve_integral_tv, "field 'deserveIntegralTv'", TextView.class);
    // The back view's id comes from a different R class than the other ids, but is looked up in
    // the same source hierarchy.
    view = Utils.findRequiredView(source, com.amam.amlyx.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_room_count, "method 'onViewClicked'");
    chooseRoomCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.particulars, "method 'onViewClicked'");
    particularsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mask, "method 'onViewClicked'");
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Debouncing here means a rapid double tap on the pay button produces a single onViewClicked
    // call.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once after construction; a second call throws instead of silently doing
   * nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the remaining lines still reach the
    // activity.
    HotelPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so a second call hits the exception above, even if a later
    // step throws.
    this.target = null;

    // After this the activity's view fields are null; code in the activity that touches them after
    // unbind will get a NullPointerException.
    target.hotelNameTv = null;
    target.reserveInfoRoot = null;
    target.roomTypeTv = null;
    target.checkInTv = null;
    target.checkOutTv = null;
    target.nightsTv = null;
    target.optionsDescTv = null;
    target.roomCountTv = null;
    target.roomsFl = null;
    target.reservePeopleInfoRlv = null;
    target.prefixTv = null;
    target.userPhoneEt = null;
    target.emailEt = null;
    target.remarkEt = null;
    target.firstOrderRoot = null;
    target.firstOrderCheckIv = null;
    target.firstOrderTipTv = null;
    target.firstOrderAmountTv = null;
    target.couponRoot = null;
    target.couponCheckIv = null;
    target.couponTitleTv = null;
    target.couponPriceTv = null;
    target.particularsContentGroup = null;
    target.particularsContentCl = null;
    target.totalPriceTv = null;
    target.payWayRlv = null;
    target.checkCb = null;
    target.agreementTv = null;
    target.scrollView = null;
    target.integralRoot = null;
    target.integralCheckIv = null;
    target.integralTv = null;
    target.integralStatusTv = null;
    target.deserveIntegralTv = null;

    // Each anonymous listener captures the activity, so clearing it breaks the view-to-activity
    // reference; the binding's own view reference is then dropped as well.
    prefixTvView.setOnClickListener(null);
    prefixTvView = null;
    firstOrderRootView.setOnClickListener(null);
    firstOrderRootView = null;
    couponRootView.setOnClickListener(null);
    couponRootView = null;
    integralRootView.setOnClickListener(null);
    integralRootView = null;
    integralCheckIvView.setOnClickListener(null);
    integralCheckIvView = null;
    integralTvView.setOnClickListener(null);
    integralTvView = null;
    // Views with no activity field are handled the same way, using only the references this
    // binding kept.
    backView.setOnClickListener(null);
    backView = null;
    chooseRoomCountView.setOnClickListener(null);
    chooseRoomCountView = null;
    particularsView.setOnClickListener(null);
    particularsView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}

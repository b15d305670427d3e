/*
 * Looks up the views that ConfirmPayActivity's form uses under one root view, stores each in a
 * field of the activity, and sends clicks and text edits back to the activity's handlers. The
 * constructor does every lookup and wires every listener in one pass, and it throws as soon as an
 * id is absent or its view has the wrong type. unbind undoes this by clearing the activity's
 * fields and detaching the same listeners. Sixteen views send their clicks to the single
 * onViewClicked method, so that method must tell them apart by the view it receives. The name
 * field's three text callbacks go to the activity methods of the same names.
 */
package com.talvedor.findmacau.store.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * Holds the activity until unbind runs, and a null target marks the binding as already cleared.
 */
public class ConfirmPayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which checks it to refuse a second call.
   */
  private ConfirmPayActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the other ViewRef fields below serve
   * the same purpose for their own views.
   */
  private View appellationViewRef;

  private View nameViewRef;

  /**
   * Removing a text watcher needs the exact instance that was added, so this one is kept until
   * unbind.
   */
  private TextWatcher nameTextWatcher;

  private View countryViewRef;

  private View validityCertificateViewRef;

  private View birthdayViewRef;

  private View prefixViewRef;

  private View reservationDateViewRef;

  private View reservationTimeViewRef;

  private View peopleCountViewRef;

  private View addressChooseViewRef;

  private View firstOrderRootViewRef;

  private View couponRootViewRef;

  private View integralRootViewRef;

  private View integralCheckViewRef;

  private View integralViewRef;

  private View backViewRef;

  private View payBtnViewRef;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set; before that the required lookups find nothing and throw.
   */
  @UiThread
  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Resolves each id under source in layout order, assigns the result to the activity and attaches
   * listeners. A missing or mistyped view stops binding partway with an exception, leaving earlier
   * fields set and later ones null.
   */
  @UiThread
  public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener.
    View view;
    // Lookup and cast happen in one call; the quoted description only feeds the exception message
    // when the id is absent or the view is not a TextView.
    target.commodityInfoTv = Utils.findRequiredViewAsType(source, R.id.commodity_info_tv, "field 'commodityInfoTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.payWayRlv = Utils.findRequiredViewAsType(source, R.id.pay_way_rlv, "field 'payWayRlv'", RecyclerView.class);
    target.checkCb = Utils.findRequiredViewAsType(source, R.id.check_cb, "field 'checkCb'", CheckBox.class);
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    // Clickable fields are looked up once without a type and then cast, so the same instance
    // receives both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.appellation_tv, "field 'appellationTv' and method 'onViewClicked'");
    target.appellationTv = Utils.castView(view, R.id.appellation_tv, "field 'appellationTv'", TextView.class);
    appellationViewRef = view;
    // The debouncing base class ignores clicks that follow each other before the main thread
    // re-enables it, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so the one shared handler can branch on which view was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    // The description names the field and all three text callbacks, so a missing id reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.name_et, "field 'nameEt', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.nameEt = Utils.castView(view, R.id.name_et, "field 'nameEt'", EditText.class);
    nameViewRef = view;
    // Each callback forwards its arguments unchanged to the activity method of the same name. For
    // onTextChanged the ints are start, before and count; for beforeTextChanged they are start,
    // count and after.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Receives the live Editable, so any change the activity makes to it here fires this
        // watcher again.
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    // Plain input fields with no listener need only the typed lookup.
    target.spellingEt = Utils.findRequiredViewAsType(source, R.id.spelling_et, "field 'spellingEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.country_tv, "field 'countryTv' and method 'onViewClicked'");
    target.countryTv = Utils.castView(view, R.id.country_tv, "field 'countryTv'", TextView.class);
    countryViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.id_number_et, "field 'idNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validity_certificate_tv, "field 'validityCertificateTv' and method 'onViewClicked'");
    target.validityCertificateTv = Utils.castView(view, R.id.validity_certificate_tv, "field 'validityCertificateTv'", TextView.class);
    validityCertificateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv' and method 'onViewClicked'");
    target.birthdayTv = Utils.castView(view, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    birthdayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; it gets no listener of its own.
    target.userPhoneLl = Utils.findRequiredViewAsType(source, R.id.user_phone_ll, "field 'userPhoneLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.prefix_tv, "field 'prefixTv' and method 'onViewClicked'");
    target.prefixTv = Utils.castView(view, R.id.prefix_tv, "field 'prefixTv'", TextView.class);
    prefixViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.user_phone_et, "field 'phoneEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.startPlaceEt = Utils.findRequiredViewAsType(source, R.id.start_place_et, "field 'startPlaceEt'", EditText.class);
    target.endPlaceEt = Utils.findRequiredViewAsType(source, R.id.end_place_et, "field 'endPlaceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reservation_date_tv, "field 'reservationDateTv' and method 'onViewClicked'");
    target.reservationDateTv = Utils.castView(view, R.id.reservation_date_tv, "field 'reservationDateTv'", TextView.class);
    reservationDateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_time_tv, "field 'reservationTimeTv' and method 'onViewClicked'");
    target.reservationTimeTv = Utils.castView(view, R.id.reservation_time_tv, "field 'reservationTimeTv'", TextView.class);
    reservationTimeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.people_count_tv, "field 'peopleCountTv' and method 'onViewClicked'");
    target.peopleCountTv = Utils.castView(view, R.id.people_count_tv, "field 'peopleCountTv'", TextView.class);
    peopleCountViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flightNumberEt = Utils.findRequiredViewAsType(source, R.id.flight_number_et, "field 'flightNumberEt'", EditText.class);
    target.airportNameEt = Utils.findRequiredViewAsType(source, R.id.airport_name_et, "field 'airportNameEt'", EditText.class);
    target.hotelNameEt = Utils.findRequiredViewAsType(source, R.id.hotel_name_et, "field 'hotelNameEt'", EditText.class);
    target.hotelAddressEt = Utils.findRequiredViewAsType(source, R.id.hotel_address_et, "field 'hotelAddressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_choose_tv, "field 'addressChooseTv' and method 'onViewClicked'");
    target.addressChooseTv = Utils.castView(view, R.id.address_choose_tv, "field 'addressChooseTv'", TextView.class);
    addressChooseViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressDetailEt = Utils.findRequiredViewAsType(source, R.id.address_detail_et, "field 'addressDetailEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    // A Group whose visibility setting applies to every view it references.
    target.deliveryGroup = Utils.findRequiredViewAsType(source, R.id.delivery_group, "field 'deliveryGroup'", Group.class);
    target.deliveryRlv = Utils.findRequiredViewAsType(source, R.id.delivery_rlv, "field 'deliveryRlv'", RecyclerView.class);
    // The whole first-order container takes clicks, while its check icon and texts below are bound
    // as plain fields; the coupon container further down follows the same pattern.
    view = Utils.findRequiredView(source, R.id.first_order_root, "field 'firstOrderRoot' and method 'onViewClicked'");
    target.firstOrderRoot = Utils.castView(view, R.id.first_order_root, "field 'firstOrderRoot'", LinearLayout.class);
    firstOrderRootViewRef = view;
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
    couponRootViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponCheckIv = Utils.findRequiredViewAsType(source, R.id.coupon_check_iv, "field 'couponCheckIv'", ImageView.class);
    target.couponTitleTv = Utils.findRequiredViewAsType(source, R.id.coupon_title_tv, "field 'couponTitleTv'", TextView.class);
    target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.coupon_price_tv, "field 'couponPriceTv'", TextView.class);
    // The three integral views each get their own listener, but all three call the same handler,
    // so onViewClicked must accept any of these ids.
    view = Utils.findRequiredView(source, R.id.integral_root, "field 'integralRoot' and method 'onViewClicked'");
    target.integralRoot = Utils.castView(view, R.id.integral_root, "field 'integralRoot'", ConstraintLayout.class);
    integralRootViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_check_iv, "field 'integralCheckIv' and method 'onViewClicked'");
    target.integralCheckIv = Utils.castView(view, R.id.integral_check_iv, "field 'integralCheckIv'", ImageView.class);
    integralCheckViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_tv, "field 'integralTv' and method 'onViewClicked'");
    target.integralTv = Utils.castView(view, R.id.integral_tv, "field 'integralTv'", TextView.class);
    integralViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.integralStatusTv = Utils.findRequiredViewAsType(source, R.id.integral_status_tv, "field 'integralStatusTv'", TextView.class);
    target.deserveIntegralTv = Utils.findRequiredViewAsType(source, R.id.deserve_integral_tv, "field 'deserveIntegralTv'", TextView.class);
    // The back view has no field on the activity and is bound only for its click; its id is taken
    // from a different R class than the other views.
    view = Utils.findRequiredView(source, com.amam.amlyx.R.id.back, "method 'onViewClicked'");
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like back, the pay button is bound only for its click.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    payBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every view field on the activity, then detaches each listener attached in the
   * constructor; calling it a second time throws because the first call clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmPayActivity target = this.target;
    // After a first unbind the ViewRef fields are null, so without this guard the detach calls
    // below would fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the old view tree; activity code that
    // reads them after unbind gets null.
    target.commodityInfoTv = null;
    target.totalPriceTv = null;
    target.payWayRlv = null;
    target.checkCb = null;
    target.agreementTv = null;
    target.scrollView = null;
    target.appellationTv = null;
    target.nameEt = null;
    target.spellingEt = null;
    target.countryTv = null;
    target.idNumberEt = null;
    target.validityCertificateTv = null;
    target.birthdayTv = null;
    target.userPhoneLl = null;
    target.prefixTv = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.startPlaceEt = null;
    target.endPlaceEt = null;
    target.reservationDateTv = null;
    target.reservationTimeTv = null;
    target.peopleCountTv = null;
    target.flightNumberEt = null;
    target.airportNameEt = null;
    target.hotelNameEt = null;
    target.hotelAddressEt = null;
    target.addressChooseTv = null;
    target.addressDetailEt = null;
    target.remarkEt = null;
    target.deliveryGroup = null;
    target.deliveryRlv = null;
    target.firstOrderRoot = null;
    target.firstOrderCheckIv = null;
    target.firstOrderTipTv = null;
    target.firstOrderAmountTv = null;
    target.couponRoot = null;
    target.couponCheckIv = null;
    target.couponTitleTv = null;
    target.couponPriceTv = null;
    target.integralRoot = null;
    target.integralCheckIv = null;
    target.integralTv = null;
    target.integralStatusTv = null;
    target.deserveIntegralTv = null;

    // Listeners are removed through the stored views rather than the activity's fields, which are
    // already null; the back and pay views never had fields at all.
    appellationViewRef.setOnClickListener(null);
    appellationViewRef = null;
    ((TextView) nameViewRef).removeTextChangedListener(nameTextWatcher);
    // Nulled only after the removal above, because removing a null watcher would leave the
    // original one attached.
    nameTextWatcher = null;
    nameViewRef = null;
    countryViewRef.setOnClickListener(null);
    countryViewRef = null;
    validityCertificateViewRef.setOnClickListener(null);
    validityCertificateViewRef = null;
    birthdayViewRef.setOnClickListener(null);
    birthdayViewRef = null;
    prefixViewRef.setOnClickListener(null);
    prefixViewRef = null;
    reservationDateViewRef.setOnClickListener(null);
    reservationDateViewRef = null;
    reservationTimeViewRef.setOnClickListener(null);
    reservationTimeViewRef = null;
    peopleCountViewRef.setOnClickListener(null);
    peopleCountViewRef = null;
    addressChooseViewRef.setOnClickListener(null);
    addressChooseViewRef = null;
    firstOrderRootViewRef.setOnClickListener(null);
    firstOrderRootViewRef = null;
    couponRootViewRef.setOnClickListener(null);
    couponRootViewRef = null;
    integralRootViewRef.setOnClickListener(null);
    integralRootViewRef = null;
    integralCheckViewRef.setOnClickListener(null);
    integralCheckViewRef = null;
    integralViewRef.setOnClickListener(null);
    integralViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    // This is the last detach; afterwards the object holds no view or activity references.
    payBtnViewRef.setOnClickListener(null);
    payBtnViewRef = null;
  }
}

/*
 * Connects an UpdateUserInfoActivity to its layout. The constructor finds the avatar, three
 * EditTexts and three picker TextViews under a source view and stores them in the activity's
 * fields. Clicks on the avatar, sex, birthday, city, back, confirm, logout and change-password
 * views go to the activity's onViewClicked. Those eight clickable views are also kept here so that
 * unbind can remove their listeners. unbind may run only once, and afterwards the activity's view
 * fields are null.
 */
package com.talvedor.findmacau.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * released.
   */
  private UpdateUserInfoActivity target;

  private View view2131297884;

  private View view2131297889;

  private View view2131297880;

  private View view2131297882;

  private View view2131297878;

  private View view2131297883;

  private View view2131297886;

  private View view2131297881;

  @UiThread
  public UpdateUserInfoActivity_ViewBinding(UpdateUserInfoActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserInfoActivity_ViewBinding(final UpdateUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found once, then cast to the field's type,
    // and the same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.updateuserinfo_headview_civ, "field 'headViewCiv' and method 'onViewClicked'");
    target.headViewCiv = Utils.castView(view, R.id.updateuserinfo_headview_civ, "field 'headViewCiv'", CircleImageView.class);
    view2131297884 = view;
    // The debouncing listener drops rapid repeat taps, so one picker or dialog is not started
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditTexts are only bound as fields; updateUserInfo reads their text later.
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.updateuserinfo_nickname_et, "field 'nickNameEt'", EditText.class);
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.updateuserinfo_name_et, "field 'realNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.updateuserinfo_sex_tv, "field 'sexTv' and method 'onViewClicked'");
    target.sexTv = Utils.castView(view, R.id.updateuserinfo_sex_tv, "field 'sexTv'", TextView.class);
    view2131297889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateuserinfo_birthday_tv, "field 'birthdayTv' and method 'onViewClicked'");
    target.birthdayTv = Utils.castView(view, R.id.updateuserinfo_birthday_tv, "field 'birthdayTv'", TextView.class);
    view2131297880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateuserinfo_city_tv, "field 'cityTv' and method 'onViewClicked'");
    target.cityTv = Utils.castView(view, R.id.updateuserinfo_city_tv, "field 'cityTv'", TextView.class);
    view2131297882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idEt = Utils.findRequiredViewAsType(source, R.id.updateuserinfo_id_et, "field 'idEt'", EditText.class);
    // These four views exist here only to send clicks; their ids must match case labels in
    // onViewClicked or the click falls into its default branch and does nothing.
    view = Utils.findRequiredView(source, R.id.updateuserinfo_back, "method 'onViewClicked'");
    view2131297878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateuserinfo_confirm, "method 'onViewClicked'");
    view2131297883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateuserinfo_loginout_btn, "method 'onViewClicked'");
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateuserinfo_change_password_tv, "method 'onViewClicked'");
    view2131297881 = view;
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
    UpdateUserInfoActivity target = this.target;
    // A second call throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets it release its layout views after destruction.
    target.headViewCiv = null;
    target.nickNameEt = null;
    target.realNameEt = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.cityTv = null;
    target.idEt = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity.
    view2131297884.setOnClickListener(null);
    view2131297884 = null;
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
    view2131297880.setOnClickListener(null);
    view2131297880 = null;
    view2131297882.setOnClickListener(null);
    view2131297882 = null;
    view2131297878.setOnClickListener(null);
    view2131297878 = null;
    view2131297883.setOnClickListener(null);
    view2131297883 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
    view2131297881.setOnClickListener(null);
    view2131297881 = null;
  }
}

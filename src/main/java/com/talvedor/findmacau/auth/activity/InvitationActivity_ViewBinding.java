/*
 * Connects an InvitationActivity's view fields to the views in its layout and sends clicks on
 * three of those views to the activity's onViewClicked. The constructor looks up each view by id
 * under a source view, assigns it to the matching activity field, and keeps the three clickable
 * views in its own fields. unbind later nulls the activity fields and detaches those listeners,
 * and it may succeed only once per binding.
 */
package com.talvedor.findmacau.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks this binding as already
   * cleared.
   */
  private InvitationActivity target;

  /**
   * Clickable views are kept here rather than read back from the activity, because the back view
   * has no activity field and the activity's fields are nulled before the listeners are removed.
   */
  private View activityRuleTvClickView;

  private View inviteBtnClickView;

  private View backClickView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    target.invitationCodeTv = Utils.findRequiredViewAsType(source, R.id.invitation_code_tv, "field 'invitationCodeTv'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    // A single lookup serves both the field and the click handler, and castView checks that the
    // view is a TextView; the description string names both uses in the exception thrown if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.activity_rule_tv, "field 'activityRuleTv' and method 'onViewClicked'");
    target.activityRuleTv = Utils.castView(view, R.id.activity_rule_tv, "field 'activityRuleTv'", TextView.class);
    activityRuleTvClickView = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too quickly,
    // which stops double taps from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so the activity must tell the sources apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", Button.class);
    inviteBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are bound as plain View with no type check, so any view type in the layout is
    // accepted.
    target.tipBg = Utils.findRequiredView(source, R.id.tip_bg, "field 'tipBg'");
    target.infoBg = Utils.findRequiredView(source, R.id.info_bg, "field 'infoBg'");
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.cumulativeRewardsTip = Utils.findRequiredViewAsType(source, R.id.cumulative_rewards_tip, "field 'cumulativeRewardsTip'", TextView.class);
    target.cumulativeRewardsTv = Utils.findRequiredViewAsType(source, R.id.cumulative_rewards_tv, "field 'cumulativeRewardsTv'", TextView.class);
    target.successfullyInvitedTip = Utils.findRequiredViewAsType(source, R.id.successfully_invited_tip, "field 'successfullyInvitedTip'", TextView.class);
    target.successfullyInvitedTv = Utils.findRequiredViewAsType(source, R.id.successfully_invited_tv, "field 'successfullyInvitedTv'", TextView.class);
    target.tipTv2 = Utils.findRequiredViewAsType(source, R.id.tip_tv2, "field 'tipTv2'", TextView.class);
    target.tipTv4 = Utils.findRequiredViewAsType(source, R.id.tip_tv4, "field 'tipTv4'", TextView.class);
    // The back view is bound only for its click and has no activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backClickView = view;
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
    InvitationActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationCodeTv = null;
    target.bgIv = null;
    target.activityRuleTv = null;
    target.inviteBtn = null;
    target.tipBg = null;
    target.infoBg = null;
    target.headIv = null;
    target.nameTv = null;
    target.cumulativeRewardsTip = null;
    target.cumulativeRewardsTv = null;
    target.successfullyInvitedTip = null;
    target.successfullyInvitedTv = null;
    target.tipTv2 = null;
    target.tipTv4 = null;

    // Clearing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    activityRuleTvClickView.setOnClickListener(null);
    activityRuleTvClickView = null;
    inviteBtnClickView.setOnClickListener(null);
    inviteBtnClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}

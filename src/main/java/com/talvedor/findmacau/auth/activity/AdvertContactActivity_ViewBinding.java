/*
 * Connects AdvertContactActivity's fields and click handling to the inflated layout. The
 * constructor looks up each required view by id and stores the four TextViews into the activity's
 * package-visible fields. It attaches a debouncing click listener that forwards to onViewClicked,
 * both for those four and for the back view. unbind reverses this: it clears the activity fields,
 * removes every listener and drops the held views, and it can run only once per binding.
 */
package com.talvedor.findmacau.auth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

public class AdvertContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AdvertContactActivity target;

  /**
   * Held only so that unbind can remove the click listeners again. The activity has no field for
   * back, so backView is the only reference to it.
   */
  private View advQueryEmailView;
  private View popularizeEmailView;
  private View contactTelView;
  private View feedbackEmailView;
  private View backView;

  @UiThread
  public AdvertContactActivity_ViewBinding(AdvertContactActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertContactActivity_ViewBinding(final AdvertContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted description, if the id is absent. A layout
    // missing any of these ids therefore stops binding at once.
    view = Utils.findRequiredView(source, R.id.adv_query_email_tv, "field 'adv_query_email_tv' and method 'onViewClicked'");
    target.adv_query_email_tv = Utils.castView(view, R.id.adv_query_email_tv, "field 'adv_query_email_tv'", TextView.class);
    advQueryEmailView = view;
    // All five listeners forward to the same onViewClicked, which tells them apart by view id.
    // Debouncing drops rapid repeat taps, so a quick double tap does not open two mail choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.popularize_email_tv, "field 'popularize_email_tv' and method 'onViewClicked'");
    target.popularize_email_tv = Utils.castView(view, R.id.popularize_email_tv, "field 'popularize_email_tv'", TextView.class);
    popularizeEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_tel_tv, "field 'contact_tel_tv' and method 'onViewClicked'");
    target.contact_tel_tv = Utils.castView(view, R.id.contact_tel_tv, "field 'contact_tel_tv'", TextView.class);
    contactTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_email_tv, "field 'feedback_email_tv' and method 'onViewClicked'");
    target.feedback_email_tv = Utils.castView(view, R.id.feedback_email_tv, "field 'feedback_email_tv'", TextView.class);
    feedbackEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back is looked up only for its click, so it is neither cast nor stored in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    AdvertContactActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adv_query_email_tv = null;
    target.popularize_email_tv = null;
    target.contact_tel_tv = null;
    target.feedback_email_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    advQueryEmailView.setOnClickListener(null);
    advQueryEmailView = null;
    popularizeEmailView.setOnClickListener(null);
    popularizeEmailView = null;
    contactTelView.setOnClickListener(null);
    contactTelView = null;
    feedbackEmailView.setOnClickListener(null);
    feedbackEmailView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

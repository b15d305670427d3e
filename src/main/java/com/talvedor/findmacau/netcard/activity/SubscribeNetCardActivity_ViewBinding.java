/*
 * Binds the views of a layout to fields of SubscribeNetCardActivity, and routes clicks on nine of
 * those views to the activity's single onViewClicked handler. The constructor looks up each view
 * by id under a root view, casts it, and stores it in the activity. Views that get a click
 * listener are also kept in this object's own view fields. unbind then clears the activity's
 * fields and removes those listeners. unbind must run exactly once after construction: the target
 * reference is the only state, and once it is null a second call throws.
 */
package com.talvedor.findmacau.netcard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvedor.findmacau.R;

/**
 * Holds the only links between one activity instance and its bound views, so it must be kept until
 * unbind, and not shared with another activity.
 */
public class SubscribeNetCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null to mean the bindings are already
     * cleared.
     */
    private SubscribeNetCardActivity target;

    /**
     * These fields keep every view that got a click listener, so unbind can detach the listeners.
     * Two of them, the back and confirm views, have no matching field in the activity at all.
     */
    private View view2131297689;
    private View view2131297686;
    private View view2131297668;
    private View view2131297682;
    private View view2131297683;
    private View view2131297671;
    private View view2131297670;
    private View view2131297669;
    private View view2131297679;

    @UiThread
    public SubscribeNetCardActivity_ViewBinding(SubscribeNetCardActivity target) {
        // Views are searched under the activity window's decor view, so the layout must already be
        // set on the window before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeNetCardActivity_ViewBinding(final SubscribeNetCardActivity target, View source) {
        // Stored before any lookup, so unbind later has the activity whose fields it must clear.
        this.target = target;

        // Reused for each view that needs both a field and a listener, so the same found instance
        // is both cast and kept.
        View view;
        // Finds and casts in one step. The quoted text only labels the failure message if the id
        // is missing or the view is not a TextView.
        target.subscribe_netcard_title = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_title, "field 'subscribe_netcard_title'", TextView.class);
        // Found uncast first because the same instance is needed both as a typed field and as a
        // plain View for the listener. The label names the field and the method, so a missing id
        // reports both.
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_usersex_tv, "field 'subscribe_netcard_usersex_tv' and method 'onViewClicked'");
        target.subscribe_netcard_usersex_tv = Utils.castView(view, R.id.subscribe_netcard_usersex_tv, "field 'subscribe_netcard_usersex_tv'", TextView.class);
        view2131297689 = view;
        // The debouncing listener drops a repeat click that arrives before its re-enable has run
        // on the main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the same method, so onViewClicked must tell
                // them apart by the id of the view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_userbirthday_tv, "field 'subscribe_netcard_userbirthday_tv' and method 'onViewClicked'");
        target.subscribe_netcard_userbirthday_tv = Utils.castView(view, R.id.subscribe_netcard_userbirthday_tv, "field 'subscribe_netcard_userbirthday_tv'", TextView.class);
        view2131297686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_arrivedate_tv, "field 'subscribe_netcard_arrivedate_tv' and method 'onViewClicked'");
        target.subscribe_netcard_arrivedate_tv = Utils.castView(view, R.id.subscribe_netcard_arrivedate_tv, "field 'subscribe_netcard_arrivedate_tv'", TextView.class);
        view2131297668 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_staydays_tv, "field 'subscribe_netcard_staydays_tv' and method 'onViewClicked'");
        target.subscribe_netcard_staydays_tv = Utils.castView(view, R.id.subscribe_netcard_staydays_tv, "field 'subscribe_netcard_staydays_tv'", TextView.class);
        view2131297682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_take_card_place_tv, "field 'subscribe_netcard_take_card_place_tv' and method 'onViewClicked'");
        target.subscribe_netcard_take_card_place_tv = Utils.castView(view, R.id.subscribe_netcard_take_card_place_tv, "field 'subscribe_netcard_take_card_place_tv'", TextView.class);
        view2131297683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The name, phone, email and id-number views are bound without listeners. The activity
        // only reads or writes them, and unbind only clears the fields.
        target.subscribe_netcard_userrealname_et = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_userrealname_et, "field 'subscribe_netcard_userrealname_et'", EditText.class);
        target.subscribe_netcard_userphone_tv = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_userphone_tv, "field 'subscribe_netcard_userphone_tv'", TextView.class);
        target.subscribe_netcard_email_tv = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_email_tv, "field 'subscribe_netcard_email_tv'", TextView.class);
        target.subscribe_netcard_user_idnumber_et = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_user_idnumber_et, "field 'subscribe_netcard_user_idnumber_et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_city_tv, "field 'subscribe_netcard_city_tv' and method 'onViewClicked'");
        target.subscribe_netcard_city_tv = Utils.castView(view, R.id.subscribe_netcard_city_tv, "field 'subscribe_netcard_city_tv'", TextView.class);
        view2131297671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Seven checkboxes are bound one per id. None of them gets a listener here, so their
        // checked state must be read by the activity itself.
        target.subscribe_netcard_comeaim1_cb = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_comeaim1_cb, "field 'subscribe_netcard_comeaim1_cb'", CheckBox.class);
        target.subscribe_netcard_comeaim2_cb = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_comeaim2_cb, "field 'subscribe_netcard_comeaim2_cb'", CheckBox.class);
        target.subscribe_netcard_comeaim3_cb = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_comeaim3_cb, "field 'subscribe_netcard_comeaim3_cb'", CheckBox.class);
        target.subscribe_netcard_comeaim4_cb = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_comeaim4_cb, "field 'subscribe_netcard_comeaim4_cb'", CheckBox.class);
        target.subscribe_netcard_comeaim5_cb = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_comeaim5_cb, "field 'subscribe_netcard_comeaim5_cb'", CheckBox.class);
        target.subscribe_netcard_comeaim6_cb = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_comeaim6_cb, "field 'subscribe_netcard_comeaim6_cb'", CheckBox.class);
        target.subscribe_netcard_comeaim7_cb = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_comeaim7_cb, "field 'subscribe_netcard_comeaim7_cb'", CheckBox.class);
        target.subscribe_netcard_other_et = Utils.findRequiredViewAsType(source, R.id.subscribe_netcard_other_et, "field 'subscribe_netcard_other_et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_cancel_subscribe_tv, "field 'subscribe_netcard_cancel_subscribe_tv' and method 'onViewClicked'");
        target.subscribe_netcard_cancel_subscribe_tv = Utils.castView(view, R.id.subscribe_netcard_cancel_subscribe_tv, "field 'subscribe_netcard_cancel_subscribe_tv'", TextView.class);
        view2131297670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view is stored only in view2131297669, because the activity declares no field
        // for it.
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_back, "method 'onViewClicked'");
        view2131297669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm view, like back, exists here only to carry a listener.
        view = Utils.findRequiredView(source, R.id.subscribe_netcard_confirm, "method 'onViewClicked'");
        view2131297679 = view;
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
        SubscribeNetCardActivity target = this.target;
        // Reading the target into a local and nulling the field first means a second unbind fails
        // at once, instead of clearing the fields and listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so any code touching them after unbind
        // fails with a NullPointerException rather than reaching views from a torn-down layout.
        target.subscribe_netcard_title = null;
        target.subscribe_netcard_usersex_tv = null;
        target.subscribe_netcard_userbirthday_tv = null;
        target.subscribe_netcard_arrivedate_tv = null;
        target.subscribe_netcard_staydays_tv = null;
        target.subscribe_netcard_take_card_place_tv = null;
        target.subscribe_netcard_userrealname_et = null;
        target.subscribe_netcard_userphone_tv = null;
        target.subscribe_netcard_email_tv = null;
        target.subscribe_netcard_user_idnumber_et = null;
        target.subscribe_netcard_city_tv = null;
        target.subscribe_netcard_comeaim1_cb = null;
        target.subscribe_netcard_comeaim2_cb = null;
        target.subscribe_netcard_comeaim3_cb = null;
        target.subscribe_netcard_comeaim4_cb = null;
        target.subscribe_netcard_comeaim5_cb = null;
        target.subscribe_netcard_comeaim6_cb = null;
        target.subscribe_netcard_comeaim7_cb = null;
        target.subscribe_netcard_other_et = null;
        target.subscribe_netcard_cancel_subscribe_tv = null;

        // Each listener captures target, so removing it stops the views from keeping the activity
        // reachable. Nulling the field then drops this object's own reference.
        view2131297689.setOnClickListener(null);
        view2131297689 = null;
        view2131297686.setOnClickListener(null);
        view2131297686 = null;
        view2131297668.setOnClickListener(null);
        view2131297668 = null;
        view2131297682.setOnClickListener(null);
        view2131297682 = null;
        view2131297683.setOnClickListener(null);
        view2131297683 = null;
        view2131297671.setOnClickListener(null);
        view2131297671 = null;
        view2131297670.setOnClickListener(null);
        view2131297670 = null;
        view2131297669.setOnClickListener(null);
        view2131297669 = null;
        view2131297679.setOnClickListener(null);
        view2131297679 = null;
    }
}

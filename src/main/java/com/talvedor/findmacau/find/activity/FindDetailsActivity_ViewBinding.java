/*
 * Attaches FindDetailsActivity's view fields to the views under a root view and routes clicks on
 * five of those views to the activity's onViewClicked, then undoes all of it in unbind. The
 * constructor looks up each view by id and casts it to the field's type. The five clickable views
 * are also kept in this object's own fields so that unbind can remove their listeners. The target
 * reference doubles as the bound flag: unbind clears it, and a second unbind throws.
 */
package com.talvedor.findmacau.find.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.widget.shineimageview.FMShineImageView;

public class FindDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to reject a second call.
     */
    private FindDetailsActivity target;

    /**
     * These five hold the views that received click listeners, so unbind can detach them. The back
     * button is reachable only through view2131296793, because the activity has no field for it.
     */
    private View view2131296793;
    private View view2131296808;
    private View view2131296792;
    private View view2131296799;
    private View view2131296811;

    @UiThread
    public FindDetailsActivity_ViewBinding(FindDetailsActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set on
        // its window; otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindDetailsActivity_ViewBinding(final FindDetailsActivity target, View source) {
        // Stored first so that unbind has the activity whose fields it must clear.
        this.target = target;

        // Reused as a temporary for each clickable view, which is needed both as a field value and
        // as a listener owner.
        View view;
        // findRequiredViewAsType fails with an exception when the id is absent or the view has
        // another type; the quoted string only names the member in that error.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.findetails_scrollview, "field 'scrollView'", ScrollView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.finddetails_title, "field 'titleTv'", TextView.class);
        // Clickable views are looked up uncast and then cast separately, so the same View instance
        // can be stored, cast into the activity and given a listener.
        view = Utils.findRequiredView(source, R.id.finddetails_share_tv, "field 'shareTv' and method 'onViewClicked'");
        target.shareTv = Utils.castView(view, R.id.finddetails_share_tv, "field 'shareTv'", TextView.class);
        view2131296808 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every wired view calls the same onViewClicked, so that method has to tell the
                // views apart by the View it is passed.
                target.onViewClicked(p0);
            }
        });
        target.busTitleTv = Utils.findRequiredViewAsType(source, R.id.finddetails_bus_title_tv, "field 'busTitleTv'", TextView.class);
        target.openTimeLl = Utils.findRequiredViewAsType(source, R.id.finddetails_opentime_ll, "field 'openTimeLl'", LinearLayout.class);
        target.openTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.finddetails_opentime_title_tv, "field 'openTimeTitleTv'", TextView.class);
        target.openTimeContentTv = Utils.findRequiredViewAsType(source, R.id.finddetails_opentime_content_tv, "field 'openTimeContentTv'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.finddetails_convenientBanner, "field 'banner'", Banner.class);
        target.noDataIv = Utils.findRequiredViewAsType(source, R.id.finddetails_nodata_iv, "field 'noDataIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.finddetails_like_sb, "field 'likeSb' and method 'onViewClicked'");
        target.likeSb = Utils.castView(view, R.id.finddetails_like_sb, "field 'likeSb'", FMShineImageView.class);
        view2131296799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.finddetails_like_peoplenumber_tv, "field 'likeCountTv'", TextView.class);
        target.busFlexLayout = Utils.findRequiredViewAsType(source, R.id.finddetails_bus_flexlayout, "field 'busFlexLayout'", FlexboxLayout.class);
        target.ticketLl = Utils.findRequiredViewAsType(source, R.id.finddetails_ticket_ll, "field 'ticketLl'", LinearLayout.class);
        target.shuttleBusLl = Utils.findRequiredViewAsType(source, R.id.fooddetails_shuttle_bus_ll, "field 'shuttleBusLl'", LinearLayout.class);
        target.warningLl = Utils.findRequiredViewAsType(source, R.id.finddetails_warning_ll, "field 'warningLl'", LinearLayout.class);
        target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.finddetails_shopname_tv, "field 'shopNameTv'", TextView.class);
        target.descriptionEtv = Utils.findRequiredViewAsType(source, R.id.finddetails_description_tv2, "field 'descriptionEtv'", ExpandableTextView.class);
        target.addressLl = Utils.findRequiredViewAsType(source, R.id.finddetails_address_ll, "field 'addressLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.finddetails_address_tv, "field 'addressTv' and method 'onViewClicked'");
        target.addressTv = Utils.castView(view, R.id.finddetails_address_tv, "field 'addressTv'", TextView.class);
        view2131296792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ticketTv = Utils.findRequiredViewAsType(source, R.id.finddetails_ticket_tv, "field 'ticketTv'", TextView.class);
        target.telLl = Utils.findRequiredViewAsType(source, R.id.finddetails_tel_ll, "field 'telLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.finddetails_tel_tv, "field 'telTv' and method 'onViewClicked'");
        target.telTv = Utils.castView(view, R.id.finddetails_tel_tv, "field 'telTv'", TextView.class);
        view2131296811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.payWayLl = Utils.findRequiredViewAsType(source, R.id.finddetails_pay_way_ll, "field 'payWayLl'", LinearLayout.class);
        target.payWayTv = Utils.findRequiredViewAsType(source, R.id.finddetails_pay_way_tv, "field 'payWayTv'", TextView.class);
        target.pawWayFl = Utils.findRequiredViewAsType(source, R.id.finddetails_pay_way_fl, "field 'pawWayFl'", FlexboxLayout.class);
        target.hotelRb = Utils.findRequiredViewAsType(source, R.id.hotel_rb, "field 'hotelRb'", RatingBar.class);
        // Only a listener is wired here; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.finddetails_back, "method 'onViewClicked'");
        view2131296793 = view;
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
        FindDetailsActivity target = this.target;
        // Guards against a second unbind, whose field clearing would otherwise run against a null
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the activity's fields, so this binding no longer holds the activity even
        // though the remaining steps still use the local copy.
        this.target = null;

        // After this the activity's view fields are null, so any activity code that runs after
        // unbind must not use them.
        target.scrollView = null;
        target.titleTv = null;
        target.shareTv = null;
        target.busTitleTv = null;
        target.openTimeLl = null;
        target.openTimeTitleTv = null;
        target.openTimeContentTv = null;
        target.banner = null;
        target.noDataIv = null;
        target.likeSb = null;
        target.likeCountTv = null;
        target.busFlexLayout = null;
        target.ticketLl = null;
        target.shuttleBusLl = null;
        target.warningLl = null;
        target.shopNameTv = null;
        target.descriptionEtv = null;
        target.addressLl = null;
        target.addressTv = null;
        target.ticketTv = null;
        target.telLl = null;
        target.telTv = null;
        target.payWayLl = null;
        target.payWayTv = null;
        target.pawWayFl = null;
        target.hotelRb = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // activity reachable; the views are then released too.
        view2131296808.setOnClickListener(null);
        view2131296808 = null;
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
        view2131296792.setOnClickListener(null);
        view2131296792 = null;
        view2131296811.setOnClickListener(null);
        view2131296811 = null;
        view2131296793.setOnClickListener(null);
        view2131296793 = null;
    }
}

/*
 * Supplies the refresh layout with a header view built entirely in code, and changes its look only
 * on state changes. The Refreshing state shows the spinner and the refreshing text. Every other
 * state, including the end of a refresh, hides the spinner and restores the pull text. The header
 * moves with the content (Translate style) and takes nothing from the kernel.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.talvedor.findmacau.R;

/**
 * Pull-to-refresh header of the hotel list: a small spinner and a line of text, "Pull down to
 * refresh" until the layout refreshes, then "Refreshing..." with the spinner turning.
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar mProgressBar;
    private final TextView mTitleView;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted with the display density: 14 dp of vertical padding,
        // a 20 dp spinner, and 10 dp between the spinner and the text.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        // The spinner starts hidden to match the initial pull text.
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, progressParams);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.setTextColor(0xff999999);
        mTitleView.setText(R.string.widget_refresh_pull);
        addView(mTitleView);
    }

    @Override
    public View getView() {
        // The header itself is the view that the refresh layout places.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        boolean refreshing = newState == RefreshState.Refreshing;
        mProgressBar.setVisibility(refreshing ? VISIBLE : GONE);
        mTitleView.setText(refreshing ? R.string.widget_refresh_refreshing : R.string.widget_refresh_pull);
    }
}

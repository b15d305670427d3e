/*
 * One generate() call builds the whole wrapper, and the show methods then switch between five
 * views stacked in it. The constructor wraps the content view in a FrameLayout and puts that frame
 * where the content sat in its parent. It then stacks four full-size status views over the
 * content. Each show method routes to show(), which sets the visibility of all five views, so the
 * last call decides what is on screen. The click listeners and the error text are attached to the
 * status views themselves and stay in place across status changes.
 */
package com.talvedor.findmacau.widget.multiplestatuslayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvedor.findmacau.R;

/**
 * Puts a content view in a frame together with loading, empty, error and no-network views and
 * shows exactly one of them. generate() takes the content's place in its parent (same index,
 * layout params and id). Tapping the empty, error or no-network view calls its listener.
 * showError(200) means the request worked but brought nothing; other codes are failures
 * (404: page not found).
 */
public class MultipleStatusLayoutManager {

    /**
     * These codes are only compared inside show() to pick the one visible view.
     */
    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_ERROR = 3;
    private static final int STATUS_NO_NETWORK = 4;

    private final View mContentView;
    private final FrameLayout mRootView;
    private final View mLoadingView;
    private final TextView mEmptyView;
    private final TextView mErrorView;
    private final TextView mNoNetworkView;

    /**
     * The content must already be in its parent for the frame to take its place; with no parent
     * the frame is created but attached nowhere.
     */
    private MultipleStatusLayoutManager(View contentView) {
        mContentView = contentView;
        Context context = contentView.getContext();
        mRootView = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            // Index and layout params are read before removeView, while the content still belongs
            // to the parent.
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeView(contentView);
            // The frame takes the content's id, so layout rules in the parent that name that id
            // now apply to the frame.
            mRootView.setId(contentView.getId());
            parent.addView(mRootView, index, params);
        }
        // The content is added first and the status views after it, so the status views are drawn
        // above the content.
        mRootView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        // The loading view consumes taps on itself, unlike the message views, which only react
        // once a listener is set.
        loading.setClickable(true);
        loading.addView(new ProgressBar(context));
        loading.addView(messageView(context, context.getString(R.string.widget_status_loading)));
        mLoadingView = loading;
        mEmptyView = messageView(context, context.getString(R.string.widget_status_empty));
        mErrorView = messageView(context, context.getString(R.string.widget_status_error));
        mNoNetworkView = messageView(context, context.getString(R.string.widget_status_no_network));
        for (View v : new View[]{mLoadingView, mEmptyView, mErrorView, mNoNetworkView}) {
            v.setBackgroundColor(Color.WHITE);
            // All status views start hidden, so until the first show call only the content is
            // seen.
            v.setVisibility(View.GONE);
            mRootView.addView(v, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static MultipleStatusLayoutManager generate(View contentView) {
        return new MultipleStatusLayoutManager(contentView);
    }

    private static TextView messageView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#999999"));
        // 16 dp converted to pixels, e.g. a density of 2.0 gives 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        return tv;
    }

    /**
     * A tap only calls the listener and does not change the status itself; the caller must call
     * showLoading or another show method.
     */
    public void setEmptyListener(View.OnClickListener listener) {
        mEmptyView.setOnClickListener(listener);
    }

    public void setErrorListener(View.OnClickListener listener) {
        mErrorView.setOnClickListener(listener);
    }

    public void setNoNetworkListener(View.OnClickListener listener) {
        mNoNetworkView.setOnClickListener(listener);
    }

    public void showContent() {
        show(STATUS_CONTENT);
    }

    public void showLoading() {
        show(STATUS_LOADING);
    }

    public void showEmpty() {
        show(STATUS_EMPTY);
    }

    /**
     * The error view is reused for three messages, e.g. showError(200) puts the empty text in the
     * error view. Taps then still go to the error listener, not the empty one. The text stays
     * until the next showError call.
     */
    public void showError(int code) {
        Context context = mErrorView.getContext();
        if (code == 200) {
            mErrorView.setText(context.getString(R.string.widget_status_empty));
        } else if (code == 404) {
            mErrorView.setText(context.getString(R.string.widget_status_not_found));
        } else {
            mErrorView.setText(context.getString(R.string.widget_status_error));
        }
        show(STATUS_ERROR);
    }

    public void showNoNetwork() {
        show(STATUS_NO_NETWORK);
    }

    /**
     * Every view is set on each call, so exactly one is VISIBLE whatever the previous status was.
     */
    private void show(int status) {
        mContentView.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(status == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
        mNoNetworkView.setVisibility(status == STATUS_NO_NETWORK ? View.VISIBLE : View.GONE);
    }
}

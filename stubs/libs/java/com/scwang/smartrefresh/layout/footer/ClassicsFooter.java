/* Stand-in for SmartRefreshLayout 1.0.x (not served here): a text footer that reads "Pull up to
   load more", "Loading..." while loading and "No more data" once load-more is finished. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ClassicsFooter extends InternalAbstract implements RefreshFooter {

    public static final String REFRESH_FOOTER_PULLUP = "Pull up to load more";
    public static final String REFRESH_FOOTER_LOADING = "Loading...";
    public static final String REFRESH_FOOTER_ALLLOADED = "No more data";

    protected TextView mTitleText;
    protected boolean mLoadmoreFinished;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text only here; the library's ClassicsFooter also shows an arrow and a progress image
        // beside the title.
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setText(REFRESH_FOOTER_PULLUP);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mTitleText.setPadding(0, padding, 0, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lp);
        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        mTitleText.setText(finished ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mLoadmoreFinished) return;
        mTitleText.setText(newState == RefreshState.Loading ? REFRESH_FOOTER_LOADING : REFRESH_FOOTER_PULLUP);
    }
}

/* Stand-in for SmartRefreshLayout 1.0.x (not served here): a layout hosting a content view, with an
   optional RefreshHeader and RefreshFooter child. Pulling down at the top of the content (or
   autoRefresh) starts a refresh and calls the refresh listener; pulling up at its end (or
   autoLoadmore) calls the load-more listener, unless load-more is off or finished (no more data).
   finishRefresh/finishLoadmore end them. While busy the header (footer) is shown above (below)
   the content. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableLoadmoreWhenContentNotFull = false;
    private boolean mEnableNestedScroll = false;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mLoadmoreFinished = false;

    private final RefreshKernel mKernel = () -> this;
    private View mInitializedHeader;
    private View mInitializedFooter;

    private final int mTouchSlop;
    private float mDownY;
    private int mPullDirection; // 1 down (refresh), -1 up (load more), 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** Whether pulling up loads more when the content does not fill the layout. */
    @Override
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    /** Kept for the callers; this stand-in reads its own touches only. */
    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enable) {
        mEnableNestedScroll = enable;
        return this;
    }

    /** false: while refreshing the header covers the top of the content instead of pushing it down. */
    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        mEnableHeaderTranslationContent = enable;
        requestLayout();
        return this;
    }

    /** true: the content takes no touches while refreshing. */
    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        RefreshFooter footer = findChild(RefreshFooter.class);
        if (footer != null) footer.setLoadmoreFinished(finished);
        return this;
    }

    // ---- refresh and load-more ----

    @Override
    public boolean autoRefresh() {
        // In the library autoRefresh first pulls the header down with an animation after a short
        // delay and only then turns Refreshing; this stub sets Refreshing and calls the refresh
        // listener at once, on the caller's thread, with no animation.
        if (!mEnableRefresh || mState != RefreshState.None) return false;
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mLoadmoreFinished || mState != RefreshState.None) return false;
        setState(RefreshState.Loading);
        if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The library passes through a finishing state and animates the header away, by default
        // after a delay; here the state drops straight from Refreshing to None and the next layout
        // hides the header at once.
        if (mState == RefreshState.Refreshing) setState(RefreshState.None);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (mState == RefreshState.Loading) setState(RefreshState.None);
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        RefreshHeader header = findChild(RefreshHeader.class);
        if (header != null) header.onStateChanged(this, old, state);
        RefreshFooter footer = findChild(RefreshFooter.class);
        if (footer != null) footer.onStateChanged(this, old, state);
        requestLayout();
    }

    // ---- children ----

    private <T> T findChild(Class<T> type) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
        }
        return null;
    }

    private boolean isContent(View child) {
        return !(child instanceof RefreshInternal);
    }

    private View firstContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isContent(getChildAt(i))) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingV = getPaddingTop() + getPaddingBottom();
        int paddingH = getPaddingLeft() + getPaddingRight();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width);
            int childHeightSpec;
            if (!isContent(child)) {
                childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - paddingV), MeasureSpec.EXACTLY);
            } else if (lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - paddingV),
                        heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            if (isContent(child)) maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(maxWidth + paddingH, widthMeasureSpec),
                resolveSize(maxHeight + paddingV, heightMeasureSpec));
        initialize(findChild(RefreshHeader.class), true);
        initialize(findChild(RefreshFooter.class), false);
    }

    private void initialize(RefreshInternal internal, boolean header) {
        if (internal == null) return;
        View view = internal.getView();
        if (view == (header ? mInitializedHeader : mInitializedFooter)) return;
        if (header) mInitializedHeader = view; else mInitializedFooter = view;
        internal.onInitialized(mKernel, view.getMeasuredHeight(), view.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        View header = (View) findChild(RefreshHeader.class);
        View footer = (View) findChild(RefreshFooter.class);
        int offset = 0;
        if (header != null) {
            int h = header.getMeasuredHeight();
            boolean shown = mState == RefreshState.Refreshing;
            int headerTop = shown ? top : top - h;
            header.layout(left, headerTop, left + header.getMeasuredWidth(), headerTop + h);
            if (shown && mEnableHeaderTranslationContent) offset = h;
        }
        if (footer != null) {
            int h = footer.getMeasuredHeight();
            boolean shown = mState == RefreshState.Loading;
            int footerTop = shown ? bottom - h : bottom;
            footer.layout(left, footerTop, left + footer.getMeasuredWidth(), footerTop + h);
            if (shown) offset = -h;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isContent(child) || child.getVisibility() == GONE) continue;
            child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
        }
    }

    // ---- touches: pull down to refresh, pull up to load more ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDisableContentWhenRefresh && mState == RefreshState.Refreshing) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mPullDirection = pullDirection(ev.getY() - mDownY);
                return mPullDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0) mPullDirection = pullDirection(ev.getY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                // In the library the header and content follow the finger, and a refresh starts by
                // how far the header was dragged against its height; this stub moves nothing while
                // dragging and triggers only on a release more than 60 dp from the down point,
                // e.g. past 180 px at density 3.
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (mPullDirection == 1 && dy > threshold) {
                    autoRefresh();
                } else if (mPullDirection == -1 && -dy > threshold) {
                    autoLoadmore();
                }
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPullDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int pullDirection(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop) return 0;
        View content = firstContent();
        boolean canScrollUp = content != null && content.canScrollVertically(-1);
        boolean canScrollDown = content != null && content.canScrollVertically(1);
        if (dy > 0) {
            return mEnableRefresh && !canScrollUp ? 1 : 0;
        }
        if (!mEnableLoadmore || mLoadmoreFinished || canScrollDown) return 0;
        if (!canScrollUp && !mEnableLoadmoreWhenContentNotFull) return 0;
        return -1;
    }
}

/*
 * Fixes the lifecycle order for subclasses. onAttach captures the context and activity, and
 * onCreateView inflates and binds the layout, then calls init(Bundle). onSupportVisible, from the
 * Fragmentation library, splits the first visibility from later ones. onDestroyView releases the
 * view bindings, and onDestroy marks the fragment destroyed and cancels mRxManager. Bindings live
 * only from onCreateView to onDestroyView, while subscriptions live until onDestroy, so
 * subscriptions can outlast the views.
 */
package com.talvedor.fmcore.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvedor.fmcore.helper.RxManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every fragment: inflates getLayoutId(), binds the views, then calls init(). Subclasses
 * get the host context and activity, a log TAG, an RxManager cleared on destroy, and lazy
 * visibility hooks: onFirstUserVisible() the first time the fragment is shown, onUserVisible()
 * every later time.
 */
public abstract class CoreBaseFragment extends SupportFragment {
    /**
     * TAG is taken from the runtime class, so logs name the concrete subclass.
     */
    protected String TAG = getClass().getSimpleName();
    public Context mContext;
    protected Activity mActivity;
    protected View mView;
    protected RxManager mRxManager = new RxManager();
    /** Set between onPause and onResume, and after onDestroy: late callbacks check them before touching views. */
    protected boolean isPause;
    protected boolean isDestroy;

    private Unbinder mUnbinder;
    private boolean mIsFirstVisible = true;

    protected abstract int getLayoutId();

    protected abstract void init();

    /** Called with the saved state once the views are bound; by default runs init(). */
    protected void init(Bundle savedInstanceState) {
        init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mActivity is taken at attach time and is never cleared on detach.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before init, so subclass init code already sees the injected fields.
        mUnbinder = ButterKnife.bind(this, mView);
        init(savedInstanceState);
        return mView;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // mIsFirstVisible belongs to the instance, so a recreated fragment starts again with
        // onFirstUserVisible.
        if (mIsFirstVisible) {
            mIsFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    /**
     * The first time the fragment is shown.
     */
    public void onFirstUserVisible() {
    }

    /**
     * Every time the fragment is shown again after the first.
     */
    public void onUserVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is nulled after use, so a second onDestroyView, or one without a binding,
        // skips unbinding.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Only onDestroy cancels subscriptions, so they keep running after onDestroyView while the
        // fragment sits on the back stack.
        mRxManager.clear();
    }
}

/*
 * Wraps a main-looper Handler so that queued work reaches the caller's objects only through weak
 * references. postDelayed records the runnable in mPending and queues a WeakRunnable that looks it
 * up again when it fires. Messages go to InnerHandler, which forwards them to the callback only if
 * it is still reachable. The strong references held here, mPending and mCallback, keep those
 * objects reachable; removing with a null token also drops the pending runnables.
 */
package com.talvedor.findmacau.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * A main-thread Handler whose message queue holds the posted runnables and the callback only
 * weakly, so a pending delayed post does not keep an activity alive. The WeakHandler object itself
 * keeps them strongly until they run or are removed, so they stay alive exactly as long as the
 * owner keeps the WeakHandler.
 */
public class WeakHandler {

    /**
     * Strong reference that keeps the callback reachable while this object lives; the inner
     * handler sees it only weakly.
     */
    private final Handler.Callback mCallback;
    private final Handler mHandler;
    /**
     * Runnables posted and not yet run; without this set, their only reference would be the weak
     * one inside WeakRunnable.
     */
    private final Set<Runnable> mPending = new HashSet<>();

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mHandler = new InnerHandler(new WeakReference<>(callback));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        mPending.add(r);
        return mHandler.postDelayed(new WeakRunnable(this, r), delayMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * A null token removes every pending runnable and message, as Handler does.
     */
    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
        if (token == null) {
            mPending.clear();
        }
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> mOwner;
        private final WeakReference<Runnable> mTarget;

        WeakRunnable(WeakHandler owner, Runnable target) {
            mOwner = new WeakReference<>(owner);
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void run() {
            Runnable target = mTarget.get();
            WeakHandler owner = mOwner.get();
            if (owner != null) {
                // Removed before running, so a runnable that posts itself again is re-added by
                // that new post.
                owner.mPending.remove(target);
            }
            // If the runnable has already been collected, the post does nothing.
            if (target != null) {
                target.run();
            }
        }
    }

    private static class InnerHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        InnerHandler(WeakReference<Handler.Callback> callback) {
            // Always the main looper, whichever thread builds the WeakHandler.
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            // Messages that arrive after the callback was collected are dropped.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}

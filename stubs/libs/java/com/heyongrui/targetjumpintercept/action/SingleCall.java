/* Stand-in for heyongrui targetjumpintercept (not served here): holds one pending action and its
   validations. doCall() runs the action once every validation passes; at the first one that
   fails it calls that validation's doValid() and keeps the action for a later doCall(). */
package com.heyongrui.targetjumpintercept.action;

import com.heyongrui.targetjumpintercept.valid.Valid;

import java.util.ArrayDeque;
import java.util.Queue;

public final class SingleCall {

    private static final SingleCall INSTANCE = new SingleCall();

    private Action mAction;
    private final Queue<Valid> mValids = new ArrayDeque<>();

    private SingleCall() {
    }

    public static SingleCall getInstance() {
        return INSTANCE;
    }

    /** Replaces the pending action and drops the old validations. */
    public SingleCall setAction(Action action) {
        mAction = action;
        mValids.clear();
        return this;
    }

    public SingleCall addValid(Valid valid) {
        mValids.add(valid);
        return this;
    }

    public void doCall() {
        if (mAction == null) return;
        while (!mValids.isEmpty()) {
            Valid valid = mValids.peek();
            if (!valid.check()) {
                valid.doValid();
                return;
            }
            mValids.poll();
        }
        Action action = mAction;
        mAction = null;
        action.call();
    }
}

/*
 * Implements the logged-in check used by SingleCall: a cached user passes, and a missing one sends
 * the user to the login screen.
 */
package com.talvedor.findmacau.assist;

import android.content.Context;

import com.heyongrui.targetjumpintercept.valid.Valid;
import com.talvedor.findmacau.auth.activity.LoginActivity;

/**
 * SingleCall condition "the user is logged in": check() looks for the saved user; doValid() opens
 * the login screen in intercept mode, which runs SingleCall.getInstance().doCall() again after a
 * successful login, so the held action then goes ahead.
 */
public class LoginValid implements Valid {
    private final Context mContext;

    public LoginValid(Context context) {
        mContext = context;
    }

    @Override
    public boolean check() {
        // A new AppData each time reads the preferences directly, so a login or logout made
        // elsewhere is seen at once.
        return new AppData().getLoginUser(mContext) != null;
    }

    @Override
    public void doValid() {
        new LoginActivity().launchActivity(mContext, true, true);
    }
}

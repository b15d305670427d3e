/*
 * Checks LoginValid as a check on the SingleCall chain. With no user saved in AppData, doCall
 * holds the action back and starts LoginActivity with isIntercept set. A second doCall after a
 * user is saved runs the action. With a user saved beforehand, the action runs on the first doCall
 * and no screen is started.
 */
package com.talvedor.findmacau.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.data.remote.dto.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login gate in front of actions such as booking a room or opening the Q&amp;A pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginValidTest {

    /** Logged out: the action waits, the login screen opens in intercept mode, and runs it after login. */
    @Test
    public void loggedOutActionWaitsForLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count runs, because a captured local cannot be
        // reassigned.
        int[] runs = {0};

        SingleCall.getInstance().setAction(() -> runs[0]++).addValid(new LoginValid(activity)).doCall();

        assertEquals(0, runs[0]);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isIntercept", false));

        // what a successful login does: save the user, then call again
        UserDto user = new UserDto();
        user.setUserCode("u1");
        new AppData().saveOrUpdateUser(user, activity);
        // No setAction here. The count going from 0 to 1 shows the earlier action was kept and the
        // login check now passes.
        SingleCall.getInstance().doCall();
        assertEquals(1, runs[0]);
    }

    /** Logged in: the action runs at once and no login screen opens. */
    @Test
    public void loggedInActionRunsAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserDto user = new UserDto();
        user.setUserCode("u1");
        new AppData().saveOrUpdateUser(user, activity);
        int[] runs = {0};

        SingleCall.getInstance().setAction(() -> runs[0]++).addValid(new LoginValid(activity)).doCall();

        assertEquals(1, runs[0]);
        // getNextStartedActivity returns null when nothing was started, so this proves the login
        // screen was not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

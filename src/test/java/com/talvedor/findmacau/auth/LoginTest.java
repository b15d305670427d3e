/*
 * Opens LoginActivity as a login-gated caller would, with isBackBefore set. Each test picks an
 * input mode through prefixChecked or the tab bar, types credentials and submits. A success must
 * finish the screen with result 200, leave a non-empty token in CoreUtil, and save user FM000001
 * in AppData. The controller is kept in screen so closeScreen can run the full pause, stop and
 * destroy after every test. Every test calls open, so the field is set by then.
 */
package com.talvedor.findmacau.auth;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.fmcore.CoreUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Logging in on LoginActivity opened from a login-gated action (back to the caller with
 * result 200), against the stand-in. Seed: Ana, +853 66123456, ana@example.com, password abc12345.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * ANA_NUMBER is what the user types. ANA_ACCOUNT is the same number with 853 before it, the
     * key the store files SMS codes under.
     */
    private static final String ANA_NUMBER = "66123456";
    private static final String ANA_ACCOUNT = "85366123456";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<LoginActivity> screen;

    private LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("isBackBefore", true);
        screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return screen.get();
    }

    /** Closing the screen ends its SMS countdown, whose ticks would otherwise reach later tests. */
    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void assertLoggedInAsAna(LoginActivity activity) throws InterruptedException {
        waitFor(activity::isFinishing);
        assertTrue("login screen still open", activity.isFinishing());
        assertEquals(200, shadowOf(activity).getResultCode());
        // An empty token means no session was kept, so non-empty shows the login answer was
        // stored.
        assertFalse(CoreUtil.getAuthToken().isEmpty());
        assertEquals("FM000001", new AppData().getLoginUser(activity).getUserCode());
    }

    @Test
    public void phoneAndPasswordLogIn() throws Exception {
        LoginActivity activity = open();
        // Choice 3 is the +853 phone prefix and choice 4 switches the form to email, as the two
        // password tests show. The second argument is true only in the SMS flow.
        activity.prefixChecked(3, false);
        type(activity, R.id.login_mobile_edittext, ANA_NUMBER);
        type(activity, R.id.login_password_edittext, "abc12345");
        activity.findViewById(R.id.login_submit_button).performClick();

        assertLoggedInAsAna(activity);
    }

    @Test
    public void emailAndPasswordLogIn() throws Exception {
        LoginActivity activity = open();
        activity.prefixChecked(4, false);
        type(activity, R.id.login_email_edittext, "ana@example.com");
        type(activity, R.id.login_password_edittext, "abc12345");
        activity.findViewById(R.id.login_submit_button).performClick();

        assertLoggedInAsAna(activity);
    }

    /** The code the stand-in sends for the number on the SMS tab. */
    private String requestSmsCode(LoginActivity activity) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Tab 1 is the SMS-code tab. The prefix is chosen after the tab switch, with true marking
        // this flow.
        activity.prefixChecked(3, true);
        type(activity, R.id.login_mobile_edittext, ANA_NUMBER);
        activity.findViewById(R.id.send_smscode_tv).performClick();
        // The code exists in the store only after the send request arrives, so polling for it
        // waits out the network call.
        waitFor(() -> backend.store().smsCode(ANA_ACCOUNT) != null);
        return backend.store().smsCode(ANA_ACCOUNT);
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        LoginActivity activity = open();
        String code = requestSmsCode(activity);
        assertNotNull("no code sent", code);
        type(activity, R.id.login_smscode_et, code);
        activity.findViewById(R.id.login_submit_button).performClick();

        assertLoggedInAsAna(activity);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginActivity activity = open();
        String code = requestSmsCode(activity);
        int before = backend.store().requests().size();
        // Always types a code different from the one sent: if the sent code is 111111, it types
        // 222222.
        type(activity, R.id.login_smscode_et, "111111".equals(code) ? "222222" : "111111");
        activity.findViewById(R.id.login_submit_button).performClick();
        // A larger request count means the login attempt reached the server. The idle loop then
        // lets the refusal be handled on the main thread.
        waitFor(() -> backend.store().requests().size() > before);
        // Let the refused answer arrive.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        // A refused code leaves the screen open, the token empty and no user in AppData.
        assertFalse(activity.isFinishing());
        assertTrue(CoreUtil.getAuthToken().isEmpty());
        assertNull(new AppData().getLoginUser(activity));
    }
}

/*
 * Robolectric tests of the account screens against the test backend held by BackendRule. Before
 * each test the ANA account is signed in and its user info is saved into AppData, so every screen
 * starts as a logged-in user. Each test fills in views and clicks, then uses waitFor until the
 * backend or the activity changes. It then checks the user record in the backend store and, where
 * the screen saves one, the local user in AppData.
 */
package com.talvedor.findmacau.auth;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.BindMobileOrEmailActivity;
import com.talvedor.findmacau.auth.activity.ResetPwdActivity;
import com.talvedor.findmacau.auth.activity.UpdateUserInfoActivity;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.testserver.ShadowInetAddresses;
import com.talvedor.findmacau.utils.FMStringUtls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The account screens against the stand-in, signed in as Ana (+853 66123456, password
 * abc12345, WeChat linked): profile and avatar, phone binding, unlinking WeChat, password change.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Phone number with its prefix; used to sign in before each test and to log in again in
     * changedPasswordLogsIn.
     */
    private static final String ANA = "85366123456";

    @Rule
    public BackendRule backend = new BackendRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void signIn() {
        backend.signIn(ANA);
        // The user info fetched here is the first GET user/info request that openProfile counts.
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), RuntimeEnvironment.getApplication());
    }

    /** Ana as the stand-in holds her now. */
    private JsonObject ana() {
        // Reads the store on each call, so every assertion sees the record as it is after the
        // request; the user is found by userId 1.
        return backend.store().find("users", "userId", 1);
    }

    private static String str(JsonObject o, String key) {
        // A missing key and a JSON null both give null, so an assert fails on the value rather
        // than with an exception.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void confirmDialog() {
        // Fails with this message when no dialog is open; otherwise it clicks the positive button,
        // which confirms.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation asked", dialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The profile screen once its own user/info answer has filled the fields. */
    private UpdateUserInfoActivity openProfile() throws InterruptedException {
        UpdateUserInfoActivity activity = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        // The sign-in above asked user/info once; the screen asks again.
        waitFor(() -> Collections.frequency(backend.store().requests(), "GET user/info") >= 2);
        // 50 rounds of idling the main looper with a 5 ms sleep each, about 250 ms in all, give
        // the response time to be delivered and to fill the fields.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return activity;
    }

    @Test
    public void savedProfileIsStored() throws Exception {
        UpdateUserInfoActivity activity = openProfile();
        type(activity, R.id.updateuserinfo_nickname_et, "Ana L");
        type(activity, R.id.updateuserinfo_name_et, "Ana Lee Mei");
        activity.findViewById(R.id.updateuserinfo_confirm).performClick();
        confirmDialog();
        // Finishing is the sign that the save went through, so the asserts only read after it.
        waitFor(activity::isFinishing);

        assertEquals("Ana L", str(ana(), "nickName"));
        assertEquals("Ana Lee Mei", str(ana(), "realName"));
        // The screen also updated the locally stored user, not only the backend.
        assertEquals("Ana L", new AppData().getLoginUser(activity).getNickName());
    }

    @Test
    @Config(shadows = ShadowInetAddresses.class)
    public void chosenAvatarIsUploadedAndSaved() throws Exception {
        File photo = folder.newFile("avatar.jpg");
        // A six-byte file; the check below compares the stored object's length with it.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        // The permission is granted before the screen opens, so tapping the avatar goes to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateUserInfoActivity activity = openProfile();

        activity.findViewById(R.id.updateuserinfo_headview_civ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picture picker", picker);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // The picker's result is faked with one LocalMedia that points at the file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        // A stored object key means the upload has finished; the looper is then idled so the
        // screen takes up the new URL.
        waitFor(() -> !backend.store().objectKeys().isEmpty());
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        activity.findViewById(R.id.updateuserinfo_confirm).performClick();
        confirmDialog();
        waitFor(activity::isFinishing);

        String key = backend.store().objectKeys().iterator().next();
        // The stored object is the whole file: 6 bytes in, 6 bytes stored.
        assertEquals(photo.length(), backend.store().storedObject(key).length);
        // The saved avatar URL ends with the key of the uploaded object.
        assertTrue(str(ana(), "avatar_url"), str(ana(), "avatar_url").endsWith("/" + key));
    }

    @Test
    public void boundPhoneReplacesTheNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileOrEmailActivity.class).putExtra("type", 0);
        ActivityController<BindMobileOrEmailActivity> screen = Robolectric.buildActivity(BindMobileOrEmailActivity.class, intent).setup();
        BindMobileOrEmailActivity activity = screen.get();
        // Selects prefix item 3 before the number is typed.
        activity.prefixChecked(3);
        type(activity, R.id.bind_account_mobile_edit, "66998877");
        activity.findViewById(R.id.bind_account_sendsmscode_tv).performClick();
        // The SMS code is read back from the store, keyed by the prefix plus the number.
        waitFor(() -> backend.store().smsCode("85366998877") != null);
        type(activity, R.id.bind_account_sms_code_et, backend.store().smsCode("85366998877"));
        activity.findViewById(R.id.bind_account_confirm).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("85366998877", str(ana(), "phone_number"));
        assertEquals("85366998877", new AppData().getLoginUser(activity).getPhone_number());
        screen.pause().stop().destroy(); // ends the SMS countdown before the next test
    }

    @Test
    public void unlinkedWeChatIsRemoved() throws Exception {
        UpdateUserInfoActivity activity = openProfile();
        View weChat = activity.findViewById(R.id.bind_account_wechat_tv);
        // The linked account shows its WeChat entry before the unlink.
        assertEquals(View.VISIBLE, weChat.getVisibility());
        weChat.performClick();
        confirmDialog();
        waitFor(() -> !ana().has("wechat_uid"));

        assertFalse(ana().has("wechat_uid"));
        // After unlinking, the bind entry shows instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bind_account_wechat_bind_tv).getVisibility());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(activity, R.id.resetpwd_oldpwd_edit, "abc12345");
        type(activity, R.id.resetpwd_newpwd_edit, "newpass99");
        activity.findViewById(R.id.resetpwd_mobile_confirm).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Logging in with the MD5 of the new password returns the user code, which shows the
        // backend now holds the new password.
        assertEquals("FM000001", BackendRule.await(new AuthService()
                .phoneLogin(ANA, FMStringUtls.encryptMD5_32Bit("newpass99"), null)).getUserCode());
    }
}

/*
 * Shared phone-account input rules. checkPhone validates a typed number against the chosen area
 * prefix and returns the account string to send, or marks the field and returns null on failure.
 * showPrefixDialog and prefixAt tie dialog indices to prefix text. The dialog labels and PREFIXES
 * use the same order, so an index from the dialog maps straight to its prefix.
 */
package com.talvedor.findmacau.auth.presenter;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone number + area prefix input shared by binding, registration and password recovery: the
 * same checks and account form as the login screen.
 */
public final class PhoneAccountHelper {

    /**
     * The index order must match the labels added in showPrefixDialog.
     */
    private static final String[] PREFIXES = {"+86", "+852", "+886", "+853"};

    private PhoneAccountHelper() {
    }

    /**
     * The number as the account is sent: mainland numbers as typed, others with their area code
     * in front; null after marking the field when the number does not fit the prefix.
     */
    public static String checkPhone(Context context, EditText mobileEt, TextView prefixTv) {
        String account = mobileEt.getText().toString().trim();
        // The prefix label is reduced by getNumberFromString before it is matched against 86, 852,
        // 886 and 853.
        String prefixNumber = FMStringUtls.getNumberFromString(prefixTv.getText().toString());
        if (StringUtils.isEmpty(account)) {
            FMUiUtils.setEditError(mobileEt, context.getString(R.string.login_mobile_input_tip));
            return null;
        }
        boolean valid;
        switch (prefixNumber) {
            case "86":
                valid = FMStringUtls.isPhone(account) && RegexUtils.isMobileExact(account);
                break;
            case "852":
                valid = FMStringUtls.isHongKongPhone(account);
                break;
            case "886":
                valid = FMStringUtls.isTaiwanPhone(account);
                break;
            case "853":
                valid = FMStringUtls.isMacauPhone(account);
                break;
            default:
                // A prefix outside the four is not checked. An empty one also leaves the number
                // unchanged below, since every string starts with the empty string.
                valid = true;
                break;
        }
        if (!valid) {
            FMUiUtils.setEditError(mobileEt, context.getString(R.string.login_mobile_input_error));
            return null;
        }
        // Example: prefix 853 and input 66123456 give 85366123456, while 85366123456 typed in full
        // is kept as is; a mainland number is never prefixed.
        if (!"86".equals(prefixNumber) && !account.startsWith(prefixNumber)) {
            account = prefixNumber + account;
        }
        return account;
    }

    /**
     * The four area prefixes (mainland, Hong Kong, Taiwan, Macau); the chosen index goes to the
     * callback.
     */
    public static void showPrefixDialog(Context context, DialogUtil.DialogCheckCallBack callBack) {
        List<String> data = new ArrayList<>();
        data.add(context.getString(R.string.china));
        data.add(context.getString(R.string.hongkong));
        data.add(context.getString(R.string.taiwan));
        data.add(context.getString(R.string.macau_tip));
        DialogUtil.showPrefixDialog(context, data, callBack);
    }

    /**
     * The prefix text for an index of {@link #showPrefixDialog}.
     */
    public static String prefixAt(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return PREFIXES[index];
    }
}

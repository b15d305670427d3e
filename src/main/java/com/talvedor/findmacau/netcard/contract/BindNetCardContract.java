/*
 * Contract between the net-card binding screen and its presenter. The View receives lookup, scan
 * and SMS results, while the Presenter takes the raw EditText and TextView widgets so it reads
 * input and drives button state itself.
 */
package com.talvedor.findmacau.netcard.contract;

import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentResult;

/**
 * Binding (activating) a net card: serial number, phone number, SMS code.
 */
public interface BindNetCardContract {

    interface View {
        /** phoneNumber is "" when the card was not found. */
        void queryNumberSuccess(String phoneNumber);

        void scanSuccess(String serialNumber);

        void sendSmsCodeSuccess();
    }

    interface Presenter {
        /**
         * The activity calls this right after building the presenter and calls detachView in
         * onDestroy.
         */
        void attchView(View view);

        void detachView();

        void initTextChangedListener(EditText mEditPhoneNumber, TextView tv_send_sms);

        void scanBarCode();

        void queryCardNumber(String netcardNumber);

        void sendSmsCode(EditText mEditPhoneNumber, EditText mEditNetCardNumber);

        void countDown(TextView mTvSendSms);

        void bindCard(EditText mEditPhoneNumber, EditText mEditNetCardNumber, EditText mEditSmsCode);

        void judgeLoginStatus();

        /**
         * scanRet is the ZXing result the activity has already parsed, and it is passed together
         * with the serial field.
         */
        void dealActivityResult(IntentResult scanRet, EditText mEditNetCardNumber);
    }
}

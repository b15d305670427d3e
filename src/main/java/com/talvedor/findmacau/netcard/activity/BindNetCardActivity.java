/*
 * Screen that activates a net card by collecting its serial, the phone number tied to it and an
 * SMS code. All network work and checking is handed to BindNetCardPresenter, which answers through
 * the contract's View callbacks. The serial field drives the flow: a 19-character entry asks the
 * presenter for the card's phone number, which comes back through queryNumberSuccess and fills the
 * phone field. Scanning goes out through the presenter and comes back in onActivityResult, where
 * ZXing's parsed result is passed on together with the serial field. The presenter is created and
 * attached in init, then detached and set to null in onDestroy, which is what the null guards
 * below test.
 */
package com.talvedor.findmacau.netcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.netcard.contract.BindNetCardContract;
import com.talvedor.findmacau.netcard.presenter.BindNetCardPresenter;

/**
 * Activate (bind) a net card: serial number typed or scanned, the card's phone number (looked up
 * from the serial), SMS code, activate. Finishes with result 200 after binding.
 */
public class BindNetCardActivity extends BaseActivity implements BindNetCardContract.View, View.OnClickListener {

    private EditText netCardNumberEt;
    private EditText phoneNumberEt;
    private EditText smsCodeEt;
    private TextView sendSmsTv;
    private BindNetCardContract.Presenter mPresenter;

    /**
     * The caller's requestCode comes back with the result in the caller's own onActivityResult;
     * this screen never reads it.
     */
    public static void launchActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindNetCardActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_net_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        netCardNumberEt = findViewById(R.id.netcard_number_et);
        phoneNumberEt = findViewById(R.id.phone_number_et);
        smsCodeEt = findViewById(R.id.sms_code_et);
        sendSmsTv = findViewById(R.id.send_sms_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.scan_iv).setOnClickListener(this);
        findViewById(R.id.activate_btn).setOnClickListener(this);
        sendSmsTv.setOnClickListener(this);

        // The presenter is attached before any listener below can call it, and judgeLoginStatus
        // runs last, after every field and watcher is in place.
        mPresenter = new BindNetCardPresenter(this, mRxManager);
        mPresenter.attchView(this);
        mPresenter.initTextChangedListener(phoneNumberEt, sendSmsTv);
        // The send-SMS button starts disabled, and this happens after the presenter's listener has
        // been put on the phone field.
        sendSmsTv.setEnabled(false);
        // A full 19-digit serial looks up the card's phone number.
        netCardNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 19 triggers the lookup, so typing a 20th character or
                // deleting back to 18 sends nothing. The null check covers edits that arrive after
                // onDestroy has cleared the presenter.
                if (s.length() == 19 && mPresenter != null) {
                    mPresenter.queryCardNumber(s.toString());
                }
            }
        });
        mPresenter.judgeLoginStatus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.scan_iv:
                mPresenter.scanBarCode();
                break;
            case R.id.send_sms_tv:
                // Both fields go to the presenter as views, so it reads their current text at the
                // moment of the click.
                mPresenter.sendSmsCode(phoneNumberEt, netCardNumberEt);
                break;
            case R.id.activate_btn:
                mPresenter.bindCard(phoneNumberEt, netCardNumberEt, smsCodeEt);
                break;
            default:
                break;
        }
    }

    @Override
    public void queryNumberSuccess(String phoneNumber) {
        // The form takes the 8 local digits; the presenter adds 853 again when sending.
        if (phoneNumber != null && phoneNumber.length() == 11 && phoneNumber.startsWith("853")) {
            // Example: "85312345678" has 11 characters and the prefix, so substring(3) leaves
            // "12345678". Any other shape, including "" for a card that was not found, is shown as
            // it is.
            phoneNumber = phoneNumber.substring(3);
        }
        phoneNumberEt.setText(phoneNumber);
    }

    @Override
    public void scanSuccess(String serialNumber) {
        // Setting the serial already triggers the lookup through the text watcher.
    }

    @Override
    public void sendSmsCodeSuccess() {
        // This runs only once the presenter reports that the code was sent, so the button's
        // countdown starts after a successful send.
        mPresenter.countDown(sendSmsTv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that do not come from the scanner, so other
        // request codes pass through untouched.
        IntentResult scanRet = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanRet != null && mPresenter != null) {
            mPresenter.dealActivityResult(scanRet, netCardNumberEt);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops late presenter callbacks from reaching this view.
        // Setting the field to null is what the guards in the watcher and in onActivityResult
        // test.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}

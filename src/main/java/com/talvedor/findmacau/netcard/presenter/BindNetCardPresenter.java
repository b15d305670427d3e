/*
 * Drives the screen that binds a network card to the logged-in user. The phone number must be 8
 * characters and the card number 19; the phone gets a 853 prefix before it is sent. The user
 * requests an SMS code, then binds, and a successful bind stores the returned card on the saved
 * user and announces a card-info refresh. The card number can also come from a camera barcode
 * scan, and the phone number can be looked up from a card number. attchView must be called before
 * any request completes, because every callback reports through mView. After detachView every
 * field is null, so only the countdown callbacks guard against being called late. The server error
 * code 1105 clears the stored user, warns and closes the activity.
 */
package com.talvedor.findmacau.netcard.presenter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CardDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.PhoneCardService;
import com.talvedor.findmacau.main.activity.CustomScanActivity;
import com.talvedor.findmacau.netcard.contract.BindNetCardContract;
import com.talvedor.findmacau.utils.CountTimer;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.fmcore.helper.RxManager;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.view.RxToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindNetCardPresenter implements BindNetCardContract.Presenter {
    /**
     * Used for resources, toasts and finishing. detachView sets it to null, which is the signal
     * the countdown callbacks check.
     */
    private Activity mActivity ;
    private BindNetCardContract.View mView;
    /**
     * Every request and the countdown are added here, and detachView calls clear on it before
     * dropping the reference.
     */
    private RxManager mRxManager;
    private AuthService mAuthService;
    private PhoneCardService mPhoneCardService;
    private AppData mAppData ;

    /**
     * Creates its own services and AppData on each construction. The view is not known yet and
     * arrives later through attchView.
     */
    public BindNetCardPresenter(Activity activity,
                                RxManager mRxManager) {
        this.mActivity = activity;
        this.mRxManager = mRxManager;
        mAuthService = new AuthService();
        mPhoneCardService = new PhoneCardService();
        mAppData = new AppData();
    }

    @Override
    public void attchView(BindNetCardContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mActivity = null;
        // clear must run before the field is nulled, because it needs the reference. Everything
        // after it only drops references.
        mRxManager.clear();
        mRxManager = null;
        mAuthService = null;
        mPhoneCardService = null;
        mAppData = null;
        mView = null;
    }

    @Override
    public void initTextChangedListener(EditText mEditPhoneNumber, TextView tv_send_sms) {
        mEditPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters, not digits. Typing seven characters keeps the button disabled
                // and greyed, the eighth enables it with the primary colour, and a ninth disables
                // it again.
                if (s.length() != 8) {
                    tv_send_sms.setEnabled(false);
                    tv_send_sms.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
                }else{
                    tv_send_sms.setEnabled(true);
                    tv_send_sms.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void scanBarCode() {
        // Asks for the camera permission each time. The scan starts only if it is granted;
        // otherwise a dialog explains why the camera is needed.
        new RxPermissions(mActivity)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        IntentIntegrator intentIntegrator = new IntentIntegrator(mActivity);
                        intentIntegrator.setCaptureActivity(CustomScanActivity.class);
                        // Limits the scanner to one-dimensional barcode formats and passes
                        // isICCID=true to the custom capture activity. The scan result comes back
                        // to the activity as an activity result, and dealActivityResult handles
                        // the parsed IntentResult.
                        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                        intentIntegrator.addExtra("isICCID", true);
                        intentIntegrator.initiateScan();
                    }else{
                        DialogUtil.permissionDialog(
                                mActivity,
                                mActivity.getString(R.string.permission_access_camera));
                    }
                });

    }

    @Override
    public void queryCardNumber(String netcardNumber) {
        // A null or empty card number sends no request and produces no callback at all.
        if(StringUtils.isEmpty(netcardNumber)){
            return;
        }
        mRxManager.add(mPhoneCardService.query_card_number(netcardNumber)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object cardEntity) {
                        // The response type is Object, so it is turned back into JSON and parsed
                        // again to read one named key.
                        String json=new Gson().toJson(cardEntity);
                        JsonObject jsonObject= new JsonParser().parse(json).getAsJsonObject();
                        // If the response has no phone_number key, the view receives nothing.
                        if (jsonObject.has("phone_number")) {
                            String phoneNumber=jsonObject.get("phone_number").getAsString();
                            mView.queryNumberSuccess(phoneNumber);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        // On any error the view gets an empty string, so callers must treat "" as
                        // a failed lookup.
                        mView.queryNumberSuccess("");
                    }
                }));
    }

    @Override
    public void sendSmsCode(EditText mEditPhoneNumber, EditText mEditNetCardNumber) {
        String phoneNumber = mEditPhoneNumber.getText().toString();
        String netCardNumber = mEditNetCardNumber.getText().toString();
        // Checks run phone first, then card, and return on the first failure, so only one field
        // shows an error at a time. The card number must be valid even though only the phone is
        // sent.
        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() != 8) {
            FMUiUtils.setEditError(mEditPhoneNumber, mActivity.getResources().getString(R.string.net_card_tips));
            return;
        } else if (StringUtils.isEmpty(netCardNumber) || netCardNumber.length() != 19) {
            FMUiUtils.setEditError(mEditNetCardNumber, mActivity.getResources().getString(R.string.serial_number_tips));
            return;
        }
        // Prefix the Macau country code unless already present
        if (phoneNumber.length() >= 3) {
            // The phone is exactly 8 characters here, so the length check always passes. For
            // example, "66123456" becomes "85366123456", but "85312345" already starts with 853
            // and is sent unchanged.
            if (!StringUtils.equals("853", phoneNumber.substring(0, 3)))
                phoneNumber = "853" + phoneNumber;
        }
        mRxManager.add(mAuthService.sendSmsCode(phoneNumber, 1)
                .subscribe(new ResponseSubscriber<Object>(mActivity) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        mView.sendSmsCodeSuccess();
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        // Code -1 is ignored: no toast and no logout. 1105 logs the user out and
                        // closes the screen; any other code shows the server message.
                        if (errorCode != -1) {
                            if (errorCode == 1105) {
                                mAppData.clearUser(mActivity);
                                RxToast.warning(mActivity.getString(R.string.login_first));
                                mActivity.finish();
                            } else {
                                ToastUtils.showShort(errorMsg);
                            }
                        }
                    }
                }));
    }

    @Override
    public void countDown(TextView mTvSendSms) {
        // Counts down from 60, and the subscription goes into mRxManager so detachView's clear
        // covers it. It toggles clickable rather than enabled, so it works apart from the enabled
        // state set by the text watcher.
        mRxManager.add(new CountTimer().countDown(60, new CountTimer.CountDownCallBack() {
            @Override
            public void countingDown(int secondsLeft) {
                // detachView may null the activity while ticks are still pending, so each callback
                // returns early instead of touching it.
                if (mActivity == null) {
                    return;
                }
                mTvSendSms.setClickable(false);
                // The text argument is the seconds left, for example 59 on an early tick. The view
                // cannot be clicked until countDownFinish restores it.
                mTvSendSms.setText(mActivity.getString(R.string.again_get_sms_code, secondsLeft + ""));
            }

            @Override
            public void countDownFinish() {
                if (mActivity == null) {
                    return;
                }
                mTvSendSms.setClickable(true);
                mTvSendSms.setText(mActivity.getString(R.string.again_get));
            }
        }));
    }

    @Override
    public void bindCard(EditText mEditPhoneNumber, EditText mEditNetCardNumber, EditText mEditSmsCode) {
        String phoneNumber = mEditPhoneNumber.getText().toString();
        String netCardNumber = mEditNetCardNumber.getText().toString();
        String smsCode = mEditSmsCode.getText().toString();
        // Same checks and order as sendSmsCode. The SMS code is not checked and is sent as typed,
        // even when empty.
        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() != 8) {
            FMUiUtils.setEditError(mEditPhoneNumber, mActivity.getResources().getString(R.string.net_card_tips));
            return;
        } else if (StringUtils.isEmpty(netCardNumber) || netCardNumber.length() != 19) {
            FMUiUtils.setEditError(mEditNetCardNumber, mActivity.getString(R.string.serial_number_tips));
            return;
        }
        // Prefix the Macau country code unless already present
        if (phoneNumber.length() >= 3) {
            if (!StringUtils.equals("853", phoneNumber.substring(0, 3)))
                phoneNumber = "853" + phoneNumber;
        }
        mRxManager.add(mPhoneCardService.card_bind(phoneNumber, netCardNumber,smsCode)
                .subscribe(new ResponseSubscriber<CardDto>(mActivity,mActivity.getString(R.string.activating)) {
                    @Override
                    protected void resonpseOnNext(CardDto cardDto) {
                        ToastUtils.showShort(mActivity.getString(R.string.netcard_bind_success));
                        UserDto user=mAppData.getLoginUser(mActivity);
                        if (cardDto!=null){
                            // A new CardBean replaces the user's card, and only non-blank strings
                            // are copied into it. Nothing from a previously stored card carries
                            // over.
                            UserDto.CardBean cardBean=new UserDto.CardBean();
                            if (!StringUtils.isTrimEmpty(cardDto.getPhone_number())){
                                cardBean.setPhone_number(cardDto.getPhone_number());
                            }
                            if (!StringUtils.isTrimEmpty(cardDto.getBind_card())){
                                cardBean.setBind_card(cardDto.getBind_card());
                            }
                            if (!StringUtils.isTrimEmpty(cardDto.getExpire_time())){
                                cardBean.setExpire_time(cardDto.getExpire_time());
                            }
                            if (Integer.valueOf(cardDto.getStatus())!=null){
                                cardBean.setStatus(cardDto.getStatus());
                            }
                            user.setCard(cardBean);
                            // The updated user is saved before the refresh event is posted, so
                            // listeners of EVENT_REFRESH_CARDINFO can read the new card from
                            // AppData.
                            mAppData.saveOrUpdateUser(user,mActivity);
                            RxBus.getDefault().post(true,"EVENT_REFRESH_CARDINFO");
                        }

                        // Runs even when cardDto is null: the caller always gets result 200 and
                        // the screen closes on success.
                        mActivity.setResult(200);
                        mActivity.finish();
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        if (errorCode != -1) {
                            if (errorCode == 1105) {
                                mAppData.clearUser(mActivity);
                                RxToast.warning(mActivity.getString(R.string.login_first));
                                mActivity.finish();
                            } else {
                                ToastUtils.showShort(errorMsg);
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void judgeLoginStatus() {
        // The user info is fetched only to detect code 1105. Success does nothing, and every other
        // error, including -1, is ignored.
        mRxManager.add(mAuthService.getUserInfo()
                .subscribe(new ResponseSubscriber<UserDto>() {
                    @Override
                    protected void resonpseOnNext(UserDto dataBean) {

                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorMsg) {
                        if (errorCode == 1105) {
                            mAppData.clearUser(mActivity);
                            RxToast.warning(mActivity.getString(R.string.login_first));
                            mActivity.finish();
                        }
                    }
                }));
    }

    @Override
    public void dealActivityResult(IntentResult scanRet, EditText mEditNetCardNumber) {
        // Null contents do nothing, with no toast. A result is accepted only if it is exactly 19
        // characters and all digits, because matches requires "[0-9]*" to cover the whole string.
        if (scanRet.getContents() != null) {
            if (scanRet.getContents().length() == 19) {
                Matcher isNum = Pattern.compile("[0-9]*").matcher(scanRet.getContents());
                // A 19-digit result fills the field and is reported to the view. An 18-character
                // result, or a 19-character one containing a letter, only shows the barcode tip.
                if (isNum.matches()) {
                    mEditNetCardNumber.setText(scanRet.getContents());
                    mView.scanSuccess(scanRet.getContents());
                } else {
                    ToastUtils.showShort(mActivity.getString(R.string.barcode_tips));
                }
            } else {
                ToastUtils.showShort(mActivity.getString(R.string.barcode_tips));
            }
        }
    }
}

/*
 * Registration screen built on PhoneCodePasswordActivity. It supplies the layout and the SMS code
 * type. Its submit registers the account, then stores the returned user, push and profile details
 * and the phone login details, and finally restarts the app at MainActivity.
 */
package com.talvedor.findmacau.auth.activity;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.QYUtils;
import com.talvedor.findmacau.utils.push.FMPushUtils;
import com.talvedor.fmcore.helper.AppManager;
import com.vondear.rxtools.view.RxToast;

/**
 * 注册：手机号 + 短信验证码（类型3）+ 密码；注册即登录，然后回到首页
 */
public class RegisterActivity extends PhoneCodePasswordActivity {

    public void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getSmsCodeType() {
        return 3;
    }

    @Override
    protected void submit(String account, String encryptedPassword, String code) {
        // The prefix digits and the typed number are read when the form is submitted, before the
        // request goes out. The saved login details therefore match what was sent, even if the
        // fields change while the request runs.
        String prefixNumber = FMStringUtls.getNumberFromString(prefixTv.getText().toString());
        String typedNumber = phoneEt.getText().toString().trim();
        mRxManager.add(authService.register(account, encryptedPassword, code)
                .subscribe(new ResponseSubscriber<UserDto>(this) {
                    @Override
                    protected void resonpseOnNext(UserDto userDto) {
                        // Registered means logged in, as after a phone login.
                        AppData appData = new AppData();
                        FMPushUtils.getInstance(RegisterActivity.this).setPustTag(userDto, null, 2);
                        // getLoginUser is read here, before saveOrUpdateUser below, so this call
                        // gets the user stored before this registration. Moving the save above it
                        // would change what it receives.
                        FMPushUtils.getInstance(RegisterActivity.this).setUMAlias(1, appData.getLoginUser(RegisterActivity.this), userDto);
                        new QYUtils().setUserInfo(userDto);
                        appData.saveOrUpdateUser(userDto, RegisterActivity.this);

                        AppConfig appConfig = new AppConfig();
                        appConfig.setUserLoginWay(BaseStatic.MOBILE_LOGIN_WAY);
                        appConfig.setUserPhoneLoginPrefix(prefixNumber);
                        appConfig.setUserPhoneLoginNumber(typedNumber);

                        ToastUtils.showShort(getString(R.string.register_success));
                        // Every open activity is closed first, so the back stack holds only the
                        // new MainActivity.
                        AppManager.getInstance().finishAllActivity();
                        new MainActivity().launchActivity(RegisterActivity.this);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        // On failure the form stays open with its fields filled, so the user can
                        // correct them and confirm again.
                        RxToast.warning(error);
                    }
                }));
    }
}

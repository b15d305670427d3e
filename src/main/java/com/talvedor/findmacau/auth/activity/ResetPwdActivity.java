/*
 * Change-password screen with two ButterKnife-bound password fields. Each field has a clear icon,
 * shown only while it has text, and an eye icon that toggles plain display. Confirm checks both
 * passwords with isPassword, sends their MD5 forms through AuthService and closes on success.
 * Errors are toasted and the screen stays open, except for code 1105.
 */
package com.talvedor.findmacau.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.vondear.rxtools.view.RxToast;

/**
 * 修改密码：旧密码 + 新密码
 */
public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.resetpwd_oldpwd_edit)
    EditText oldPwdEt;
    @BindView(R.id.clean_old_password)
    ImageView cleanOldPwdIv;
    @BindView(R.id.iv_show_old_pwd)
    ImageView showOldPwdIv;
    @BindView(R.id.resetpwd_newpwd_edit)
    EditText newPwdEt;
    @BindView(R.id.clean_new_password)
    ImageView cleanNewPwdIv;
    @BindView(R.id.iv_show_new_pwd)
    ImageView showNewPwdIv;

    private AuthService authService;

    public void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        authService = new AuthService();
        // The clear icons follow the text only from the first edit onward; their state before that
        // comes from the layout.
        showCleanWhenFilled(oldPwdEt, cleanOldPwdIv);
        showCleanWhenFilled(newPwdEt, cleanNewPwdIv);
    }

    /**
     * Only afterTextChanged acts: it hides the icon when the field is empty and shows it
     * otherwise.
     */
    private void showCleanWhenFilled(EditText editText, ImageView cleanIv) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cleanIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.clean_old_password, R.id.iv_show_old_pwd, R.id.clean_new_password, R.id.iv_show_new_pwd,
            R.id.resetpwd_mobile_back, R.id.resetpwd_mobile_confirm})
    public void onViewClicked(View view) {
        // One handler serves all six bound ids. The old and new password fields share the same two
        // actions through different views.
        switch (view.getId()) {
            case R.id.clean_old_password:
                // Clearing the text fires the watcher, which hides the clear icon again.
                oldPwdEt.setText("");
                break;
            case R.id.iv_show_old_pwd:
                togglePassword(oldPwdEt, showOldPwdIv);
                break;
            case R.id.clean_new_password:
                newPwdEt.setText("");
                break;
            case R.id.iv_show_new_pwd:
                togglePassword(newPwdEt, showNewPwdIv);
                break;
            case R.id.resetpwd_mobile_back:
                onBackPressed();
                break;
            case R.id.resetpwd_mobile_confirm:
                resetPassword();
                break;
            default:
                break;
        }
    }

    private void togglePassword(EditText editText, ImageView showIv) {
        // Any input type other than the visible-password variation counts as hidden, so the first
        // tap always switches to visible. The icon follows the new state: pass_visuable when
        // shown, pass_gone when hidden.
        if (editText.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showIv.setImageResource(R.drawable.pass_visuable);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showIv.setImageResource(R.drawable.pass_gone);
        }
        // Changing the input type moves the cursor, so it is put back after the last character.
        editText.setSelection(editText.getText().length());
    }

    private void resetPassword() {
        String oldPwd = oldPwdEt.getText().toString();
        String newPwd = newPwdEt.getText().toString();
        // The old password must pass the same format check as the new one, and the first failure
        // marks its field and stops. The two passwords are not compared with each other.
        if (!FMStringUtls.isPassword(oldPwd)) {
            FMUiUtils.setEditError(oldPwdEt, getString(R.string.login_password_input_error));
            return;
        }
        if (!FMStringUtls.isPassword(newPwd)) {
            FMUiUtils.setEditError(newPwdEt, getString(R.string.login_password_input_error));
            return;
        }
        // Both passwords reach the server only in their encryptMD5_32Bit form.
        mRxManager.add(authService.resetPassword(FMStringUtls.encryptMD5_32Bit(oldPwd), FMStringUtls.encryptMD5_32Bit(newPwd))
                .subscribe(new ResponseSubscriber<Object>(this) {
                    @Override
                    protected void resonpseOnNext(Object o) {
                        ToastUtils.showShort(getString(R.string.reset_password_success));
                        finish();
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                        // Code 1105 closes the screen after its message, as success does. Any
                        // other error leaves the screen open for another try.
                        if (code == 1105) {
                            finish();
                        }
                    }
                }));
    }
}

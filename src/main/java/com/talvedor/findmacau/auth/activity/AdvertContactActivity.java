/*
 * Shows contact entries for advertising and feedback, and turns a tap on one into an outgoing
 * action. onViewClicked routes each tapped view. The email rows pass their own displayed text to
 * send_email, which opens a chooser for an email intent. The phone row goes through
 * check_tel_permisson, which asks for CALL_PHONE at runtime before call() dials the displayed
 * number. The address and number are read from the TextViews at tap time, so whatever the layout
 * shows is what gets used.
 */
package com.talvedor.findmacau.auth.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * Description:投放广告界面
 */
public class AdvertContactActivity extends BaseActivity {


    /**
     * Each bound TextView is both a label and the data source: its text becomes the recipient
     * address or the dialed number.
     */
    @BindView(R.id.adv_query_email_tv)
    TextView adv_query_email_tv;
    @BindView(R.id.popularize_email_tv)
    TextView popularize_email_tv;
    @BindView(R.id.contact_tel_tv)
    TextView contact_tel_tv;
    @BindView(R.id.feedback_email_tv)
    TextView feedback_email_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advert_contact;
    }

    /**
     * Only the statistics page id and injection are set up here, because every action reads its
     * data from the views when tapped.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50012);

        getActivityComponent().inject(this);

    }


    public void launchActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AdvertContactActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.back, R.id.adv_query_email_tv, R.id.popularize_email_tv, R.id.contact_tel_tv, R.id.feedback_email_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.adv_query_email_tv:
                send_email(adv_query_email_tv.getText().toString());

                break;
            case R.id.popularize_email_tv:
                send_email(popularize_email_tv.getText().toString());

                break;
            case R.id.contact_tel_tv:
                check_tel_permisson();
                break;
            case R.id.feedback_email_tv:
                send_email(feedback_email_tv.getText().toString());
                break;
        }
    }

    /**
     * The recipient goes in as a one-element array because EXTRA_EMAIL takes a String array.
     * Subject and body come from string resources, and the chooser lets the user pick among apps
     * that handle the message/rfc822 type.
     */
    private void send_email(String emailAddress) {
        //会跳到带加载系统的应用
        Intent intent = new Intent(Intent.ACTION_SEND);
        //设置邮件格式
        intent.setType("message/rfc822");
        //设置收件人邮箱
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        //设置邮件主题
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.user_suggest));
        //设置邮件内容
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_contents));
        //跳转邮件应用
        startActivity(Intent.createChooser(intent, getString(R.string.choose_email_tips)));

    }

    private void check_tel_permisson() {
        AdvertContactActivity activity = this;
        // The request result arrives asynchronously. Only a granted result leads to a call; a
        // denial shows a short toast with the phone-permission message.
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                call();
            } else {
                ToastUtils.showShort(activity.getString(R.string.permission_access_tel));
            }
        });
    }

    private void call() {
        // The displayed text is appended to "tel:", so a number shown as 12345 dials tel:12345.
        // Because ACTION_CALL needs CALL_PHONE, the permission is checked again, and the method
        // returns without dialing or notifying the user if it is not granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact_tel_tv.getText().toString()));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

}

package com.talvedor.findmacau.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;

/**
 * 关于FindMacau：版本号、用户协议、隐私政策
 */
public class AboutFindMacauActivity extends BaseActivity {

    public void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutFindMacauActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_findmacau;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50013);
        TextView versionTv = findViewById(R.id.about_version_tv);
        versionTv.setText(getString(R.string.about_version, versionName()));

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.about_terms_tv).setOnClickListener(v -> X5WebViewActivity.launchActivityWithTitle(this,
                getString(R.string.terms_for_usage_url), getString(R.string.about_terms)));
        findViewById(R.id.about_privacy_tv).setOnClickListener(v -> X5WebViewActivity.launchActivityWithTitle(this,
                getString(R.string.privacy_policy_url), getString(R.string.about_privacy)));
    }

    private String versionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

package com.talvedor.findmacau.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.UserUtils;

import java.io.File;

/**
 * 系统设置：语言、清除缓存、给我们评分
 */
public class SettingActivity extends BaseActivity {

    /**
     * Language values in the order the choice dialog lists them.
     */
    private static final String[] LANGUAGES = {BaseStatic.CHINESE_TW, BaseStatic.CHINESE_ZH, BaseStatic.FOLLOW_SYSTEM};

    private TextView languageTv;

    public void launchActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50009);
        languageTv = findViewById(R.id.setting_language_tv);
        languageTv.setText(languageNames()[languageIndex(UserUtils.getCurrentLanguage(this))]);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.setting_language_ll).setOnClickListener(v -> chooseLanguage());
        findViewById(R.id.setting_clear_cache_tv).setOnClickListener(v -> clearCache());
        findViewById(R.id.setting_rate_app_tv).setOnClickListener(v -> rateApp());
    }

    private String[] languageNames() {
        return new String[]{getString(R.string.language_traditional_chinese),
                getString(R.string.language_simplified_chinese), getString(R.string.language_follow_system)};
    }

    private static int languageIndex(String language) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) return i;
        }
        return 0;
    }

    private void chooseLanguage() {
        FMEventUtils.getInstance(this).onUMEvent(FMEventUtils.EventID.EventKeyClickLanguage);
        new AlertDialog.Builder(this)
                .setTitle(R.string.setting_language)
                .setSingleChoiceItems(languageNames(), languageIndex(UserUtils.getCurrentLanguage(this)), (dialog, which) -> {
                    dialog.dismiss();
                    FMEventUtils.getInstance(this).onUMEvent(FMEventUtils.EventID.EventKeyChangeLanguage);
                    // Switching restarts the main screen so every page shows the new language.
                    UserUtils.switchLanguage(this, LANGUAGES[which]);
                })
                .show();
    }

    private void clearCache() {
        FMEventUtils.getInstance(this).onUMEvent(FMEventUtils.EventID.EventKeyClickClearCache);
        deleteContents(getCacheDir());
        deleteContents(getExternalCacheDir());
        ToastUtils.showShort(getString(R.string.setting_cache_cleared));
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }

    private void rateApp() {
        FMEventUtils.getInstance(this).onUMEvent(FMEventUtils.EventID.EventKeyClickRateAppSotre);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(getString(R.string.not_find_app));
        }
    }
}

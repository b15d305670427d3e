/*
 * Backs the main screen with three jobs: it saves the server's public configuration locally, shows
 * the app-upgrade dialog, and supplies a Glide-backed image viewer helper. The upgrade path runs
 * from `checkUpgrade` to `upgradeDataDeal`, which compares build numbers, and then to
 * `updateDialog`. That method builds the dialog once and keeps it in `mUpdateDialog`. A forced
 * upgrade exits the app from either dialog button. `detachView` dismisses the dialog, clears the
 * subscriptions and sets every field to null, so it must be the last call.
 */
package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.PublicConfigureDto;
import com.talvedor.findmacau.data.remote.dto.UpgradeDto;
import com.talvedor.findmacau.data.remote.service.CommonService;
import com.talvedor.findmacau.main.contract.MainContract;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.fmcore.helper.AppManager;
import com.talvedor.fmcore.helper.RxManager;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements MainContract.Presenter {

    private Activity mActivity;
    private MainContract.View mView;
    //版本更新对话框
    private Dialog mUpdateDialog;
    private RxManager mRxManager;

    private CommonService mCommonService;

    /**
     * The service is created directly here rather than injected.
     */
    public MainPresenter(Activity activity) {
        this.mActivity = activity;
        mRxManager = new RxManager();
        mCommonService = new CommonService();
    }

    @Override
    public void attchView(MainContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {

        // The dialog is dismissed while the activity is still referenced, because a dialog left
        // showing past its activity's end leaks its window.
        if(mUpdateDialog != null && mUpdateDialog.isShowing()){
            mUpdateDialog.dismiss();
        }

        mRxManager.clear();
        mRxManager = null;

        mActivity = null;
        mCommonService = null;
        mView = null;
    }

    @Override
    public ImageWatcherHelper<String> getImageWatcher() {
        // The loader passed to the helper loads each uri with Glide into a `SimpleTarget` and
        // forwards success or failure to the viewer's callback.
        return ImageWatcherHelper.with(mActivity, (context, uri, callback) -> {

            GlideApp
                    .with(context)
                    .load(uri)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            callback.onResourceReady(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            callback.onLoadFailed(errorDrawable);
                        }
                    });
        });
    }

    /*
     * 获取系统公共配置信息
     * */
    @Override
    public void getPublicConfigure() {
        // Saves the configuration through `AppData` using the activity as context. A null payload
        // or an error leaves the stored configuration unchanged.
        mRxManager.add(mCommonService.getPublicConfigure().subscribe(new ResponseSubscriber<PublicConfigureDto>() {
            @Override
            protected void resonpseOnNext(PublicConfigureDto dto) {
                if(dto == null){
                    return;
                }

                //本地存储公共配置信息
                AppData appData = new AppData();
                appData.savePublicConfigureDto(mActivity, dto);
            }

            @Override
            protected void resonpseOnError(int errorCode, String msg) {

            }
        }));
    }

    /*
     * app 升级服务
     * */
    @Override
    public void checkUpgrade() {
        // Once a dialog has been built, later checks return immediately, so each presenter prompts
        // at most once.
        if(mUpdateDialog != null){
            return;
        }
        mRxManager.add(mCommonService.upgrade().subscribe(new ResponseSubscriber<UpgradeDto>() {
            @Override
            protected void resonpseOnNext(UpgradeDto dto) {
                upgradeDataDeal(dto);
            }

            @Override
            protected void resonpseOnError(int errorCode, String msg) {

            }
        }));
    }

    /*
     * app 升级处理
     * */
    private void upgradeDataDeal(UpgradeDto dto){

        // The event is logged on every successful response, whether or not a newer build exists.
        FMEventUtils.getInstance(mActivity).onUMEvent("common_upgrade");
        String update_info = dto.getRemark();
        String photo_url = dto.getPhoto_url();
        // `build_number` must parse as an int. For example, an installed version code of 20 with
        // "21" shows the dialog, while "20" shows nothing.
        if(AppUtils.getAppVersionCode() < Integer.parseInt(dto.getBuild_number())){

            boolean need_upgrade = false;
            Integer upgrade_int = dto.getNeed_upgrade();
            // Only the value 1 marks a forced upgrade. Null, 0 and any other value are treated as
            // optional.
            if(upgrade_int != null && upgrade_int != 0 && upgrade_int == 1){
                need_upgrade = true;
            }

            List<String> infoList = new ArrayList<>();
            if(!StringUtils.isTrimEmpty(update_info)){
                // Each line of the remark becomes one bulleted row. A blank remark gives an empty
                // list, and the dialog then shows no info rows.
                String[] infoArray = update_info.split("\n");
                if(infoArray != null && infoArray.length > 0){
                    for (String info : infoArray) {
                        infoList.add(info);
                    }
                }
            }

            updateDialog(infoList, photo_url, need_upgrade);
        }
    }

    //app版本升级提示
    private void updateDialog(final List<String> mUpdateInfoList, String photo_url, final boolean need_upgrade){

        // These views are assigned only in the call that builds the dialog.
        ImageView logoImageView = null;
        LinearLayout mInfoLayout = null;
        ScrollView mScrollView = null;

        if (mUpdateDialog == null) {

            mUpdateDialog = new Dialog(mActivity, R.style.dialogTips);
            View mDialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_update_layout, null);
            //初始化视图
            ConstraintLayout mContent = mDialogView.findViewById(R.id.content);
            Drawable bg1 = new DrawableUtil.DrawableBuilder(mActivity).setGradientRoundRadius(30).setColor(R.color.white).createGradientDrawable();
            mContent.setBackground(bg1);

            logoImageView = mDialogView.findViewById(R.id.update_logo_iv);
            mScrollView = mDialogView.findViewById(R.id.info_ll_scroll_view);
            mInfoLayout = mDialogView.findViewById(R.id.info_ll);

            Button mBtnOk = mDialogView.findViewById(R.id.update_btn);
            // The button dismisses the dialog and opens the store page. For a forced upgrade it
            // then exits the whole app.
            mBtnOk.setOnClickListener(v -> {
                if (mUpdateDialog.isShowing()) {
                    mUpdateDialog.dismiss();
                }

                goToMarket();
                if (need_upgrade) {
                    AppManager.getInstance().exitApp();
                }
            });

            ImageView closeIv = mDialogView.findViewById(R.id.close_iv);
            // Closing a forced-upgrade dialog exits the app, so the old version cannot be used
            // once a forced build is offered.
            closeIv.setOnClickListener(v -> {
                if (mUpdateDialog.isShowing()) {
                    mUpdateDialog.dismiss();
                }

                if (need_upgrade) {
                    AppManager.getInstance().exitApp();
                }
            });

            mUpdateDialog.setContentView(mDialogView);

        }

        // A dialog that is already showing is dismissed first, so `show()` below always re-shows
        // it with the new content.
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }

        // The logo uses the server image if one is given and the bundled `bg_update` drawable
        // otherwise, with only the top corners rounded.
        if(!TextUtils.isEmpty(photo_url)){
            GlideUtil.loadRoundResource(mActivity, photo_url, logoImageView, 30, RoundedCornersTransformation.CornerType.TOP, R.drawable.placeholder_adv_three);
        }else{
            GlideUtil.loadRoundResource(mActivity, R.drawable.bg_update, logoImageView, 30, RoundedCornersTransformation.CornerType.TOP, R.drawable.placeholder_adv_three);
        }

        // Old rows are removed before new ones are added. Each row gets a `circle_point` bullet
        // tinted with the primary color.
        if(mUpdateInfoList != null && !mUpdateInfoList.isEmpty()){
            mInfoLayout.removeAllViews();
            int len = mUpdateInfoList.size();
            for (int i = 0; i < len; i++) {
                TextView textView = new TextView(mActivity);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(0, 0, 0, ConvertUtils.dp2px(10));
                textView.setPadding(ConvertUtils.dp2px(14), 0, ConvertUtils.dp2px(10), 0);
                textView.setLayoutParams(layoutparams);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.shallow_text_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText(mUpdateInfoList.get(i));
                Drawable img = DrawableUtil.tintDrawable(mActivity, R.drawable.circle_point, R.color.colorPrimary);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null);
                textView.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
                mInfoLayout.addView(textView);
            }
        }

        //获取measure
        mInfoLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //获取测量高度
        int height = mInfoLayout.getMeasuredHeight();

        // Caps the scroll area at 23% of the screen height. For example, on a 2000 px screen the
        // cap is 460 px, so a 600 px list scrolls inside a 460 px area.
        if(height >= ScreenUtils.getScreenHeight() * 0.23){

            ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
            //最大高度为屏幕高度的23%
            int maxHeight = (int) (ScreenUtils.getScreenHeight() * 0.23);
            //固定ScrollView 大小
            layoutParams.height = maxHeight;
            mScrollView.setLayoutParams(layoutParams);
        }

        // Touching outside never closes the dialog. The back key closes it only when the upgrade
        // is optional.
        mUpdateDialog.setCanceledOnTouchOutside(false);
        mUpdateDialog.setCancelable(!need_upgrade);

        // The width is set to 80% of the screen and applied to the window after `show()`.
        WindowManager.LayoutParams params = mUpdateDialog.getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.80);

        mUpdateDialog.show();
        mUpdateDialog.getWindow().setAttributes(params);
    }

    /*
     * 去应用商城应用
     * */
    private void goToMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

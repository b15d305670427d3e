/*
 * Static helpers that build and show the app's dialogs. normalDialog, remindDialog and
 * permissionDialog use the MaterialDialog builder, creatLoadingDialog assembles a square loading
 * box in code and returns it unshown, and the remaining methods inflate layouts for a reward
 * notice, two bottom sheets and a coupon list. Results go back through two callback interfaces:
 * DialogClickCallback for confirm and cancel, and DialogCheckCallBack for an int whose meaning
 * each method sets, namely the reward type code, a list position or a map-app choice from 1 to 4.
 */
package com.talvedor.findmacau.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.coupon.activity.CouponPackageActivity;
import com.talvedor.findmacau.coupon.adapter.CouponAdater;
import com.talvedor.findmacau.coupon.adapter.CouponMultipleItem;
import com.talvedor.findmacau.widget.CustomGridLayoutManager;

import java.util.List;

/**
 * 跟Dialog相关的工具类
 */
public class DialogUtil {

    /**
     * Used by normalDialog: onYes fires from the confirm button and onNo from the cancel button,
     * each after the dialog is dismissed, and only for buttons the caller enabled.
     */
    public interface DialogClickCallback {
        void onYes();

        void onNo();
    }



    /**
     * 普通弹框
     *
     * @param context    上下文
     * @param tltle      标题
     * @param content    内容
     * @param isLeftBtn  是否显示确认按钮
     * @param isRightBtn 是否显示取消按钮
     * @param callback   弹框按钮的点击回调
     */
    public static void normalDialog(Context context, String tltle, String content, boolean isLeftBtn, boolean isRightBtn, final DialogClickCallback callback) {
        // A null title or content is left out rather than shown as empty. Each button is added
        // only when its flag is true, so with both flags false the dialog has no buttons and
        // closes only through the back key. A null callback is allowed, and then the buttons only
        // dismiss.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (tltle != null) {
            builder.title(tltle);
        }

        if (content != null) {
            builder.content(content);
        }

        if (isLeftBtn) {
            builder.positiveText(R.string.confirm);
            builder.onPositive((dialog, which) -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onYes();
                }
            });
        }

        if (isRightBtn) {
            builder.negativeText(R.string.cancel);
            builder.onNegative((dialog, which) -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onNo();
                }
            });
        }

        builder.contentColor(ContextCompat.getColor(context, R.color.text_color_black));

        builder.positiveColorRes(R.color.colorPrimary);

        builder.negativeColorRes(R.color.text_color_hint);

        builder.backgroundColorRes(R.color.background);

        // The back key can cancel the dialog but a touch outside cannot; neither path calls the
        // callback.
        builder.cancelable(true);

        builder.canceledOnTouchOutside(false);

        builder.show();
    }

    /**
     * 信息提示框
     */
    public static void remindDialog(Context context, String contentStr) {
        // A single confirm button that only dismisses; nothing is reported back to the caller.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.system_title);
        if (contentStr != null) {
            builder.content(contentStr);
        }

        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> dialog.dismiss());
        builder.titleColorRes(R.color.black);
        builder.contentColorRes(R.color.text_color_black);
        builder.positiveColorRes(R.color.colorPrimary);
        builder.backgroundColorRes(R.color.background);
        builder.canceledOnTouchOutside(false);

        builder.show();
    }

    /**
     * 请打开XXX权限 - 权限提示框
     */
    public static void permissionDialog(Context context, String contentStr) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.permisson_title);
        if (contentStr != null) {
            builder.content(contentStr);
        }

        builder.positiveText(R.string.go_setting);
        // The dialog is dismissed first, then PermissionPageUtils opens the permission settings
        // page using the same context that built the dialog.
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
            permissionPageUtils.jumpPermissionPage();
        });

        builder.negativeText(R.string.cancel);
        builder.onNegative((dialog, which) -> dialog.dismiss());

        builder.positiveColorRes(R.color.colorPrimary);
        builder.contentColor(ContextCompat.getColor(context, R.color.text_color_black));
        builder.negativeColorRes(R.color.text_color_hint);
        builder.backgroundColorRes(R.color.background);
        builder.cancelable(true);
        builder.canceledOnTouchOutside(false);
        builder.show();
    }


    /**
     * 加载Dialog
     */
    public static Dialog creatLoadingDialog(Context context, @DrawableRes int resIcon, String msg) {
        // The layout is built in code: a white rounded box with an 18dp radius and 10dp padding,
        // an 80x80dp image centred at the top, and the message 10dp below it, pinned to the
        // bottom. The dialog is returned without being shown, so the caller decides when to show
        // and dismiss it. It can be cancelled with back but not by a touch outside.
        Dialog loadDialog = new Dialog(context, R.style.dialogTips);
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        constraintLayout.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10));
        constraintLayout.setBackground(new DrawableUtil.DrawableBuilder(context)
                .setGradientRoundRadius(ConvertUtils.dp2px(18))
                .setColor(R.color.white)
                .createGradientDrawable());

        ImageView imageView = new ImageView(context);
        // Both children need ids because ConstraintSet refers to views only by id.
        imageView.setId(com.amam.amlyx.R.id.load_iv);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.loadGif(context, resIcon, imageView);
        constraintLayout.addView(imageView);
        TextView textView = new TextView(context);
        textView.setId(R.id.tv1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(msg);
        textView.setTextColor(ContextCompat.getColor(context, R.color.shallow_text_color));
        constraintLayout.addView(textView);
        ConstraintSet constraintSet = new ConstraintSet();
        // clone must come after both addView calls so the set holds entries for the image and the
        // text.
        constraintSet.clone(constraintLayout);
        constraintSet.constrainWidth(imageView.getId(), ConvertUtils.dp2px(80));
        constraintSet.constrainHeight(imageView.getId(), ConvertUtils.dp2px(80));
        constraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(imageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(imageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(textView.getId(), ConstraintSet.TOP, imageView.getId(), ConstraintSet.BOTTOM, ConvertUtils.dp2px(10));
        constraintSet.connect(textView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(textView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(textView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        // A message that is null, empty or only whitespace hides the text view, so the box holds
        // only the image.
        if (!StringUtils.isTrimEmpty(msg))
            constraintSet.setVisibility(textView.getId(), View.VISIBLE);
        else
            constraintSet.setVisibility(textView.getId(), View.GONE);
        constraintSet.applyTo(constraintLayout);
        loadDialog.setContentView(constraintLayout);
        loadDialog.setCancelable(true);
        loadDialog.setCanceledOnTouchOutside(false);
        // A measure spec of size 0 in UNSPECIFIED mode equals the plain int 0, so width and height
        // are both measured without limits. The natural height then sets both sides of the layout
        // params, which makes the box square: for example, 10dp padding + 80dp image + 10dp gap +
        // text + 10dp padding becomes both the width and the height.
        int heightCode=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        constraintLayout.measure(0, heightCode);
        int wh=constraintLayout.getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(wh,wh);
        constraintLayout.setLayoutParams(layoutParams);
        return loadDialog;
    }


    /**
     * 领取详情弹窗
     */
    public static void getCouponDialog(Context context, String msg, int type, String category, DialogCheckCallBack callBack) {
        // show() runs before setContentView, and the view lookups follow setContentView, because
        // the views exist only once the layout is inflated into the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialogTips).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.setContentView(R.layout.layout_get_dialog);
        TextView titleTv = alertDialog.findViewById(R.id.title_tv);
        TextView msgTv = alertDialog.findViewById(R.id.msg_tv);
        ImageView rawRes = alertDialog.findViewById(R.id.icon_iv);
        Button confirmBtn = alertDialog.findViewById(R.id.confirm_btn);
        ImageView closeIv = alertDialog.findViewById(R.id.close_iv);
        msgTv.setText(msg);
        // The type picks title, icon and button text: 1 and 2 show a congratulation with the
        // coupon icon, 3 a tip with an icon chosen by category, 4 an apology, 5 a congratulation
        // with an icon chosen by category, and 6 a request to share. Any other type sets only the
        // message and leaves the rest as the layout has it.
        switch (type) {
            case 1:
                titleTv.setText(context.getString(R.string.congratulations));
                GlideUtil.loadCircleResource(context, R.drawable.popup_coupon, rawRes);
                confirmBtn.setText(context.getString(R.string.immediately_see));
                break;

            case 2://领取成功 进入我的卡包
                titleTv.setText(context.getString(R.string.congratulations));
                GlideUtil.loadCircleResource(context, R.drawable.popup_coupon, rawRes);
                confirmBtn.setText(context.getString(R.string.immediately_see));
                break;
            case 3://宝箱空空如也
                // A switch on a String throws NullPointerException for null, so category must be
                // non-null for types 3 and 5. A category other than the three cases leaves the
                // icon unset.
                switch (category) {
                    case "Map"://地图宝箱
                        GlideUtil.loadCircleResource(context, R.drawable.treasure_box, rawRes);
                        break;
                    case "Video"://视频红包
                    case "H5"://拆红包
                        GlideUtil.loadCircleResource(context, R.drawable.luckybag_null, rawRes);
                        break;
                }
                titleTv.setText(context.getString(R.string.tip));
                confirmBtn.setText(context.getString(R.string.okay));
                break;

            case 4://打开失败 金额输入错误
                titleTv.setText(R.string.sorry);
                GlideUtil.loadCircleResource(context, R.drawable.far_treasure_box, rawRes);
                confirmBtn.setText(R.string.immediately_to);
                break;

            case 5://领取成功
                switch (category) {
                    case "Map"://地图宝箱
                        GlideUtil.loadCircleResource(context, R.drawable.treasure_box, rawRes);
                        break;
                    case "Video"://视频红包
                    case "H5"://拆红包
                        GlideUtil.loadCircleResource(context, R.drawable.luckybag_exist, rawRes);
                        break;
                }
                titleTv.setText(context.getString(R.string.congratulations));
                confirmBtn.setText(context.getString(R.string.devanning));
                break;
            case 6://为保证宝箱都是真实用户领取 分享成功可开启宝箱
                titleTv.setText(context.getString(R.string.tip));
                GlideUtil.loadCircleResource(context, R.drawable.popup_share, rawRes);
                confirmBtn.setText(context.getString(R.string.share_immediately));
                break;
        }

        // The same type code is passed back, so the caller can branch on what it asked to show.
        // callBack is not checked for null here.
        confirmBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            callBack.dialogChecked(type);

        });

        // Closing only dismisses; the callback is not told.
        closeIv.setOnClickListener(v -> {
            alertDialog.dismiss();

        });

        // Returning true consumes every key, including back. Together with the disabled outside
        // touch, only the two buttons can close this dialog.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> true);

    }


    /**
     * 前缀弹窗
     */
    public static void showPrefixDialog(Context context, List<String> prefixStrings, DialogCheckCallBack callBack) {
        // A null or empty list shows nothing, and the callback is never called.
        if(prefixStrings==null||prefixStrings.size()<=0){
            return;
        }
        Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.prefix_layout, null);
        ListView contentLv = contentView.findViewById(R.id.prefix_list);
        Button cancelBtn = contentView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(v -> {
            bottomDialog.dismiss();
        });
        setPrefixListData(context,prefixStrings,bottomDialog,contentLv,callBack);
        bottomDialog.setContentView(contentView);
        // Layout params are read only after setContentView, because a view inflated with a null
        // parent has none until it is attached.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Stretches the sheet to the full display width.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * ArrayAdapter writes each string into item_prefix_tv of the item layout. A tap dismisses the
     * sheet, then reports the tapped position: tapping the third prefix sends 2. A null callBack
     * is tolerated here.
     */
    private static void setPrefixListData(Context context,List<String> prefixStrings,Dialog bottomDialog,ListView contenLv,DialogCheckCallBack callBack) {
            ArrayAdapter arrayAdapter=new ArrayAdapter(context,R.layout.item_prefix_layout,R.id.item_prefix_tv,prefixStrings);
            contenLv.setAdapter(arrayAdapter);
            contenLv.setOnItemClickListener((parent, view, position, id) -> {
                bottomDialog.dismiss();
                if(callBack!=null){
                    callBack.dialogChecked(position);
                }
            });
        }


    /**
     * The meaning of index depends on the caller: the reward type in getCouponDialog, the list
     * position in showPrefixDialog, or the map-app code in showMapAppsDialog.
     */
    public interface DialogCheckCallBack{
         void dialogChecked(int index);
    }





    /**
     * 地图app选择弹窗
     */
    public static void showMapAppsDialog(Context context,DialogCheckCallBack dialogCheckCallBack){
        // Each of the three app rows is made visible and clickable only when its package is
        // installed, reporting 1, 2 or 3. The web row is always clickable and reports 4. Rows for
        // apps that are not installed keep the visibility the layout gives them.
        // dialogCheckCallBack is not checked for null.
        Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_map_apps_dialog, null);
        LinearLayout autonaviLl = contentView.findViewById(R.id.autonavi_ll);
        LinearLayout tecentLl = contentView.findViewById(R.id.tecent_ll);
        LinearLayout baiduLl = contentView.findViewById(R.id.baidu_ll);
        LinearLayout baiduWebLl =contentView. findViewById(R.id.baiduWeb_ll);

        boolean autonaviInstall= FMAppInfoUtils.isAppInstalled(context,"com.autonavi.minimap",false);
        boolean tecentInstall= FMAppInfoUtils.isAppInstalled(context,"com.tencent.map",false);
        boolean baiduInstall= FMAppInfoUtils.isAppInstalled(context,"com.baidu.BaiduMap",false);
        if(autonaviInstall){//已安装
            FMUiUtils.setVisibility(autonaviLl,View.VISIBLE);
            autonaviLl.setOnClickListener(v -> {
                bottomDialog.dismiss();
                dialogCheckCallBack.dialogChecked(1);
            });
        }

        if(tecentInstall){
            FMUiUtils.setVisibility(tecentLl,View.VISIBLE);
            tecentLl.setOnClickListener(v -> {
                bottomDialog.dismiss();
                dialogCheckCallBack.dialogChecked(2);
            });

        }

        if(baiduInstall){
            FMUiUtils.setVisibility(baiduLl,View.VISIBLE);
            baiduLl.setOnClickListener(v -> {
                bottomDialog.dismiss();
                dialogCheckCallBack.dialogChecked(3);
            });
        }


        baiduWebLl.setOnClickListener(v -> {
            bottomDialog.dismiss();
            dialogCheckCallBack.dialogChecked(4);
        });



        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // The sheet is 16dp narrower than the display and sits 8dp above the bottom edge. On a
        // 1080px-wide screen at density 3 that gives 1080 - 48 = 1032px wide, with a 24px bottom
        // margin.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - ConvertUtils.dp2px(16);
        layoutParams.bottomMargin = ConvertUtils.dp2px(8);
        contentView.setLayoutParams(layoutParams);
        // Anchors the window to the bottom and gives it the bottom-sheet enter and exit animation.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * 优惠券列表--弹窗
     */
    public static void couponDialog(Activity activity, List<CouponMultipleItem> couponList, int type){
        // A null or empty coupon list shows nothing.
        if(couponList==null||couponList.size()<=0){
            return;
        }

        AlertDialog.Builder alertDialog= new AlertDialog.Builder(activity);
        View contentView = LayoutInflater.
                from(activity).inflate(R.layout.fragment_coupon_dialog, null);
        alertDialog.setView(contentView);
        AlertDialog dialog = alertDialog.create();
        TextView titleTv = contentView.findViewById(R.id.fg_coupon_dialog_title_tv);
        RecyclerView rlv = contentView.findViewById(R.id.fg_coupon_dialog_rlv);
        ImageView closeIv = contentView.findViewById(R.id.fg_coupon_dialog_close_iv);
        Button viewBtn = contentView.findViewById(R.id.fg_coupon_dialog_view_btn);
        closeIv.setOnClickListener(v -> dialog.dismiss());
        // The view button dismisses the dialog, then opens the coupon package screen by calling
        // launchActivity with this activity on a new CouponPackageActivity instance.
        viewBtn.setOnClickListener(v -> {
            dialog.dismiss();
            CouponPackageActivity couponPackageActivity=new CouponPackageActivity();
            couponPackageActivity.launchActivity(activity);
        });


        // Type 0, 1 or 2 picks the title; any other value keeps the title from the layout.
        if(type==0){//注册
            titleTv.setText(activity.getString(R.string.regist_new_vip));
        }else if(type==1){//绑卡
            titleTv.setText(activity.getString(R.string.bind_netcard_vip));
        }else if(type==2){//分享有礼
            titleTv.setText(R.string.share_vip);
        }

        //加载优惠券
        initRecyclerview(activity,rlv,couponList);

        // requestWindowFeature must run before the dialog's content is installed, which for
        // AlertDialog happens when it is first shown, so it comes before show(). The transparent
        // window background lets the layout's own background show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        // After each layout pass, a content view taller than the screen height minus 100dp is
        // clamped to that limit. On a 1920px screen at density 3 the limit is 1920 - 300 = 1620px,
        // so a 2000px list is cut to 1620px. The next pass then finds a height equal to the limit,
        // not above it, so the clamp does not repeat.
        contentView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int contentViewHeight=contentView.getHeight();
            int limitContentViewHeight=ScreenUtils.getScreenHeight()-ConvertUtils.dp2px(100);
            if(contentViewHeight>limitContentViewHeight){
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,limitContentViewHeight);
                contentView.setLayoutParams(layoutParams);
            }

        });


    }


    /**
     * A one-column grid in which each item's getSpanSize sets how many columns it takes, read from
     * dataList by adapter position.
     */
    private static void initRecyclerview(Activity activity, RecyclerView recyclerView, List<CouponMultipleItem> dataList) {
        CouponAdater adapter = new CouponAdater(dataList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.openLoadAnimation(2);//加载动画
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(activity, 1);
        adapter.setSpanSizeLookup((gridLayoutManager1, position) -> dataList.get(position).getSpanSize());
        recyclerView.setLayoutManager(gridLayoutManager);
    }



}

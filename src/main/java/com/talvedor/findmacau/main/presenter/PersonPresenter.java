/*
 * Backs the personal page: it builds the sectioned grid of menu items, shows the user's QR-code
 * dialog, opens the login, profile and order screens, and reloads the user from the server. The
 * constructor casts the given Activity to BaseActivity to reach its injector, which fills the
 * three injected fields, and that Activity then serves every method for strings, dialogs and
 * launches. attchView must come before getUserInfo, whose callbacks write to mView. detachView
 * clears the RxManager and nulls it, the view and the Activity, so the presenter cannot be used
 * again afterwards.
 */
package com.talvedor.findmacau.main.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.assist.LoginValid;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.auth.activity.MyOrderActivity;
import com.talvedor.findmacau.auth.activity.UpdateUserInfoActivity;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.PersonalPageSectionMultiItem;
import com.talvedor.findmacau.data.remote.dto.PersonalPageDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.PhoneCardService;
import com.talvedor.findmacau.main.contract.PersonContract;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.QRCodeUtil;
import com.talvedor.fmcore.helper.RxManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PersonPresenter implements PersonContract.Presenter {

    /**
     * Filled by the inject call in the constructor; null until then.
     */
    @Inject
    AppData appData;

    @Inject
    AuthService authService;

    @Inject
    PhoneCardService phoneCardService;

    private Activity mActivity;

    private PersonContract.View mView;

    /**
     * Holds the getUserInfo subscription so detachView can clear it when the page goes away.
     */
    private RxManager mRxManager;

    /**
     * The Activity must be a BaseActivity; any other Activity makes the cast throw
     * ClassCastException before injection runs.
     */
    public PersonPresenter(Activity activity){
        mActivity = activity;
        mRxManager = new RxManager();
        ((BaseActivity)mActivity).getActivityComponent().inject(this);
    }

    @Override
    public void attchView(PersonContract.View personView) {
        mView = personView;
    }

    /**
     * The manager is cleared before it is nulled; any later call that reaches mActivity or
     * mRxManager throws NullPointerException.
     */
    @Override
    public void detachView() {
        mView = null;
        mRxManager.clear();
        mRxManager = null;
        mActivity = null;
    }

    /**
     * Builds five sections, each opened by a header item built from (true, null), followed by
     * items whose second argument is their span out of totalSpanSize. With totalSpanSize 4, order
     * and "more" items span 1 (four per row), coupon and integral span 2, and the ad and settings
     * rows span 4. Integer division floors, so with 6 the quarter items span 1 and the halves span
     * 3. Each item type code starts with its section's number.
     */
    @Override
    public List<PersonalPageSectionMultiItem> getData(int totalSpanSize) {
        List<PersonalPageSectionMultiItem> res = new ArrayList<>();

        /*我的订单*/
        res.add(new PersonalPageSectionMultiItem(true,null));

        PersonalPageDto order = new PersonalPageDto();
        order.setIcon_res(R.drawable.fm_mine_dd);
        order.setItem_content(mActivity.getString(R.string.my_order));
        order.setItem_type(101);
        res.add(new PersonalPageSectionMultiItem(1, totalSpanSize / 4, order));
        PersonalPageDto unpaidOrder = new PersonalPageDto();
        unpaidOrder.setIcon_res(R.drawable.fm_unconfirmed);
        unpaidOrder.setItem_content(mActivity.getString(R.string.unconfirmed));
        unpaidOrder.setItem_type(102);
        res.add(new PersonalPageSectionMultiItem(1, totalSpanSize / 4,unpaidOrder));
        PersonalPageDto doneOrder = new PersonalPageDto();
        doneOrder.setIcon_res(R.drawable.fm_completed);
        doneOrder.setItem_content(mActivity.getString(R.string.completed));
        doneOrder.setItem_type(103);
        res.add(new PersonalPageSectionMultiItem(1, totalSpanSize / 4,doneOrder));
        PersonalPageDto refundOrder = new PersonalPageDto();
        refundOrder.setIcon_res(R.drawable.fm_refunded);
        refundOrder.setItem_content(mActivity.getString(R.string.refun));
        refundOrder.setItem_type(104);
        res.add(new PersonalPageSectionMultiItem(1, totalSpanSize / 4,refundOrder));

        /*优惠券 || 积分*/
        res.add(new PersonalPageSectionMultiItem(true,null));
        PersonalPageDto coupon = new PersonalPageDto();
        coupon.setIcon_res(R.drawable.coupon_icon);
        // The label gets a line break and a fixed count of 0, so the tile shows the name above
        // "0".
        coupon.setItem_content(mActivity.getString(R.string.coupon) + "\n0");
        coupon.setItem_type(201);
        res.add(new PersonalPageSectionMultiItem(2, totalSpanSize / 2, coupon));
        PersonalPageDto integral = new PersonalPageDto();
        integral.setIcon_res(R.drawable.integral_icon);
        integral.setItem_content(mActivity.getString(R.string.integral) + "\n0");
        integral.setItem_type(202);
        res.add(new PersonalPageSectionMultiItem(2, totalSpanSize / 2, integral));

        /*第一个广告*/
        res.add(new PersonalPageSectionMultiItem(true,null));
        PersonalPageDto firstAD = new PersonalPageDto();
        firstAD.setIcon_res(R.drawable.placeholder_adv_one);
        // The ad item carries no text; only the placeholder drawable identifies it.
        firstAD.setItem_content("");
        firstAD.setItem_type(301);
        res.add(new PersonalPageSectionMultiItem(3, totalSpanSize, firstAD));

        /*更多功能*/
        res.add(new PersonalPageSectionMultiItem(true, null));
        PersonalPageDto messages = new PersonalPageDto();
        messages.setIcon_res(R.drawable.fm_mine_msg);
        messages.setItem_content(mActivity.getString(R.string.my_msg));
        // Messages comes first in the list although its code is 404; the order of the adds, not
        // the code, sets the display order.
        messages.setItem_type(404);
        res.add(new PersonalPageSectionMultiItem(4, totalSpanSize / 4, messages));

        PersonalPageDto collection = new PersonalPageDto();
        collection.setIcon_res(R.drawable.fm_mine_sc);
        collection.setItem_content(mActivity.getString(R.string.my_collect));
        collection.setItem_type(401);
        res.add(new PersonalPageSectionMultiItem(4, totalSpanSize / 4, collection));

        PersonalPageDto makeQuestion = new PersonalPageDto();
        makeQuestion.setIcon_res(R.drawable.fm_mine_wd);
        makeQuestion.setItem_content(mActivity.getString(R.string.my_q_a));
        makeQuestion.setItem_type(403);
        res.add(new PersonalPageSectionMultiItem(4, totalSpanSize / 4, makeQuestion));

        PersonalPageDto review = new PersonalPageDto();
        review.setIcon_res(R.drawable.fm_mine_pl);
        review.setItem_content(mActivity.getString(R.string.my_review));
        review.setItem_type(402);
        res.add(new PersonalPageSectionMultiItem(4, totalSpanSize / 4 ,review));


        /*系统设置*/
        res.add(new PersonalPageSectionMultiItem(true, null));
        // The settings rows set no icon, unlike every item in the earlier sections.
        PersonalPageDto sysSetting = new PersonalPageDto();
        sysSetting.setItem_content(mActivity.getString(R.string.my_setting));
        sysSetting.setItem_type(501);
        res.add(new PersonalPageSectionMultiItem(5, totalSpanSize, sysSetting));
        PersonalPageDto currencyTip = new PersonalPageDto();
        currencyTip.setItem_content(mActivity.getString(R.string.currency_set_tip));
        currencyTip.setItem_type(502);
        res.add(new PersonalPageSectionMultiItem(5, totalSpanSize, currencyTip));
        PersonalPageDto helpTip = new PersonalPageDto();
        helpTip.setItem_content(mActivity.getString(R.string.help_feedback));
        helpTip.setItem_type(503);
        res.add(new PersonalPageSectionMultiItem(5, totalSpanSize,helpTip));
        PersonalPageDto contactTip = new PersonalPageDto();
        contactTip.setItem_content(mActivity.getString(R.string.ad_contact));
        contactTip.setItem_type(504);
        res.add(new PersonalPageSectionMultiItem(5, totalSpanSize, contactTip));

        PersonalPageDto aboutUs = new PersonalPageDto();
        aboutUs.setItem_content(mActivity.getString(R.string.about_findmacau));
        aboutUs.setItem_type(505);
        res.add(new PersonalPageSectionMultiItem(5, totalSpanSize, aboutUs));


        return res;
    }

    /**
     * Reads the stored login user and fills a dialog with avatar, nickname, gender icon, user code
     * and a QR bitmap built from that code.
     */
    @Override
    public void showUserQRCode() {
        UserDto dto = appData.getLoginUser(mActivity);
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_qr_iv, null);
        ImageView qrIv =  dialogView.findViewById(R.id.dialog_qr_iv);
        ImageView sexIv = dialogView.findViewById(R.id.dialog_sex_iv);
        TextView userNameTv = dialogView.findViewById(R.id.dialog_username_tv);
        userNameTv.setText(dto.getNickName());
        CircleImageView dialogHeadviewCiv = dialogView.findViewById(R.id.dialog_headview_civ);
        TextView userCodeTv = dialogView.findViewById(R.id.dialog_user_id);
        // A blank or whitespace-only avatar URL falls back to the bundled default head image.
        if (!StringUtils.isTrimEmpty(dto.getAvatar_url())) {
            GlideUtil.loadCircleResource(mActivity, dto.getAvatar_url(), dialogHeadviewCiv);
        } else {
            GlideUtil.loadCircleResource(mActivity, R.drawable.default_head_view, dialogHeadviewCiv);
        }
        // Gender 0 picks the male icon and 1 the female icon; null or any other value leaves the
        // gender view empty.
        if(dto.getGender() != null) {
            if (dto.getGender() == 0) {
                GlideUtil.loadDefault(mActivity, R.drawable.dialog_sex_man, sexIv);
            } else if (dto.getGender() == 1) {
                GlideUtil.loadDefault(mActivity, R.drawable.dialog_sex_women, sexIv);
            }
        }
        // The code text is set only when non-blank, but the QR bitmap below is built from
        // getUserCode() either way.
        if(!StringUtils.isTrimEmpty(dto.getUserCode())) {
            userCodeTv.setText(dto.getUserCode());
        }
        // Tapping anywhere on the dialog's view closes it.
        dialogView.setOnClickListener(view -> alertDialog.dismiss());
        Bitmap test = QRCodeUtil.createQRCodeWithLogoForUser(dto.getUserCode(), mActivity, R.drawable.qr_logo);
        qrIv.setImageBitmap(test);
        // The inflated layout is set as the custom title, not as the dialog's content view.
        alertDialog.setCustomTitle(dialogView);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own drawing shows, not
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.show();
    }

    /**
     * No stored user sends the user to LoginActivity and stops there.
     */
    @Override
    public void goUserInfoPage(ImageView headViewIv) {
        if (appData.getLoginUser(mActivity) == null) {
            new LoginActivity().launchActivity(mActivity, true);
            return;
        }
        // Scene transitions exist only from Lollipop on; the pair maps the tapped avatar to the
        // transition name "avatar_image". Older versions launch with no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, new Pair<View, String>(headViewIv, "avatar_image"));
            // Both branches pass the same request code, 102, so the result comes back the same way
            // whichever path ran.
            new UpdateUserInfoActivity().launchActivity(mActivity, 102, options.toBundle());
        } else {
            new UpdateUserInfoActivity().launchActivity(mActivity, 102);
        }


    }

    /**
     * Builds a SingleCall whose action opens MyOrderActivity with msg_tag, adds LoginValid for
     * this Activity as its validation, then runs doCall.
     */
    @Override
    public void goOrderPage(int msg_tag) {
        SingleCall.getInstance().setAction(() -> MyOrderActivity.launchActivity(mActivity, msg_tag))
                .addValid(new LoginValid(mActivity))
                .doCall();

    }

    /**
     * The subscription goes into mRxManager so detachView can clear it. Both callbacks end the
     * pull-to-refresh first, so the spinner stops whether the request succeeds or fails.
     */
    @Override
    public void getUserInfo(SmartRefreshLayout refreshLayout) {
        mRxManager.add(authService.getUserInfo().subscribe(new ResponseSubscriber<UserDto>() {
            @Override
            protected void resonpseOnNext(UserDto userDto) {
                refreshLayout.finishRefresh();
                // The fresh user is stored before the view gets it, so later getLoginUser calls
                // return the same data the page shows.
                appData.saveOrUpdateUser(userDto, mActivity);
                mView.parseUserModel(userDto);
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                refreshLayout.finishRefresh();
                // Code 1105 wipes the stored user and gives the view null, which shows the
                // logged-out state. Any other error keeps the page on the cached user, which is
                // null if none is stored.
                if (code == 1105) {
                    appData.clearUser(mActivity);
                    mView.parseUserModel(null);
                } else {
                    mView.parseUserModel(appData.getLoginUser(mActivity));
                }
            }
        }));
    }
}

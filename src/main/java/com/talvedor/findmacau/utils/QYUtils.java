/*
 * Connects the app to the Unicorn customer-service SDK. switchUiCustomization switches the chat
 * style on the shared static ysfOptions between a custom look and the SDK default. setUserInfo
 * sends the signed-in user's profile as a JSON array, or logs out when there is no user.
 * openCustomerService opens the chat, with a product card built from an order, commodity or hotel
 * DTO when one is passed. It then installs a message-click listener on ysfOptions that reads
 * commodityid or hotelid from a tapped link to open a detail page or finish the current one. Both
 * ysfOptions methods do nothing while the field is null.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.data.remote.dto.CommodityDetailDto;
import com.talvedor.findmacau.data.remote.dto.MyOrderDetailDto;
import com.talvedor.findmacau.data.remote.dto.PhpHotelDetailDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.helper.AppManager;

import java.math.RoundingMode;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QYUtils {


    /**
     * Shared by every instance and never created here; switchUiCustomization returns false and
     * setOnClickForCustom returns early while it is null, so it must be set before either has any
     * effect.
     */
    public static YSFOptions ysfOptions;

    /**
     * Flips the chat style on each call: a null uiCustomization is replaced by a freshly built
     * one, and a non-null one is cleared back to the SDK default. Returns true when the custom
     * style is now active, and false when it was just cleared or the call was skipped for a null
     * options object or context.
     */
    public boolean switchUiCustomization(Context context) {
        if (ysfOptions == null || context == null) {
            return false;
        }
        // 切换 UI 风格
        ysfOptions.uiCustomization = ysfOptions.uiCustomization == null ? uiCustomization(context) : null;
        return ysfOptions.uiCustomization != null;
    }

    /**
     * Builds a fresh style object on each call, taking colors from the app's resources, so a
     * context is required.
     */
    private UICustomization uiCustomization(Context context) {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;
        uiCustomization.topTipBarBackgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
        uiCustomization.topTipBarTextColor = ContextCompat.getColor(context,R.color.black);
        uiCustomization.titleCenter = true;

        uiCustomization.msgBackgroundColor = ContextCompat.getColor(context, R.color.window_background);

        //设置头像
        uiCustomization.leftAvatar ="android.resource://" + context.getPackageName() + "/" + R.drawable.ysf_customer;
        uiCustomization.rightAvatar = "android.resource://" + context.getPackageName() + "/" + R.drawable.ysf_user;

        uiCustomization.msgItemBackgroundLeft = R.drawable.ysf_message_left_bg_selector;
        uiCustomization.msgItemBackgroundRight = R.drawable.ysf_message_right_bg_selector;
        uiCustomization.textMsgColorLeft = Color.BLACK;
        uiCustomization.textMsgColorRight = Color.WHITE;
        uiCustomization.audioMsgAnimationLeft=R.drawable.ysf_audio_animation_list_left_2;
        uiCustomization.audioMsgAnimationRight=R.drawable.ysf_audio_animation_list_right_2;
        // ARGB literal with a full-opacity alpha byte.
        uiCustomization.tipsTextColor = 0xFF76838F;
        uiCustomization.buttonBackgroundColorList=R.color.ysf_button_color_state_list;
        return uiCustomization;
    }

    /**
     * 设置七鱼用户信息，用户为空时登出
     */


    public void setUserInfo(UserDto user) {
        // A null user is treated as signed out, and the SDK session is ended through
        // Unicorn.logout instead of sending a profile.
        if (user != null) {
            YSFUserInfo userInfo = new YSFUserInfo();
            // The SDK gets the app's own auth token along with the numeric user id turned into a
            // string.
            userInfo.authToken = CoreUtil.getAuthToken();
            userInfo.userId = String.valueOf(user.getUserId());
            // The display name joins user code and nickname with an underscore, so code "A1" and
            // nickname "Tom" give "A1_Tom"; the last three profile fields are always sent as null.
            userInfo.data = userInfoData(user.getUserCode() + "_" + user.getNickName(), user.getAvatar_url(), user.getPhone_number(), user.getEmail(), null, null, null);
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    LogUtils.i("七鱼设置用户信息成功");
                }

                @Override
                public void onFailed(int code) {
                    LogUtils.i("七鱼设置用户信息失败" + code);
                }

                @Override
                public void onException(Throwable exception) {

                    // do nothing
                }
            });
        } else
            Unicorn.logout();
    }

    /**
     * Builds a JSON array of seven entries in a fixed order. The first four carry index -1, so
     * they get no index or label key. The last three get indexes 0 to 2 and a Chinese label.
     * Because org.json drops a key whose put value is null, entries passed null end up without a
     * "value" key.
     */
    private String userInfoData(String real_name, String avatar, String mobile_phone, String email, String real_name_auth, String bound_bank_card, String recent_order) {
        JSONArray array = new JSONArray();
        array.put(userInfoDataItem("real_name", real_name, false, -1, null, null));
        array.put(userInfoDataItem("avatar", avatar, false, -1, null, null));
        array.put(userInfoDataItem("mobile_phone", mobile_phone, false, -1, null, null));
        array.put(userInfoDataItem("email", email, false, -1, null, null));
        array.put(userInfoDataItem("real_name_auth", real_name_auth, false, 0, "实名认证", null));
        array.put(userInfoDataItem("bound_bank_card", bound_bank_card, false, 1, "绑定银行卡", null));
        array.put(userInfoDataItem("recent_order", recent_order, false, 2, "最近订单", null));
        return array.toString();
    }

    /**
     * Optional keys are written only when they carry information: hidden only when true, index
     * only when 0 or more, and label and href only when not blank. If a put throws, the exception
     * is printed and the partly filled object is still returned.
     */
    private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("key", key);
            object.put("value", value);
            if (hidden) {
                object.put("hidden", true);
            }
            if (index >= 0) {
                object.put("index", index);
            }
            if (!StringUtils.isTrimEmpty(label)) {
                object.put("label", label);
            }
            if (!StringUtils.isTrimEmpty(href)) {
                object.put("href", href);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * 打开客服会话，可附带订单、商品或酒店信息
     */


    public void openCustomerService(Context mContext, Object details, boolean isFinish) {
        // Stays 0 when no details are passed or the type matches none of the three branches; the
        // click listener later compares link ids against this value.
        int currentId = 0;
        ProductDetail productDetail = null;
        if (details != null) {
            ProductDetail.Builder productDetailBuilder = new ProductDetail.Builder();
            if (details instanceof MyOrderDetailDto) {
                MyOrderDetailDto myorderDetail = (MyOrderDetailDto) details;
                currentId = myorderDetail.getCommodity_id();
                String title = myorderDetail.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    productDetailBuilder.setTitle(title);
                }
                productDetailBuilder.setDesc(myorderDetail.getOptions_desc());
                // The note is the order's currency, a tab, then the price formatted with
                // RoundingMode.UP.
                productDetailBuilder.setNote(myorderDetail.getCurrency_type() + "\t" + FMStringUtls.formatPrice(myorderDetail.getCommodity_price(), RoundingMode.UP, false, false, true));
                String produt_url = myorderDetail.getCommodity_detail_url();
                if (!StringUtils.isTrimEmpty(produt_url)) {
                    productDetailBuilder.setUrl(produt_url);
                }
                productDetailBuilder.setShow(1);
                productDetailBuilder.setAlwaysSend(true);
                productDetailBuilder.setPicture(myorderDetail.getPhoto_url());
            } else if (details instanceof CommodityDetailDto) {
                CommodityDetailDto commodityDetailDto = (CommodityDetailDto) details;
                ShareModelDto mShareModelDto = commodityDetailDto.getShare_model();
                if (mShareModelDto != null) {
                    final String share_url = mShareModelDto.getShare_url();
                    if (!StringUtils.isTrimEmpty(share_url)) {
                        productDetailBuilder.setUrl(share_url);
                    }
                }
                currentId = commodityDetailDto.getCommodity_id();
                productDetailBuilder.setTitle(commodityDetailDto.getTitle());
                productDetailBuilder.setDesc(commodityDetailDto.getSub_title());
                // Unlike the order branch, the currency comes from AppConfig, not from the DTO.
                productDetailBuilder.setNote(new AppConfig().getCurrencyType() + "\t" + FMStringUtls.formatPrice(commodityDetailDto.getPresent_price(), RoundingMode.UP, false, false, true));
                productDetailBuilder.setShow(1);
                productDetailBuilder.setAlwaysSend(true);
                List<CommodityDetailDto.PhotosBean> images = commodityDetailDto.getPhotos();
                // Only the first photo is used, and only when its URL is not blank.
                if (images != null && images.size() > 0) {
                    String picture_url = images.get(0).getUrl();
                    if (!StringUtils.isTrimEmpty(picture_url)) {
                        productDetailBuilder.setPicture(picture_url);
                    }
                }
            } else if (details instanceof PhpHotelDetailDto) {
                PhpHotelDetailDto hotelDetailDto = (PhpHotelDetailDto) details;
                ShareModelDto mShareModelDto = hotelDetailDto.getShare_model();
                if (mShareModelDto != null) {
                    final String share_url = mShareModelDto.getShare_url();
                    if (!StringUtils.isTrimEmpty(share_url)) {
                        productDetailBuilder.setUrl(share_url);
                    }
                }
                currentId = hotelDetailDto.getId();
                productDetailBuilder.setTitle(hotelDetailDto.getName());
                productDetailBuilder.setDesc(hotelDetailDto.getIntroduce_short());
                productDetailBuilder.setShow(1);
                productDetailBuilder.setAlwaysSend(true);
                // Hotel cards get no price note, only title, short introduction and picture.
                productDetailBuilder.setPicture(hotelDetailDto.getPic());

            }
            // The builder is built once to check valid() and again to keep the result. When the
            // check fails, productDetail stays null and the chat opens without a product card.
            if (productDetailBuilder.build().valid()) {
                productDetail = productDetailBuilder.build();
            }
        }


        // The customer_service string is used as the source title and as the chat screen title.
        ConsultSource source = new ConsultSource(null, mContext.getString(R.string.customer_service), null);
        source.productDetail = productDetail;
        source.title = mContext.getString(R.string.customer_service);
        Unicorn.openServiceActivity(mContext, mContext.getString(R.string.customer_service), source);
        // Runs after the chat is opened and replaces any listener from an earlier call, so taps
        // always act on the ids from the most recent openCustomerService call.
        setOnClickForCustom(currentId, isFinish);

    }

    /**
     * 设置自定义控件的事件监听
     */
    private void setOnClickForCustom(final int currentId, final boolean isFinish) {

        if (ysfOptions == null) {
            return;
        }

        // The lambda captures currentId and isFinish by value. Blank messages are ignored, and
        // commodityid is checked before hotelid, so a link with both is handled as a commodity.
        ysfOptions.onMessageItemClickListener = (context, message) -> {
            if (StringUtils.isTrimEmpty(message)) {
                return;
            }
            String commodityid = FMStringUtls.getParmFromUrl(message, "commodityid");
            String hotelid = FMStringUtls.getParmFromUrl(message, "hotelid");
            if (!StringUtils.isTrimEmpty(commodityid)) {
                // Non-numeric ids are ignored silently. For example, with currentId 42 and
                // isFinish true, a link with commodityid=42 finishes the activity held by
                // AppManager, while commodityid=7 opens the detail page for 7.
                if (FMStringUtls.isNumber(commodityid)) {
                    int _commdotyID = Integer.parseInt(commodityid);
                    if ((currentId == _commdotyID) && isFinish) {
                        AppManager.getInstance().finishActivity();
                    } else {
                        CommodityDetailActivity.launchActivity(context, _commdotyID);
                    }
                }
            } else if (!StringUtils.isTrimEmpty(hotelid)) {
                if (FMStringUtls.isNumber(hotelid)) {
                    int hotel_id = Integer.parseInt(hotelid);
                    if (currentId == hotel_id &&  isFinish) {
                        AppManager.getInstance().finishActivity();
                    } else {
                        // The check-in and check-out dates are read from the same link and passed
                        // on as they are, null when the link lacks them.
                        HotelDetailActivity.launchActivity(context, hotel_id, FMStringUtls.getParmFromUrl(message, "check_in_date"), FMStringUtls.getParmFromUrl(message, "check_out_date"));
                    }
                }
            }
        };
    }


}

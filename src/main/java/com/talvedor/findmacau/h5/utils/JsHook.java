/*
 * Receives calls from page JavaScript through methods marked @JavascriptInterface and turns them
 * into navigation requests on a JsHookCallBackListener. openTypeGoTarget parses a JSON string,
 * reads the integer "open_type" and picks one listener method for each value from 1 to 10. It
 * reads optional ids and URLs from the same object, using 0 or null when a key is absent. The
 * other exposed methods forward straight to the listener, except goTaobaoShop, which reads a
 * stored URL through AppData and opens it itself. The context and listener are fixed at
 * construction and shared by every call.
 */
package com.talvedor.findmacau.h5.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.dto.TaoBaoUrlDto;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMEventUtils;

public class JsHook {
    /**
     * Used only for event logging and the stored-URL lookup in goTaobaoShop; navigation itself is
     * left to the listener.
     */
    private Context mContext;
    /**
     * Receives every navigation request; it is never null-checked here, so every call that reaches
     * it needs a non-null listener.
     */
    private JsHookCallBackListener jsHookCallBackListener;

    public JsHook(Context mContext, JsHookCallBackListener jsHookCallBackListener) {
        this.mContext = mContext;
        this.jsHookCallBackListener = jsHookCallBackListener;
    }


    /**
     * 跳转到指定的页面
     */
    @JavascriptInterface
    public void openTypeGoTarget(String reParams) {
        // Null or empty input returns before parsing; text that is not a JSON object throws from
        // the parser or getAsJsonObject instead.
        if (TextUtils.isEmpty(reParams)) return;
        JsonElement jsonElement = new JsonParser().parse(reParams);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (!jsonObject.has("open_type")) {
            return;
        }
        // The value goes through Gson's getAsInt, so it must be numeric. For example,
        // {"open_type":2,"source_id":15} reaches case 2 and calls openCommodityDetail(15).
        int open_type = jsonObject.get("open_type").getAsInt();

        int source_id = 0;
        int commodity_parent_type_id = 0;
        int commodity_type_id = 0;
        // Boxed so that a missing destination_id reaches the listener as null rather than as 0.
        Integer              destination_id                = null;
        String               content_url                   = null;

        switch (open_type) {
            case 1://跳转到H5详情
                // A missing content_url passes null, and the listener decides what to do with it.
                content_url = jsonObject.has("content_url") ? jsonObject.get("content_url").getAsString() : null;
                jsHookCallBackListener.openH5(content_url);
                break;
            case 2://跳转商品详情
                source_id = jsonObject.has("source_id") ? jsonObject.get("source_id").getAsInt() : 0;
                jsHookCallBackListener.openCommodityDetail(source_id);
                break;
            case 3://跳转商品列表
                boolean has_commodity_parent_type_id = jsonObject.has("commodity_parent_type_id");
                boolean has_commodity_type_id        = jsonObject.has("commodity_type_id");
                boolean has_destination_id           = jsonObject.has("destination_id");
                commodity_parent_type_id = has_commodity_parent_type_id ? jsonObject.get("commodity_parent_type_id").getAsInt() : 0;
                commodity_type_id = has_commodity_type_id ? jsonObject.get("commodity_type_id").getAsInt() : 0;
                // The conditional yields an Integer, so a missing key gives null without unboxing.
                // For example, {"open_type":3,"commodity_type_id":7} calls openStoreList(0, 7,
                // null).
                destination_id = has_destination_id ? jsonObject.get("destination_id").getAsInt() : null;
                jsHookCallBackListener.openStoreList(commodity_parent_type_id, commodity_type_id, destination_id);
                break;
            case 4://跳转到攻略
                source_id = jsonObject.has("source_id") ? jsonObject.get("source_id").getAsInt() : 0;
                content_url = jsonObject.has("content_url") ? jsonObject.get("content_url").getAsString() : null;
                jsHookCallBackListener.openStrategy(source_id, content_url);
                break;
            case 5://跳转到酒店详情
                source_id = jsonObject.has("source_id") ? jsonObject.get("source_id").getAsInt() : 0;
                jsHookCallBackListener.openHotelDetail(source_id);
                break;
            case 6://领取优惠券

                // The event is logged before source_id is read, so it is recorded even if that
                // read throws.
                FMEventUtils.getInstance(mContext).onUMEvent("h5_click_coupon_btn");

                source_id = jsonObject.has("source_id") ? jsonObject.get("source_id").getAsInt() : 0;
                jsHookCallBackListener.getCoupon(source_id);
                break;
            case 7://登录
                jsHookCallBackListener.openLogin();
                break;
            case 8://持券列表
                jsHookCallBackListener.openMyCoupon();
                break;
            case 9://打开 AR 游戏
                jsHookCallBackListener.arGameStart();
                break;
            case 10://跳转到本地详情
                source_id = jsonObject.has("source_id") ? jsonObject.get("source_id").getAsInt() : 0;
                jsHookCallBackListener.openLocalDetail(source_id);
                break;
            // Unknown open_type values are ignored without any callback.
            default:
                break;

        }
    }

    /**
     * 问答页返回
     */
    @JavascriptInterface
    public void questionBack() {
        // Passes the page's back request to the listener unchanged.
        jsHookCallBackListener.questionBack();
    }

    /**
     * 跳转淘宝
     */
    @JavascriptInterface
    public void goTaobaoShop() {
        // A fresh AppData is created on each call. A null result or a URL that is blank after
        // trimming ends the call without opening anything.
        TaoBaoUrlDto taoBaoUrlDto = new AppData().getTaoBaoUrl(mContext);
        if (taoBaoUrlDto == null) {
            return;
        }
        String url = taoBaoUrlDto.getUrl();
        if (StringUtils.isTrimEmpty(url)) {
            return;
        }
        FMAppInfoUtils.openTaobao(mContext, url);
    }

    /**
     * Forwards the page's request to the listener with no arguments.
     */
    @JavascriptInterface
    public void getGameResult() {
        jsHookCallBackListener.getGameResult();
    }


    /**
     * 处理js掉用的方法
     */
    public interface JsHookCallBackListener {
        //跳转H5
        void openH5(String url);

        //跳转到商品详情
        void openCommodityDetail(int sourceId);

        //跳转到酒店详情
        void openHotelDetail(int sourceId);

        //跳转到商品列表
        void openStoreList(int commodity_parent_type_id, int commodity_type_id, Integer destination_id);

        //跳转到攻略详情
        void openStrategy(int source_id, String content_url);

        //跳转到持卷列表
        void openMyCoupon();

        //跳转到本地详情
        void openLocalDetail(int sourceId);

        //打开登录
        void openLogin();

        //领取优惠券
        void getCoupon(int couponId);

        // 打开 AR 游戏首页
        void arGameStart();

        void questionBack();

        void getGameResult();

    }
}

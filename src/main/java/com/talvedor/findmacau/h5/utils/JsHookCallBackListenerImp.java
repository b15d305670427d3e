/*
 * Implements the JsHook listener by launching app screens from the stored context, and every
 * method returns early when that context is null. Ids and URLs arrive exactly as JsHook parsed
 * them, so its defaults of 0 and null reach the launched screens unless a method checks them.
 * openLogin and questionBack behave differently depending on whether the context is an Activity.
 * getGameResult does nothing.
 */
package com.talvedor.findmacau.h5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.coupon.activity.CouponPackageActivity;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.map.activity.SceneARGameMapActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;

public class JsHookCallBackListenerImp implements JsHook.JsHookCallBackListener {
    private Context mContext;

    public JsHookCallBackListenerImp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void openH5(String url) {
        if (mContext == null) {
            return;
        }
        // A blank or whitespace-only URL, including the null JsHook sends when content_url is
        // missing, opens nothing.
        if (StringUtils.isTrimEmpty(url)) {
            return;
        }
        X5WebViewActivity.launchActivity(mContext, url);
    }

    @Override
    public void openCommodityDetail(int sourceId) {
        if (mContext == null) {
            return;
        }
        CommodityDetailActivity.launchActivity(mContext, sourceId);
    }

    @Override
    public void openHotelDetail(int sourceId) {
        if (mContext == null) {
            return;
        }
        // Only the hotel id is supplied, and the other four arguments are passed as null.
        HotelDetailActivity.launchActivity(
                mContext,
                sourceId,
                null,
                null,
                null
                , null
        );
    }

    @Override
    public void openStoreList(int commodity_parent_type_id, int commodity_type_id, Integer destination_id) {
        if (mContext == null) {
            return;
        }
        // destination_id may be null when the page omitted it, and it is passed through as is.
        StoreListActivity.launchActivity(mContext, commodity_parent_type_id, commodity_type_id, destination_id);

    }

    @Override
    public void openStrategy(int source_id, String content_url) {
        if (mContext == null) {
            return;
        }
        // The request is wrapped in a StrategyDto with source type 9, the guide id and the content
        // URL. Unlike openH5, a blank content_url is not filtered out here.
        StrategyDto strategyDto = new StrategyDto();
        strategyDto.setSource_type(9);
        strategyDto.setTravel_guide_id(source_id);
        strategyDto.setContent_url(content_url);
        X5WebViewActivity.launchActivity(mContext,strategyDto);
    }

    @Override
    public void openMyCoupon() {
        if (mContext == null) {
            return;
        }
        new CouponPackageActivity().launchActivity(mContext);
    }

    @Override
    public void openLocalDetail(int sourceId) {
        if (mContext == null) {
            return;
        }
        LocalDetailActivity.launchActivity(mContext,sourceId);
    }

    @Override
    public void openLogin() {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isBackBefore", true);
        intent.setClass(mContext, LoginActivity.class);
        // With an Activity context, login starts for a result with request code 300, so that
        // activity can receive the outcome. Any other context uses plain startActivity, which
        // returns no result.
        if (mContext instanceof Activity){
            ((Activity) mContext).startActivityForResult(intent,300);
        }else {
            mContext.startActivity(intent);
        }

    }

    @Override
    public void getCoupon(int couponId) {
        if (mContext == null) {
            return;
        }
        // Passes the coupon id, the fixed value 4, and null for the remaining arguments.
        CouponDetailActivity.launchActivity(mContext, couponId, null, null, 4, null);
    }

    @Override
    public void arGameStart() {
        if (mContext == null) {
            return;
        }
        SceneARGameMapActivity.launchActivity(mContext);
    }

    @Override
    public void questionBack() {
        if (mContext == null) {
            return;
        }
        // With a non-Activity context the back request does nothing.
        if (mContext instanceof Activity){
            ((Activity) mContext).onBackPressed();
        }
    }

    /**
     * The body is empty, so a game-result call from the page has no effect through this
     * implementation.
     */
    @Override
    public void getGameResult() {

    }
}

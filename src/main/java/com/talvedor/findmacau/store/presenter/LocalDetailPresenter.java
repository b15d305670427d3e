/*
 * Fetches a local shop's detail and its recommendations for the view, and builds pieces of the
 * detail page: an image viewer that loads through Glide and label/value rows added to a
 * FlexboxLayout. Requests are kept in mRxManager until detachView clears it and nulls all fields,
 * and results reach the view only while mView is set. addPayWay and addShuttleBus join a list into
 * one value and pass it to addAttributeView, which builds the row and skips empty values.
 */
package com.talvedor.findmacau.store.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.data.remote.service.FindService;
import com.talvedor.findmacau.store.contract.LocalDetailContract;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.fmcore.helper.RxManager;

import java.util.List;

/**
 * 本地购物 - 详情
 */
public class LocalDetailPresenter implements LocalDetailContract.Presenter {
    private Activity mActivity;
    private LocalDetailContract.View mView;
    private RxManager mRxManager;
    private FindService mFindService;

    public LocalDetailPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mFindService = new FindService();
    }

    @Override
    public void attchView(LocalDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mRxManager.clear();
        mRxManager = null;
        mActivity = null;
        mFindService = null;
    }

    @Override
    public void getShopDetail(int shopId) {
        // Errors are dropped with no view callback, so the view only hears of a successful load.
        mRxManager.add(mFindService.shop_detail(shopId)
                .subscribe(new ResponseSubscriber<ShopDetailDto>() {
                    @Override
                    protected void resonpseOnNext(ShopDetailDto shopDetailDto) {
                        if (mView != null) {
                            mView.getShopDetailSuccess(shopDetailDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String toastMessage) {
                    }
                }));
    }

    @Override
    public void getDetailRecommend(int shopId) {
        mRxManager.add(mFindService.getShopDetailRecommend(shopId)
                .subscribe(new ResponseSubscriber<DetailRecommendDto>() {
                    @Override
                    protected void resonpseOnNext(DetailRecommendDto detailRecommendDto) {
                        if (mView != null) {
                            mView.getDetailRecommendSuccess(detailRecommendDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String toastMessage) {
                        // A failure is reported as a success with null, so
                        // getDetailRecommendSuccess must take null as the case with no
                        // recommendations.
                        if (mView != null) {
                            mView.getDetailRecommendSuccess(null);
                        }
                    }
                }));
    }

    @Override
    public ImageWatcherHelper<String> getImageWatcher() {
        // Each image the watcher asks for is loaded by Glide into a SimpleTarget whose ready and
        // failed events are passed on to the watcher's callback. mActivity must still be set when
        // this is built.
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

    @Override
    public void addAttributeView(FlexboxLayout flexboxLayout, String label, String value,
                                 View.OnClickListener onClickListener) {
        // Null or empty values add no row at all, so callers can pass optional fields straight
        // through.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        LinearLayout linerLayout = new LinearLayout(mActivity);
        linerLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv1 = new TextView(mActivity);
        tv1.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv1.setText(label);

        TextView tv2 = new TextView(mActivity);
        // A value with a click listener is shown in orange; otherwise it uses the shallow text
        // colour.
        tv2.setTextColor(ContextCompat.getColor(mActivity, onClickListener != null
                ? R.color.find_details_orange : R.color.shallow_text_color));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 gives the value all the width left after the label, so a long
        // value wraps beside the label and does not push past the row.
        tv2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tv2.setText(value);
        if (onClickListener != null) {
            tv2.setOnClickListener(onClickListener);
        }

        linerLayout.addView(tv1);
        linerLayout.addView(tv2);

        // One row per attribute, across the whole width.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dp2px(15), ConvertUtils.dp2px(5), ConvertUtils.dp2px(15), ConvertUtils.dp2px(5));
        flexboxLayout.addView(linerLayout, layoutParams);
    }

    @Override
    public void addPayWay(FlexboxLayout flexboxLayout, String label, List<String> payWays) {
        if (payWays == null || payWays.isEmpty()) {
            return;
        }
        // For example [Cash, Visa] gives the value "Cash, Visa". With no listener passed, the row
        // is not clickable.
        addAttributeView(flexboxLayout, label, TextUtils.join(", ", payWays), null);
    }

    @Override
    public void addShuttleBus(FlexboxLayout flexboxLayout, String label, List<String> busLocations) {
        if (busLocations == null || busLocations.isEmpty()) {
            return;
        }
        // Locations are joined with newlines, so each stop sits on its own line of the value. A
        // list whose only item is empty joins to an empty string and adds no row.
        addAttributeView(flexboxLayout, label, TextUtils.join("\n", busLocations), null);
    }
}

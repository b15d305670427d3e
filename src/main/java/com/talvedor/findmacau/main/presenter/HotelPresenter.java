/*
 * Presenter for the hotel tab's first page. getBanner and getHotelRecommend each start one
 * StoreService request held in mRxManager and hand the result to the attached view; getTextWatcher
 * toggles a clear icon for a search box. Both failures still call the success method with null, so
 * the view has a single path that ends its refresh. Requests must be made between attchView and
 * detachView, since detach nulls the RxManager and the service.
 */
package com.talvedor.findmacau.main.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.HotelRecommendDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.contract.HotelContract;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

/**
 * 酒店首页: banners (position 1) and the hotel recommendations of the hotel tab.
 */
public class HotelPresenter implements HotelContract.Presenter {

    private Context mContext;
    private HotelContract.View mView;
    private RxManager mRxManager;
    private StoreService mStoreService;

    public HotelPresenter(Context context) {
        mContext = context;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
    }

    @Override
    public void attchView(HotelContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The view is dropped first, so callbacks still in flight find it null and do nothing.
        mView = null;
        mRxManager.clear();
        // After this, getBanner or getHotelRecommend would throw, as both dereference these
        // fields.
        mRxManager = null;
        mStoreService = null;
        mContext = null;
    }

    @Override
    public void getBanner(int position, Integer type) {
        // type may be null; it goes to the service as given.
        mRxManager.add(mStoreService.getBanner(position, type)
                .subscribe(new ResponseSubscriber<List<BannerDto>>() {
                    @Override
                    protected void resonpseOnNext(List<BannerDto> bannerDtos) {
                        if (mView != null) {
                            mView.getBannerSuccess(bannerDtos);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        // No banners: the view hides the banner group and ends the refresh.
                        if (mView != null) {
                            mView.getBannerSuccess(null);
                        }
                    }
                }));
    }

    @Override
    public void getHotelRecommend() {
        mRxManager.add(mStoreService.getHotelRecommend()
                .subscribe(new ResponseSubscriber<HotelRecommendDto>() {
                    @Override
                    protected void resonpseOnNext(HotelRecommendDto hotelRecommendDto) {
                        if (mView != null) {
                            mView.getHotelRecommendSuccess(hotelRecommendDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        RxToast.warning(message);
                        // The view ends the refresh and keeps the rows it has.
                        if (mView != null) {
                            mView.getHotelRecommendSuccess(null);
                        }
                    }
                }));
    }

    @Override
    public TextWatcher getTextWatcher(ImageView cleanIv) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed-empty text hides the clear icon: "  " gives GONE, " a" gives VISIBLE.
                // This runs after every change, so deleting the last character hides the icon
                // again.
                cleanIv.setVisibility(StringUtils.isTrimEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        };
    }
}

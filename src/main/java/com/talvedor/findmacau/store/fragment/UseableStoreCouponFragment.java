/*
 * Lists the user's store coupons that the server marks usable for a commodity or hotel and an
 * amount, lets one be chosen, and reports each choice. init reads the arguments, sets up the
 * adapter in selectable mode with a tap handler, then fetches. The result fills the list and
 * updates tab 0's count and the bottom bar in StoreCouponActivity. It then checks the coupon whose
 * user coupon id matches the one passed in. Every outcome, including no match, goes through
 * notifySelected, so the callback must be set before the result arrives to hear the first choice.
 */
package com.talvedor.findmacau.store.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.activity.StoreCouponActivity;
import com.talvedor.findmacau.store.adapter.StoreCouponAdapter;
import com.talvedor.findmacau.store.adapter.StoreCouponSelectedCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons usable for this order. One can be checked at a time; tapping the checked
 * one unchecks it. Every change, and the coupon preselected on entry, goes to the callback.
 */
public class UseableStoreCouponFragment extends BaseFragment {

    private StoreCouponAdapter mAdapter;
    /**
     * May stay null, and then notifySelected drops every selection.
     */
    private StoreCouponSelectedCallBack mCallBack;

    private int mCommodityId;
    private int mHotelId;
    private double mPaymentAnnual;
    /**
     * Compared with each coupon's user_coupon_id after loading, to choose which coupon starts
     * checked.
     */
    private int mUserCouponId;

    /**
     * An id of -1 means no commodity, no hotel or no preselected coupon.
     */
    public static UseableStoreCouponFragment newInstance(String title, int commodityId, int hotelId, double paymentAnnual, int userCouponId) {
        UseableStoreCouponFragment fragment = new UseableStoreCouponFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("commodity_id", commodityId);
        args.putInt("hotel_id", hotelId);
        args.putDouble("payment_annual", paymentAnnual);
        args.putInt("user_coupon_id", userCouponId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setStoreCouponSelectedCallBack(StoreCouponSelectedCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_coupon;
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        if (args != null) {
            mCommodityId = args.getInt("commodity_id", -1);
            mHotelId = args.getInt("hotel_id", -1);
            mPaymentAnnual = args.getDouble("payment_annual");
            mUserCouponId = args.getInt("user_coupon_id", -1);
        }

        RecyclerView recyclerView = mView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Built with true, where the disabled list passes false, and given the tap handler below.
        mAdapter = new StoreCouponAdapter(new ArrayList<>(), true);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        // For example, with row 2 checked, tapping row 2 sets -1 and reports (2, null), while
        // tapping row 4 checks 4 and reports (4, its coupon). The position is reported in both
        // cases.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mAdapter.getSelectedPosition() == position) {
                mAdapter.setSelectedPosition(-1);
                notifySelected(position, null);
            } else {
                mAdapter.setSelectedPosition(position);
                notifySelected(position, mAdapter.getData().get(position));
            }
        });

        // Called after the adapter exists, since the response writes into it.
        getCouponList();
    }

    private void getCouponList() {
        // -1 ids go out as null; the final true asks for the usable coupons.
        mRxManager.add(new StoreService().getStoreCouponList(mCommodityId == -1 ? null : mCommodityId,
                mHotelId == -1 ? null : mHotelId, new AppConfig().getCurrencyType(), mPaymentAnnual, true)
                .subscribe(new ResponseSubscriber<StoreCouponDto>() {
                    @Override
                    protected void resonpseOnNext(StoreCouponDto storeCouponDto) {
                        List<StoreCouponDto.UserCouponsBean> coupons = storeCouponDto == null ? null : storeCouponDto.getUser_coupons();
                        mAdapter.setNewData(coupons);
                        // A null response counts as 0 coupons: the title shows 0 and the bottom
                        // bar is hidden.
                        int count = coupons == null ? 0 : coupons.size();
                        if (mActivity instanceof StoreCouponActivity) {
                            ((StoreCouponActivity) mActivity).updateTitle(0, count);
                            ((StoreCouponActivity) mActivity).showBottmLayout(count > 0);
                        }
                        // The coupon the order already uses starts checked.
                        for (int i = 0; i < count; i++) {
                            // Rows with no user coupon can never match.
                            UserCouponDto userCoupon = coupons.get(i).getUser_coupon();
                            if (userCoupon != null && userCoupon.getUser_coupon_id() == mUserCouponId) {
                                mAdapter.setSelectedPosition(i);
                                notifySelected(i, coupons.get(i));
                                // Returns after the first match, so only one coupon is checked and
                                // reported.
                                return;
                            }
                        }
                        // Reached when nothing matched or the list is empty; the callback hears
                        // (-1, null), meaning no coupon is in use.
                        notifySelected(-1, null);
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        // On an error the list stays empty and the bottom bar is hidden, and the
                        // callback is not called.
                        if (mActivity instanceof StoreCouponActivity) {
                            ((StoreCouponActivity) mActivity).showBottmLayout(false);
                        }
                    }
                }));
    }

    /**
     * The single route to the callback, for taps and for the starting choice alike.
     */
    private void notifySelected(int position, StoreCouponDto.UserCouponsBean coupon) {
        if (mCallBack != null) {
            mCallBack.storeCouponSelected(position, coupon);
        }
    }
}

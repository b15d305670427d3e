/*
 * Shows the user's store coupons that the server returns with the usable flag false, for a
 * commodity or hotel and an amount. init reads the arguments written by newInstance, builds the
 * list with an empty view and fetches once. The result fills the adapter and, inside
 * StoreCouponActivity, sets the count of tab 1 in the title.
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
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.activity.StoreCouponActivity;
import com.talvedor.findmacau.store.adapter.StoreCouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons that cannot be used for this order, shown greyed for reference.
 */
public class DisabledStoreCouponFragment extends BaseFragment {

    /**
     * Built with false, where the usable list passes true; no item click is handled here.
     */
    private StoreCouponAdapter mAdapter;

    private int mCommodityId;
    private int mHotelId;
    private double mPaymentAnnual;

    /**
     * An id of -1 means no commodity or no hotel.
     */
    public static DisabledStoreCouponFragment newInstance(String title, int commodityId, int hotelId, double paymentAnnual) {
        DisabledStoreCouponFragment fragment = new DisabledStoreCouponFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("commodity_id", commodityId);
        args.putInt("hotel_id", hotelId);
        args.putDouble("payment_annual", paymentAnnual);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_coupon;
    }

    @Override
    protected void init() {
        // Without arguments the ids stay 0, not -1, and go to the request as 0.
        Bundle args = getArguments();
        if (args != null) {
            mCommodityId = args.getInt("commodity_id", -1);
            mHotelId = args.getInt("hotel_id", -1);
            mPaymentAnnual = args.getDouble("payment_annual");
        }

        RecyclerView recyclerView = mView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StoreCouponAdapter(new ArrayList<>(), false);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.layout_no_net_null_data);

        // -1 is sent as null rather than as an id; the last argument false asks for the unusable
        // coupons, and the usable list passes true.
        mRxManager.add(new StoreService().getStoreCouponList(mCommodityId == -1 ? null : mCommodityId,
                mHotelId == -1 ? null : mHotelId, new AppConfig().getCurrencyType(), mPaymentAnnual, false)
                .subscribe(new ResponseSubscriber<StoreCouponDto>() {
                    @Override
                    protected void resonpseOnNext(StoreCouponDto storeCouponDto) {
                        // A null response is treated like an empty list, so the title shows 0.
                        List<StoreCouponDto.UserCouponsBean> coupons = storeCouponDto == null ? null : storeCouponDto.getUser_coupons();
                        mAdapter.setNewData(coupons);
                        if (mActivity instanceof StoreCouponActivity) {
                            ((StoreCouponActivity) mActivity).updateTitle(1, coupons == null ? 0 : coupons.size());
                        }
                    }

                    // On an error the list stays empty, showing its empty view, and the title is
                    // left unchanged.
                    @Override
                    protected void resonpseOnError(int code, String message) {
                    }
                }));
    }
}

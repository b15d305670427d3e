/*
 * Shows a user's store coupons in two tabs, usable and disabled, each a fragment built from the
 * commodity id, hotel id, payment amount and current user coupon id taken from the launch intent.
 * The usable fragment reports taps through storeCouponSelected, which records the new choice and
 * updates the tip text. The first selected coupon whose user coupon id equals the passed id is
 * also kept as the original choice. Pressing the back view or the back key restores that original
 * choice before closing. finish always returns the current choice to the caller with result code
 * 201, so the confirm button returns the latest selection.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.BaseFramentPagerAdapter;
import com.talvedor.findmacau.data.remote.dto.CouponDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.store.adapter.StoreCouponSelectedCallBack;
import com.talvedor.findmacau.store.fragment.DisabledStoreCouponFragment;
import com.talvedor.findmacau.store.fragment.UseableStoreCouponFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoreCouponActivity extends BaseActivity implements StoreCouponSelectedCallBack {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Inject
    CouponService mCouponService;

    @Inject
    AppConfig mAppConfig;

    @BindView(R.id.select_tip_tv)
    TextView selectTipTv;

    private StoreCouponDto.UserCouponsBean newSCouponsBean;
    private StoreCouponDto.UserCouponsBean oldStCouponsBean;

    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    private int mUserCouponId;
    private int mCommodityId;
    private int mHotelId;
    private double mPaymentAnnual;

    /**
     * A null goodsId or hotelId is left out of the bundle, so getBundleData reads -1 for it. From
     * an Activity the screen starts for a result with request code 100; any other context cannot
     * receive a result, so it starts in a new task instead.
     */
    public static void launchActivity(Context context, Integer goodsId, Integer hotelId,double money,int userCouponId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (goodsId!=null)
            bundle.putInt("commodity_id", goodsId);
        if (hotelId!=null)
            bundle.putInt("hotel_id", hotelId);
        bundle.putDouble("payment_annual", money);
        bundle.putInt("user_coupon_id", userCouponId);
        intent.putExtras(bundle);
        intent.setClass(context, StoreCouponActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_coupon;
    }

    @OnClick({R.id.back, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Cancelling returns the coupon that matched the id passed in, or null if no
                // selection ever matched it.
                newSCouponsBean = oldStCouponsBean;
                finish();
                break;
            case R.id.confirm_btn:
                finish();
                break;
        }
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(20013);
        getActivityComponent().inject(this);
        // The extras must be read before initTabFragment, because the fragments are created from
        // these values.
        getBundleData();
        initTabFragment();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the ids keep their field default of 0, not -1, and the amount stays 0.0.
        if (bundle == null) return;
        mUserCouponId = bundle.getInt("user_coupon_id", -1);
        mCommodityId = bundle.getInt("commodity_id", -1);
        mHotelId = bundle.getInt("hotel_id", -1);
        mPaymentAnnual = bundle.getDouble("payment_annual");
    }


    private void initTabFragment() {
        List<BaseFragment> fragmentList = new ArrayList<>();

        UseableStoreCouponFragment useableStoreCouponFragment = UseableStoreCouponFragment.newInstance(
                getString(R.string.useable_coupon),
                mCommodityId,
                mHotelId,
                mPaymentAnnual,
                mUserCouponId);

        // Only the usable tab gets the callback, so selections come only from it.
        useableStoreCouponFragment.setStoreCouponSelectedCallBack(this);

        DisabledStoreCouponFragment disabledStoreCouponFragment = DisabledStoreCouponFragment.newInstance(
                getString(R.string.disable_coupon),
                mCommodityId,
                mHotelId,
                mPaymentAnnual);

        // The add order fixes the tab indexes: 0 is usable and 1 is disabled, which updateTitle
        // relies on.
        fragmentList.add(useableStoreCouponFragment);
        fragmentList.add(disabledStoreCouponFragment);

        BaseFramentPagerAdapter baseFramentPagerAdapter = new BaseFramentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(baseFramentPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds one tab per adapter page and keeps tab selection and paging in step.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * 更新TabLayout文字
     *
     * @param index
     * @param count
     */
    public void updateTitle(int index, int count) {
        // Example: index 0 with count 3 gives the usable title followed by "(3)", while a count of
        // 0 leaves the bare title. An index other than 0 or 1 sets an empty title.
        TabLayout.Tab tab = tabLayout.getTabAt(index);

        String titleName = "";

        switch (index) {
            case 0:
                titleName = getString(R.string.useable_coupon);
                break;
            case 1:
                titleName = getString(R.string.disable_coupon);
                break;
        }

        if (count > 0) {
            titleName += "(" + count + ")";
        }

        tab.setText(titleName);
    }

    public void showBottmLayout(boolean show) {
        if (show) {
            confirmBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button's space from the layout, unlike INVISIBLE.
            confirmBtn.setVisibility(View.GONE);

        }
    }


    @Override
    public void storeCouponSelected(int position, StoreCouponDto.UserCouponsBean sCouponsBean) {
        // A null selection clears the choice, and the tip then falls back to the choose-coupon
        // prompt.
        newSCouponsBean = sCouponsBean;
        if (newSCouponsBean != null) {
            // oldStCouponsBean is set at most once, on the first selection whose user coupon id
            // equals the launch id. Later selections never overwrite it.
            if (oldStCouponsBean == null) {
                UserCouponDto userCouponDto = newSCouponsBean.getUser_coupon();
                if (userCouponDto != null) {
                    int id = userCouponDto.getUser_coupon_id();
                    if (mUserCouponId == id) {
                        oldStCouponsBean = newSCouponsBean;
                    }
                }
            }

            CouponDto couponDto = newSCouponsBean.getCoupon();
            int amount = 0;
            if (couponDto != null) {
                amount = (int) couponDto.getCurrency_coupon_amount();
            }
            // The count is always 1 because only one coupon is selected. With no CouponDto the
            // amount shown is 0.
            selectTipTv.setText(getString(R.string.selected_coupon_tip, 1, amount + ""));
        } else {
            selectTipTv.setText(getString(R.string.choose_coupon_tip));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyCode1 = event.getKeyCode();
        if (keyCode1 == KeyEvent.KEYCODE_BACK) {
            // The event's own key code is checked. super.onKeyDown still handles the back key, and
            // that leads to finish, which returns the restored choice.
            newSCouponsBean = oldStCouponsBean;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // A null choice is stored as a null extra, so the caller must handle a missing coupon
        // under "store_coupon".
        intent.putExtra("store_coupon", (Parcelable) newSCouponsBean);
        setResult(201, intent);
        super.finish();
    }

}

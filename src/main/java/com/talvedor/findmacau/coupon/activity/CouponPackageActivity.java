/*
 * Shows the user's coupons in a three-page pager of unused, used and overdue lists, with three tab
 * labels above it marking the active page. Clicking a tab restyles the tab backgrounds and moves
 * the pager. Any page change then reaches onPageSelected, which restyles both backgrounds and text
 * colors for the new page. During init the activity registers with RxBus, posts a bundle to the
 * home-page tag, then builds the pager, and it unregisters from RxBus on destroy.
 */
package com.talvedor.findmacau.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.BaseFramentPagerAdapter;
import com.talvedor.findmacau.coupon.fragment.OverDueFragment;
import com.talvedor.findmacau.coupon.fragment.UnUsedFragment;
import com.talvedor.findmacau.coupon.fragment.UseRecordFragment;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponPackageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.coupon_vp)
    ViewPager couponVp;

    @BindView(R.id.coupon_unuse_tv)
    TextView unUseTv;

    @BindView(R.id.coupon_used_tv)
    TextView usedTv;

    @BindView(R.id.coupon_overdue_tv)
    TextView overDueTv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_package;
    }

    /**
     * Starts this screen from the given context with an explicit intent and no extras.
     */
    public void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CouponPackageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles every id listed in the annotation, branching on the clicked view's id.
     */
    @OnClick({R.id.coupon_back, R.id.coupon_to_couponcenter, R.id.coupon_unuse_tv, R.id.coupon_used_tv, R.id.coupon_overdue_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_back:
                onBackPressed();
                break;
            case R.id.coupon_to_couponcenter:
                CouponCenterActivity.launchActivity(CouponPackageActivity.this);
                break;
            case R.id.coupon_unuse_tv:
                // Only backgrounds are set here; text colors change in onPageSelected, which
                // setCurrentItem triggers when the page actually changes, so clicking the tab
                // already shown leaves the matching colors as they are.
                unUseTv.setBackgroundResource(R.drawable.coupon_unuse_tab_bg);
                usedTv.setBackground(null);
                overDueTv.setBackground(null);
                couponVp.setCurrentItem(0);
                break;
            case R.id.coupon_used_tv:
                unUseTv.setBackground(null);
                // The used tab gets a plain colorPrimary fill rather than a drawable like the
                // other two tabs.
                usedTv.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                overDueTv.setBackground(null);
                couponVp.setCurrentItem(1);
                break;
            case R.id.coupon_overdue_tv:
                unUseTv.setBackground(null);
                usedTv.setBackground(null);
                overDueTv.setBackgroundResource(R.drawable.coupon_overdue_tab_bg);
                couponVp.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(10005);
        getActivityComponent().inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registration here is paired with unregister in onDestroy; the bundle then posted under
        // EVENT_HOME_PAGE carries push_tag coupon_package, badge position 4 and is_show_badge
        // false.
        RxBus.getDefault().register(this);
        Bundle bundle = new Bundle();
        bundle.putString("push_tag", "coupon_package");
        bundle.putInt("tab_badge_position", 4);
        bundle.putBoolean("is_show_badge", false);
        RxBus.getDefault().post(bundle, "EVENT_HOME_PAGE");

        initViewPage();
    }

    private void initViewPage() {
        // List order fixes the page indices, with 0 unused, 1 used and 2 overdue, which the
        // switches in onViewClicked and onPageSelected rely on.
        List<BaseFragment> list = new ArrayList<>();
        list.add(UnUsedFragment.newInstance(getString(R.string.wait_use)));
        list.add(UseRecordFragment.newInstance(getString(R.string.have_used)));
        list.add(OverDueFragment.newInstance(getString(R.string.overdue)));
        BaseFramentPagerAdapter adapter = new BaseFramentPagerAdapter(getSupportFragmentManager(), list);
        couponVp.setAdapter(adapter);
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay created while swiping.
        couponVp.setOffscreenPageLimit(3);
        couponVp.addOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus holds no reference to the destroyed
        // activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                unUseTv.setBackgroundResource(R.drawable.coupon_unuse_tab_bg);
                usedTv.setBackground(null);
                overDueTv.setBackground(null);
                unUseTv.setTextColor(getResources().getColor(R.color.white));
                overDueTv.setTextColor(getResources().getColor(R.color.shallow_text_color));
                usedTv.setTextColor(getResources().getColor(R.color.shallow_text_color));
                break;
            case 1:
                unUseTv.setBackground(null);
                usedTv.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                overDueTv.setBackground(null);
                usedTv.setTextColor(getResources().getColor(R.color.white));
                overDueTv.setTextColor(getResources().getColor(R.color.shallow_text_color));
                unUseTv.setTextColor(getResources().getColor(R.color.shallow_text_color));
                break;
            case 2:
                unUseTv.setBackground(null);
                usedTv.setBackground(null);
                overDueTv.setBackgroundResource(R.drawable.coupon_overdue_tab_bg);
                overDueTv.setTextColor(getResources().getColor(R.color.white));
                usedTv.setTextColor(getResources().getColor(R.color.shallow_text_color));
                unUseTv.setTextColor(getResources().getColor(R.color.shallow_text_color));
                break;
            default:
                break;
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress and scroll state are not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @RxBusReact(clazz = HashMap.class, tag = "EVENT_REFRESH_COUPON_NUMBER")
    public void onRefreshDataNumber(HashMap<String, Integer> map, String tag) {
    }
}

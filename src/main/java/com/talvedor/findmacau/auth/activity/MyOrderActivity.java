/*
 * Hosts four order tabs, each a MyOrderFragment built with its own status filter, and shows an
 * unread-count badge for the customer service chat. init registers an Unicorn unread listener,
 * shows the current count, builds the tabs, and then selects the tab named by the launching
 * intent. onDestroy removes the listener. Activity results are passed on to every fragment the
 * manager holds.
 */
package com.talvedor.findmacau.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.fragment.MyOrderFragment;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.BaseFramentPagerAdapter;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.QYUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.un_read_tv)
    TextView unReadTv;

    private UnreadCountChangeListener mUnreadCountListener;

    /**
     * @param type    选择默认选中的游标
     */
    public static void launchActivity(Context context, int type) {
        // A type from 1 to 3 selects the tab with that index; any other value leaves the first tab
        // selected.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        intent.setClass(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_iv, R.id.customer_service_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // 返回
                onBackPressed();
                break;
            case R.id.customer_service_iv:
                //订单列表客服聊天
                FMEventUtils.getInstance(this).onUMEvent("kOrderEventKeyListCustomer");
                QYUtils qyUtils = new QYUtils();
                qyUtils.openCustomerService(this, null, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(50004);
        getActivityComponent().inject(this);
        // Kept in a field so that the same instance can be removed in onDestroy.
        mUnreadCountListener = count -> MyOrderActivity.this.setUnReadTv(count);
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        // Fills the badge right away instead of waiting for the listener to fire.
        setUnReadTv(Unicorn.getUnreadCount());
        initTabFragment();
        // Must run after initTabFragment, because selecting a tab needs the tabs that
        // setupWithViewPager creates.
        getData();
    }

    /**
     * 获取intent数据
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // An intent without the key reads as 0 and, like any value outside 1 to 3, keeps the first
        // tab.
        switch (bundle.getInt("type", 0)) {
            case 1:
                tablayout.getTabAt(1).select();
                break;
            case 2:
                tablayout.getTabAt(2).select();
                break;
            case 3:
                tablayout.getTabAt(3).select();
                break;
            default:
                break;
        }
    }

    private void initTabFragment() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        // Each page gets a status filter string and its tab title; the order here fixes the tab
        // indices that getData selects.
        fragmentList.add(MyOrderFragment.newInstance("", getString(R.string.all)));
        fragmentList.add(MyOrderFragment.newInstance("-2,2", getString(R.string.unconfirmed)));
        fragmentList.add(MyOrderFragment.newInstance("-1", getString(R.string.completed)));
        fragmentList.add(MyOrderFragment.newInstance("1", getString(R.string.refun)));
        BaseFramentPagerAdapter adapter = new BaseFramentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 4 covers the three other pages, so switching tabs never destroys a page.
        viewPager.setOffscreenPageLimit(4);
        tablayout.setupWithViewPager(viewPager);
    }

    private void setUnReadTv(int count) {
        // A count of 0 hides the badge and leaves its old text, 7 shows "7", and 150 shows "99+".
        FMUiUtils.setVisibility(unReadTv, count > 0 ? View.VISIBLE : View.GONE);
        if (count > 99) {
            unReadTv.setText("99+");
        } else if (count > 0) {
            unReadTv.setText(String.valueOf(count));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A review written from a tab (request 110) changes the order in every tab that lists it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every fragment held by the manager gets the result, not only the one that started
            // the request.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing false removes the listener that init registered with true.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
        super.onDestroy();
    }
}

/*
 * init registers with RxBus, wires a SmartRefreshLayout and a CouponAdater, then loads page 1.
 * Pull-to-refresh and RxBus events reload page 1, while load-more fetches the next page until the
 * listed rows reach the server's total. page and totalCount are shared by the listener and the
 * response callbacks, and each response's code restyles the empty view. Subclasses only choose the
 * status. The RxBus registration made in init is undone in onDestroyView.
 */
package com.talvedor.findmacau.coupon.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseFragment;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.coupon.adapter.CouponAdater;
import com.talvedor.findmacau.coupon.adapter.CouponMultipleItem;
import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.fmcore.helper.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the coupon package: the user's coupons of one status (CouponService.getUserCoupons),
 * paged; a tap opens the coupon detail with the tab's type (0 unused, 1 used, 2 expired), and the
 * tab reloads from page 1 when its refresh event arrives on RxBus.
 */
public abstract class UserCouponListFragment extends BaseFragment {

    /**
     * Page size sent with every request; totalCount is compared against rows shown, not pages.
     */
    private static final int PER_PAGE = 10;

    private SmartRefreshLayout refreshLayout;
    private CouponAdater couponAdater;
    /**
     * The page the latest request asked for. It is advanced before the call and stepped back when
     * a load-more fails.
     */
    private int page = 1;
    /**
     * The server's total from the latest non-empty response. It is 0 until then, so a load-more
     * before any response finishes at once.
     */
    private int totalCount;

    /** 1 unused, 2 used, 3 expired. */
    protected abstract int getCouponStatus();

    protected static Bundle titleArgs(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected void init() {
        // Registration lets the subclass's @RxBusReact methods receive their tags.
        RxBus.getDefault().register(this);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        couponAdater = new CouponAdater(new ArrayList<>());
        couponAdater.bindToRecyclerView(recyclerView);
        // layout_no_net_null_data is the layout in which EmptyViewStates looks up no_net_iv and
        // no_net_content_tv.
        couponAdater.setEmptyView(R.layout.layout_no_net_null_data);
        couponAdater.setOnItemClickListener((adapter, view, position) -> {
            CouponListDto.UserCouponsBean bean = couponAdater.getData().get(position).getUserCouponsBean();
            if (bean == null) {
                return;
            }
            UserCouponDto userCoupon = bean.getUser_coupon();
            // The tab type is status minus one: 1 gives 0 (unused), 2 gives 1 (used) and 3 gives 2
            // (expired). A missing user coupon passes a null code.
            CouponDetailActivity.launchActivity(mActivity, bean.getPromotion_id(),
                    userCoupon == null ? null : userCoupon.getUser_coupon_code(), position, getCouponStatus() - 1, null);
        });
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // Example: with 20 rows shown and a count of 20, paging stops; with a count of 25,
                // the next call asks for page 3 after two loaded pages.
                if (couponAdater.getData().size() >= totalCount) {
                    layout.finishLoadmore();
                    // Marks that there is no more data; every successful response resets this to
                    // false.
                    layout.setLoadmoreFinished(true);
                } else {
                    loadData(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData(true);
            }
        });
        loadData(true);
    }

    /** Reloads the list from page 1. */
    public void refresh() {
        loadData(true);
    }

    private void loadData(boolean refresh) {
        // The page moves before the request is sent, so the callbacks see the page this request
        // asked for.
        page = refresh ? 1 : page + 1;
        mRxManager.add(new CouponService().getUserCoupons(getCouponStatus(), page, PER_PAGE)
                .subscribe(new ResponseSubscriber<CouponListDto>() {
                    @Override
                    protected void resonpseOnNext(CouponListDto dto) {
                        // Both finish calls run on every response, whichever gesture started the
                        // load.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // Re-enables load-more, which onLoadmore may have switched off.
                        refreshLayout.setLoadmoreFinished(false);
                        List<CouponMultipleItem> items = new ArrayList<>();
                        if (dto != null && dto.getUser_coupons() != null) {
                            // totalCount only changes when the response carries a list; otherwise
                            // the old total stays.
                            totalCount = dto.getCount();
                            for (CouponListDto.UserCouponsBean bean : dto.getUser_coupons()) {
                                items.add(new CouponMultipleItem(10006, 1, bean));
                            }
                        }
                        // Page 1 (from a refresh or an event) replaces the list; later pages are
                        // appended.
                        if (page == 1) {
                            couponAdater.setNewData(items);
                        } else {
                            couponAdater.addData(items);
                        }
                        // 200 is reported after every success, so when the empty view is visible
                        // it shows the no-data state.
                        couponAdater.updateEmptyView(200);
                    }

                    @Override
                    protected void resonpseOnError(int code, String msg) {
                        // A refresh stays at page 1. Only a failed load-more steps back, and never
                        // below 1, so a retry asks for the same page.
                        if (!refresh && page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // The error code selects no-network for 504 and load-failed for anything
                        // else.
                        couponAdater.updateEmptyView(code);
                    }
                }));
    }

    /** The coupons currently listed. */
    public List<CouponMultipleItem> getCoupons() {
        return couponAdater.getData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means later refresh events no longer trigger loads for this
        // fragment.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

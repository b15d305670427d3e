/*
 * Screen that fetches the overseas trip list from AdvertService and shows each entry's photo, name
 * and English name in a two-column grid. MultipleStatusLayoutManager wraps the grid and switches
 * it between loading, content, empty, error and no-network views. Its error and no-network views
 * call loadData again, so a retry follows the same path as the first load. A tap launches
 * OverseasTravelActivity with the id of the tapped entry.
 */
package com.talvedor.findmacau.overseastrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.OverseaTripBean;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地: the overseas destinations in a grid; a tap opens the destination's travel page.
 */
public class DestinationCitysActivity extends BaseActivity {

    /**
     * The adapter starts with an empty list, and only setNewData in loadData replaces it.
     */
    private BaseQuickAdapter<OverseaTripBean, BaseViewHolder> mAdapter;
    private MultipleStatusLayoutManager mStatusLayoutManager;
    private AdvertService mAdvertService;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, DestinationCitysActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_destination_citys;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressedSupport());
        RecyclerView cityRlv = findViewById(R.id.city_rlv);
        cityRlv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new BaseQuickAdapter<OverseaTripBean, BaseViewHolder>(R.layout.adapter_item_destination_city, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, OverseaTripBean item) {
                ImageView photoIv = helper.getView(R.id.photo_iv);
                // placeholder_adv_two is passed as the default image for the row's photo.
                GlideUtil.loadDefault(mContext, item.getPhoto_url(), photoIv, R.drawable.placeholder_adv_two);
                helper.setText(R.id.name_tv, item.getName());
                helper.setText(R.id.name_en_tv, item.getName_en());
            }
        };
        mAdapter.bindToRecyclerView(cityRlv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's current data, so the position matches the list that
            // setNewData last gave it.
            OverseaTripBean bean = mAdapter.getData().get(position);
            OverseasTravelActivity.launchActivity(this, bean.getId());
        });

        // The manager wraps the grid and must exist before loadData runs, because loadData calls
        // it right away.
        mStatusLayoutManager = MultipleStatusLayoutManager.generate(cityRlv);
        mStatusLayoutManager.setErrorListener(v -> loadData());
        mStatusLayoutManager.setNoNetworkListener(v -> loadData());
        mAdvertService = new AdvertService();
        loadData();
    }

    private void loadData() {
        // The connection is checked first, so no request is made when offline and the no-network
        // view is shown, whose retry calls this method again.
        if (!NetworkUtils.isConnected()) {
            mStatusLayoutManager.showNoNetwork();
            return;
        }
        mStatusLayoutManager.showLoading();
        // The subscription is added to mRxManager, which ties it to the activity's managed
        // subscriptions.
        mRxManager.add(mAdvertService.getOverseaTrips().subscribe(new ResponseSubscriber<List<OverseaTripBean>>() {
            @Override
            protected void resonpseOnNext(List<OverseaTripBean> list) {
                // setNewData runs before the empty check, so an empty reply also clears the rows
                // of an earlier load.
                mAdapter.setNewData(list);
                if (list == null || list.isEmpty()) {
                    mStatusLayoutManager.showEmpty();
                } else {
                    mStatusLayoutManager.showContent();
                }
            }

            @Override
            protected void resonpseOnError(int code, String msg) {
                // The error code goes to the status view, and a retry from that view calls
                // loadData again.
                mStatusLayoutManager.showError(code);
            }
        }));
    }
}

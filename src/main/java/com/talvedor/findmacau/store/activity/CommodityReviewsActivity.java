package com.talvedor.findmacau.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * All reviews of a commodity (type 1) or a hotel (type 2), paged, under the average ratings.
 */
public class CommodityReviewsActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ReviewAdapter mReviewAdapter;
    private TextView averageSatisfactionTv;
    private TextView averageSanitationTv;
    private TextView averageServeTv;
    private TextView averageFacilityTv;
    private TextView averageEnvironmentTv;

    private StoreService mStoreService;

    private int mId;
    private int mType;
    private int mPage = 1;
    private int mPerPage = 10;

    /**
     * @param type 1 commodity, 2 hotel
     */
    public static void launchActivity(Context context, int id, int type) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        intent.setClass(context, CommodityReviewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_reviews;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mStoreService = new StoreService();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mId = bundle.getInt("id");
            mType = bundle.getInt("type", 1);
        }
        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());
        refreshLayout = findViewById(R.id.refreshLayout);
        initRecyclerView(findViewById(R.id.recyclerview));
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setLoadmoreFinished(false);
                loadData(true);
            }
        });
        loadData(true);
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        mReviewAdapter = new ReviewAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(this, 0.5f, R.color.gray));
        mReviewAdapter.bindToRecyclerView(recyclerView);
        mReviewAdapter.setHeaderView(getHeaderView());
    }

    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_commodity_review, null);
        averageSatisfactionTv = headerView.findViewById(R.id.average_satisfaction_tv);
        averageSanitationTv = headerView.findViewById(R.id.average_sanitation_tv);
        averageServeTv = headerView.findViewById(R.id.average_serve_tv);
        averageFacilityTv = headerView.findViewById(R.id.average_facility_tv);
        averageEnvironmentTv = headerView.findViewById(R.id.average_environment_tv);
        // The four hotel ratings are shown for hotels only.
        Group hotelRatingGroup = headerView.findViewById(R.id.hotel_rating_group);
        hotelRatingGroup.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
        return headerView;
    }

    private void loadData(boolean isRefresh) {
        mPage = isRefresh ? 1 : mPage + 1;
        final int page = mPage;
        mRxManager.add(mStoreService.getCommodityReviewList(mId, mType, page, mPerPage)
                .subscribe(new ResponseSubscriber<CommodityReviewDto>() {
                    @Override
                    protected void resonpseOnNext(CommodityReviewDto reviewDto) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (page == 1) {
                            mReviewAdapter.setNewData(null);
                        }
                        if (reviewDto == null) {
                            return;
                        }
                        setRatings(reviewDto);
                        List<CommodityReviewDto.CommodityReviewBean> reviews = reviewDto.getReview_list();
                        int count = reviews == null ? 0 : reviews.size();
                        for (int i = 0; i < count; i++) {
                            mReviewAdapter.addData(new ReviewMultipleItem(10004, 1, reviews.get(i)));
                        }
                        // A short page is the last one.
                        if (count < mPerPage) {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int code, String message) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (page > 1 && mPage == page) {
                            mPage = page - 1;
                        }
                    }
                }));
    }

    /**
     * Shows the averages rounded to one decimal, the overall one with its band text, as the
     * detail screens do.
     */
    private void setRatings(CommodityReviewDto reviewDto) {
        float satisfaction = Math.round(reviewDto.getSatisfaction_rating() * 10) / 10f;
        String assessment = "";
        if (satisfaction >= 0 && satisfaction <= 1) {
            assessment = getString(R.string.rating_tip_one);
        } else if (satisfaction > 1 && satisfaction <= 2) {
            assessment = getString(R.string.rating_tip_two);
        } else if (satisfaction > 2 && satisfaction <= 3) {
            assessment = getString(R.string.rating_tip_three);
        } else if (satisfaction > 3 && satisfaction <= 4) {
            assessment = getString(R.string.rating_tip_four);
        } else if (satisfaction > 4 && satisfaction <= 5) {
            assessment = getString(R.string.rating_tip_five);
        }
        averageSatisfactionTv.setText(getString(R.string.store_average_rating, String.valueOf(satisfaction), assessment));
        averageSanitationTv.setText(getString(R.string.sanitation) + Math.round(reviewDto.getHygiene_rating() * 10) / 10f);
        averageServeTv.setText(getString(R.string.serve) + Math.round(reviewDto.getService_rating() * 10) / 10f);
        averageFacilityTv.setText(getString(R.string.facility) + Math.round(reviewDto.getFacilities_rating() * 10) / 10f);
        averageEnvironmentTv.setText(getString(R.string.environment) + Math.round(reviewDto.getEnvironment_rating() * 10) / 10f);
    }
}

/*
 * Shows one shop's detail page. It reads the shop id from the launch intent, asks the presenter
 * for the shop detail and for recommendations, and fills the views when the presenter answers
 * through the contract's success methods. init uses the bound views, so binding must happen first.
 * init then creates and attaches the presenter, sets up the recommendation carousel, takes the
 * image viewer helper from the presenter and finally starts the requests. Shop photos use a one,
 * two or three slot layout and open the shared image viewer when tapped, and back presses go to
 * that viewer first.
 */
package com.talvedor.findmacau.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.PagerSnapHelper;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.DatasDto;
import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.PhpHotelDetailDto;
import com.talvedor.findmacau.data.remote.dto.ShopDetailDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.map.activity.PoiAroundSearchActivity;
import com.talvedor.findmacau.overseastrip.OverseasTravelActivity;
import com.talvedor.findmacau.store.contract.LocalDetailContract;
import com.talvedor.findmacau.store.presenter.LocalDetailPresenter;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.findmacau.widget.itemdecoration.Divider;
import com.talvedor.findmacau.widget.itemdecoration.DividerBuilder;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地购物 - 详情
 */
public class LocalDetailActivity extends BaseActivity implements LocalDetailContract.View {

    /**
     * Created in init and set to null in onDestroy, which is why getShopDetailSuccess checks it
     * before adding attribute rows.
     */
    private LocalDetailContract.Presenter mPresenter;

    @BindView(R.id.page_title_tv)
    TextView pageTitleTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.photos_root)
    View photosRoot;
    @BindView(R.id.one_photo_iv)
    ImageView onePhotoIv;
    @BindView(R.id.two_photo_one_iv)
    ImageView twoPhotoOneIv;
    @BindView(R.id.two_photo_two_iv)
    ImageView twoPhotoTwoIv;
    @BindView(R.id.three_photo_one_iv)
    ImageView threePhotoOneIv;
    @BindView(R.id.three_photo_two_iv)
    ImageView threePhotoTwoIv;
    @BindView(R.id.three_photo_three_iv)
    ImageView threePhotoThreeIv;
    @BindView(R.id.photos_count_tv)
    TextView photosCountTv;

    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout flexboxLayout;//商户信息
    @BindView(R.id.recommend_rlv)
    DiscreteScrollView recommendRlv;//推荐与捆绑
    @BindView(R.id.recommend_group)
    Group recommendGroup;

    //数据
    private MultiItemSectionAdapter mRecommendAdapter;
    /**
     * Taken from the presenter in init and possibly null, so both the photo click handler and the
     * back handler test it.
     */
    private ImageWatcherHelper<String> mIwHelper;

    /**
     * Puts the shop id under the shop_id key that initData reads back. The recommendation click
     * handler also calls this to open another shop.
     */
    public static void launchActivity(Context context, int shopId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shopId);
        intent.putExtras(bundle);
        intent.setClass(context, LocalDetailActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        // The binding connects only back_iv to this handler, so other ids fall through with no
        // effect.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(40002);

        // The presenter must exist before getImageWatcher is called. initData runs last because
        // getDetailRecommendSuccess writes into mRecommendAdapter, which initRecommendRlv must
        // already have created.
        mPresenter = new LocalDetailPresenter(this);
        mPresenter.attchView(this);

        initRecommendRlv(recommendRlv);

        mIwHelper = mPresenter.getImageWatcher();

        initData();
    }

    private void initRecommendRlv(DiscreteScrollView rlv) {
        rlv.setOrientation(DSVOrientation.HORIZONTAL);
        // Every item gets the same default divider, whatever its position.
        rlv.addItemDecoration(new RecycleViewItemDecoration(this) {
            @Override
            public Divider getDivider(int itemPosition) {
                return new DividerBuilder().create();
            }
        });
        // Clearing any existing fling listener lets PagerSnapHelper attach, because
        // attachToRecyclerView throws when a fling listener is already set.
        rlv.setOnFlingListener(null);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rlv);

        // Starts empty, and getDetailRecommendSuccess fills it when the recommendations arrive.
        mRecommendAdapter = new MultiItemSectionAdapter(R.layout.adapter_section_head, new ArrayList<>());
        mRecommendAdapter.setSourceType(4);
        mRecommendAdapter.bindToRecyclerView(rlv);
        // The bean's content type picks the page to open. Entries without a data bean, and types
        // outside 1 to 5, do nothing. For example, an item of type 4 reopens this activity with
        // its content id as the shop id.
        mRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemSectionEntity item = (MultiItemSectionEntity) adapter.getData().get(position);
            DatasDto.DataBean bean = item.getDataBean();
            if (bean == null) {
                return;
            }

            switch (bean.getContent_type()) {
                case 1:
                    //商品
                    CommodityDetailActivity.launchActivity(this, bean.getContent_id());
                    break;
                case 2:
                    //酒店
                    HotelDetailActivity.launchActivity(this, bean.getContent_id(), null, null);
                    break;
                case 3:
                    //攻略
                    StrategyDto strategyDto = new StrategyDto();
                    strategyDto.setSource_type(9);
                    strategyDto.setTravel_guide_id(bean.getContent_id());
                    strategyDto.setContent_url(bean.getContent_url());
                    strategyDto.setShare_model(bean.getShare_model());
                    X5WebViewActivity.launchActivity(this, strategyDto);
                    break;
                case 4:
                    //本地购物
                    launchActivity(this, bean.getContent_id());
                    break;
                case 5:
                    //出境游
                    OverseasTravelActivity.launchActivity(this, bean.getDestination_id());
                    break;
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, no request is made and the views keep their layout defaults.
        if (bundle == null) {
            return;
        }

        // getInt returns 0 when the key is absent, so a bundle without shop_id still sends both
        // requests with id 0.
        int shopId = bundle.getInt("shop_id");
        // Both requests use the same id, and their results come back separately through
        // getShopDetailSuccess and getDetailRecommendSuccess.
        mPresenter.getShopDetail(shopId);
        mPresenter.getDetailRecommend(shopId);
    }

    @Override
    public void getShopDetailSuccess(ShopDetailDto shopDetailDto) {
        if (shopDetailDto == null) {
            return;
        }

        pageTitleTv.setText(shopDetailDto.getShop_name());
        titleTv.setText(shopDetailDto.getShop_name());

        // The address click handler below also captures picData and uses its first entry as the
        // map page's picture.
        List<String> picData = shopDetailDto.getImageids();
        setPhotosData(picData);

        String description = shopDetailDto.getDescription();
        descTv.setText(description);

        // The presenter is null after onDestroy, so a late result still sets the texts but adds no
        // attribute rows.
        if (mPresenter != null) {
            // The rows are cleared first, so a repeated detail result replaces them rather than
            // appending a second set.
            flexboxLayout.removeAllViews();
            // Only the address row is clickable. It packs the name, rating, address and
            // coordinates into a PhpHotelDetailDto and opens the nearby search page. The int cast
            // drops any fractional part of the rating, so 4.7 becomes 4.
            mPresenter.addAttributeView(flexboxLayout, getString(R.string.address) + ": ", shopDetailDto.getAddress(), v -> {
                PhpHotelDetailDto dto = new PhpHotelDetailDto();
                if (null != picData && !picData.isEmpty()) {
                    dto.setPic(picData.get(0));
                }
                dto.setName(shopDetailDto.getShop_name());
                dto.setStart_level((int) shopDetailDto.getRating());
                dto.setAddress(shopDetailDto.getAddress());
                dto.setLat(shopDetailDto.getLat());
                dto.setLon(shopDetailDto.getLon());
                PoiAroundSearchActivity.launchActivity(this, dto, 8);
            });
            mPresenter.addAttributeView(flexboxLayout, getString(R.string.business_hours) + ": ", shopDetailDto.getBusiness_hours(), null);
            mPresenter.addAttributeView(flexboxLayout, getString(R.string.tel) + ": ", shopDetailDto.getTel(), null);
            mPresenter.addAttributeView(flexboxLayout, getString(R.string.ticket) + ": ", shopDetailDto.getTravel_ticket(), null);
            mPresenter.addAttributeView(flexboxLayout, getString(R.string.consumption_per_person) + ": ", shopDetailDto.getPerson_capita_consumption(), null);
            // Payment methods and shuttle bus locations are lists, so they go through their own
            // presenter helpers rather than addAttributeView.
            mPresenter.addPayWay(flexboxLayout, getString(R.string.pay_way2) + ": ", shopDetailDto.getShop_payment_list());
            mPresenter.addAttributeView(flexboxLayout, getString(R.string.suggested_play_time) + ": ", shopDetailDto.getSuggested_play_time(), null);
            mPresenter.addShuttleBus(flexboxLayout, getString(R.string.shuttle_bus) + ": ", shopDetailDto.getHotel_bus_location_list());
            mPresenter.addAttributeView(flexboxLayout, getString(R.string.transportation_guide) + ": ", shopDetailDto.getTraffic_guide(), null);
        }
    }

    @Override
    public void getDetailRecommendSuccess(DetailRecommendDto detailRecommendDto) {
        // The section is hidden and the adapter cleared first, so a null or empty result leaves no
        // recommendations from an earlier call on screen.
        recommendGroup.setVisibility(View.GONE);
        mRecommendAdapter.setNewData(null);
        if (detailRecommendDto == null) {
            return;
        }

        List<DatasDto.DataBean> recommendData = detailRecommendDto.getCommodity_recommends();
        if (recommendData != null && !recommendData.isEmpty()) {
            recommendGroup.setVisibility(View.VISIBLE);
            for (DatasDto.DataBean bean : recommendData) {
                // Each bean is wrapped in a MultiItemSectionEntity with the fixed values 201 and 1
                // and added one at a time. The click handler reads the bean back through
                // getDataBean.
                mRecommendAdapter.addData(new MultiItemSectionEntity(201, 1, bean));
            }
        }
    }

    /**
     * 设置图片数量
     */
    private void setPhotosData(List<String> data) {
        // A null or empty list hides the whole photo block, and no click listeners are set.
        if (data == null || data.isEmpty()) {
            photosRoot.setVisibility(View.GONE);
            return;
        }

        photosRoot.setVisibility(View.VISIBLE);
        // Maps each shown slot's index in data to its ImageView. This map goes to the image viewer
        // together with the full data list.
        SparseArray<ImageView> photoViews = new SparseArray<>();
        int dataCount = data.size();
        switch (dataCount) {
            case 1:
                onePhotoIv.setVisibility(View.VISIBLE);
                twoPhotoOneIv.setVisibility(View.GONE);
                twoPhotoTwoIv.setVisibility(View.GONE);
                threePhotoOneIv.setVisibility(View.GONE);
                threePhotoTwoIv.setVisibility(View.GONE);
                threePhotoThreeIv.setVisibility(View.GONE);
                photosCountTv.setVisibility(View.GONE);
                GlideUtil.loadDefault(this, data.get(0), onePhotoIv);
                photoViews.put(0, onePhotoIv);
                break;
            case 2:
                onePhotoIv.setVisibility(View.GONE);
                twoPhotoOneIv.setVisibility(View.VISIBLE);
                twoPhotoTwoIv.setVisibility(View.VISIBLE);
                threePhotoOneIv.setVisibility(View.GONE);
                threePhotoTwoIv.setVisibility(View.GONE);
                threePhotoThreeIv.setVisibility(View.GONE);
                photosCountTv.setVisibility(View.GONE);
                GlideUtil.loadDefault(this, data.get(0), twoPhotoOneIv);
                GlideUtil.loadDefault(this, data.get(1), twoPhotoTwoIv);
                photoViews.put(0, twoPhotoOneIv);
                photoViews.put(1, twoPhotoTwoIv);
                break;
            // Three or more images use the three-slot row. The count label shows only above three;
            // for example, five images show the first three, plus a label formatted with 5.
            default:
                onePhotoIv.setVisibility(View.GONE);
                twoPhotoOneIv.setVisibility(View.GONE);
                twoPhotoTwoIv.setVisibility(View.GONE);
                threePhotoOneIv.setVisibility(View.VISIBLE);
                threePhotoTwoIv.setVisibility(View.VISIBLE);
                threePhotoThreeIv.setVisibility(View.VISIBLE);
                photosCountTv.setText(getString(R.string.picker_image_count, dataCount));
                photosCountTv.setVisibility(dataCount > 3 ? View.VISIBLE : View.GONE);
                GlideUtil.loadDefault(this, data.get(0), threePhotoOneIv);
                GlideUtil.loadDefault(this, data.get(1), threePhotoTwoIv);
                GlideUtil.loadDefault(this, data.get(2), threePhotoThreeIv);
                photoViews.put(0, threePhotoOneIv);
                photoViews.put(1, threePhotoTwoIv);
                photoViews.put(2, threePhotoThreeIv);
                break;
        }

        // With more than three images, indexes 3 through dataCount minus one are mapped to the
        // tapped view before the viewer opens, so every entry in data has a view. With five
        // images, indexes 3 and 4 point at whichever thumbnail was tapped. The map is shared by
        // all taps, so each tap overwrites these entries.
        View.OnClickListener onClickListener = v -> {
            if (v instanceof ImageView) {
                if (dataCount > 3) {
                    for (int i = 3; i < dataCount; i++) {
                        photoViews.put(i, (ImageView) v);
                    }
                }

                if (mIwHelper != null) {
                    mIwHelper.show((ImageView) v, photoViews, data);
                }
            }
        };

        // All six slots share one listener. Slots set to GONE receive no taps, so in effect only
        // the visible layout responds.
        onePhotoIv.setOnClickListener(onClickListener);
        twoPhotoOneIv.setOnClickListener(onClickListener);
        twoPhotoTwoIv.setOnClickListener(onClickListener);
        threePhotoOneIv.setOnClickListener(onClickListener);
        threePhotoTwoIv.setOnClickListener(onClickListener);
        threePhotoThreeIv.setOnClickListener(onClickListener);
    }

    @Override
    public void onBackPressedSupport() {
        // The image viewer gets the back press first. If mIwHelper is null, the page handles the
        // back press directly.
        if (mIwHelper == null || !mIwHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy. Setting the field to null also makes a later
        // getShopDetailSuccess skip the attribute rows.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }


}

/*
 * Shows one store commodity's detail page: a photo banner, title and prices, address, an
 * information list, coupon labels, the first review, an embedded H5 detail page and a booking
 * button. launchActivity puts the commodity id into the intent extras. init injects and attaches
 * the presenter, builds the views and then reads the id, and loadData sends three requests whose
 * results come back through the CommodityDetailContract.View callbacks. Those callbacks keep the
 * detail DTO, the booking URL and the promotions list in fields, and the click handlers read those
 * fields later. The lifecycle methods pause and resume the web view and its cookie sync, and
 * report how long the page stayed in front.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.CommodityDetailDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.map.activity.PoiAroundSearchActivity;
import com.talvedor.findmacau.setting.CurrencySetActivity;
import com.talvedor.findmacau.store.contract.CommodityDetailContract;
import com.talvedor.findmacau.store.presenter.CommodityDetailPresenter;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.StatusBarUtil;
import com.talvedor.findmacau.widget.DropZoomScrollView;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.findmacau.widget.multiplestatuslayout.MultipleStatusLayoutManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.view.RxToast;

import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CommodityDetailActivity extends BaseActivity implements UMShareListener,
        CommodityDetailContract.View {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.commodity_title_tv)
    TextView commodityTitleTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.commodity_subtitle_tv)
    TextView commoditySubtitleTv;
    @BindView(R.id.present_price_tv)
    TextView presentPriceTv;
    @BindView(R.id.sold_count_tv)
    TextView soldCountTv;
    @BindView(R.id.market_price_tv)
    TextView marketPriceTv;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.info_ll)
    LinearLayout infoLl;
    @BindView(R.id.cut_line)
    View cutLine;
    @BindView(R.id.labels_ll)
    LinearLayout labelsLl;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout labelsFlexboxLayout;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.tag_iv)
    ImageView tagIv;
    @BindView(R.id.review_rlv)
    RecyclerView reviewRlv;
    @BindView(R.id.scheduled_btn)
    Button scheduledBtn;
    @Inject
    CommodityDetailPresenter mPresenter;
    @BindView(com.amam.amlyx.R.id.webview)
    NestedX5WebView x5WebView;
    @BindView(R.id.zoom_scrollview)
    DropZoomScrollView zoomScrollView;
    @BindView(com.amam.amlyx.R.id.back)
    ImageView backIv;
    @BindView(R.id.un_read_tv)
    TextView unReadTv;

    /**
     * Id of the commodity on display, read from the "commodity_id" extra; it is -1 when the extra
     * is missing, and it is passed to every presenter request and to the reviews screen.
     */
    private int commodity_id;

    /**
     * 图片浏览
     */
    private ImageWatcherHelper<String> mIwHelper;
    /**
     * Loading dialog shown while a share is in progress; it is created on first use by showDialog
     * and closed by each share callback and by onPause.
     */
    private Dialog mShareDialog;
    private MultipleStatusLayoutManager statusLayoutManager;
    /**
     * Header text for the average satisfaction; it is assigned only in getHeaderView, so the
     * header must have been built before a review response arrives.
     */
    TextView averageSatisfactionTv;
    /**
     * Kept in a field so that onDestroy can unregister the same listener instance that init
     * registered.
     */
    private UnreadCountChangeListener mUnreadCountListener;
    @BindView(R.id.block3)
    View block3;
    @Inject
    StoreService mStoreService;
    @Inject
    AppConfig appConfig;
    /**
     * Last detail response, stored by setDetailData; it is null until the first success, and the
     * click handlers and onNetDisconnected check it for that.
     */
    private CommodityDetailDto mCommodityDetailDto;
    /**
     * Group-order page URL from the detail response; the booking button opens it only when the
     * button's tag is 0 and the URL is not blank.
     */
    private String buy_condition_url;
    /**
     * Promotions from the coupon response; the labels row passes them to the presenter's coupon
     * dialog and may pass null if that response has not arrived yet.
     */
    private List<CouponCenterDto.PromotionsBean> promotionsBeanList;
    @BindView(R.id.change_currency_tv)
    TextView changeCurrencyTv;
    @Inject
    AppData appData;

    /**
     * Builds the intent that carries the commodity id under the key that getExtras reads.
     */
    public static void launchActivity(Context context, int commodity_id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("commodity_id", commodity_id);
        intent.putExtras(bundle);
        intent.setClass(context, CommodityDetailActivity.class);

        // When started from an Activity, request code 100 is used so that the result returns to
        // the caller; other contexts such as a service can only start it without a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_detail;
    }

    /**
     * Sets up this screen in a fixed order: injection, presenter attach, unread-count listener,
     * views, and only then the extras that trigger loading.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(20004);
        // Injection must run before attchView and before anything that reads mPresenter, appConfig
        // or appData, since those fields are filled here.
        getActivityComponent().inject(this);
        if (mPresenter != null) {
            mPresenter.attchView(this);
        }
        adaptiveVirtualKeyboard(true);
        // Each unread-count change from the Unicorn SDK is forwarded to the presenter, which
        // updates the badge text view.
        mUnreadCountListener = unreadCount -> {
            if (mPresenter != null) {
                mPresenter.updateUnreadCount(unReadTv, unreadCount);
            }
        };
        //注册未读消息数监听
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        // Seeds the badge with the current count, so it is correct before any change event fires.
        if (mPresenter != null) {
            mPresenter.updateUnreadCount(unReadTv, Unicorn.getUnreadCount());
        }
        // initView must precede getExtras, because loading a response uses statusLayoutManager and
        // the review adapter, which initView creates.
        initView();
        getExtras(getIntent());
    }

    private void initView() {

        Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.commodity_detail_location);
        Drawable rightDrawable = DrawableUtil.tintDrawable(this, R.drawable
                .fragmentation_ic_right, R.color.colorPrimary);
        addressTv.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        changeCurrencyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        // Pushes the toolbar down by the status bar height, so it sits below the transparent
        // status bar over the banner.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) toolbar
                .getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        setToolBarIcon(true);
        // The toolbar, divider and title start fully transparent; mutate keeps the alpha change
        // from reaching other users of the same drawable.
        toolbar.getBackground().mutate().setAlpha(0);
        divide.getBackground().mutate().setAlpha(0);
        titleTv.setAlpha(0);

        // Fades the toolbar in as the page scrolls past the banner. At or above the top it is
        // transparent with white icons, over the banner the alpha is proportional, and past the
        // banner it is opaque with blue icons.
        zoomScrollView.setCompatOnScrollChangeListener((v, scrollX, scrollY, oldScrollX,
                                                        oldScrollY) -> {
            float alpha = 0;
            if (scrollY <= 0) {
                alpha = 0;
                StatusBarUtil.setTransparent(this);
                setToolBarIcon(true);
            } else if (scrollY > 0 && scrollY <= banner.getHeight()) {
                // For a 600 px banner scrolled 150 px, scale is 0.25, alpha is 63.75 (63 after the
                // int cast), and the status bar colour is blended a quarter of the way from
                // transparent to statusBarColor.
                float scale = (float) scrollY / banner.getHeight();
                alpha = 255 * scale;
                // 计算變化的color
                int change = FMUiUtils.getCurrentColorBySystem(scale, ContextCompat.getColor
                        (CommodityDetailActivity.this, R.color.transparent), ContextCompat
                        .getColor(CommodityDetailActivity.this, R.color.statusBarColor));
                StatusBarUtil.setColor(CommodityDetailActivity.this, change, 0);
                setToolBarIcon(true);
            } else {
                alpha = 255;
                StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color
                        .statusBarColor), 0);
                setToolBarIcon(false);
            }
            toolbar.getBackground().mutate().setAlpha((int) alpha);
            divide.getBackground().mutate().setAlpha((int) alpha);
            titleTv.setAlpha(alpha);
        });
        // Draws the market price with a strike-through line, so it reads as the original price
        // next to the present price.
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The image watcher has to exist before the review list is set up, because the review list
        // receives it to open review photos.
        if (mPresenter != null) {
            mIwHelper = mPresenter.initImageWatcher();
            mPresenter.initReviewRlv(reviewRlv, mIwHelper);

            /**
             * 设置 WebView
             */
            mPresenter.initWebView(x5WebView);
        }

        // The status layout covers the content with loading, error or no-network states; both the
        // error and the no-network actions retry by showing loading and calling loadData again.
        statusLayoutManager = MultipleStatusLayoutManager.generate(status);
        statusLayoutManager.setErrorListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                loadData();
            }
        });

        statusLayoutManager.setNoNetworkListener(v -> {
            if (statusLayoutManager != null) {
                statusLayoutManager.showLoading();
                loadData();
            }
        });
    }

    /**
     * Builds the review list header and keeps its satisfaction text view for
     * getCommodityReviewListSuccess; the hotel rating group is hidden on this screen.
     */
    @Override
    public View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_commodity_review, null);
        averageSatisfactionTv = (TextView) headerView.findViewById(R.id.average_satisfaction_tv);
        Group hotelRatingGroup = (Group) headerView.findViewById(R.id.hotel_rating_group);
        hotelRatingGroup.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Builds the "see more" footer that is shown under the single visible review when more reviews
     * exist.
     */
    private View getFooterView() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView seeMoreTv = new TextView(this);
        // The id R.id.see_more is what routes this view's clicks to the see_more case in
        // onViewClicked.
        seeMoreTv.setId(R.id.see_more);
        seeMoreTv.setPadding(0, 0, 0, ConvertUtils.dp2px(20));
        seeMoreTv.setGravity(Gravity.CENTER);
        seeMoreTv.setText(R.string.see_more);
        seeMoreTv.setCompoundDrawablePadding(ConvertUtils.dp2px(4));
        Drawable tintDrawable = DrawableUtil.tintDrawable(this, R.drawable.ic_arrow_down, R.color
                .find_details_orange);
        seeMoreTv.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
        seeMoreTv.setTextColor(FMUiUtils.createTextColorStateList(ContextCompat.getColor(this, R
                        .color.find_details_orange),
                ContextCompat.getColor(this, R.color.light_orange),
                ContextCompat.getColor(this, R.color.find_details_orange)));
        seeMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        seeMoreTv.setOnClickListener(this::onViewClicked);

        linearLayout.addView(seeMoreTv);

        return linearLayout;
    }

    /**
     * Swaps the back and share icons between white (over the banner) and blue (opaque toolbar),
     * with a different scale type and padding for each back icon.
     */
    private void setToolBarIcon(boolean isTransparent) {
        if (isTransparent) {
            // Comparing constant states skips the swap when the wanted icon is already shown, so
            // the many scroll events do not reset the images each time.
            if (!backIv.getDrawable().getConstantState().equals(getResources().getDrawable(R
                    .drawable.white_back).getConstantState())) {
                backIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                backIv.setPadding(ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils
                        .dp2px(8), ConvertUtils.dp2px(8));
                backIv.setImageResource(R.drawable.white_back);
                shareIv.setImageResource(R.drawable.white_share);
            }
        } else {
            if (!backIv.getDrawable().getConstantState().equals(getResources().getDrawable(R
                    .drawable.blue_back).getConstantState())) {
                backIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                backIv.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils
                        .dp2px(10), ConvertUtils.dp2px(10));
                backIv.setImageResource(R.drawable.blue_back);
                shareIv.setImageResource(R.drawable.blue_share);
            }
        }
    }

    /**
     * Handles clicks from the bound views and also from the footer's see-more text, which
     * onViewClicked receives through the listener set in getFooterView.
     */
    @OnClick({2131296387, 2131296655, 2131297530, 2131297011, 2131296346, 2131296521, 2131297586})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.amam.amlyx.R.id.back: {
                finish();
            }
            break;
            case R.id.share_iv: {
                FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyShare");
                if (mPresenter != null) {
                    mPresenter.share(mCommodityDetailDto, commodity_id, this);
                }
            }
            break;
            case R.id.address_tv: {
                // Opening the map needs the loaded detail and positive coordinates; a latitude or
                // longitude of 0 or below is treated as having no location.
                if (mCommodityDetailDto == null) {
                    return;
                }
                double lat = mCommodityDetailDto.getLat();
                double lon = mCommodityDetailDto.getLon();
                if (lat <= 0 || lon <= 0) {
                    return;
                }
                PoiAroundSearchActivity.launchActivity(this, mCommodityDetailDto, 8);
            }
            break;
            case R.id.see_more: {
                CommodityReviewsActivity.launchActivity(this, commodity_id, 1);
            }
            break;
            case R.id.labels_ll: {
                if (mPresenter != null) {
                    mPresenter.showCommodityCouponsDialog(promotionsBeanList);
                }
            }
            break;
            case R.id.scheduled_btn: {
                FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyImmediateReservation");
                // The tag comes from setDetailData: 1 means a normal booking through the
                // presenter, and 0 means joining a group order on the buy-condition web page,
                // passing the share model when the detail is loaded.
                int tag = (int) scheduledBtn.getTag();
                if (tag == 0) {
                    if (!StringUtils.isTrimEmpty(buy_condition_url)) {

                        if (mCommodityDetailDto != null) {
                            ShareModelDto shareModelDto = mCommodityDetailDto.getShare_model();
                            X5WebViewActivity.launchActivity(this, buy_condition_url,
                                    shareModelDto);
                        } else {
                            X5WebViewActivity.launchActivity(this, buy_condition_url);
                        }
                    }
                } else if (tag == 1) {
                    if (mPresenter != null) {
                        mPresenter.bookNow(mCommodityDetailDto);
                    }
                }
            }
            break;
            case R.id.change_currency_tv: {
                CurrencySetActivity.launchActivity(CommodityDetailActivity.this);
                FMEventUtils.getInstance(CommodityDetailActivity.this).onUMEvent(
                        "kStoreEventKeyChangeCurrency");
            }
            break;
            case R.id.customer_service_tv: {
                FMEventUtils.getInstance(CommodityDetailActivity.this).onUMEvent(
                        "kStoreEventKeyCustomer");
                if (mPresenter != null) {
                    mPresenter.openCustomerService(mCommodityDetailDto);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Without extras nothing is loaded and the page stays in its initial state.
     */
    private void getExtras(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }
        commodity_id = bundle.getInt("commodity_id", -1);
        loadData();
    }

    /**
     * Sends the detail, review and coupon requests together; each one reports back independently
     * through its own success or failure callback.
     */
    private void loadData() {
        if (mPresenter != null) {
            mPresenter.getCommodityDetail(commodity_id);
            mPresenter.getCommodityReviewList(commodity_id);
            // Coupons are requested with the arguments 1 and 100 for this commodity.
            mPresenter.getCommodityDetaiCoupons(1, 100, commodity_id);
        }
    }

    /**
     * A null detail leaves the status layout as it was; otherwise the content is shown and filled,
     * and the banner is only set up when there is at least one photo.
     */
    @Override
    public void getCommodityDetailSuccess(CommodityDetailDto commodityDetail) {
        if (commodityDetail != null) {
            statusLayoutManager.showContent();
            List<String> coupon_labels = commodityDetail.getCoupon_labels();
            if (mPresenter != null) {
                mPresenter.addLabelsView(coupon_labels, cutLine, labelsLl, labelsFlexboxLayout);
            }
            setDetailData(commodityDetail);
            List<CommodityDetailDto.PhotosBean> photos = commodityDetail.getPhotos();
            // With no photos the banner keeps whatever it showed before.
            if (photos != null && photos.size() > 0) {
                if (mPresenter != null) {
                    mPresenter.setBannerData(photos, banner);
                }
            }
        }
    }

    /**
     * Clears the toolbar title so that the error state does not appear under an old commodity
     * name.
     */
    @Override
    public void getCommodityDetailFail(int errorCode, String error) {
        if (statusLayoutManager != null) {
            titleTv.setText("");
            statusLayoutManager.showError(errorCode);
        }
    }

    /**
     * Shows the rounded average satisfaction with a wording tier, then at most one review, adding
     * the see-more footer when the list has more.
     */
    @Override
    public void getCommodityReviewListSuccess(CommodityReviewDto commodityReviewDto) {
        if (commodityReviewDto == null) {
            reviewRlv.setVisibility(View.GONE);
            return;
        }
        //平均满意度
        float satisfaction_rating = commodityReviewDto.getSatisfaction_rating();
        // Rounds to one decimal: 3.46 becomes round(34.6) = 35, which is 3.5 after the float
        // division by 10.
        satisfaction_rating = (float) Math.round(satisfaction_rating * 10) / 10;
        String assessment = "";
        // Each tier is a half-open range, so 3.5 falls in (3, 4] and gets rating_tip_four, while 0
        // and 1 both get tip one. Any rating outside 0 to 5 leaves the text empty.
        if (satisfaction_rating >= 0 && satisfaction_rating <= 1) {
            assessment = satisfaction_rating + "分—" + getString(R.string.rating_tip_one);
        } else if (satisfaction_rating > 1 && satisfaction_rating <= 2) {
            assessment = satisfaction_rating + "分—" + getString(R.string.rating_tip_two);
        } else if (satisfaction_rating > 2 && satisfaction_rating <= 3) {
            assessment = satisfaction_rating + "分—" + getString(R.string.rating_tip_three);
        } else if (satisfaction_rating > 3 && satisfaction_rating <= 4) {
            assessment = satisfaction_rating + "分—" + getString(R.string.rating_tip_four);
        } else if (satisfaction_rating > 4 && satisfaction_rating <= 5) {
            assessment = satisfaction_rating + "分—" + getString(R.string.rating_tip_five);
        }
        averageSatisfactionTv.setText(assessment);

        List<CommodityReviewDto.CommodityReviewBean> commodityReviewBeans = commodityReviewDto.getReview_list();

        if (commodityReviewBeans == null || commodityReviewBeans.isEmpty()) {
            reviewRlv.setVisibility(View.GONE);
        } else {
            reviewRlv.setVisibility(View.VISIBLE);
            ReviewAdapter commodityReviewAdapter = (ReviewAdapter) reviewRlv.getAdapter();
            // The old items are cleared first, so a reload after a retry or a reconnect does not
            // stack duplicates.
            commodityReviewAdapter.getData().clear();

            // With three reviews count is 1, so only the first is added, and the size check below
            // then attaches the footer that leads to the full list.
            int count = commodityReviewBeans.size() > 1 ? 1 : commodityReviewBeans.size();
            for (int i = 0; i < count; i++) {
                CommodityReviewDto.CommodityReviewBean reviewBean = commodityReviewBeans.get(i);
                commodityReviewAdapter.addData(new ReviewMultipleItem(10004, 1, reviewBean));
            }
            if (commodityReviewBeans.size() > 1) {
                commodityReviewAdapter.setFooterView(getFooterView());
            } else {
                commodityReviewAdapter.removeAllFooterView();
            }
        }
    }

    @Override
    public void getCommodityReviewListFail(int errorCode, String error) {
        reviewRlv.setVisibility(View.GONE);
        RxToast.warning(error);
    }

    /**
     * Stores the promotions for the labels dialog and lets the presenter refresh the coupon
     * display; a null response keeps the previous list.
     */
    @Override
    public void getCommodityDetaiCouponsSuccess(CouponCenterDto couponCenterDto) {
        if (couponCenterDto == null) {
            return;
        }
        promotionsBeanList = couponCenterDto.getPromotions();
        if (mPresenter != null) {
            mPresenter.updateCoupons(promotionsBeanList);
        }
    }

    @Override
    public void getCommodityDetaiCouponsFail(int errorCode, String error) {

    }

    /**
     * Stores the detail and then fills every detail view from it: the booking button, tag image,
     * titles, prices, sold count, address, the information list and the H5 page.
     */
    private void setDetailData(CommodityDetailDto commodityDetail) {
        this.mCommodityDetailDto = commodityDetail;
        if (commodityDetail == null) {
            return;
        }
        int is_need_buy_condition = commodityDetail.getIs_need_buy_condition();//是否需要拼单 0:
        // 不需要 1:需要
        int user_join_status = commodityDetail.getUser_join_status();//用户参与拼单状态：1:未参与，2：
        // 发起拼单,3:参与拼单
        buy_condition_url = commodityDetail.getBuy_condition_url();
        String detail_tag_photo_url = commodityDetail.getDetail_tag_photo_url();
        String title = commodityDetail.getTitle();
        String sub_title = commodityDetail.getSub_title();
        double present_price = commodityDetail.getPresent_price();
        double market_price = commodityDetail.getMarket_price();

        String map_location = commodityDetail.getMap_location();
        List<String> info_list = commodityDetail.getCommodity_information_list();
        String h5_url = commodityDetail.getH5_url();

        // The sold-out flag overrides all other button states, leaving the button disabled and
        // grey.
        if (commodityDetail.getIs_sold_out() == 1) {
            scheduledBtn.setEnabled(false);
            scheduledBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            scheduledBtn.setText(getString(R.string.sold_out));
        } else {
            // =============================按钮状态================================================
            switch (is_need_buy_condition) {
                // 普通立即预约 价格为0时不能预约
                case 0:
                    scheduledBtn.setText(getString(R.string.reserve_now));
                    if (present_price <= 0) {
                        scheduledBtn.setEnabled(false);
                        scheduledBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
                    } else {
                        scheduledBtn.setTag(1);
                        scheduledBtn.setEnabled(true);
                        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.bg_primary_gradient_square);
                        scheduledBtn.setBackground(backgroundDrawable);
                    }
                    break;
                // 团购状态
                case 1:
                    // With a group order, user_join_status selects the button: 1 is a normal
                    // booking, 2 opens the group-order page, and 3 is already joined and disabled.
                    switch (user_join_status) {
                        // 普通立即预约 状态
                        case 1:
                            scheduledBtn.setText(getString(R.string.reserve_now));
                            if (present_price <= 0) {
                                scheduledBtn.setEnabled(false);
                                scheduledBtn.setBackgroundColor(ContextCompat.getColor(this, R
                                        .color.gray));
                            } else {
                                scheduledBtn.setTag(1);
                                scheduledBtn.setEnabled(true);
                                Drawable backgroundDrawable = ContextCompat.getDrawable(this, R
                                        .drawable.bg_primary_gradient_square);
                                scheduledBtn.setBackground(backgroundDrawable);
                            }
                            break;
                        // 参与拼单状态
                        case 2:
                            scheduledBtn.setText(getString(R.string.join_reserve));
                            scheduledBtn.setTag(0);
                            scheduledBtn.setEnabled(true);
                            Drawable backgroundDrawable = ContextCompat.getDrawable(this, R
                                    .drawable.bg_primary_gradient_square);
                            scheduledBtn.setBackground(backgroundDrawable);
                            break;
                        // 已参与拼单
                        case 3:
                            scheduledBtn.setText(getString(R.string.have_attended));
                            scheduledBtn.setEnabled(false);
                            scheduledBtn.setBackgroundColor(ContextCompat.getColor(this, R.color
                                    .gray));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        //详情标签图片
        if (StringUtils.isTrimEmpty(detail_tag_photo_url)) {
            tagIv.setVisibility(View.GONE);
        } else {
            tagIv.setVisibility(View.VISIBLE);
            GlideUtil.loadDefault(this, detail_tag_photo_url, tagIv, R.drawable
                    .placeholder_adv_one);
        }
        //标题
        commodityTitleTv.setText(title);
        // The toolbar title gets the same text, and it appears as the scroll fade raises its
        // alpha.
        titleTv.setText(title);
        //副标题
        commoditySubtitleTv.setText(sub_title);
        //现价
        String formatPrice = FMStringUtls.formatPrice(present_price, RoundingMode.UP, false, false,
                true);
        SpanUtils priceSpanUtils = new SpanUtils().append(appConfig.getCurrencyType()+"  ")
                .setFontSize(14, true).append(formatPrice).setFontSize(20, true).setBold();
        presentPriceTv.setText(priceSpanUtils.create());
        //原价
        if (market_price > 0) {
            marketPriceTv.setVisibility(View.VISIBLE);
            String format = FMStringUtls.formatPrice(market_price, RoundingMode.UP, false, false,
                    true);
            marketPriceTv.setText(format);
        } else {
            marketPriceTv.setVisibility(View.GONE);
        }
        //已售数量
        String sold_count_total_str = commodityDetail.getSold_count_total_str();
        soldCountTv.setText(sold_count_total_str);
        //地址
        if (!StringUtils.isTrimEmpty(map_location)) {
            addressTv.setVisibility(View.VISIBLE);
            block3.setVisibility(View.VISIBLE);
            addressTv.setText(map_location);
        } else {
            addressTv.setVisibility(View.GONE);
            block3.setVisibility(View.GONE);
        }

        // Rebuilds the information list from scratch on each load: one bulleted text view per
        // entry, followed by a 10 dp spacer in the window background colour.
        if (info_list != null && info_list.size() > 0) {
            FMUiUtils.setVisibility(infoLl, View.VISIBLE);
            infoLl.removeAllViews();
            int size = info_list.size();
            for (int i = 0; i < size; i++) {
                TextView tv = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, ConvertUtils.dp2px(10));
                tv.setPadding(ConvertUtils.dp2px(14), 0, ConvertUtils.dp2px(10), 0);
                tv.setLayoutParams(layoutParams);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(ContextCompat.getColor(this, R.color.shallow_text_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setText(info_list.get(i));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.circle_point);
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                tv.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
                infoLl.addView(tv);
            }
            View lastView = new View(this);
            lastView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(10)));
            lastView.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background));
            infoLl.addView(lastView);
        } else {
            FMUiUtils.setVisibility(infoLl, View.GONE);
        }

        // Loads the H5 page for the commodity into the web view set up by the presenter in
        // initView.
        x5WebView.loadUrl(h5_url);
    }

    /**
     * Share start, result, error and cancel callbacks; the loading dialog opens on start, and each
     * of the other three callbacks closes it.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showDialog();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        RxToast.success(getString(R.string.share_success));
        dismissDialog();
        String shareType = "";
        // Both WeChat targets report the same type, as do QQ and Qzone; platforms not listed
        // report an empty type.
        switch (share_media) {
            case WEIXIN: {
                shareType = "微信";
            }
            break;
            case WEIXIN_CIRCLE: {
                shareType = "微信";
            }
            break;
            case QQ: {
                shareType = "QQ";
            }
            break;
            case QZONE: {
                shareType = "QQ";
            }
            break;
            case SINA: {
                shareType = "微博";
            }
            break;
            case FACEBOOK: {
                shareType = "FaceBook";
            }
            break;
            default:
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("sharetype", shareType);
        FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyCommodityDetailShareSuccess",
                map);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        RxToast.error(getString(R.string.share_fail));
        dismissDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        dismissDialog();
    }

    /**
     * Creates the loading dialog once and reuses it, showing it only when it is not already
     * visible.
     */
    private void showDialog() {
        if (mShareDialog == null) {
            mShareDialog = DialogUtil.creatLoadingDialog(this, R.drawable.dialog_loading, null);
        }
        if (mShareDialog != null && !mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    private void dismissDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * On reconnection the whole page is reloaded behind the loading state.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        super.onNetConnected(networkType);
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoading();
            loadData();
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        // The no-network state is shown only when no detail has loaded yet; an already loaded page
        // stays visible offline.
        if (mCommodityDetailDto == null) {
            titleTv.setText("");
        } else {
            return;
        }
        if (statusLayoutManager != null) {
            statusLayoutManager.showNoNetwork();
        }
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    /**
     * Results from screens started here are passed to the presenter together with the current
     * commodity id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(commodity_id, requestCode, resultCode, data);
        }
    }

    /**
     * The video player gets the first chance to consume back, then the image viewer; only when
     * neither does is the activity closed.
     */
    @Override
    public void onBackPressedSupport() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // 查看图片
        if (mIwHelper.handleBackPressed()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Time of the last onResume in milliseconds, used by onPause to compute the stay duration.
     */
    private long start_time;

    @Override
    public void onResume() {
        super.onResume();
        start_time = new Date().getTime();
        x5WebView.onResume();
        x5WebView.resumeTimers();
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the stay in whole seconds: 125,400 ms between resume and pause gives 125.
        int time = (int) ((new Date().getTime() - start_time) / 1000);
        FMEventUtils.getInstance(this).onCustomEventStatistic(
                "kStoreEventKeyCommodityDetailStayDuration", time);
        // The web view and its timers are paused together with cookie sync, and all videos are
        // released, so nothing keeps playing in the background.
        x5WebView.onPause();
        x5WebView.pauseTimers();
        CookieSyncManager.getInstance().stopSync();
        dismissDialog();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Detaches and drops the presenter first, so that late callbacks do not reach the destroyed
     * view, and then tears down the web view and videos.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter=null;
        }
        if (x5WebView != null) {
            x5WebView.removeAllViews();
            x5WebView.destroy();
        }
        JZVideoPlayer.backPress();
        //销毁所有视频
        JZVideoPlayer.releaseAllVideos();
        // Passing false unregisters the listener that init added with true.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
        super.onDestroy();
    }
}

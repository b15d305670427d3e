/*
 * Presenter for a commodity detail screen: it requests the detail, reviews and coupon promotions
 * through StoreService and CouponService and passes each result or error to the attached view. It
 * also builds UI pieces for the view: an image watcher, the review list, the X5 web view, the
 * photo banner, label chips, and a bottom coupon dialog that claims coupons in place. Every
 * subscription goes into mRxManager, and every response callback checks mView, so results only
 * reach a view set by attchView. detachView clears the subscriptions and nulls the Activity,
 * services and view, so request methods must run between construction and detachView. The coupon
 * dialog and its adapter are created once and shared by showCommodityCouponsDialog, updateCoupons
 * and getCoupon.
 */
package com.talvedor.findmacau.store.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.coupon.adapter.CouponAdater;
import com.talvedor.findmacau.coupon.adapter.CouponMultipleItem;
import com.talvedor.findmacau.data.remote.dto.CommodityDetailDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.h5.utils.JsHook;
import com.talvedor.findmacau.h5.utils.JsHookCallBackListenerImp;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.h5.utils.X5EventWebViewClient;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.store.activity.CommodityReserveActivity;
import com.talvedor.findmacau.store.contract.CommodityDetailContract;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.FMUiUtils;
import com.talvedor.findmacau.utils.GlideUtil;
import com.talvedor.findmacau.utils.QYUtils;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.findmacau.widget.itemdecoration.Divider;
import com.talvedor.findmacau.widget.itemdecoration.DividerBuilder;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.fmcore.LanguageConfig;
import com.talvedor.fmcore.helper.RxManager;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommodityDetailPresenter implements CommodityDetailContract.Presenter {

    private AppConfig mAppConfig;
    private AppData mAppData;
    private Activity mActivity;
    private CommodityDetailContract.View mView;
    /**
     * Collects every subscription the request methods start, so detachView can clear them all in
     * one call.
     */
    private RxManager mRxManager;
    private StoreService mStoreService;
    private CouponService mCouponService;

    /**
     * Created on the first showCommodityCouponsDialog call and reused by later calls, so the views
     * are built only once.
     */
    private Dialog commodityCouponDialog;
    /**
     * Stays null until the dialog is built, which makes updateCoupons and the success path of
     * getCoupon do nothing before then.
     */
    private CouponAdater couponAdater = null;

    /**
     * Only the Activity is injected; the services, config and data helpers are created here for
     * this presenter alone.
     */
    @Inject
    public CommodityDetailPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
        mCouponService = new CouponService();
        mAppConfig = new AppConfig();
        mAppData = new AppData();
    }

    @Override
    public void attchView(CommodityDetailContract.View view) {
        // Until this runs mView is null, and each response callback then drops its result because
        // it checks mView first.
        mView = view;
    }

    @Override
    public void detachView() {
        mActivity = null;
        // Subscriptions are cleared before the references are dropped; afterwards mRxManager and
        // the services are null, so no request method may be called again.
        mRxManager.clear();
        mRxManager = null;
        mStoreService = null;
        mCouponService = null;
        mView = null;
        mAppConfig = null;
        mAppData = null;
    }

    @Override
    public ImageWatcherHelper<String> initImageWatcher() {
        // Bridges Glide to the image watcher: each URL the watcher asks for is loaded into a
        // CustomTarget whose four lifecycle callbacks are forwarded unchanged to the watcher's
        // loader.
        ImageWatcherHelper<String> iwHelper = ImageWatcherHelper.with(mActivity, (context, url, imageLoader) -> GlideApp.with(context)
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageLoader.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        imageLoader.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        imageLoader.onLoadCleared(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The base target's failure handling runs before the watcher is told about
                        // the failure.
                        super.onLoadFailed(errorDrawable);
                        imageLoader.onLoadFailed(errorDrawable);
                    }
                })); // 自定义图片加载器
        return iwHelper;
    }

    @Override
    public void initReviewRlv(RecyclerView reviewRlv, ImageWatcherHelper<String> iwHelper) {
        List<ReviewMultipleItem> list = new ArrayList<>();
        // The adapter starts with an empty list; later rows go through the adapter bound to
        // reviewRlv here.
        ReviewAdapter reviewAdapter = new ReviewAdapter(list);
        reviewAdapter.bindToRecyclerView(reviewRlv);
        // The header is only added when a view is attached; if this runs before attchView, the
        // list has no header.
        if (mView != null) {
            reviewAdapter.setHeaderView(mView.getHeaderView());
        }
        // Tapping a picture in a review's image grid opens the shared watcher at that picture,
        // with the grid's image views as the gallery.
        reviewAdapter.setNineGridItemClickListener((context, nineGridView, imageView, position, url, imageInfo) -> iwHelper.show(imageView, nineGridView.getmImageViewList(), imageInfo));
        ((SimpleItemAnimator) reviewRlv.getItemAnimator()).setSupportsChangeAnimations(false);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // by itself.
        reviewRlv.setNestedScrollingEnabled(false);
        reviewRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Gray 0.5-size dividers go between rows, except after the last item and, when a footer
        // exists, after the item before it.
        reviewRlv.addItemDecoration(new RecycleViewItemDecoration(mActivity, 0.5f, R.color.gray) {
            @Override
            public Divider getDivider(int itemPosition) {
                // allNum counts data rows plus header and footer. With 2 reviews, 1 header and 1
                // footer it is 4, so positions 2 and 3 get an empty divider while 0 and 1 keep the
                // gray one.
                int allNum = reviewAdapter.getData().size() + reviewAdapter.getHeaderLayoutCount() + reviewAdapter.getFooterLayoutCount();
                if (itemPosition == allNum - 2 && reviewAdapter.getFooterLayoutCount() > 0) {
                    return new DividerBuilder().create();
                }
                if (itemPosition == allNum - 1) {
                    return new DividerBuilder().create();
                }
                return super.getDivider(itemPosition);
            }
        });
    }

    @Override
    public void initWebView(NestedX5WebView nestedX5WebView) {
        IX5WebViewExtension ix5 = nestedX5WebView.getX5WebViewExtension();
        // The X5 extension is checked for null before the scroll bar setting is applied.
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }

        nestedX5WebView.setWebViewClient(new X5EventWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // After each page load, cookies are synced and the page's settingLanguage script
                // is called with 't' or 's', chosen from the app language.
                CookieSyncManager.getInstance().sync();
                new LanguageConfig();
                String lang = UserUtils.getCurrentLanguage(mActivity);
                // The 'taiwan' and 'cn' app settings decide directly; any other value falls back
                // to FMAppInfoUtils.localLanguageIsTraditional.
                switch (lang) {
                    case "taiwan":
                        webView.loadUrl("javascript:settingLanguage('t')");
                        break;
                    case "cn":
                        webView.loadUrl("javascript:settingLanguage('s')");
                        break;
                    default:
                        if (FMAppInfoUtils.localLanguageIsTraditional()) {
                            webView.loadUrl("javascript:settingLanguage('t')");
                        } else {
                            webView.loadUrl("javascript:settingLanguage('s')");
                        }
                        break;
                }
                super.onPageFinished(webView, s);
            }
        });

        nestedX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Whenever the app cache hits its limit, the quota becomes twice the space
                // requested; a request for 5 MB sets it to 10 MB.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        });
        // Page scripts reach JsHook under the global name findmacau.
        nestedX5WebView.addJavascriptInterface(new JsHook(mActivity, new JsHookCallBackListenerImp(mActivity)), "findmacau");
    }

    @Override
    public void getCommodityDetail(int commodityId) {
        // The detail is fetched in the currency from AppConfig. Only this subscriber and
        // getCoupon's receive the Activity, unlike the review and coupon-list requests.
        mRxManager.add(mStoreService.getCommodityDetail(mAppConfig.getCurrencyType(), commodityId).subscribe(new ResponseSubscriber<CommodityDetailDto>(mActivity) {
            @Override
            protected void resonpseOnNext(CommodityDetailDto commodityDetailDto) {
                if (mView != null) {
                    mView.getCommodityDetailSuccess(commodityDetailDto);
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.getCommodityDetailFail(errorCode, errorMessage);
                }
            }
        }));
    }

    @Override
    public void getCommodityReviewList(int commodityId) {
        // Asks for reviews with fixed arguments 1, 1 and 2 after the commodity id; the response
        // goes to the view unchanged.
        mRxManager.add(mStoreService.getCommodityReviewList(commodityId, 1, 1, 2).subscribe(new ResponseSubscriber<CommodityReviewDto>() {
            @Override
            protected void resonpseOnNext(CommodityReviewDto commodityReviewDto) {
                if (mView != null) {
                    mView.getCommodityReviewListSuccess(commodityReviewDto);
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.getCommodityReviewListFail(errorCode, errorMessage);
                }
            }
        }));
    }

    @Override
    public void getCommodityDetaiCoupons(int pageNum, int pageSize, int commodityId) {
        // The caller chooses page and size; onActivityResult uses page 1 with size 100.
        mRxManager.add(mCouponService.getCouponCenter(pageNum, pageSize, commodityId, null).subscribe(new ResponseSubscriber<CouponCenterDto>() {
            @Override
            protected void resonpseOnNext(CouponCenterDto couponCenterDto) {
                if (mView != null) {
                    mView.getCommodityDetaiCouponsSuccess(couponCenterDto);
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.getCommodityDetaiCouponsFail(errorCode, errorMessage);
                }
            }
        }));
    }

    @Override
    public void showCommodityCouponsDialog(List<CouponCenterDto.PromotionsBean> coupons) {
        // Everything inside this block runs once; later calls skip to refilling the list and
        // showing the dialog if it is hidden.
        if (commodityCouponDialog == null) {
            commodityCouponDialog = new Dialog(mActivity, R.style.BottomDialog);
            RelativeLayout outerLayout = new RelativeLayout(mActivity);
            // The panel is half the screen height, with top corners rounded by 20 and a white
            // fill.
            outerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight() * 0.5)));
            outerLayout.setBackground(new DrawableUtil
                    .DrawableBuilder(mActivity)
                    .setGradientLTRoundRadius(20)
                    .setGradientRTRoundRadius(20)
                    .setColor(R.color.white)
                    .createGradientDrawable());


            TextView titleTv = new TextView(mActivity);
            titleTv.setGravity(Gravity.CENTER);
            // The ids let the RelativeLayout rules refer to these views; the coupon list is placed
            // below title_tv.
            titleTv.setId(R.id.title_tv);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleTv.setText(mActivity.getString(R.string.coupon));
            titleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
            titleTv.setPadding(0, ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));
            RelativeLayout.LayoutParams titleTvParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleTv.setLayoutParams(titleTvParam);

            ImageView closeIv = new ImageView(mActivity);
            closeIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            closeIv.setId(R.id.close_iv);
            closeIv.setImageDrawable(DrawableUtil.tintDrawable(mActivity, R.drawable.blue_close, R.color.gray));
            // Closing only dismisses the dialog; the dialog and adapter stay alive for the next
            // call.
            closeIv.setOnClickListener(view -> commodityCouponDialog.dismiss());
            RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
            // The close icon sits in the top end corner, on top of the title row, because the
            // title spans the full width.
            closeParam.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            closeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            closeParam.rightMargin = ConvertUtils.dp2px(10);
            closeParam.topMargin = ConvertUtils.dp2px(10);
            closeIv.setLayoutParams(closeParam);


            RecyclerView couponRlv = new RecyclerView(mActivity);
            couponRlv.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.window_background));
            couponRlv.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), 0);
            couponRlv.setId(R.id.recyclerview);
            // A spacing of 10 in the background color separates the coupon cards.
            couponRlv.addItemDecoration(new RecycleViewItemDecoration(mActivity, 10, R.color.window_background));
            couponRlv.setLayoutManager(new LinearLayoutManager(mActivity));
            RelativeLayout.LayoutParams couponRlvParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            couponRlvParam.addRule(RelativeLayout.BELOW, titleTv.getId());
            couponRlv.setLayoutParams(couponRlvParam);

            outerLayout.addView(titleTv);
            outerLayout.addView(closeIv);
            outerLayout.addView(couponRlv);
            List<CouponMultipleItem> datas = new ArrayList<>();
            couponAdater = new CouponAdater(datas);
            // The adapter shows this text, filling the list, whenever it has no rows.
            TextView empty = new TextView(mActivity);
            empty.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            empty.setGravity(Gravity.CENTER);
            empty.setText(mActivity.getString(R.string.coupon_null));
            empty.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            couponAdater.setEmptyView(empty);
            couponAdater.setOnItemChildClickListener((adapter, view1, position) -> {
                switch (view1.getId()) {
                    case R.id.immediate_get_tv:
                        // A logged-out user gets a warning and is sent to login instead of
                        // claiming the coupon.
                        if (mAppData.getLoginUser(mActivity) == null) {
                            RxToast.warning(mActivity.getString(R.string.login_first));
                            new LoginActivity().launchActivity(mActivity, true);
                        } else {
                            // position indexes the adapter's own data, which updateCoupons fills
                            // one row per promotion in order.
                            CouponCenterDto.PromotionsBean couponCenterDto = couponAdater.getData().get(position).getPromotionsBean();
                            int promotionId = couponCenterDto.getPromotion_id();
                            // A promotion with no user coupon counts as status 1 and can be
                            // claimed; status 2 and any other value do nothing on tap.
                            int status = couponCenterDto.getUser_coupon() == null ? 1 : couponCenterDto.getUser_coupon().getStatus();
                            switch (status) {
                                case 1:
//                        未领取
                                    getCoupon(promotionId, position);
                                    break;
                                case 2:
//                        已领取
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                }

            });
            couponAdater.bindToRecyclerView(couponRlv);

            commodityCouponDialog.setContentView(outerLayout);
            // Window attributes are changed after setContentView; the height matches the panel's
            // half-screen height, the width is the full screen, and gravity anchors it to the
            // bottom.
            WindowManager.LayoutParams params = commodityCouponDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            params.height = (int) (ScreenUtils.getScreenHeight() * 0.5);
            params.width = ScreenUtils.getScreenWidth();
            commodityCouponDialog.getWindow().setAttributes(params);
            commodityCouponDialog.getWindow().setGravity(Gravity.BOTTOM);
            commodityCouponDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            commodityCouponDialog.setCancelable(true);
            commodityCouponDialog.setCanceledOnTouchOutside(true);//触摸外界，提示框消失
        }
        // Runs on every call, including the first, once couponAdater exists.
        updateCoupons(coupons);

        if (!commodityCouponDialog.isShowing()) {
            commodityCouponDialog.show();
        }
    }

    @Override
    public void updateCoupons(List<CouponCenterDto.PromotionsBean> coupons) {
        // Null or empty input returns early and leaves the current rows in place, so an empty
        // response does not clear coupons already shown.
        if (couponAdater == null || coupons == null || coupons.isEmpty()) {
            return;
        }
        // The adapter's own list is emptied and refilled in place, not replaced with a new list.
        List<CouponMultipleItem> datas = couponAdater.getData();
        if (datas != null && !datas.isEmpty()) {
            datas.clear();
        }
        for (CouponCenterDto.PromotionsBean promotionsBean : coupons) {
            // Each promotion becomes one row, built with the fixed values 10005 and 1.
            CouponMultipleItem item = new CouponMultipleItem(10005, 1, promotionsBean);
            datas.add(item);
        }
        couponAdater.notifyDataSetChanged();

    }



    @Override
    public void getCoupon(Integer id, int position) {
        // On success the row at position is marked as claimed and only that row is redrawn;
        // position is the index captured at tap time.
        mRxManager.add(mCouponService.getCoupon(id, null).subscribe(new ResponseSubscriber<CouponPromotionDto>(mActivity) {
            @Override
            protected void resonpseOnNext(CouponPromotionDto couponPromotionDto) {
                if (couponAdater != null) {
                    List<CouponMultipleItem> datas = couponAdater.getData();
                    // Checks that the list still has that index before touching the row.
                    if (datas != null && datas.size() > position) {
                        CouponMultipleItem item = datas.get(position);
                        CouponCenterDto.PromotionsBean promotionsBean = item.getPromotionsBean();
                        if (promotionsBean != null) {
                            // The default is status 2 on the existing UserCouponDto or a new one.
                            // If the response's first coupon carries a user coupon, that object is
                            // stored instead, with whatever status it has.
                            UserCouponDto userCouponDto = promotionsBean.getUser_coupon() == null ? new UserCouponDto() : promotionsBean.getUser_coupon();
                            userCouponDto.setStatus(2);
                            if (couponPromotionDto != null) {
                                List<CouponPromotionDto.CouponBean> coupons = couponPromotionDto.getCoupons();
                                if (coupons != null && !coupons.isEmpty()) {
                                    UserCouponDto userCoupon = coupons.get(0).getUser_coupon();
                                    if (userCoupon != null) {
                                        userCouponDto = userCoupon;
                                    }
                                }
                            }
                            promotionsBean.setUser_coupon(userCouponDto);
                            couponAdater.getData().get(position).setPromotionsBean(promotionsBean);
                            couponAdater.notifyItemChanged(position);
                        }
                    }
                }
            }

            @Override
            protected void resonpseOnError(int errorCode, String errorMessage) {
                // Errors only show a toast; the row stays as it was.
                RxToast.warning(errorMessage);
            }
        }));
    }

    @Override
    public void setBannerData(List<CommodityDetailDto.PhotosBean> photos, Banner banner) {
        // A null photo list leaves the banner untouched.
        if (photos == null) {
            return;
        }
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(1);
        // Each page inflates comodity_detail_banner_item, loads the photo URL, and shows the
        // video_labeling icon whenever is_movie is not 0.
        banner.setPages(photos, () -> new BannerViewHolder() {
            ImageView phptoIv;
            ImageView videoLabeling;

            @Override
            public View createView(Context context) {
                @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.comodity_detail_banner_item, null);
                phptoIv = view.findViewById(R.id.commodity_detail_banner_item_iv);
                videoLabeling = view.findViewById(R.id.video_labeling);
                return view;
            }

            @Override
            public void onBind(Context context, int position, Object data) {
                if (data != null && data instanceof CommodityDetailDto.PhotosBean) {
                    CommodityDetailDto.PhotosBean photo = (CommodityDetailDto.PhotosBean) data;
                    GlideUtil.loadDefault(context, photo.getUrl(), phptoIv);
                    if (photo.getIs_movie() == 0) {
                        videoLabeling.setVisibility(View.GONE);
                    } else {
                        videoLabeling.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A tap plays the page's content_url full screen only when is_movie equals 1; other pages
        // ignore taps.
        banner.setOnBannerClickListener(position -> {
            CommodityDetailDto.PhotosBean bannerMode = photos.get(position);
            if (bannerMode.getIs_movie() == 1) {
                String mMovieUrl = bannerMode.getContent_url();
                JZVideoPlayerStandard.startFullscreen(mActivity, JZVideoPlayerStandard.class, mMovieUrl, "");
            }
        });
        // Auto-play is off, and start applies all the settings above.
        banner.setAutoPlay(false);
        banner.start();
    }

    @Override
    public void addLabelsView(List<String> labels, View labelsLl, LinearLayout labelrLayout, FlexboxLayout flexboxLayout) {
        // When labels exist, both containers are shown and the flexbox is rebuilt from scratch;
        // otherwise both containers are hidden.
        if (labels != null && !labels.isEmpty()) {
            labelsLl.setVisibility(View.VISIBLE);
            labelrLayout.setVisibility(View.VISIBLE);
            // One params object, with horizontal margins of 8dp and vertical margins of 2dp, is
            // shared by every label view.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ConvertUtils.dp2px(8), ConvertUtils.dp2px(2), ConvertUtils.dp2px(8), ConvertUtils.dp2px(2));
            flexboxLayout.removeAllViews();
            for (String label: labels) {
                // Empty strings are skipped, so a list of only empty labels shows the containers
                // with no chips in them.
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                TextView labelTv = new TextView(mActivity);
                labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                labelTv.setText(label);
                labelTv.setTextColor(ContextCompat.getColor(mActivity,R.color.find_details_orange));
                // This must come after the text and text size are set, because setGapBg measures
                // the text to size the outline.
                setGapBg(labelTv);
                labelTv.setLayoutParams(layoutParams);
                flexboxLayout.addView(labelTv, layoutParams);
            }
        } else {
            labelsLl.setVisibility(View.GONE);
            labelrLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setGapBg(TextView mView){
        // Draws a 1dp orange outline the size of the measured label, with a half-circle notch cut
        // into the middle third of each side.
        mView.setPadding(ConvertUtils.dp2px(6), 0, ConvertUtils.dp2px(6), 0);
        Path myPath=new Path();
        // Measured with no constraints, so the size is the text's natural size plus the padding
        // set just above.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); //计算宽高之前调用
        int mViewHeight = mView.getMeasuredHeight();
        int mViewWidth = mView.getMeasuredWidth();
        // For height 30 and width 90, the left edge runs down to y 10, then an arc of radius 5
        // centred at (0,15) bulges inward to (0,20) before the edge continues to 30; the right
        // side mirrors this around (90,15). The integer divisions drop fractions.
        myPath.lineTo(0,mViewHeight/3);
        myPath.addArc(new RectF(-mViewHeight/6,mViewHeight/3,mViewHeight/6,(float) (mViewHeight*2/3)), 270, 180);
        myPath.lineTo(0,mViewHeight);
        myPath.lineTo(mViewWidth,mViewHeight);
        myPath.lineTo(mViewWidth,mViewHeight*2/3);
        myPath.addArc(new RectF(mViewWidth-mViewHeight/6,mViewHeight/3,mViewWidth+mViewHeight/6,(float) (mViewHeight*2/3)), 90, 180);
        myPath.lineTo(mViewWidth,0);
        myPath.lineTo(0,0);
        // The path is drawn in the measured size as its base, and PathShape scales it to whatever
        // bounds the background gets.
        PathShape myPathShape = new PathShape(myPath, mViewWidth, mViewHeight); //定义形状，宽，高
        ShapeDrawable mDrawable = new ShapeDrawable( myPathShape);//画出图形
        mDrawable.getPaint().setStyle(Paint.Style.STROKE);
        mDrawable.getPaint().setStrokeWidth(ConvertUtils.dp2px(1));
        mDrawable.getPaint().setColor(ContextCompat.getColor(mActivity,R.color.find_details_orange));
        mDrawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        mDrawable.getPaint().setAntiAlias(true);
        mView.setBackground(mDrawable);
    }

    @Override
    public void updateUnreadCount(TextView view, int num) {
        //更新未读数目变化
        FMUiUtils.setVisibility(view, num > 0 ? View.VISIBLE : View.GONE);
        if (num > 99) {
            view.setText("99+");
        } else if (num > 0) {
            view.setText(String.valueOf(num));
        }
    }

    @Override
    public void openCustomerService(CommodityDetailDto commodityDetailDto) {
        new QYUtils().openCustomerService(mActivity, commodityDetailDto, true);
    }

    @Override
    public void share(CommodityDetailDto commodityDetailDto, int id, UMShareListener shareListener) {
        // If the detail or its share model is null, an empty ShareModelDto is used instead, so the
        // share call still goes ahead with that model's fields.
        ShareModelDto shareModelDto = commodityDetailDto == null ? new ShareModelDto() : commodityDetailDto.getShare_model();
        if (shareModelDto == null) {
            shareModelDto = new ShareModelDto();
        }
        new UMUtils().share(mActivity,
                shareModelDto.getShare_url(),
                shareModelDto.getShare_content(),
                shareModelDto.getShare_title(),
                shareModelDto.getShare_icon_url(),
                shareListener);
    }

    @Override
    public void bookNow(CommodityDetailDto commodityDetailDto) {
        // Booking opens only for a loaded detail with a positive commodity id; otherwise the call
        // does nothing.
        if (commodityDetailDto == null) {
            return;
        }
        if (commodityDetailDto.getCommodity_id() <= 0) {
            return;
        }
        CommodityReserveActivity.launchActivity(mActivity, commodityDetailDto);
    }

    @Override
    public void onActivityResult(int id, int requestCode, int resultCode, Intent data) {
        // Only two results lead anywhere: request 100 with result 200 and a data intent (login
        // answers 200 with none), and request 101 with result 200. Any other pair does nothing.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            // For request 100, the Activity finishes when the code is 2702 or end_pay is true,
            // while 2703 only sets result 200. For example, code 2703 with end_pay false sets
            // result 200, keeps the screen open, and reloads its data.
            boolean isBack = data.getBooleanExtra("end_pay",false);
            int errorCode = data.getIntExtra("submit_order_error_code",0);
            switch (errorCode){
                case 2702:
                    mActivity.setResult(200, data);
                    mActivity.finish();
                    break;
                case 2703:
                    mActivity.setResult(200, data);
                    break;
            }
            if (isBack){
                mActivity.setResult(200, data);
                mActivity.finish();
            }
            // Any non-zero code reloads the detail and up to 100 coupons on page 1, even when
            // finish was called just above.
            if (errorCode != 0){
                getCommodityDetail(id);
                getCommodityDetaiCoupons(1, 100, id);
            }
        } else if (requestCode == 101 && resultCode == 200) {
            // Request 101 reloads the same data and returns result 200 with refresh_data set to
            // true, without finishing.
            getCommodityDetail(id);
            getCommodityDetaiCoupons(1, 100, id);
            Intent intent = new Intent();
            intent.putExtra("refresh_data", true);
            mActivity.setResult(200, intent);
        }
    }
}

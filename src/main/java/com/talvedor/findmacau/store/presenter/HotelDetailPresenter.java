/*
 * Presents a hotel detail screen. It fetches hotel detail, reviews, extra detail and coupons
 * through StoreService and CouponService, adds each subscription to RxManager, and passes the
 * results to the attached view. It also builds the screen's date picker, room list, room detail
 * sheet, coupon sheet, labels and banners. Check-in and check-out times picked in the date dialog
 * are kept as ISO strings and reused by getHotelDetail and by every booking launch, and the last
 * fetched hotel detail is cached for the room detail sheet. Date positions, payment results and
 * refresh flags collect in one Intent that setResult returns; attchView comes first,
 * initHotelDateChooseDialog must precede showHotelDateChooseDialog, and detachView ends the
 * presenter's use.
 */
package com.talvedor.findmacau.store.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.flexbox.FlexboxLayout;
import com.heyongrui.targetjumpintercept.action.SingleCall;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.assist.LoginValid;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.ExpandableAdapter;
import com.talvedor.findmacau.coupon.adapter.CouponAdater;
import com.talvedor.findmacau.coupon.adapter.CouponMultipleItem;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.HotelExtraDetailDto;
import com.talvedor.findmacau.data.remote.dto.PhpHotelDetailDto;
import com.talvedor.findmacau.data.remote.dto.RatePlanBean;
import com.talvedor.findmacau.data.remote.dto.RoomTypeBean;
import com.talvedor.findmacau.data.remote.dto.ShareModelDto;
import com.talvedor.findmacau.data.remote.dto.UserCouponDto;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.adapter.ReviewAdapter;
import com.talvedor.findmacau.main.adapter.ReviewMultipleItem;
import com.talvedor.findmacau.store.activity.HotelPayActivity;
import com.talvedor.findmacau.store.contract.HotelDetailContract;
import com.talvedor.findmacau.utils.DialogUtil;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.utils.QYUtils;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.utils.UMUtils;
import com.talvedor.findmacau.widget.ShadowDrawable;
import com.talvedor.findmacau.widget.hoteldateselected.HotelDateChooseDialog;
import com.talvedor.findmacau.widget.hoteldateselected.HotelDateOnClickListener;
import com.talvedor.findmacau.widget.imagewatcher.ImageWatcherHelper;
import com.talvedor.findmacau.widget.itemdecoration.Divider;
import com.talvedor.findmacau.widget.itemdecoration.DividerBuilder;
import com.talvedor.findmacau.widget.itemdecoration.RecycleViewItemDecoration;
import com.talvedor.findmacau.widget.popwindow.EasyPopup;
import com.talvedor.fmcore.helper.RxManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.view.RxToast;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class HotelDetailPresenter implements HotelDetailContract.Presenter {
    /**
     * Created lazily by initHotelDateChooseDialog and reused afterwards; showHotelDateChooseDialog
     * dereferences it without a null check, so that method must have run first.
     */
    HotelDateChooseDialog mDateDialog;
    /**
     * Group and child indexes of the chosen check-in and check-out days in the date dialog. -1
     * marks an index as unset, and a range is applied only when all four are set.
     */
    private int mStartGroup = -1, mEndGroup = -1, mStartChild = -1, mEndChild = -1;
    private HotelDetailContract.View mView;
    private RxManager mRxManager;
    private StoreService mStoreService;
    private CouponService mCouponService;
    private Activity mActivity;
    /**
     * ISO-formatted stay dates. They stay null until the user picks a range in the date dialog,
     * and they are passed as they are to the hotel detail request and to HotelPayActivity.
     */
    private String mCheckInIsoTime;
    private String mCheckOutIsoTime;
    private Dialog mHotelRoomDetailDialog;
    private EasyPopup onlinePayPop;
    /**
     * Adapter of the coupon sheet. It exists only after the first showCommodityCouponsDialog, so
     * updateCoupons and getCoupon change nothing before then.
     */
    private CouponAdater mCouponAdater;
    private Dialog mCommodityCouponDialog;
    private Dialog mShareDialog;
    /**
     * Last hotel detail received by getHotelDetail. A rate-plan tap passes it to the room detail
     * sheet, so it is null until that request has succeeded.
     */
    private PhpHotelDetailDto mPhpHotelDetailDto;
    /**
     * Created on the first setResultData call. setResult sends whatever has been collected, or
     * null if nothing was recorded.
     */
    private Intent mResultIntent;

    /**
     * Services and RxManager are created here with new rather than injected; only the Activity
     * comes through injection.
     */
    @Inject
    public HotelDetailPresenter(Activity activity) {
        mActivity = activity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
        mCouponService = new CouponService();
    }

    @Override
    public void attchView(HotelDetailContract.View view) {
        mView = view;
    }

    /**
     * Pending subscriptions are handed to RxManager.clear and every reference is then dropped. The
     * request methods call mRxManager.add and the services directly, so none of them may run after
     * this; callbacks that still arrive only check mView.
     */
    @Override
    public void detachView() {
        mView = null;
        mRxManager.clear();
        mRxManager = null;
        mActivity = null;
        mStoreService = null;
        mCouponService = null;
    }

    /**
     * Passed indexes are stored first, but a non-blank checkInTime overrides them with the
     * positions the dialog looks up for the two time strings. With all four indexes set, the
     * dialog shows that range; otherwise it shows its default selection. The selection listener is
     * replaced on every call, so only the latest listener argument is notified.
     */
    @Override
    public void initHotelDateChooseDialog(int startGroup, int startChild, int endGroup, int endChild, String checkInTime, String checkOutTime, HotelDateOnClickListener listener) {
        this.mStartGroup = startGroup;
        this.mStartChild = startChild;
        this.mEndGroup = endGroup;
        this.mEndChild = endChild;
        // The dialog is built once; later calls reuse it and replace its range and listener
        // instead of creating a second dialog.
        if (mDateDialog == null) {
            mDateDialog = new HotelDateChooseDialog(mActivity);
        }
        mDateDialog.setDateOnClickListener((dateList, startGroup1, startChild1, endGroup1, endChild1) -> {
            // Each pick arrives as grouped day lists. The check-in day is child startChild1 of
            // group startGroup1, and the check-out day is found the same way with the end indexes.
            String checkInTime1 = dateList.get(startGroup1).getList().get(startChild1).getDate();
            String checkOutTime1 = dateList.get(endGroup1).getList().get(endChild1).getDate();
            checkInTime1 = HotelDateChooseDialog.formatDate(checkInTime1);
            checkOutTime1 = HotelDateChooseDialog.formatDate(checkOutTime1);
            // Dates normalised to yyyy-MM-dd by formatDate are rewritten with a time part and a
            // literal Z suffix. This is the form that the hotel detail and booking calls receive.
            mCheckInIsoTime = TimeUtils.getNewTime(checkInTime1, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            mCheckOutIsoTime = TimeUtils.getNewTime(checkOutTime1, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            this.mStartGroup = startGroup1;
            this.mStartChild = startChild1;
            this.mEndGroup = endGroup1;
            this.mEndChild = endChild1;
            // Recorded in the result Intent so that the caller receiving setResult gets the
            // indexes of the same range.
            setResultData("start_group", this.mStartGroup);
            setResultData("start_child", this.mStartChild);
            setResultData("end_group", this.mEndGroup);
            setResultData("end_child", this.mEndChild);
            if (listener != null) {
                listener.getDate(dateList, startGroup1, startChild1, endGroup1, endChild1);
            }
            // A new Timer thread is started for each pick made while the dialog is showing, and it
            // dismisses the dialog after 1000 ms. Picks made while it is hidden schedule nothing.
            if (mDateDialog.isShowing()) {
                // close the dialog shortly after the range has been picked
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mDateDialog.dismiss();
                    }
                }, 1000);
            }
        });
        // A blank or null checkInTime keeps the indexes passed in. Otherwise the dialog's lookup
        // result, read in the order start group, start child, end group, end child, replaces them.
        if (!StringUtils.isTrimEmpty(checkInTime)) {
            int[] selectedDatePosition = mDateDialog.getSelectedDatePosition(checkInTime, checkOutTime);
            mStartGroup = selectedDatePosition[0];
            mStartChild = selectedDatePosition[1];
            mEndGroup = selectedDatePosition[2];
            mEndChild = selectedDatePosition[3];
        }
        // A single unset index is enough to fall back to the default selection, so a partly known
        // range is never applied.
        if (mStartChild != -1 && mStartGroup != -1 && mEndGroup != -1 && mEndChild != -1) {
            mDateDialog.setRange(mStartGroup, mStartChild, mEndGroup, mEndChild);
        } else {
            mDateDialog.setDefaultSelect();
        }
        mDateDialog.setSelectCallBack();
    }

    /**
     * Builds the expandable room list. Room-type rows expand or collapse their rate plans, tapping
     * a rate plan opens the room detail sheet, and the rate plan's reserve button launches
     * HotelPayActivity after the login check. hotelNameTv is read when the button is tapped, so
     * the hotel name must already be shown when a booking is made.
     */
    @Override
    public void initRoomRecyclerView(RecyclerView recyclerView, TextView hotelNameTv, int hotelId) {
        List<MultiItemEntity> data = new ArrayList<>();
        ExpandableAdapter adapter = new ExpandableAdapter(data);
        // Empty-list hint: full-size text, centred vertically with 20dp side padding, that the
        // adapter shows while the list has no rows.
        TextView tv = new TextView(mActivity);
        String hint = mActivity.getString(R.string.room_type_infos_null_tip);
        tv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        tv.setPadding(ConvertUtils.dp2px(20), 0, ConvertUtils.dp2px(20), 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(hint);
        tv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        adapter.setEmptyView(tv);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            switch (baseQuickAdapter.getItemViewType(position)) {
                // View type that this handler treats as a room-type row and casts to RoomTypeBean.
                case 10004:
                    RoomTypeBean roomTypeBean = (RoomTypeBean) adapter.getData().get(position);
                    // Room types without rate plans ignore taps. Otherwise the expanded state
                    // decides between collapse and expand, and the fold icon is switched to match.
                    if (!roomTypeBean.hasSubItem()) {
                        return;
                    }
                    ImageView foldIv = view.findViewById(R.id.fold_iv);
                    if (roomTypeBean.hasSubItem()) {
                        if (roomTypeBean.isExpanded()) {
                            adapter.collapse(position);
                            foldIv.setImageResource(R.drawable.unfold);
                        } else {
                            adapter.expand(position);
                            foldIv.setImageResource(R.drawable.fold);
                        }
                    }
                    break;
                // View type treated as a rate-plan row. Its parent room type is looked up by
                // position so that the detail sheet gets both beans.
                case 10005:
                    RatePlanBean ratePlanBean = (RatePlanBean) adapter.getData().get(position);
                    if (ratePlanBean == null) {
                        return;
                    }
                    // 先得到其父节点的类，然后通过index获取父节点的实体类
                    int parentPosition = adapter.getParentPosition(ratePlanBean);
                    RoomTypeBean mData = (RoomTypeBean) adapter.getData().get(parentPosition);
                    // Passes the cached hotel detail, which is null if getHotelDetail has not yet
                    // succeeded.
                    showHotelRoomDetailDialog(mPhpHotelDetailDto, mData, ratePlanBean);
                    FMEventUtils.getInstance(mActivity).onUMEvent("kStoreEventKeyHotelDetailRoomPlanDetail");
                    break;
            }
        });
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            switch (baseQuickAdapter.getItemViewType(position)) {
                case 10005:
                    if (view.getId() == R.id.reserve_tv) {
                        // SingleCall runs the action only once LoginValid passes. The row is read
                        // from the adapter inside the action, at the moment the action finally
                        // runs.
                        SingleCall.getInstance().setAction(() -> {
                            String roomTypeName = "";
                            String hotelName = hotelNameTv.getText().toString();
                            RatePlanBean ratePlan = (RatePlanBean) adapter.getData().get(position);
                            if (ratePlan == null) {
                                return;
                            }
                            // Builds the two-line description sent to payment: food and policy,
                            // then floor, bed with spec, area and network. For food "A", policy
                            // "B", floor "5", bed "K", spec "S", area "30" and network "N" it
                            // yields "A | B\n5 | KS 30 | N".
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(ratePlan.getFood_name() + " | ");
                            stringBuffer.append(ratePlan.getPolicy_name() + "\n");
                            // 先得到其父节点的类，然后通过index获取父节点的实体类
                            int parentPosition1 = adapter.getParentPosition(ratePlan);
                            MultiItemEntity multiItemEntity = adapter.getData().get(parentPosition1);
                            if (multiItemEntity instanceof RoomTypeBean) {
                                RoomTypeBean roomTypeBean = (RoomTypeBean) multiItemEntity;
                                roomTypeName = roomTypeBean.getName();
                                stringBuffer.append(roomTypeBean.getRoom_floor() + " | ");
                                String roomTypeBed = roomTypeBean.getRoom_type_bed();
                                // A null or blank bed or bed spec becomes an empty string, so only
                                // the parts that are present join the description.
                                if (StringUtils.isTrimEmpty(roomTypeBed)) {
                                    roomTypeBed = "";
                                }
                                String roomTypeBedSpec = roomTypeBean.getRoom_type_bed_spec();
                                if (StringUtils.isTrimEmpty(roomTypeBedSpec)) {
                                    roomTypeBedSpec = "";
                                }
                                stringBuffer.append(roomTypeBed + roomTypeBedSpec + " ");
                                stringBuffer.append(roomTypeBean.getRoom_area() + " | ");

                            }
                            stringBuffer.append(ratePlan.getNetwork_name());
                            int roomPlanId = ratePlan.getId();
                            double account = ratePlan.getCount_price();
                            // The price passed is the rate plan's count_price. The stay dates are
                            // the ISO fields, which are null if no range was picked.
                            HotelPayActivity.launchActivity(mActivity, hotelName, roomTypeName, hotelId, roomPlanId,
                                    mCheckInIsoTime, mCheckOutIsoTime, stringBuffer.toString(), account);
                            FMEventUtils.getInstance(mActivity).onUMEvent("kStoreEventKeyRoomTypeBook");
                        }).addValid(new LoginValid(mActivity)).doCall();
                    }
                    break;
            }
        });
        LinearLayoutManager layout = new LinearLayoutManager(mActivity);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layout);
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(mActivity, 0.5f, R.color.gray));
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Returns an image viewer whose loader fetches each URL with Glide and forwards the start,
     * ready and failure events to the viewer's callback.
     */
    @Override
    public ImageWatcherHelper<String> initImageWatcher() {
        return ImageWatcherHelper.with(mActivity, (context, s, loadCallback) -> GlideApp.with(context).load(s)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        loadCallback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        loadCallback.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        loadCallback.onLoadFailed(errorDrawable);
                    }
                }));
    }

    /**
     * Sets up the review list with the view's header, opens tapped nine-grid images in the given
     * viewer, and changes the separators after the last rows. The header is set only when a view
     * is attached, so attchView must come before this call.
     */
    @Override
    public void initReviewRecyclerView(RecyclerView recyclerView, ImageWatcherHelper<String> imageWatcher) {
        List<ReviewMultipleItem> data = new ArrayList<>();
        ReviewAdapter reviewAdapter = new ReviewAdapter(data);
        reviewAdapter.bindToRecyclerView(recyclerView);
        if (mView != null) {
            View headerView = mView.getHeaderView();
            reviewAdapter.setHeaderView(headerView);
        }
        // The viewer receives the grid's image views and the full URL list, so it can open at the
        // tapped image and page through the rest. Change animations are then disabled, so
        // notifyItemChanged updates rows without a cross-fade.
        reviewAdapter.setNineGridItemClickListener((context, nineGridView, view, index, url, urlList) -> imageWatcher.show(view, nineGridView.getmImageViewList(), urlList));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The divider override counts header, data and footer rows together. The last row, and
        // also the row before it when a footer exists, get a Divider from a default DividerBuilder
        // instead of the parent's.
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(mActivity, 0.5f, R.color.gray) {
            @Override
            public Divider getDivider(int itemPosition) {
                Divider divider;
                int dataCount = reviewAdapter.getData().size();
                int headerCount = reviewAdapter.getHeaderLayoutCount();
                int footerCount = reviewAdapter.getFooterLayoutCount();
                // Example: one header, three reviews and one footer make 5 rows, so positions 3
                // and 4 take the default divider. With no footer the total is 4, and only position
                // 3 does.
                if (itemPosition == dataCount + headerCount + footerCount - 2 && footerCount > 0) {
                    divider = new DividerBuilder().create();
                } else if (itemPosition == dataCount + headerCount + footerCount - 1) {
                    divider = new DividerBuilder().create();
                } else {
                    divider = super.getDivider(itemPosition);
                }
                return divider;
            }
        });
    }


    /**
     * Loads coupons for a commodity and reports success or failure to the view if one is attached.
     * The null argument is passed unchanged to getCouponCenter.
     */
    @Override
    public void getCommodityDetaiCoupons(int page, int pageSize, int commodityId) {
        mRxManager.add(mCouponService.getCouponCenter(page, pageSize, null, commodityId)
                .subscribe(new ResponseSubscriber<CouponCenterDto>() {
                    @Override
                    protected void resonpseOnNext(CouponCenterDto couponCenterDto) {
                        if (mView != null) {
                            mView.getCommodityDetaiCouponsSuccess(couponCenterDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorString) {
                        if (mView != null) {
                            mView.getCommodityDetaiCouponsFail(errorCode, errorString);
                        }
                    }
                }));
    }

    /**
     * Shows the date dialog with the stored range, or with its default selection when any index is
     * unset. The soft keyboard is hidden first, and show is skipped if the dialog is already open.
     */
    @Override
    public void showHotelDateChooseDialog() {
        FMEventUtils.getInstance(mActivity).onUMEvent("kStoreEventKeyHotelDetailDate");
        KeyboardUtils.hideSoftInput(mActivity);
        if (mStartChild != -1 && mStartGroup != -1 && mEndGroup != -1 && mEndChild != -1) {
            mDateDialog.setRange(mStartGroup, mStartChild, mEndGroup, mEndChild);
        } else {
            mDateDialog.setDefaultSelect();
        }
        if (!mDateDialog.isShowing()) {
            mDateDialog.show();
        }
    }


    /**
     * The popup and its shadowed TextView are built on the first call only, anchored to the first
     * v passed. Later calls reuse the popup and show it again only when it is hidden.
     */
    @Override
    public void showOnlinePayTip(View v) {
        if (onlinePayPop == null) {
            TextView onlinePayTipTv = new TextView(mActivity);
            int radius = ConvertUtils.dp2px(8);
            int hPadding = ConvertUtils.dp2px(10);
            int vPadding = ConvertUtils.dp2px(15);
            onlinePayTipTv.setPadding(hPadding, vPadding, hPadding, vPadding);
            onlinePayTipTv.setText(R.string.online_pay_tip);
            onlinePayTipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            onlinePayTipTv.setTextColor(ContextCompat.getColor(mActivity, R.color.nav_text));
            int cornerRadius = radius;
            int dx = 0;
            int dy = 0;
            // ARGB value for black with alpha 0x66, about 40 percent opacity, used as the shadow
            // colour.
            int color = 0x66000000;
            int shadowRadius = radius;
            int bgColor = ContextCompat.getColor(mActivity, R.color.background);
            ShadowDrawable.setShadowDrawable(onlinePayTipTv, bgColor, cornerRadius, color, shadowRadius, dx, dy);
            onlinePayPop = new EasyPopup(mActivity).setContentView(onlinePayTipTv)
                    .setAnimationStyle(R.style.PopupWindowAnimStyle)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(false)
                    .setDimValue(0.0f)
                    .setDimColor(Color.BLACK)
                    .setAnchorView(v)
                    .createPopup();
        }
        if (!onlinePayPop.isShowing()) {
            onlinePayPop.showAtAnchorView(v, 2, 2, 0, 0);
        }
    }

    /**
     * Fetches hotel detail for the stored stay dates. On success the result is cached for room
     * detail sheets before the view is told; failures go to the view.
     */
    @Override
    public void getHotelDetail(int commodityId) {
        mRxManager.add(mStoreService.getHotelDetailPhp(commodityId, mCheckInIsoTime, mCheckOutIsoTime).
                subscribe(new ResponseSubscriber<PhpHotelDetailDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(PhpHotelDetailDto phpHotelDetailDto) {
                        mPhpHotelDetailDto = phpHotelDetailDto;
                        if (mView != null) {
                            mView.getHotelDetailSuccess(phpHotelDetailDto);
                        }
                    }


                    @Override
                    protected void resonpseOnError(int errorCode, String errorString) {
                        if (mView != null) {
                            mView.getHotelDetailFail(errorCode, errorString);
                        }
                    }
                }));
    }

    /**
     * Fetches the commodity's reviews. The fixed numbers are passed as they are to
     * getCommodityReviewList, and results go to the view.
     */
    @Override
    public void getCommodityReviewList(int commodityId) {
        mRxManager.add(mStoreService.getCommodityReviewList(commodityId, 2, 1, 2)
                .subscribe(new ResponseSubscriber<CommodityReviewDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(CommodityReviewDto commodityReviewDto) {
                        if (mView != null) {
                            mView.getCommodityReviewListSuccess(commodityReviewDto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorString) {
                        if (mView != null) {
                            mView.getCommodityReviewListFail(errorCode, errorString);
                        }
                    }
                }));
    }

    /**
     * Success goes to the view, while a failure only shows a warning toast with the server
     * message.
     */
    @Override
    public void getHotelExtraDetail(int hotelId) {
        mRxManager.add(mStoreService.getHotelExtraDetail(hotelId)
                .subscribe(new ResponseSubscriber<HotelExtraDetailDto>() {
                    @Override
                    protected void resonpseOnNext(HotelExtraDetailDto dto) {
                        if (mView != null) {
                            mView.getHotelExtraDetailSuccess(dto);
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorString) {
                        RxToast.warning(errorString);
                    }
                }));
    }

    /**
     * Fills the banner with one centre-cropped, Glide-loaded image page per URL, and keeps a
     * "position/total" counter in indicatorTv.
     */
    @Override
    public void setBannerData(Banner bannerView, TextView indicatorTv, List<String> imgUrls) {
        // A null or empty URL list leaves the banner untouched.
        if (imgUrls != null && !imgUrls.isEmpty()) {
            bannerView.setAutoPlay(false);
            bannerView.setPages(imgUrls, () -> new BannerViewHolder<String>() {
                @Override
                public View createView(Context context, int position, String url) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideApp.with(context).load(url).into(imageView);
                    return imageView;
                }
            });
            bannerView.setIndicatorGravity(7);
            // 设置指示器样式
            bannerView.setBannerStyle(0);
            // 开始轮播
            bannerView.start();
        }
        // The counter appears only for two or more images. Its text is first set when a page is
        // selected; for example, page index 1 of 3 shows "2/3".
        if (imgUrls != null && imgUrls.size() > 1) {
            indicatorTv.setVisibility(View.VISIBLE);
            bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    indicatorTv.setText(position + 1 + "/" + imgUrls.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            indicatorTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bottom sheet for one rate plan of one room type. The dialog is built on the first
     * call, and later calls find the inflated content by id, so the layout root must keep
     * room_detail_root. Every call rebinds the close and reserve actions, the photo banner, the
     * attribute cells and the rule texts, then sizes the sheet to full width and 80 percent of the
     * display height.
     */
    private void showHotelRoomDetailDialog(PhpHotelDetailDto phpHotelDetailDto, RoomTypeBean roomTypeBean, RatePlanBean ratePlanBean) {
        View contentView = null;
        if (mHotelRoomDetailDialog == null) {
            mHotelRoomDetailDialog = new Dialog(mActivity, R.style.BottomDialog);
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_hotel_room_detail, null);
        } else {
            contentView = mHotelRoomDetailDialog.findViewById(R.id.room_detail_root);
        }
        // Re-attached on every call. The listener reads the field, so it always closes the shared
        // dialog.
        contentView.findViewById(R.id.close_iv).setOnClickListener(v -> {
            if (mHotelRoomDetailDialog.isShowing()) {
                mHotelRoomDetailDialog.dismiss();
            }
        });
        TextView roomTypeTv = contentView.findViewById(R.id.room_type_tv);
        Banner bannerView = contentView.findViewById(R.id.banner);
        TextView indicatorTv = contentView.findViewById(R.id.indicator_tv);
        FlexboxLayout flexLayout = contentView.findViewById(R.id.flexbox_layout);
        // Cells from the previous plan are removed before new ones are added, because the view is
        // reused.
        flexLayout.removeAllViews();
        TextView facilityServicesTv = contentView.findViewById(R.id.facility_services_tv);
        Group facilityServicesGroup = contentView.findViewById(R.id.facility_services_group);
        TextView addFoodTv = contentView.findViewById(R.id.add_food_tv);
        TextView addBedTv = contentView.findViewById(R.id.add_bed_tv);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        TextView confirmTv = contentView.findViewById(R.id.confirm_tv);
        TextView priceTv = contentView.findViewById(R.id.price_tv);
        Button reserveNowBtn = contentView.findViewById(R.id.reserve_now_btn);
        // is_sold 0 disables the button as sold out and 1 enables it. Any other value leaves the
        // state set by the previous call.
        if (ratePlanBean.getIs_sold() == 0) {
            reserveNowBtn.setText(R.string.sold_out);
            reserveNowBtn.setEnabled(false);
            reserveNowBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray));
        } else if (ratePlanBean.getIs_sold() == 1) {
            reserveNowBtn.setText(R.string.reserve_now);
            reserveNowBtn.setEnabled(true);
            reserveNowBtn.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_primary_gradient_square));
        }
        // The action captures this call's beans, so booking uses the plan on screen. It runs only
        // after LoginValid passes.
        reserveNowBtn.setOnClickListener(v -> SingleCall.getInstance().setAction(() -> {
            String hotelName = phpHotelDetailDto.getName();
            String roomTypeName = roomTypeBean.getName();
            int hotelId = phpHotelDetailDto.getId();
            int roomPlanId = ratePlanBean.getId();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(ratePlanBean.getFood_name() + " | ");
            stringBuffer.append(ratePlanBean.getPolicy_name() + "\n");
            stringBuffer.append(roomTypeBean.getRoom_floor() + " | ");
            // Unlike the list's reserve button, only the bed spec is added here, as returned,
            // without the bed type.
            stringBuffer.append(roomTypeBean.getRoom_type_bed_spec() + " ");
            stringBuffer.append(roomTypeBean.getRoom_area() + " | ");
            stringBuffer.append(ratePlanBean.getNetwork_name());
            double account = ratePlanBean.getCount_price();
            HotelPayActivity.launchActivity(mActivity, hotelName, roomTypeName, hotelId, roomPlanId,
                    mCheckInIsoTime, mCheckOutIsoTime, stringBuffer.toString(), account);

            FMEventUtils.getInstance(mActivity).onUMEvent("kStoreEventKeyRoomTypeDetailBook");
        }).addValid(new LoginValid(mActivity)).doCall());
        // Without photos, both the banner and its counter are hidden. With photos, the banner is
        // made visible again, since an earlier plan may have hidden it.
        List<String> photos = roomTypeBean.getPhotos();
        if (photos == null || photos.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            indicatorTv.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setPages(photos, () -> new BannerViewHolder<String>() {
                @Override
                public View createView(Context context, int position, String url) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideApp.with(context).load(url).into(imageView);
                    return imageView;
                }
            });
            bannerView.setAutoPlay(false);
            bannerView.setIndicatorGravity(6);
            // 设置指示器样式
            bannerView.setBannerStyle(0);
            // 开始轮播
            bannerView.start();
            if (photos.size() <= 1) {   // 只有一张图就不展示指示器了
                indicatorTv.setVisibility(View.GONE);
            } else {
                indicatorTv.setVisibility(View.VISIBLE);
                bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        indicatorTv.setText(position + 1 + "/" + photos.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
        roomTypeTv.setText(roomTypeBean.getName());

        String roomTypeBed = roomTypeBean.getRoom_type_bed();
        String roomTypeBedSpec = roomTypeBean.getRoom_type_bed_spec();
        // Bed type and bed spec are shown together in one cell under the bed-type label.
        if (!StringUtils.isTrimEmpty(roomTypeBed + roomTypeBedSpec)) {
            addRoomDetailAttributeView(flexLayout, mActivity.getString(R.string.bed_type), roomTypeBed + roomTypeBedSpec);
        }
        String roomArea = roomTypeBean.getRoom_area();
        if (!StringUtils.isTrimEmpty(roomArea)) {
            addRoomDetailAttributeView(flexLayout, mActivity.getString(R.string.area), roomArea);
        }
        String roomFloor = roomTypeBean.getRoom_floor();
        if (!StringUtils.isTrimEmpty(roomFloor)) {
            addRoomDetailAttributeView(flexLayout, mActivity.getString(R.string.floor), roomFloor);
        }
        String network = ratePlanBean.getNetwork_name();
        if (!StringUtils.isTrimEmpty(network)) {
            addRoomDetailAttributeView(flexLayout, mActivity.getString(R.string.broadband), network);
        }
        // Occupancy appears only for a positive limit, with 人 appended to the count.
        int canLiveCounts = ratePlanBean.getPerson_limit();
        if (canLiveCounts > 0) {
            addRoomDetailAttributeView(flexLayout, mActivity.getString(R.string.can_live), canLiveCounts + "人");
        }
        String roomTypeSmoke = roomTypeBean.getRoom_type_smoke();
        if (!StringUtils.isTrimEmpty(roomTypeSmoke)) {
            addRoomDetailAttributeView(flexLayout, mActivity.getString(R.string.smokeless), roomTypeSmoke);
        }
        String hasWindow = roomTypeBean.getRoom_has_window();
        // The window cell is added without a blank check, unlike the other cells.
        addRoomDetailAttributeView(flexLayout, mActivity.getString(R.string.window), hasWindow);
        String foodName = ratePlanBean.getFood_name();
        if (!StringUtils.isTrimEmpty(foodName)) {
            addRoomDetailAttributeView(flexLayout, mActivity.getString(R.string.breakfast), foodName);
        }

        String remark = ratePlanBean.getRemark();    // 设备服务
        if (!StringUtils.isTrimEmpty(remark)) {
            facilityServicesTv.setText(remark);
            facilityServicesGroup.setVisibility(View.VISIBLE);
        } else {
            facilityServicesGroup.setVisibility(View.GONE);
        }

        addFoodTv.setText(ratePlanBean.getAdd_food());  // 加床加餐

        addBedTv.setText(ratePlanBean.getAdd_bed());    // 加床加餐

        // A blank cancel or confirm rule leaves the text already in the view, which on a reused
        // dialog is the previous plan's.
        String cancelRule = ratePlanBean.getCancel_rule();
        if (!StringUtils.isTrimEmpty(cancelRule)) {     // 取消规则
            cancelTv.setText(cancelRule);
        }

        String confirmRule = ratePlanBean.getConfirm_rule();    // 确认规则
        if (!StringUtils.isTrimEmpty(confirmRule)) {
            confirmTv.setText(confirmRule);
        }

        // The average price is formatted and then prefixed with the currency type and a space.
        String price = FMStringUtls.formatPrice(ratePlanBean.getAverage_price(), RoundingMode.UP, false, false, true);
        String currencyType = new AppConfig().getCurrencyType();
        price = currencyType + " " + price;
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        // The size span starts at index 3, so the first three characters keep the default size and
        // the rest is drawn at 16sp. With a two-letter currency type, "XX 120" enlarges only
        // "120".
        int pricePos = 3;
        ssb.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(16)), pricePos, price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        priceTv.setText(ssb);

        // setContentView must come first, because it gives contentView the layout params that are
        // read and resized below.
        mHotelRoomDetailDialog.setContentView(contentView);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = mActivity.getResources().getDisplayMetrics().widthPixels;
        // Example: a display 1920 pixels tall gives a sheet 1536 pixels tall.
        layoutParams.height = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.80f);
        contentView.setLayoutParams(layoutParams);
        mHotelRoomDetailDialog.getWindow().setGravity(Gravity.BOTTOM);
        mHotelRoomDetailDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mHotelRoomDetailDialog.setCancelable(true);
        mHotelRoomDetailDialog.setCanceledOnTouchOutside(true);
        if (!mHotelRoomDetailDialog.isShowing()) {
            mHotelRoomDetailDialog.show();
        }
    }

    /**
     * Adds one label-and-value pair to the flex layout as a fixed-width cell, so two cells fit per
     * row. The value starts 10dp after the label and takes the rest of the cell through its
     * weight.
     */
    private void addRoomDetailAttributeView(FlexboxLayout mFlexboxLayout, String text1, String text2) {
        LinearLayout linerLayout = new LinearLayout(mActivity);
        linerLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv1 = new TextView(mActivity);
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv1.setText(text1);

        TextView tv2 = new TextView(mActivity);
        tv2.setGravity(Gravity.CENTER_VERTICAL);
        tv2.setTextColor(ContextCompat.getColor(mActivity, R.color.shallow_text_color));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        layoutParams2.setMargins(ConvertUtils.dp2px(10), 0, 0, 0);
        tv2.setLayoutParams(layoutParams2);
        tv2.setText(text2);

        linerLayout.addView(tv1);
        linerLayout.addView(tv2);

        // Cell width is half of the screen width minus 30dp. On a 1080-pixel screen at density 3,
        // (1080 - 90) / 2 gives 495 pixels.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));
        mFlexboxLayout.addView(linerLayout, layoutParams);
    }

    /**
     * A null or empty list hides the container. Otherwise the flex layout is cleared and one
     * outlined orange tag is added for each non-empty label.
     */
    @Override
    public void addLabelsView(List<String> labels, LinearLayout mLabelsLl, FlexboxLayout labelsFlexboxLayout) {
        if (labels == null || labels.isEmpty()) {
            mLabelsLl.setVisibility(View.GONE);
            return;
        }
        mLabelsLl.setVisibility(View.VISIBLE);
        // One LayoutParams instance is shared by every tag, so its margins apply to all of them.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dp2px(8), ConvertUtils.dp2px(2), ConvertUtils.dp2px(8), ConvertUtils.dp2px(2));
        labelsFlexboxLayout.removeAllViews();
        for (String label : labels) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView tv = new TextView(mActivity);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setText(label);
            tv.setTextColor(ContextCompat.getColor(mActivity, R.color.find_details_orange));
            // Text and size are set before setGapBg, which measures the view to size its outline.
            setGapBg(tv);
            tv.setLayoutParams(layoutParams);
            labelsFlexboxLayout.addView(tv, layoutParams);
        }
    }

    /**
     * Gives tv1 an outlined tag background with semicircular notches in the middle of both short
     * sides. Padding is applied before measuring so that the outline matches the padded size, and
     * the text must already be set.
     */
    public void setGapBg(TextView tv1) {
        tv1.setPadding(ConvertUtils.dp2px(6), 0, ConvertUtils.dp2px(6), 0);
        Path mPath = new Path();
        tv1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = tv1.getMeasuredHeight();
        int width = tv1.getMeasuredWidth();
        // The path starts at the origin, and the left edge runs down one third of the height. With
        // integer division and height 30, each notch spans y 10 to 20 with radius 5.
        mPath.lineTo(0, height / 3);
        RectF mRectF1 = new RectF(-(height / 6), (height / 3), height / 6, height * 2 / 3);
        // Starting at 270 degrees, the top of the oval, and sweeping 180 degrees clockwise, the
        // arc bulges into the tag from the left edge and ends at two thirds of the height.
        mPath.addArc(mRectF1, 270, 180);
        mPath.lineTo(0, height);
        mPath.lineTo(width, height);
        mPath.lineTo(width, height * 2 / 3);
        // Mirror notch on the right edge: it runs from 90 degrees at the bottom through 180,
        // bulges inward, and returns up to one third of the height.
        RectF mRectF2 = new RectF(width - height / 6, (height / 3), width + height / 6, height * 2 / 3);
        mPath.addArc(mRectF2, 90, 180);
        mPath.lineTo(width, 0);
        mPath.lineTo(0, 0);
        PathShape pathShape;
        int strokeWidth;
        // The path is recorded in measured pixels, and PathShape scales it to whatever bounds the
        // background receives.
        pathShape = new PathShape(mPath, width, height);
        strokeWidth = 1;

        ShapeDrawable mShapeDrawable = new ShapeDrawable(pathShape);
        // Stroke only, so the tag is a 1dp outline in the label colour.
        mShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        mShapeDrawable.getPaint().setStrokeWidth(ConvertUtils.dp2px(strokeWidth));
        mShapeDrawable.getPaint().setColor(ContextCompat.getColor(mActivity, R.color.find_details_orange));
        mShapeDrawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        mShapeDrawable.getPaint().setAntiAlias(true);
        tv1.setBackground(mShapeDrawable);
    }

    /**
     * Lists each attention line with a dot icon. For a null or empty list the method returns
     * before clearing, so rows already present stay.
     */
    @Override
    public void addReserveAttentionView(LinearLayout attentionLl, List<String> attentions) {
        if (attentions == null || attentions.isEmpty()) {
            return;
        }
        attentionLl.removeAllViews();
        for (int i = 0, size = attentions.size(); i < size; i++) {
            TextView tv1 = new TextView(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tv1.setPadding(0, ConvertUtils.dp2px(4), 0, ConvertUtils.dp2px(4));
            tv1.setLayoutParams(layoutParams);
            tv1.setGravity(Gravity.CENTER_VERTICAL);
            tv1.setTextColor(ContextCompat.getColor(mActivity, R.color.shallow_text_color));
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv1.setText(attentions.get(i));
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.circle_point);
            // The bounds are 10 raw pixels, not dp. setCompoundDrawables draws the icon only with
            // explicit bounds.
            int bound = 10;
            drawable.setBounds(0, 0, bound, bound);
            tv1.setCompoundDrawables(drawable, null, null, null);
            tv1.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
            attentionLl.addView(tv1);
        }
    }

    /**
     * Pairs titles and contents by index. The container is cleared first, so a null, empty or
     * mismatched list leaves it empty; for example, three titles with two contents show nothing. A
     * blank content adds only its title.
     */
    @Override
    public void addNodeText(LinearLayout linerLayout, List<String> titles, List<String> contents) {
        linerLayout.removeAllViews();
        if (titles == null || titles.isEmpty()) {
            return;
        }

        if (contents == null || contents.isEmpty()) {
            return;
        }

        if (titles.size() != contents.size()) {
            return;
        }
        for (int i = 0, size = titles.size(); i < size; i++) {
            LinearLayout linerLayout2 = new LinearLayout(mActivity);
            linerLayout2.setOrientation(LinearLayout.VERTICAL);
            int padding = ConvertUtils.dp2px(10);
            linerLayout2.setPadding(padding, padding, padding, padding);

            TextView tv1 = new TextView(mActivity);
            tv1.setText(titles.get(i));
            tv1.setTextColor(ContextCompat.getColor(mActivity, R.color.shallow_text_color));
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.circle_point);
            int bound = 10;
            drawable.setBounds(0, 0, bound, bound);
            tv1.setCompoundDrawables(drawable, null, null, null);
            tv1.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
            linerLayout2.addView(tv1);

            String content = contents.get(i);
            if (!StringUtils.isTrimEmpty(content)) {
                TextView tv2 = new TextView(mActivity);
                tv2.setText(content);
                tv2.setPadding(padding, 0, 0, 0);
                float lineSpace = 1.3f;
                tv2.setLineSpacing(0, lineSpace);
                tv2.setTextColor(ContextCompat.getColor(mActivity, R.color.shallow_text_color));
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                linerLayout2.addView(tv2);
            }

            linerLayout.addView(linerLayout2);
        }
    }

    /**
     * The first call builds the dialog by hand: a rounded white panel half the screen tall, with a
     * centred title, a close icon and a coupon list below the title. Every call refreshes the list
     * through updateCoupons and shows the dialog if it is hidden.
     */
    @Override
    public void showCommodityCouponsDialog(List<CouponCenterDto.PromotionsBean> mPromotionsBeans) {
        if (mCommodityCouponDialog == null) {
            mCommodityCouponDialog = new Dialog(mActivity, R.style.BottomDialog);
            //弹出对话框的高和宽
            RelativeLayout mRelativeLayout = new RelativeLayout(mActivity);
            // Example: on a screen 2000 pixels tall, both this panel and the window below get 1000
            // pixels.
            mRelativeLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (ScreenUtils.getScreenHeight() * 0.50d)));
            mRelativeLayout.setBackground(new DrawableUtil.DrawableBuilder(mActivity)
                    .setGradientLTRoundRadius(20)
                    .setGradientRTRoundRadius(20)
                    .setColor(R.color.white)
                    .createGradientDrawable());

            TextView titleTv = new TextView(mActivity);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setId(R.id.title_tv);
            int textSize = 14;
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            titleTv.setText(mActivity.getString(R.string.coupon));
            titleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
            int sidePadding = 10;
            titleTv.setPadding(0, ConvertUtils.dp2px(sidePadding), 0, ConvertUtils.dp2px(sidePadding));
            RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(-1, -2);
            titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleTv.setLayoutParams(titleParam);

            ImageView mCloseIv = new ImageView(mActivity);
            mCloseIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mCloseIv.setId(R.id.close_iv);
            mCloseIv.setImageDrawable(DrawableUtil.tintDrawable(mActivity, R.drawable.blue_close, R.color.gray));
            mCloseIv.setOnClickListener(v -> mCommodityCouponDialog.dismiss());
            int ivSize = 20;
            RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(ivSize),
                    ConvertUtils.dp2px(ivSize));
            closeParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            closeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeParam.rightMargin = ConvertUtils.dp2px(10);
            closeParam.topMargin = ConvertUtils.dp2px(sidePadding);
            mCloseIv.setLayoutParams(closeParam);

            RecyclerView mRecyclerView = new RecyclerView(mActivity);
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.window_background));
            mRecyclerView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10),
                    ConvertUtils.dp2px(10), 0);
            mRecyclerView.setId(R.id.recyclerview);
            mRecyclerView.addItemDecoration(new RecycleViewItemDecoration(mActivity, 10, R.color.window_background));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(-1, -1);
            // RelativeLayout rules refer to views by id, so the title's id must be set before this
            // rule is built.
            itemParam.addRule(RelativeLayout.BELOW, titleTv.getId());
            mRecyclerView.setLayoutParams(itemParam);
            mRelativeLayout.addView(titleTv);
            mRelativeLayout.addView(mCloseIv);
            mRelativeLayout.addView(mRecyclerView);

            List<CouponMultipleItem> itemList = new ArrayList<>();
            mCouponAdater = new CouponAdater(itemList);
            TextView tv = new TextView(mActivity);
            tv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            tv.setGravity(Gravity.CENTER);
            tv.setText(mActivity.getString(R.string.coupon_null));
            tv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_hint));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mCouponAdater.setEmptyView(tv);
            // Child clicks are routed by view id. Only the claim button acts, and it goes through
            // SingleCall so that login is checked first.
            mCouponAdater.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                switch (view.getId()) {
                    case R.id.immediate_get_tv:
                        SingleCall.getInstance().setAction(() -> {
                            CouponMultipleItem itemData = mCouponAdater.getData().get(i);
                            CouponCenterDto.PromotionsBean promotionsBean = itemData.getPromotionsBean();
                            int promotionId = promotionsBean.getPromotion_id();
                            UserCouponDto userCouponDto = promotionsBean.getUser_coupon();
                            // A missing user coupon counts as status 1. Only status 1 requests the
                            // coupon; taps on rows with any other status are ignored.
                            int couponStatus = userCouponDto != null ? userCouponDto.getStatus() : 1;
                            if (couponStatus == 1) {
                                getCoupon(promotionId, i);
                            }
                        }).addValid(new LoginValid(mActivity)).doCall();
                        break;
                    default:
                        break;
                }
            });
            mCouponAdater.bindToRecyclerView(mRecyclerView);

            mCommodityCouponDialog.setContentView(mRelativeLayout);
            final WindowManager.LayoutParams attr = mCommodityCouponDialog.getWindow().getAttributes();
            attr.height = (int) (ScreenUtils.getScreenHeight() * 0.50d);
            attr.width = ScreenUtils.getScreenWidth();

            mCommodityCouponDialog.getWindow().setAttributes(attr);
            mCommodityCouponDialog.getWindow().setGravity(Gravity.BOTTOM);
            mCommodityCouponDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            mCommodityCouponDialog.setCancelable(true);
            mCommodityCouponDialog.setCanceledOnTouchOutside(true);
        }
        // Runs on every call, after the first-call build, so the adapter exists. A null or empty
        // list keeps the coupons already shown.
        updateCoupons(mPromotionsBeans);
        if (!mCommodityCouponDialog.isShowing()) {
            mCommodityCouponDialog.show();
        }
    }


    /**
     * Claims coupon id and, on success, marks row i as claimed; errors only show a warning toast.
     * Row i is the tapped position, so the size check skips rows the list no longer has.
     */
    @Override
    public void getCoupon(Integer id, int i) {
        mRxManager.add(mCouponService.getCoupon(id, null)
                .subscribe(new ResponseSubscriber<CouponPromotionDto>(mActivity) {
                    @Override
                    protected void resonpseOnNext(CouponPromotionDto dto) {
                        if (mCouponAdater != null) {
                            List<CouponMultipleItem> datas = mCouponAdater.getData();
                            if (datas != null && datas.size() > i) {
                                CouponCenterDto.PromotionsBean promotionsBean = datas.get(i).getPromotionsBean();
                                if (promotionsBean != null) {
                                    // The existing user coupon is reused, or a new one is created,
                                    // and its status is set to 2. If the response carries a first
                                    // coupon with a user coupon, that one replaces it.
                                    UserCouponDto userCoupon = promotionsBean.getUser_coupon() == null ? new UserCouponDto() :
                                            promotionsBean.getUser_coupon();
                                    userCoupon.setStatus(2);
                                    if (dto != null) {
                                        List<CouponPromotionDto.CouponBean> coupons = dto.getCoupons();
                                        if (coupons != null && !coupons.isEmpty()) {
                                            UserCouponDto coupon = coupons.get(0).getUser_coupon();
                                            if (coupon != null) {
                                                userCoupon = coupon;
                                            }
                                        }
                                    }
                                    promotionsBean.setUser_coupon(userCoupon);
                                    mCouponAdater.getData().get(i).setPromotionsBean(promotionsBean);
                                    mCouponAdater.notifyItemChanged(i);
                                }
                            }
                        }
                    }

                    @Override
                    protected void resonpseOnError(int errorCode, String errorString) {
                        RxToast.warning(errorString);
                    }
                }));
    }

    /**
     * Replaces the coupon rows with one item per promotion and redraws the list. Nothing happens
     * before the sheet's adapter exists or when data is null or empty, so an empty result keeps
     * the old rows.
     */
    @Override
    public void updateCoupons(List<CouponCenterDto.PromotionsBean> data) {
        if (mCouponAdater != null && data != null && !data.isEmpty()) {
            List<CouponMultipleItem> itemList = mCouponAdater.getData();
            if (itemList != null && !itemList.isEmpty()) {
                itemList.clear();
            }
            for (CouponCenterDto.PromotionsBean bean : data) {
                itemList.add(new CouponMultipleItem(10005, 1, bean));
            }
            mCouponAdater.notifyDataSetChanged();
        }
    }

    @Override
    public void openCustomerService(PhpHotelDetailDto data) {
        new QYUtils().openCustomerService(mActivity, data, true);
        if (data != null) {
            data.getId();
        }
    }

    /**
     * A null model is replaced by an empty one so that its getters can be called. A loading dialog
     * shows when sharing starts and closes on result, error or cancel, and a successful share also
     * logs an event naming the medium.
     */
    @Override
    public void share(ShareModelDto data) {
        if (data == null) {
            data = new ShareModelDto();
        }
        new UMUtils().share(mActivity, data.getShare_url(), data.getShare_content(), data.getShare_title(),
                data.getShare_icon_url(), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        showShareDialog();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        RxToast.success(mActivity.getString(R.string.share_success));
                        dismissShareDialog();
                        String mediaName = "";
                        // Both WEIXIN targets share one label, and QQ and QZONE share another. Any
                        // unlisted medium logs an empty label.
                        switch (share_media) {
                            case WEIXIN:
                                mediaName = "微信";
                                break;
                            case WEIXIN_CIRCLE:
                                mediaName = "微信";
                                break;
                            case QQ:
                                mediaName = "QQ";
                                break;
                            case QZONE:
                                mediaName = "QQ";
                                break;
                            case SINA:
                                mediaName = "微博";
                                break;
                            case FACEBOOK:
                                mediaName = "FaceBook";
                                break;
                            default:
                                break;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("sharetype", mediaName);
                        FMEventUtils.getInstance(mActivity).onUMEvent("kStoreEventKeyHotelDetailShareSuccess", map);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        RxToast.error(mActivity.getString(R.string.share_fail));
                        dismissShareDialog();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        dismissShareDialog();
                    }
                });
    }

    /**
     * The loading dialog is created once and reused; show is skipped while it is already showing.
     */
    @Override
    public void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = DialogUtil.creatLoadingDialog(mActivity, R.drawable.dialog_loading, null);
        }
        if (mShareDialog != null && !mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    @Override
    public void dismissShareDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * Request 100 with result 200 records the payment outcome. Request 101 with result 200
     * refetches detail and coupons and sets refresh_data for the caller. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int hotelId, int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 200) {
            if (data == null) {
                return;
            }
            // Both extras are copied into the result Intent, so the caller of this screen receives
            // them after setResult.
            boolean mEndPay = data.getBooleanExtra("end_pay", false);
            int submitOrderErrorCode = data.getIntExtra("submit_order_error_code", 0);
            setResultData("end_pay", mEndPay);
            setResultData("submit_order_error_code", submitOrderErrorCode);
            // Error code 2702 closes the screen, and so does a finished payment. finish does not
            // leave this method, so the checks below still run.
            switch (submitOrderErrorCode) {
                case 2702:
                    mActivity.finish();
                    break;
            }
            if (mEndPay) {
                mActivity.finish();
            }
            // Any nonzero order error refetches the hotel detail and the first page of up to 100
            // coupons, both for hotelId.
            if (submitOrderErrorCode != 0) {
                getHotelDetail(hotelId);
                getCommodityDetaiCoupons(1, 100, hotelId);
            }
        } else if (requestCode == 101 && resultCode == 200) {
            getHotelDetail(hotelId);
            getCommodityDetaiCoupons(1, 100, hotelId);
            setResultData("refresh_data", true);
        }
    }

    /**
     * Stores one extra in the lazily created result Intent. Only Integer, String and Boolean
     * values are stored and other types are skipped; a repeated key overwrites the earlier value.
     */
    private void setResultData(String key, Object value) {
        mResultIntent = mResultIntent == null ? new Intent() : mResultIntent;
        if (value instanceof Integer) {
            mResultIntent.putExtra(key, (Integer) value);
        } else if (value instanceof String) {
            mResultIntent.putExtra(key, (String) value);
        } else if (value instanceof Boolean) {
            mResultIntent.putExtra(key, (Boolean) value);
        }
    }

    /**
     * Sends result code 200 with the collected Intent. It must run before the Activity finishes
     * for the caller to receive it.
     */
    @Override
    public void setResult() {
        mActivity.setResult(200, mResultIntent);
    }


}

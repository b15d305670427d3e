/*
 * Shows the bookable options of one commodity in a list and, when the commodity requires a date, a
 * calendar in a popup anchored below the date row. init reads the commodity from the launching
 * intent, builds the calendar (only when a date is needed) and the list, then starts two requests:
 * one for the option groups and one for the selectable dates. The chosen date (mDateIso8601) and
 * the chosen option (mCommodityOptionsBean) are shared state. Picking a date reloads the list for
 * that date, and a reserve tap opens CommodityAttributesFragment in the attribute container once
 * both values are known. Back presses pop that fragment before the activity closes.
 */
package com.talvedor.findmacau.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CommodityDetailDto;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.PlanSelectableDateDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.adapter.EventDecorator;
import com.talvedor.findmacau.store.adapter.StoreAdapter;
import com.talvedor.findmacau.store.adapter.StoreMultipleItem;
import com.talvedor.findmacau.store.fragment.CommodityAttributesFragment;
import com.talvedor.findmacau.utils.FMEventUtils;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.findmacau.widget.itemdecoration.SpacesItemDecoration;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CommodityReserveActivity extends BaseActivity {
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.products_rlv)
    RecyclerView productsRlv;
    //日历相关
    PopupWindow mDatePopWindow;
    /**
     * Stays null when the commodity needs no date, and setCalendarData checks for that before
     * touching it.
     */
    MaterialCalendarView mCalendarView;
    TextView mSelectTitleTv;
    /**
     * Holds the calendar plus a tip line, and becomes the popup's content in showDatePopWindow.
     */
    LinearLayout mCalendarRootView;
    //产品列表
    private StoreAdapter mProductsAdapter;

    //服务
    private StoreService mStoreService;
    //常规 用户配置
    private AppConfig mAppConfig;
    //商品ID
    private int mCommodityId;
    //商品名称
    private String mCommodityTitle;

    //商品选中的商品内容
    private CommodityGroupsDto.CommodityOptionsBean mCommodityOptionsBean;
    //可选商品日历数据
    private List<PlanSelectableDateDto> mPlanSelectableDateDtos;
    //是否需要选择日期
    private int mIsNeedSelectDate;
    //选中日期
    private String mDateIso8601;
    //日历选择日期是否需要跳转
    private boolean mIsNeedSkip;

    /**
     * 预订商品Activity
     *
     * @param context
     * @param mCommodityDetailDto
     */
    public static void launchActivity(Context context, CommodityDetailDto mCommodityDetailDto) {
        // The detail travels under the key "commodityDetailDto", which getData reads back.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("commodityDetailDto", mCommodityDetailDto);
        intent.putExtras(bundle);
        intent.setClass(context, CommodityReserveActivity.class);
        // From an Activity the screen starts for a result with request code 100. Any other context
        // has no task of its own, so the new-task flag is required.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @OnClick({R.id.back, R.id.date_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // An open attribute page is popped first, so back returns to the option list
                // rather than closing the screen.
                if (getTopFragment() != null) {
                    getSupportDelegate().pop();
                } else {
                    finish();
                }
                break;
            case R.id.date_tv:
                // Opens the calendar for the plan whose code is "A", with isNeedSkip false, so
                // picking a day does not open the attribute page.
                queryCorrespondingCalendarData("A", true, false, false);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_reserve;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticPagePathId(20006);
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        mAppConfig = new AppConfig();
        mStoreService = new StoreService();
        // getData must run first because it sets mIsNeedSelectDate, which decides whether the
        // calendar is built at all, and mCommodityId, which both requests use.
        getData();
        initDateWidget();
        initRecyclerView();
        getCommdityList();
        getSelectableDateList();
    }

    private void getData() {
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults: mIsNeedSelectDate is 0 (no calendar) and
        // mCommodityId is 0.
        if (extras == null) {
            return;
        }
        CommodityDetailDto commodityDetailDto = extras.getParcelable("commodityDetailDto");
        if (commodityDetailDto != null) {
            mIsNeedSelectDate = commodityDetailDto.getSelect_date();
            mCommodityId = commodityDetailDto.getCommodity_id();
            mCommodityTitle = commodityDetailDto.getTitle();
            // Only 1 and 0 change the date row. With any other value the row keeps its layout
            // visibility, yet initDateWidget still builds the calendar because it only skips on 0.
            if (mIsNeedSelectDate == 1) {
                dateTv.setVisibility(View.VISIBLE);
            } else if (mIsNeedSelectDate == 0) {
                dateTv.setVisibility(View.GONE);
            }
        }
    }

    private void initDateWidget() {
        if (mIsNeedSelectDate == 0) {
            return;
        }
        mCalendarView = new MaterialCalendarView(this);
        mCalendarView.setSelectionColor(ContextCompat.getColor(this, R.color.colorShallowPrimary));
        mCalendarView.setArrowColor(ContextCompat.getColor(this, R.color.colorShallowPrimary));
        mCalendarView.setShowOtherDates(6);
        mCalendarView.setTitleFormatter(new MonthArrayTitleFormatter(getResources().getTextArray(R.array.custom_months)));
        mCalendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.custom_weekdays)));
        mCalendarView.setHeaderTextAppearance(R.style.CustomDayHeaderAppearance);
        mCalendarView.setWeekDayTextAppearance(R.style.CustomWeekDayTextAppearance);

        //设置标题动画方向
        mCalendarView.setTitleAnimationOrientation(MaterialCalendarView.VERTICAL);
        mCalendarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCalendarView.state()
                .edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        //点击事件处理
        mCalendarView.setOnDateChangedListener((widget, date, selected) -> {
            mDatePopWindow.dismiss();

            mDateIso8601 = TimeUtils.getISO8601Times(date.getDate());

            CharSequence weekOfDate = TimeUtils.getWeekOfDate(this, mDateIso8601);
            String dateFormString = TimeUtils.getDateFormString(date.getDate(), "yyyy年MM月dd日");

            dateTv.setText(getString(R.string.activity_date, dateFormString, weekOfDate));

            //刷新产品信息
            getCommdityList();

            if (mCommodityOptionsBean == null)
                return;
            if (!StringUtils.isTrimEmpty(mDateIso8601) && mIsNeedSkip) {
                loadRootFragment(R.id.attribute_container, CommodityAttributesFragment.newInstance(mCommodityOptionsBean
                        , mDateIso8601
                        , mCommodityTitle
                        , mCommodityId), true, true);
            }
        });
        mCalendarRootView = new LinearLayout(this);
        mCalendarRootView.setGravity(Gravity.START);
        mCalendarRootView.setOrientation(LinearLayout.VERTICAL);
        mCalendarRootView.addView(mCalendarView);

        // Tip line under the calendar, with a grey box drawable on its left, 15dp from the start
        // and 10dp above the bottom.
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ConvertUtils.dp2px(15), 0, 0, ConvertUtils.dp2px(10));
        textView.setLayoutParams(params);
        textView.setText(R.string.calendar_tip);
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.grey_box), null, null, null);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint));
        mCalendarRootView.addView(textView);
    }

    private void initRecyclerView() {
        List<StoreMultipleItem> mDatas = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        productsRlv.setLayoutManager(layoutManager);
        mProductsAdapter = new StoreAdapter(mDatas);
        //顶部类别
        mSelectTitleTv = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSelectTitleTv.setLayoutParams(layoutParams);
        mSelectTitleTv.setGravity(Gravity.CENTER_VERTICAL);
        mSelectTitleTv.setPadding(ConvertUtils.dp2px(16), ConvertUtils.dp2px(20), ConvertUtils.dp2px(16), ConvertUtils.dp2px(10));
        mSelectTitleTv.setTextColor(ContextCompat.getColor(this, R.color.nav_text));
        mSelectTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSelectTitleTv.setText(getString(R.string.optional_set_meal));
        mProductsAdapter.addHeaderView(mSelectTitleTv);
        mProductsAdapter.bindToRecyclerView(productsRlv);
        // The layout shown with no rows. updateEmptyView later receives 200 on success or the
        // error code on failure.
        mProductsAdapter.setEmptyView(R.layout.layout_no_net_null_data);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20);
        productsRlv.addItemDecoration(decoration);

        mProductsAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Every child tap records the option, so a later calendar pick knows which option to
            // open.
            mCommodityOptionsBean = mProductsAdapter.getData().get(position).getCommodityOptionsBean();
            String dataString = mCommodityOptionsBean.getCode();

            switch (view.getId()) {
                case R.id.detail_tv:
                    TextView detail_tv = (TextView) view;
                    detail_tv.setTextColor(ContextCompat.getColor(this,R.color.nav_text));
                    detail_tv.setText(mCommodityOptionsBean.getDescription());
                    break;
                case R.id.reserve_btn:
                    //友盟统计
                    FMEventUtils.getInstance(this).onUMEvent("kStoreEventKeyReservation");

                    mCommodityOptionsBean.getCommodity_option_id();
                    int is_sold_out = mCommodityOptionsBean.getIs_sold_out();
                    int iscan_select = mCommodityOptionsBean.getIscan_select();
                    // A sold-out option ignores the reserve tap entirely.
                    if (is_sold_out == 1) {
                        return;
                    }
                    // When a date is needed but none is chosen yet, the calendar opens for this
                    // option's plan with isNeedSkip true, so the pick itself opens the attribute
                    // page. For example, an option with code "B" shows plan "B"'s days, and
                    // tapping one loads the page.
                    if (iscan_select == 1) {
                        //需要选择日期
                        if (mIsNeedSelectDate == 1) {
                            if (StringUtils.isTrimEmpty(mDateIso8601)) {
                                queryCorrespondingCalendarData(dataString, true, false, true);
                            } else {
                                loadRootFragment(R.id.attribute_container, CommodityAttributesFragment.newInstance(mCommodityOptionsBean
                                        , mDateIso8601
                                        , mCommodityTitle
                                        , mCommodityId), true, true);
                            }
                        } else if (mIsNeedSelectDate == 0) {//不需要选择日期，直接跳转到二级页面
                            loadRootFragment(R.id.attribute_container, CommodityAttributesFragment.newInstance(mCommodityOptionsBean
                                    , mDateIso8601
                                    , mCommodityTitle
                                    , mCommodityId), true, true);
                        }
                    } else {
                        // A non-selectable option only shows its plan's calendar without a jump,
                        // and does nothing when no date is needed.
                        if (mIsNeedSelectDate == 1) {
                            queryCorrespondingCalendarData(dataString, true, false, false);
                        }
                    }
                    break;
            }
        });
    }

    private void getCommdityList() {
        // Any non-negative id, including the default 0, still sends the request.
        if (mCommodityId < 0) {
            return;
        }

        mRxManager.add(mStoreService.getCommodityGroups(mAppConfig.getCurrencyType(), mCommodityId, -1, null, mDateIso8601)
                .subscribe(new ResponseSubscriber<CommodityGroupsDto>(this) {
                    @Override
                    protected void resonpseOnNext(CommodityGroupsDto mCommodityGroupsDto) {
                        addCommodityData(mCommodityGroupsDto);
                        // 200 selects the success state of the empty view, so an empty response
                        // shows no-data rather than an error.
                        mProductsAdapter.updateEmptyView(200);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                        mProductsAdapter.updateEmptyView(code);
                    }
                }));
    }

    private void getSelectableDateList() {

        mRxManager.add(mStoreService.getSelectableDateList(mCommodityId)
                .subscribe(new ResponseSubscriber<List<PlanSelectableDateDto>>(this) {
                    @Override
                    protected void resonpseOnNext(List<PlanSelectableDateDto> planSelectableDateDtos) {
                        mPlanSelectableDateDtos = planSelectableDateDtos;
                        // First fill: plan "A" is looked up with isFristSetData true. A plan with
                        // exactly one date is preselected without a popup; otherwise the popup
                        // opens automatically with no jump.
                        queryCorrespondingCalendarData("A", true, true, false);
                    }

                    @Override
                    protected void resonpseOnError(int code, String error) {
                        RxToast.warning(error);
                    }
                }));
    }

    /**
     * 根据按钮中选择的内容代表的数据勾选日历控件
     *
     * @param dataString 按钮中代表的内容
     */
    private void queryCorrespondingCalendarData(String dataString, boolean isAutoChange, boolean isFristSetData, boolean isNeedSkip) {
        if (mIsNeedSelectDate == 0) {
            return;
        }
        PlanSelectableDateDto planSelectableDateDto = null;
        // Linear search for the first plan whose code equals dataString. With no match, or before
        // the dates arrive, null is passed on and the calendar is limited to today.
        if (mPlanSelectableDateDtos != null && !mPlanSelectableDateDtos.isEmpty()) {
            for (PlanSelectableDateDto mPlanSelectableDateDto : mPlanSelectableDateDtos) {
                if (StringUtils.equals(mPlanSelectableDateDto.getCode(), dataString)) {
                    planSelectableDateDto = mPlanSelectableDateDto;
                    break;
                }
            }
        }
        setCalendarData(planSelectableDateDto, isAutoChange, isFristSetData, isNeedSkip);
    }

    /**
     * 刷新日历控件中的选中日期
     *
     * @param mPlanSelectableDateDto data
     */
    private void setCalendarData(PlanSelectableDateDto mPlanSelectableDateDto, boolean isAutoChange, boolean isFristSetData, boolean isNeedSkip) {
        // The calendar exists only when a date is needed.
        if (mCalendarView == null) {
            return;
        }
        if (mCalendarView.state() == null) {
            return;
        }
        MaterialCalendarView.StateBuilder stateBuilder = mCalendarView.state().edit().setFirstDayOfWeek(Calendar.SUNDAY);
        Collection<CalendarDay> mDates = new ArrayList<>();
        List<String> mStrings = null;
        if (mPlanSelectableDateDto != null)
            mStrings = mPlanSelectableDateDto.getDates();
        // With no plan or no dates, the minimum and maximum are both today, so only today is in
        // range and no day is decorated.
        if (mPlanSelectableDateDto == null || mStrings == null || mStrings.size() <= 0) {
            stateBuilder.setMinimumDate(CalendarDay.today());
            stateBuilder.setMaximumDate(CalendarDay.today());
        } else {
            // The first string bounds the range below and the last above, so the list must be
            // ascending. For example, strings d1, d2, d3 give the range d1 to d3, with those three
            // days decorated.
            stateBuilder.setMinimumDate(CalendarDay.from(TimeUtils.getDateFormString(mStrings.get(0))));
            stateBuilder.setMaximumDate(CalendarDay.from(TimeUtils.getDateFormString(mStrings.get(mStrings.size() - 1))));

            // A single date on the first fill is selected and written to the date row directly.
            // isAutoChange is cleared so the popup stays closed.
            if (mStrings.size() == 1 && isFristSetData) {
                Date firstSetData = TimeUtils.getDateFormString(mStrings.get(0));
                mDateIso8601 = TimeUtils.getISO8601Times(firstSetData);

                CharSequence weekOfDate = TimeUtils.getWeekOfDate(this, mDateIso8601);
                String dateFormString = TimeUtils.getDateFormString(firstSetData, "yyyy年MM月dd日");

                dateTv.setText(getString(R.string.activity_date, dateFormString, weekOfDate));
                mCalendarView.setSelectedDate(firstSetData);
                isAutoChange = false;
            }

            for (String string : mStrings) {
                mDates.add(CalendarDay.from(TimeUtils.getDateFormString(string)));
            }
        }

        stateBuilder.commit();
        // Old decorators are removed so marks from a previously shown plan do not remain.
        mCalendarView.removeDecorators();
        mCalendarView.addDecorators(new EventDecorator(mDates));

        // mIsNeedSkip is stored here because the date listener reads it when the user later picks
        // a day.
        if (mIsNeedSelectDate == 1 && isAutoChange) {
            mIsNeedSkip = isNeedSkip;
            showDatePopWindow();
        }
    }

    /**
     * 显示订单中的商品
     *
     * @param mCommodityGroupsDto 数据
     */
    private void addCommodityData(CommodityGroupsDto mCommodityGroupsDto) {
        // The list is cleared first, so a null response leaves it empty and the empty view shows.
        mProductsAdapter.getData().clear();
        if (mCommodityGroupsDto != null) {
            String select_title = mCommodityGroupsDto.getSelect_title();
            mSelectTitleTv.setText(select_title);
            List<CommodityGroupsDto.CommodityOptionsBean> mCommodityOptionsBeans = mCommodityGroupsDto.getCommodity_options();
            if (mCommodityOptionsBeans != null && mCommodityOptionsBeans.size() > 0) {
                for (CommodityGroupsDto.CommodityOptionsBean commodityOptionsBean : mCommodityOptionsBeans) {
                    mProductsAdapter.addData(new StoreMultipleItem(10002, 1, commodityOptionsBean));
                }
            }
        }
        // One refresh after all rows are added.
        mProductsAdapter.notifyDataSetChanged();
    }

    /**
     * 显示日历控件
     */
    private void showDatePopWindow() {
        // The popup is created once and reused, with the calendar root as its content.
        if (mDatePopWindow == null) {
            mDatePopWindow = new PopupWindow(this);
            mDatePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mDatePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mDatePopWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);
            mDatePopWindow.setFocusable(true);
            mDatePopWindow.setTouchable(true);
            mDatePopWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.background)));
            mDatePopWindow.setContentView(mCalendarRootView);
        }
        if (!mDatePopWindow.isShowing()) {
            int[] location = new int[2];
            dateTv.getLocationOnScreen(location);
            // x is the date row's left edge and y its top plus its height, so the popup's top
            // meets the row's bottom.
            mDatePopWindow.showAtLocation(dateTv, Gravity.NO_GRAVITY, location[0], location[1] + dateTv.getHeight());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when a fragment is on top; otherwise the default handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getTopFragment() != null) {
                getSupportDelegate().pop();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Any top fragment is popped before the activity finishes.
        if (getTopFragment() != null) {
            getSupportDelegate().pop();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

/*
 * Shows a bottom-sheet calendar for picking hotel check-in and check-out days, covering the
 * current month and the two after it. The constructor inflates the layout, sizes the window and
 * calls initView. initView builds one DateInfo group per month, with DayInfo cells laid out in
 * Sunday-first weeks, and hands the groups to a HotelDateAdapter and a month-header decoration.
 * mList, c_stratChildPosition and mDateAdapter are filled only by initView and then read by
 * setDefaultSelect, getSelectedDatePosition and setRange. Positions are pairs: a month group index
 * and a cell index within that group's list.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 酒店日期选择
 */
public class HotelDateChooseDialog extends Dialog {
    private RecyclerView hotelDateRcl;
    /**
     * One entry per month group, in display order: index 0 is the current month and indices 1 and
     * 2 are the next two.
     */
    private List<DateInfo> mList;
    /**
     * Today at the start of the day, parsed back from currentDate, so the calendar works from a
     * date with no time part.
     */
    private Date mSetDate;
    /**
     * An index into group 0's cell list that counts any spill-over cells before today; it stays -1
     * when initView stops early, which makes setDefaultSelect do nothing.
     */
    private int c_stratChildPosition = -1;//今天对应的position
    private HotelDateAdapter mDateAdapter;
    /**
     * initView splits this on "-" and reads three numeric parts in year, month, day order, so it
     * must hold all three.
     */
    private String currentDate;

    public HotelDateChooseDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }

    public HotelDateChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    /**
     * A view inflated without a parent has no layout params until setContentView attaches it, so
     * setContentView must come before those params are read here, and before initView looks up
     * R.id.root through the dialog.
     */
    private void init(Context context) {
        currentDate = TimeUtils.getStringFormDate(new Date());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hotel_date_choose, null);
        hotelDateRcl = view.findViewById(R.id.hotel_date_rcl);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(v -> {
            dismiss();
        });
        setContentView(view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Full screen width and 80% of screen height, e.g. a 2000 px tall screen gives a 1600 px
        // sheet.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * .8f);
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
        // Dismissing clears the adapter's selection and any floating tip; the month groups are not
        // rebuilt, so the next show reuses them.
        setOnDismissListener(dialog -> {
            if (mDateAdapter != null) {
                mDateAdapter.setReset();
                mDateAdapter.removeTipView();
            }

        });
    }


    /**
     * 初始化
     */
    public void initView() {

        // Reset first, so an early return below leaves an empty list, which
        // getSelectedDatePosition answers with all -1.
        mList = new ArrayList<>();
        ((DefaultItemAnimator) hotelDateRcl.getItemAnimator()).setSupportsChangeAnimations(false);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // With no text for today nothing is built, the adapter stays null, and the public
            // methods that check it do nothing.
            if (currentDate == null) {
                return;
            }
            mSetDate = format.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar calendar = Calendar.getInstance();
        //获得当前系统时间
        calendar.setTime(mSetDate);
        //第一个月开始
        int firstM = calendar.get(Calendar.MONTH) + 1;
        //获取当前月距离本月第一天天数
        int days = calendar.get(Calendar.DAY_OF_MONTH);
        //WEEK
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        //获得本月最大天数
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // startD is the day of the month on which the first week row begins; it must be a Sunday
        // so the 7-column grid lines up with weekdays.
        int startD = days;
        // Calendar numbers Sunday as 1, so when today is Sunday the first row starts on today
        // itself.
        if (("1" + "").equals(week + "")) {
            startD = days;
        } else {
            // Otherwise the helper's result is split on "-" and only its third part, the day
            // number, is kept; a day greater than today's means that Sunday lies in the previous
            // month.
            String weekSunday = TimeUtils.getPreviousWeekSundayByDate(format.format(mSetDate));
            String[] time = weekSunday.split("-");
            startD = Integer.parseInt(time[2]);
        }


        //第一个月
        DateInfo dateInfo = new DateInfo();
        List<DayInfo> list = new ArrayList<>();
        dateInfo.setDate(calendar.get(Calendar.YEAR) + "年" + firstM + "月");
        //当前月要跳转的选项
        if (days < startD) {
            // Example: today is the 3rd and the Sunday is the 31st, so startD 31 is more than days
            // 3; one disabled cell "31" is added for the previous month.
            String previousMonthEndByDate = TimeUtils.getPreviousMonthEndByDate(format.format(mSetDate));
            String[] split = previousMonthEndByDate.split("-");
            int lastDay = Integer.parseInt(split[2]);
            LogUtils.d("HotelDateChooseDialog", lastDay + "");
            for (int i = startD; i <= lastDay; i++) {
                DayInfo dayInfo = new DayInfo();
                dayInfo.setName(i + "");
                dayInfo.setEnable(false);
                // These cells store only "yyyy-M" with no day part, so code that splits a date on
                // "-" and reads index 2 must never reach them. Search skips them, and default
                // selection only touches later cells.
                dayInfo.setDate(previousMonthEndByDate.split("-")[0] + "-" + previousMonthEndByDate.split("-")[1]);
                list.add(dayInfo);
            }
            // Restarting at 1 makes the loop below list the current month from its first day,
            // after the spill-over cells.
            startD = 1;
        }
        // The current month runs to its last day; days before today stay in the grid to keep week
        // rows complete, but are disabled.
        for (int i = startD; i <= maxDays; i++) {
            DayInfo dayInfo = new DayInfo();
            dayInfo.setName(i + "");
            dayInfo.setDate(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + i);

            int currentYear = Integer.parseInt(currentDate.split("-")[0]);
            int currentMonth = Integer.parseInt(currentDate.split("-")[1]);
            int currentDay = Integer.parseInt(currentDate.split("-")[2]);

            // Continuing the example, the cells 31, 1 and 2 come first, so list.size() is 3 when
            // today's cell is reached, and that index is recorded.
            if (currentYear == calendar.get(Calendar.YEAR) && currentMonth == calendar.get(Calendar.MONTH) + 1 && currentDay == i) {
                dayInfo.setName(getContext().getString(R.string.today));
                c_stratChildPosition = list.size();
            }

            // Comparing day numbers alone is enough because this loop only covers today's month.
            if (i < days) {
                dayInfo.setEnable(false);
            } else {
                dayInfo.setEnable(true);
            }

            list.add(dayInfo);
        }
        dateInfo.setList(list);
        mList.add(dateInfo);
        //下月和下下月
        for (int m = 1; m < 3; m++) {
            // Moves one month forward on each of the two passes; the day field may clamp (the 31st
            // becomes the 30th), but only year, month and maximum day are read.
            calendar.add(Calendar.MONTH, 1);
            DateInfo nextDateInfo = new DateInfo();
            List<DayInfo> nextList = new ArrayList<>();
            //得到当月的最大天数
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            nextDateInfo.setDate(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
            int weekNo = TimeUtils.getWeekNoFormat(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + "01");//获取当月第一天是星期几

            LogUtils.d("HotelDateChooseDialog", "" + (weekNo - 1));
            // Pads with weekNo - 1 blank cells so day 1 lands in its weekday column, e.g. a month
            // starting on Wednesday (4) gets three blanks; their empty date is skipped by the
            // search and default-selection code.
            for (int w = 0; w < weekNo - 1; w++) {
                DayInfo dayInfo = new DayInfo();
                dayInfo.setName("");
                dayInfo.setEnable(false);
                dayInfo.setDate("");
                nextList.add(dayInfo);
            }
            for (int i = 0; i < maxDay; i++) {
                DayInfo nextDayInfo = new DayInfo();
                nextDayInfo.setName((i + 1) + "");
                // Every day in the two following months is selectable.
                nextDayInfo.setEnable(true);
                nextDayInfo.setDate(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (i + 1));
                nextList.add(nextDayInfo);
            }
            nextDateInfo.setList(nextList);
            mList.add(nextDateInfo);

            LogUtils.d("HotelDateChooseDialog", maxDay + "-" +

                    "" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH));

        }
        LogUtils.d("HotelDateChooseDialog",
                "firstM=" + firstM + "--days=" + days + "--maxDays=" + maxDays + "--WEEK=" + week + "---" + "本周日日期：" + TimeUtils.getCurrentSunday());

        // The decoration and setRange both use a RecyclerView position as an mList index.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        hotelDateRcl.setLayoutManager(linearLayoutManager);
        mDateAdapter = new HotelDateAdapter(mList);
        // Found through the dialog, which works only because init already called setContentView.
        ConstraintLayout root = findViewById(R.id.root);
        mDateAdapter.setRootView(root);
        hotelDateRcl.setAdapter(mDateAdapter);

        // Any scroll state change hides the adapter's tip view so it does not stay in place while
        // cells move.
        hotelDateRcl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mDateAdapter.removeTipView();

            }
        });
        initDecoration(getContext());
    }

    /**
     * Gives each position a 40 dp header labelled with its group's year-month text; positions past
     * the end of mList get a null name and view.
     */
    private void initDecoration(Context context) {
        //设置分组 view
        HotelSectionDecoration decoration = HotelSectionDecoration.Builder.init(context, new PowerGroupListener() {

            @Override
            public String getGroupName(int position) {
                if (mList.size() > position) {
                    return mList.get(position).getDate();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                if (mList.size() > position) {
                    //获取自定定义的组View
                    View view = LayoutInflater.from(context).inflate(R.layout.item_select_date_group, null, false);

                    TextView textView = view.findViewById(R.id.tv_date);
                    textView.setText(mList.get(position).getDate());
                    return view;
                }
                return null;
            }
        }).setGroupHeight(ConvertUtils.dp2px(40)).build();

        hotelDateRcl.addItemDecoration(decoration);
    }

    /**
     * Zero-pads month and day to two digits, e.g. "...-3-5" becomes "...-03-05", and keeps the
     * year as given. Null or empty input gives "", and any other input must have at least three
     * "-" parts.
     */
    public static String formatDate(String myString) {
        if (TextUtils.isEmpty(myString))
            return "";

        StringBuffer sb = new StringBuffer();
        sb.append(myString.split("-")[0]).append("-");
        if (myString.split("-")[1].length() < 2)
            sb.append("0").append(myString.split("-")[1]).append("-");
        else
            sb.append(myString.split("-")[1]).append("-");

        if (myString.split("-")[2].length() < 2)
            sb.append("0").append(myString.split("-")[2]);
        else
            sb.append(myString.split("-")[2]);

        return sb.toString();
    }


    /**
     * 设置默认选中(今天)
     */
    public void setDefaultSelect() {
        // -1 means initView never reached today's cell, so there is nothing to select.
        if (c_stratChildPosition == -1)
            return;
        // Today's cell in group 0; its date has unpadded year-month-day parts, hence formatDate
        // before parsing.
        String date = mList.get(0).getList().get(c_stratChildPosition).getDate();
        LogUtils.d("HotelDateChooseDialog", date);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = format.parse(formatDate(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1 == null)
            return;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        // The calendar now holds tomorrow, whose month decides which group holds the check-out
        // cell.
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        int year = Integer.parseInt(date.split("-")[0]);
        int month = Integer.parseInt(date.split("-")[1]);

        // Check-out is the next cell of group 0 when tomorrow has the same year and month and
        // today is not that group's last cell.
        if (year == calendar.get(Calendar.YEAR) && month == (calendar.get(Calendar.MONTH) + 1) && c_stratChildPosition < (mList.get(0).getList().size() - 1)) {
            setRange(0, c_stratChildPosition, 0, c_stratChildPosition + 1);
        } else {
            //当前时间为末尾，转换到下一个月初
            for (int i = 0; i < mList.get(1).getList().size(); i++) {
                // Otherwise check-out is the first dated cell of group 1, after its blank padding;
                // e.g. if that month starts on Friday (6), indices 0 to 4 are blank and index 5 is
                // chosen.
                if (!TextUtils.isEmpty(mList.get(1).getList().get(i).getDate())) {
                    setRange(0, c_stratChildPosition, 1, i);
                    break;
                }
            }
        }


        LogUtils.d("HotelDateChooseDialog", "" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * 设置选择(进出)回调
     */
    public void setSelectCallBack() {
        // Does nothing when initView returned early and no adapter exists.
        if (mDateAdapter != null) {
            mDateAdapter.setSelectCallBack();
        }
    }

    /**
     * 日期点击监听
     *
     * @param l
     */
    public void setDateOnClickListener(HotelDateOnClickListener l) {
        if (mDateAdapter == null)
            return;
        mDateAdapter.setDateOnClickListener(l);
    }

    /**
     * 判断整数时间值所在的位置
     *
     * @param startDate
     * @param endDate
     * @return 返回值为四个元素的数组 ,依次为 startDatePgPosition，startDateIndexPosition，endDatePgPosition，endDateIndexPosition
     */
    public int[] getSelectedDatePosition(String startDate, String endDate) {
        // -1 marks a slot whose date was not found; the slots are filled only at the end.
        int result[] = {-1, -1, -1, -1};
        if (mList == null || mList.isEmpty())
            return result;

        int startYear = 0, startMonth = 0, startDay = 0;
        // A blank start leaves year, month and day at 0, which match no cell, so every slot stays
        // -1. Non-blank input must have three numeric "-" parts or this throws.
        if (!StringUtils.isTrimEmpty(startDate)) {
            startYear = Integer.parseInt(startDate.split("-")[0]);
            startMonth = Integer.parseInt(startDate.split("-")[1]);
            startDay = Integer.parseInt(startDate.split("-")[2]);
        }

        int endYear = 0, endMonth = 0, endDay = 0;
        if (!StringUtils.isTrimEmpty(endDate)) {
            endYear = Integer.parseInt(endDate.split("-")[0]);
            endMonth = Integer.parseInt(endDate.split("-")[1]);
            endDay = Integer.parseInt(endDate.split("-")[2]);
        }

        int startDatePgPosition = -1, startDateIndexPosition = -1, endDatePgPosition = -1, endDateIndexPosition = -1;

        // Scans groups in order and stops at the first exact match.
        for (int i = 0; i < mList.size(); i++) {
            DateInfo monthInfo = mList.get(i);
            if (null == monthInfo)
                continue;
            List<DayInfo> dayInfos = monthInfo.getList();
            if (null == dayInfos || dayInfos.isEmpty())
                continue;

            for (int j = 0; j < dayInfos.size(); j++) {
                String date = dayInfos.get(j).getDate();
                // Skips the blank padding cells and the two-part previous-month cells, so a date
                // only matches its cell in its own month.
                if (StringUtils.isTrimEmpty(date) || date.split("-").length < 3)
                    continue;
                int tempYear = Integer.parseInt(date.split("-")[0]);
                int tempMonth = Integer.parseInt(date.split("-")[1]);
                int tempDay = Integer.parseInt(date.split("-")[2]);

                if (startYear == tempYear && startMonth == tempMonth && startDay == tempDay) {
                    startDatePgPosition = i;
                    startDateIndexPosition = j;
                    break;
                }
            }

            if (startDatePgPosition != -1)
                break;
        }


        // The end is searched only once a start was found; a given end that matches nothing stays
        // -1.
        if (!StringUtils.isTrimEmpty(endDate) && startDatePgPosition != -1) {
            for (int i = 0; i < mList.size(); i++) {
                DateInfo monthInfo = mList.get(i);
                if (null == monthInfo)
                    continue;
                List<DayInfo> dayInfos = monthInfo.getList();
                if (null == dayInfos || dayInfos.isEmpty())
                    continue;

                for (int j = 0; j < dayInfos.size(); j++) {
                    String date = dayInfos.get(j).getDate();
                    if (StringUtils.isTrimEmpty(date) || date.split("-").length < 3)
                        continue;
                    int tempYear = Integer.parseInt(date.split("-")[0]);
                    int tempMonth = Integer.parseInt(date.split("-")[1]);
                    int tempDay = Integer.parseInt(date.split("-")[2]);
                    if (endYear == tempYear && endMonth == tempMonth && endDay == tempDay) {
                        endDatePgPosition = i;
                        endDateIndexPosition = j;
                        break;
                    }
                }

                if (endDatePgPosition != -1)
                    break;
            }
        }

        // When only a start is given, the end defaults to the next day, using the same same-month
        // versus next-month rule as setDefaultSelect. A start in the last group has no group after
        // it, so the end is left at -1.
        if (startDatePgPosition != -1 && StringUtils.isTrimEmpty(endDate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = null;
            try {
                date1 = format.parse(formatDate(startDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Returning here gives all -1 even though a start was found, because result has not
            // been filled yet.
            if (date1 == null)
                return result;

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            calendar.add(Calendar.DAY_OF_MONTH, 1);

            if (startYear == calendar.get(Calendar.YEAR) && startMonth == (calendar.get(Calendar.MONTH) + 1) && startDateIndexPosition < (mList.get(startDatePgPosition).getList().size() - 1)) {
                endDatePgPosition = startDatePgPosition;
                endDateIndexPosition = startDateIndexPosition + 1;
            } else if (startDatePgPosition + 1 < mList.size()) {
                //当前时间为末尾，转换到下一个月初
                endDatePgPosition = startDatePgPosition + 1;
                // The first dated cell of the next group is taken, after its blank padding.
                for (int i = 0; i < mList.get(startDatePgPosition + 1).getList().size(); i++) {
                    if (!TextUtils.isEmpty(mList.get(startDatePgPosition + 1).getList().get(i).getDate())) {
                        endDateIndexPosition = i;
                        break;
                    }
                }
            }
        }

        result[0] = startDatePgPosition;
        result[1] = startDateIndexPosition;
        result[2] = endDatePgPosition;
        result[3] = endDateIndexPosition;

        return result;
    }


    /**
     * 设置选择区间
     *
     * @param StartPosition
     * @param StartPositionIndex
     * @param EndPosition
     * @param EndPositionIndex
     */
    public void setRange(int StartPosition, int StartPositionIndex, int EndPosition, int EndPositionIndex) {
        // No-op before the adapter exists.
        if (mDateAdapter == null)
            return;
        mDateAdapter.setRange(StartPosition, StartPositionIndex, EndPosition, EndPositionIndex);
        // Scrolls to the start month group, using the group index as the RecyclerView position.
        hotelDateRcl.scrollToPosition(StartPosition);
    }
}

/*
 * Binds one day cell of a 7-column month grid: it sets a square size, the label text, and colors
 * chosen from the cell's status, selection and enabled flags. Status 0 is an ordinary day, drawn
 * plain or tinted when selected, and red on weekends. Statuses 1 and 2 mark check-in and check-out
 * with a rounded primary-color background and a label. A disabled, unselected ordinary day is
 * greyed last, which overrides the weekend red.
 */
package com.talvedor.findmacau.widget.hoteldateselected;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.TimeUtils;

import java.text.ParseException;
import java.util.List;

public class TempAdapter extends BaseQuickAdapter<DayInfo, BaseViewHolder> {
    private int screenWidth = ScreenUtils.getScreenWidth();

    public TempAdapter(@Nullable List<DayInfo> data) {
        super(R.layout.adapter_hotel_select_date_child, data);
        // Raises the width to the next multiple of 7 above it so screenWidth / 7 is exact; e.g.
        // 1080 % 7 is 2, giving 1085 and 155 px cells. A width already divisible by 7 still gains
        // 7, so a row can be up to 7 px wider than the screen.
        screenWidth = screenWidth + 7 - screenWidth % 7;
    }

    @Override
    protected void convert(BaseViewHolder helper, DayInfo item) {
        // Square cells, each one seventh of the adjusted width on both sides.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 7, screenWidth / 7);
        helper.itemView.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_date, item.getName());
        String date = item.getDate();
        try {
            // Replaces the number with the today label; if the helper throws ParseException, the
            // exception is only printed and the number stays.
            if (TimeUtils.isToday(date))
                helper.setText(R.id.tv_date, mContext.getString(R.string.today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtils.d("TempAdapter", item.getDate() + "\t" + item.isEnable() + "\t" + item.getStatus() + "\t" + item.isSelect());

        if (item.getStatus() == 0) {
            // Every branch sets the visibility of both text views, so a recycled view never keeps
            // an earlier cell's check-in or check-out label.
            if (item.isSelect()) {
                //选择状态
                helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                helper.getView(R.id.ll_bg).setBackgroundColor(mContext.getResources().getColor(R.color.colorDilutedPrimary));
            } else {
                //非选择状态
                helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.black));
                helper.getView(R.id.ll_bg).setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.black));
            // This decides the final text color of an ordinary day: in Calendar numbering 1 is
            // Sunday and 7 is Saturday, so weekends turn red.
            int week = TimeUtils.getWeekNoFormat(item.getDate());
            if (week == 7 || week == 1) {
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.black));
            }


        } else if (item.getStatus() == 1) {

            helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_status, mContext.getString(R.string.check_in));
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.white));
            // setBackground replaces the plain color that a status 0 bind of this recycled view
            // may have left, and status 0 sets its color back in turn.
            Drawable drawable = getRoundBg(R.color.colorPrimary);
            helper.getView(R.id.ll_bg).setBackground(drawable);

        } else if (item.getStatus() == 2) {

            helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_status, mContext.getString(R.string.check_out));
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.white));
            Drawable drawable = getRoundBg(R.color.colorPrimary);
            helper.getView(R.id.ll_bg).setBackground(drawable);

        }

        // Runs after all the branches so disabled days, such as those before today, show the hint
        // color even on weekends; selected, check-in and check-out cells keep their colors.
        if (!item.isSelect() && item.getStatus() == 0 && !item.isEnable()) {
            ((TextView) helper.getView(R.id.tv_date)).setTextColor(mContext.getResources().getColor(R.color.text_color_hint));
        }
    }

    /**
     * Rounded gradient background with radius 10 in the given color resource, used for the
     * check-in and check-out cells.
     */
    private Drawable getRoundBg(@ColorRes int colorRes) {
        return new DrawableUtil.DrawableBuilder(mContext)
                .setGradientRoundRadius(10)
                .setColor(colorRes)
                .createGradientDrawable();
    }

}

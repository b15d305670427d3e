/*
 * A selectable option row for commodity attributes, built in one of two layouts picked at
 * construction: type 1 is a single checkable text, type 2 is a category, a price, a tips area and
 * an AmountView. setIscan_select switches the row and its inner views between a usable and a
 * hidden, greyed state. setAmountBundle reads purchase limits from a Bundle, passes them to the
 * AmountView and lists tips for any limit above 1. The public view fields of the other type stay
 * null, so callers must check getLayoutType before using them.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.utils.DrawableUtil;
import com.talvedor.findmacau.utils.FMUiUtils;

public class CommodityAttributeItemLayout extends ConstraintLayout {

    /**
     * Only 1 and 2 inflate anything; another value leaves every inner view null.
     */
    private int layoutType = 1;
    private int level = -1;
    private int index = -1;
    private boolean isChecked = false;
    private LinearLayout infoLl;
    public AppCompatCheckedTextView oneCheckedTextView;
    public TextView twoCategoryTv;
    public TextView twoPriceTv;
    public AmountView twoAmountView;

    private String option_code;//选项code
    private boolean iscan_select = true;//是否可以点击

    public CommodityAttributeItemLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * The type is stored after super and before init, so init inflates the requested layout; the
     * other constructors always build type 1.
     */
    public CommodityAttributeItemLayout(Context context, int layoutType) {
        super(context);
        this.layoutType = layoutType;
        init(context);
    }

    public CommodityAttributeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommodityAttributeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (layoutType == 1) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_commodity_item_one, this, true);
            oneCheckedTextView = inflate.findViewById(R.id.checkbox_tv);
        } else if (layoutType == 2) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_commodity_item_two, this, true);
            twoCategoryTv = inflate.findViewById(R.id.category_tv);
            twoPriceTv = inflate.findViewById(R.id.price_tv);
            infoLl = inflate.findViewById(R.id.info_ll);
            twoAmountView = inflate.findViewById(R.id.amount_view);
        }
        // Click feedback is applied for either type, including one that inflated nothing.
        FMUiUtils.setOnclickFeedBack(getContext(), R.color.background, R.color.gray, this);
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Type 2 has no checked view, so only the flag changes there.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        if (layoutType == 1) {
            oneCheckedTextView.setChecked(checked);
        }
    }

    public String getOption_code() {
        return option_code;
    }

    public void setOption_code(String option_code) {
        this.option_code = option_code;
    }

    public boolean isIscan_select() {
        return iscan_select;
    }

    /**
     * A usable row is visible with no background of its own before the click feedback is set
     * again, and normal text colours. An unusable row gets the window background colour,
     * hint-coloured text and blocked AmountView clicks, and is hidden with GONE so it takes no
     * space.
     */
    public void setIscan_select(boolean iscan_select) {
        this.iscan_select = iscan_select;
        setEnabled(iscan_select);
        if (iscan_select) {
            setBackground(null);
            setVisibility(VISIBLE);
            FMUiUtils.setOnclickFeedBack(getContext(), R.color.background, R.color.gray, this);
            if (layoutType == 1) {
                oneCheckedTextView.setEnabled(true);
                oneCheckedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.shallow_text_color));
            } else if (layoutType == 2) {
                twoCategoryTv.setEnabled(true);
                twoPriceTv.setEnabled(true);
                twoCategoryTv.setTextColor(ContextCompat.getColor(getContext(), R.color.shallow_text_color));
                twoPriceTv.setTextColor(ContextCompat.getColor(getContext(), R.color.shallow_text_color));
                twoAmountView.setIs_can_click(true);
            }
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.window_background));
            setVisibility(GONE);
            if (layoutType == 1) {
                oneCheckedTextView.setEnabled(false);
                oneCheckedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_hint));
            } else if (layoutType == 2) {
                twoCategoryTv.setEnabled(false);
                twoPriceTv.setEnabled(false);
                twoCategoryTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_hint));
                twoPriceTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_hint));
                twoAmountView.setIs_can_click(false);
            }
        }
    }

    /**
     * A null bundle changes nothing. Missing keys fall back to minimum 1, stock 99 and increment
     * 1, which match AmountView's own defaults; a stock of 0 disables its increase button at once.
     */
    public void setAmountBundle(Bundle amountBundle) {
        if (amountBundle == null) {
            return;
        }
        int minimum_amount = amountBundle.getInt("minimum_amount", 1);
        int goods_storage = amountBundle.getInt("goods_storage", 99);
        int increment = amountBundle.getInt("increment", 1);
        // The AmountView exists only in type 2, so type 1 skips this step, and setAmountInfoLayout
        // then returns early because the tips area is null too.
        if (twoAmountView != null) {
            twoAmountView.setMinimum_amount(minimum_amount);
            twoAmountView.setGoods_storage(goods_storage);
            twoAmountView.setIncrement(increment);
        }
        setAmountInfoLayout(minimum_amount, increment);
    }

    private void setAmountInfoLayout(int minimum_amount, int increment) {
        if (infoLl == null) {
            return;
        }
        // Old tips are cleared first so that calling this again does not stack duplicates.
        infoLl.removeAllViews();
        // A tip is added only for a limit above 1. With minimum 3 and increment 1 only the reserve
        // tip is shown; with both at 1 the area has no children and is hidden.
        if (minimum_amount > 1) {
            TextView tipTv = creatTipTv(getContext().getString(R.string.minimum_reserve_tip, minimum_amount));
            infoLl.addView(tipTv);
        }
        if (increment > 1) {
            TextView tipTv = creatTipTv(getContext().getString(R.string.minimum_increase_tip, increment));
            infoLl.addView(tipTv);
        }
        if (infoLl.getChildCount() > 0) {
            infoLl.setVisibility(VISIBLE);
        } else {
            infoLl.setVisibility(GONE);
        }
    }

    /**
     * Builds one tip line: wrap-content size with a 5 dp bottom gap, 12 sp nav-coloured text, and
     * the warning icon tinted the same colour at the start side, 3 dp from the text.
     */
    private TextView creatTipTv(String tip) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, ConvertUtils.dp2px(5));
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.nav_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(tip);
        Drawable drawable = DrawableUtil.tintDrawable(getContext(), R.drawable.warning, R.color.nav_text);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(ConvertUtils.dp2px(3));
        return textView;
    }
}

/*
 * A quantity picker: a decrease button, a number field and an increase button inflated into this
 * horizontal layout, with sizes taken from the AmountView styleable attributes. Clicks step the
 * amount between 0, the minimum and the stock limit, write it into the field, recolour both
 * buttons through judgeNextStatus and then tell the registered listener. Minimum, increment and
 * stock are plain fields, so set them before the user starts clicking. Button drawables are loaded
 * lazily and cached in fields, so repeated state changes reuse them.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvedor.findmacau.R;

public class AmountView extends LinearLayout implements View.OnClickListener {

    private Button btnDecrease;
    private Button btnIncrease;
    private EditText etAmount;

    /**
     * Starts at 0, meaning nothing chosen; only the button clicks and setAmount change it.
     */
    private int amount = 0;
    private int minimum_amount = 1;
    /**
     * 库存
     */
    private int goods_storage = 99;
    /**
     * 增量
     */
    private int increment = 1;
    /**
     * 单价
     */
    private double unit_price = 0;
    /**
     * 是否可以点击设置数量
     */
    private boolean is_can_click = true;

    private OnAmountChangeListener mListener;

    private Drawable increaseDisableBg;
    private Drawable increaseEnableBg;
    private Drawable decreaseDisableBg;
    private Drawable decreaseEnableBg;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's children directly to this view, so the
        // three lookups below search those children.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_amount, this);

        etAmount = (EditText) view.findViewById(R.id.etAmount);
        btnDecrease = (Button) view.findViewById(R.id.btnDecrease);
        btnIncrease = (Button) view.findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.AmountView);

        // With no attribute set, the buttons wrap their content and the number field is 80 px
        // wide; the two text sizes default to 0, which the checks below treat as keep the layout's
        // own size.
        int btnWidth = typedArray.getDimensionPixelSize(R.styleable
                .AmountView_btnWidth, LayoutParams.WRAP_CONTENT);

        int tvAmountWidth = typedArray
                .getDimensionPixelSize(R.styleable.AmountView_tv_amount_width,
                        80);

        int tvAmountTextSize = typedArray
                .getDimensionPixelSize(R.styleable
                        .AmountView_tv_amount_textSize, 0);

        int btnTextSize = typedArray.getDimensionPixelSize(R.styleable
                .AmountView_btnTextSize, 0);

        typedArray.recycle();

        // One LayoutParams object is shared by both buttons, so they always get the same width and
        // fill the height.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams
                .MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);

        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        LayoutParams etAmountParams = new LayoutParams(tvAmountWidth,
                LayoutParams.MATCH_PARENT);

        etAmount.setLayoutParams(etAmountParams);

        if (tvAmountTextSize != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvAmountTextSize);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * Only a stock of 0 changes a button here, by disabling increase; a nonzero stock leaves the
     * buttons as they are until the next click runs judgeNextStatus.
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        if (goods_storage == 0) {
            setIncreaseEnabled(false);
        }
    }

    public boolean isIs_can_click() {
        return is_can_click;
    }

    /**
     * Enabling or disabling this layout does not change its child buttons, so it is the flag check
     * at the start of onClick that makes the buttons ignore clicks.
     */
    public void setIs_can_click(boolean is_can_click) {
        this.is_can_click = is_can_click;
        setEnabled(is_can_click);
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Only stores the value: the number field and the button states stay as they were until the
     * next click.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMinimum_amount() {
        return minimum_amount;
    }

    public void setMinimum_amount(int minimum_amount) {
        this.minimum_amount = minimum_amount;
    }

    public int getIncrement() {
        return increment;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    @Override
    public void onClick(View v) {
        // A blocked click returns before the listener, so no change is reported.
        if (!is_can_click) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnDecrease:
                // At or below the minimum the amount drops straight to 0; above it, it steps down
                // by the increment. With minimum 3, increment 2 and amount 5: the first click
                // gives 3, the next gives 0.
                if (amount > 0) {
                    if (amount <= minimum_amount) {
                        amount = 0;
                        etAmount.setText(amount + "");
                    } else if (amount > minimum_amount) {
                        amount -= increment;
                        etAmount.setText(amount + "");
                    }
                }
                judgeNextStatus();
                break;
            case R.id.btnIncrease:
                // From 0, a minimum of 1 jumps to the increment and a larger minimum jumps to the
                // minimum, when that fits within stock. A minimum of 0 or less leaves the amount
                // at 0.
                if (amount == 0) {
                    if (minimum_amount == 1) {
                        amount = increment <= goods_storage ? increment : amount;
                    } else if (minimum_amount > 0 && minimum_amount <= goods_storage) {
                        amount = minimum_amount;
                    }
                    etAmount.setText(amount + "");
                } else if (amount < goods_storage) {
                    // A step that would pass the stock is refused and the amount stays put: with
                    // stock 10, increment 3 and amount 9, 12 is over 10, so the amount stays 9.
                    int nextAmount = amount + increment;
                    if (nextAmount <= goods_storage) {
                        amount = nextAmount;
                        etAmount.setText(amount + "");
                    }
                }
                judgeNextStatus();
                break;
        }
        // The listener runs after every click that passes the guard, even when the amount did not
        // change, and gets the current amount.
        etAmount.clearFocus();
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    /**
     * Decrease is enabled only while the amount is at or above the minimum, and increase only
     * while one more increment still fits the stock. With stock 10, increment 3 and amount 8, 11
     * is over 10, so increase is disabled.
     */
    private void judgeNextStatus() {
        if (amount < minimum_amount) {
            setDecreaseEnabled(false);
        } else if (amount >= minimum_amount) {
            setDecreaseEnabled(true);
        }

        if (amount >= goods_storage) {
            setIncreaseEnabled(false);
        } else {
            if (amount + increment <= goods_storage) {
                setIncreaseEnabled(true);
            } else {
                setIncreaseEnabled(false);
            }
        }
    }

    /**
     * The on and off drawables are each fetched once and then reused; the text turns the primary
     * colour when enabled and white when disabled.
     */
    private void setIncreaseEnabled(boolean enabled) {
        if (enabled) {
            if (increaseEnableBg == null) {
                increaseEnableBg = ContextCompat.getDrawable(getContext(), R.drawable.bg_increase_on);
            }
            btnIncrease.setBackground(increaseEnableBg);
            btnIncrease.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            btnIncrease.setEnabled(true);
        } else {
            if (increaseDisableBg == null) {
                increaseDisableBg = ContextCompat.getDrawable(getContext(), R.drawable.bg_increase_off);
            }
            btnIncrease.setBackground(increaseDisableBg);
            btnIncrease.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            btnIncrease.setEnabled(false);
        }
    }

    private void setDecreaseEnabled(boolean enabled) {
        if (enabled) {
            if (decreaseEnableBg == null) {
                decreaseEnableBg = ContextCompat.getDrawable(getContext(), R.drawable.bg_decrease_on);
            }
            btnDecrease.setBackground(decreaseEnableBg);
            btnDecrease.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            btnDecrease.setEnabled(true);
        } else {
            if (decreaseDisableBg == null) {
                decreaseDisableBg = ContextCompat.getDrawable(getContext(), R.drawable.bg_decrease_off);
            }
            btnDecrease.setBackground(decreaseDisableBg);
            btnDecrease.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            btnDecrease.setEnabled(false);
        }
    }
}

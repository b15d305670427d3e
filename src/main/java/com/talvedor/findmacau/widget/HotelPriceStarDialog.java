/*
 * Bottom sheet where the user picks hotel star levels from flow-layout tags and a price band from
 * a RangeSeekBar, then hands both to an OnSelectedListener. The constructor puts an "any" entry in
 * front of the star names and ids from resources, then wires tag clicks, slider changes and the
 * two buttons. Callers set the slider bounds with setMinMaxValue before setPriceRange, because the
 * price label and the no-upper-limit case compare against mMaxPrice. The adapter creates the tag
 * views and keeps them in mStarViews, so paintTags can recolour them whenever the selection
 * changes.
 */
package com.talvedor.findmacau.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvedor.findmacau.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bottom dialog of the hotel search: star-level tags and a price range slider
 * (layout_hotel_price_star_choose). "Confirm" (and "clear", after resetting) report the
 * choice: tag positions, star ids, tag names, lowest and highest price. Tag 0 is "any": picking
 * it drops the other tags, picking another tag drops it.
 */
public class HotelPriceStarDialog extends Dialog {

    public interface OnSelectedListener {
        void onSelected(ArrayList<Integer> starLevelPos, ArrayList<Integer> starLevelIds, List<String> starLevelStr,
                        Integer startMinFormatPrice, Integer endMaxFormatPrice);
    }

    /**
     * Position 0 is the "any" label; positions from 1 on follow the resource name array.
     */
    private final List<String> mStarNames = new ArrayList<>();
    /**
     * Indexed like mStarNames; index 0 keeps Java's default int, so the "any" tag reports id 0.
     */
    private final int[] mStarIds;
    /**
     * The adapter fills this as it makes tag views; entries stay null until then, and paintTags
     * skips them.
     */
    private final TextView[] mStarViews;
    private final TagFlowLayout mStarTagFl;
    private final TagAdapter<String> mTagAdapter;
    private final RangeSeekBar mPriceRangeRsb;
    private final TextView mPriceRangeTv;
    private float mMaxPrice;
    private OnSelectedListener mListener;

    public HotelPriceStarDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hotel_price_star_choose, null);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Stretches the content to the full screen width so the bottom sheet spans edge to edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);

        mStarNames.add(context.getString(R.string.infinite));
        mStarNames.addAll(Arrays.asList(context.getResources().getStringArray(R.array.widget_hotel_star_names)));
        int[] ids = context.getResources().getIntArray(R.array.widget_hotel_star_ids);
        mStarIds = new int[ids.length + 1];
        System.arraycopy(ids, 0, mStarIds, 1, ids.length);
        mStarViews = new TextView[mStarNames.size()];

        mStarTagFl = view.findViewById(R.id.star_tag_fl);
        mPriceRangeTv = view.findViewById(R.id.price_range_tv);
        mPriceRangeRsb = view.findViewById(R.id.price_range_rsb);
        Button clearBtn = view.findViewById(R.id.clear_btn);
        Button confirmBtn = view.findViewById(R.id.confirm_btn);

        mTagAdapter = new TagAdapter<String>(mStarNames) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                TextView textView = new TextView(getContext());
                int hPadding = dp(14);
                int vPadding = dp(6);
                textView.setPadding(hPadding, vPadding, hPadding, vPadding);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(dp(5), dp(5), dp(5), dp(5));
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setText(name);
                // Keeps the view so later selection changes can repaint it without going through
                // the adapter.
                mStarViews[position] = textView;
                paintTag(textView, false);
                return textView;
            }
        };
        mStarTagFl.setAdapter(mTagAdapter);
        // Only a click that leaves its tag in the selection changes anything here. Tapping 0 with
        // {2, 3} selected leaves {0}; tapping 3 with {0} selected gives {0, 3}, and dropping 0
        // leaves {3}. A click that unselects a tag only repaints.
        mStarTagFl.setOnTagClickListener((tagView, position, parent) -> {
            Set<Integer> selected = mStarTagFl.getSelectedList();
            if (selected.contains(position)) {
                if (position == 0) {
                    selectStars(new HashSet<>(Arrays.asList(0)));
                } else if (selected.contains(0)) {
                    Set<Integer> withoutAny = new HashSet<>(selected);
                    withoutAny.remove(0);
                    selectStars(withoutAny);
                }
            }
            paintTags();
            return false;
        });

        // Slider positions are floats; the label shows them rounded.
        mPriceRangeRsb.setOnRangeChangedListener((rangeSeekBar, min, max) -> showPriceText(Math.round(min), Math.round(max)));
        // Clear resets both controls and then goes through confirm, so the listener still receives
        // the empty choice and the dialog closes. The 0 low end is clamped up to the slider's
        // minimum.
        clearBtn.setOnClickListener(v -> {
            selectStars(new HashSet<>());
            mPriceRangeRsb.setValue(0, mMaxPrice);
            confirmBtn.performClick();
        });
        confirmBtn.setOnClickListener(v -> {
            setSelectCallBack();
            dismiss();
        });
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to the nearest; at density 1.5, dp(5) is 7.5 + 0.5 = 8.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void selectStars(Set<Integer> positions) {
        if (positions.isEmpty()) {
            // An empty set goes through the no-argument overload, which clears the selection.
            mTagAdapter.setSelectedList();
        } else {
            mTagAdapter.setSelectedList(positions);
        }
        paintTags();
    }

    private void paintTags() {
        Set<Integer> selected = mStarTagFl.getSelectedList();
        for (int i = 0; i < mStarViews.length; i++) {
            if (mStarViews[i] != null) {
                paintTag(mStarViews[i], selected.contains(i));
            }
        }
    }

    private void paintTag(TextView textView, boolean checked) {
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setStroke(dp(1), checked ? primary : 0xFFDDDDDD);
        // Checked tags fill with the primary colour's RGB under a fixed alpha that replaces its
        // own, so the fill is a tint of the stroke colour.
        bg.setColor(checked ? (primary & 0x00FFFFFF) | 0x1A000000 : 0xFFFFFFFF);
        textView.setBackground(bg);
        textView.setTextColor(checked ? primary : 0xFF666666);
    }

    private void showPriceText(int min, int max) {
        String priceStr;
        // With mMaxPrice 2000, 0 to 2000 shows the "infinite" label, 300 to 2000 shows "300+", and
        // 300 to 800 shows "300-800".
        if (min == 0 && max >= mMaxPrice) {
            priceStr = getContext().getString(R.string.infinite);
        } else if (max >= mMaxPrice) {
            priceStr = min + "+";
        } else {
            priceStr = min + "-" + max;
        }
        String text = getContext().getString(R.string.price_range_tip, priceStr);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Colours the first occurrence of the price in the formatted tip; if the template does not
        // contain it, the text stays plain.
        int start = text.indexOf(priceStr);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
                    start, start + priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mPriceRangeTv.setText(builder);
    }

    public void setSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the slider's range; both ends move to its limits.
     */
    public void setMinMaxValue(int min, float max) {
        // mMaxPrice is set before setRules because setRules notifies the listener, and
        // showPriceText compares against it.
        mMaxPrice = max;
        mPriceRangeRsb.setRules(min, max);
    }

    public float getmMaxPrice() {
        return mMaxPrice;
    }

    /**
     * Moves the slider; an end price of 0 (or null) means no upper limit, so the slider top.
     */
    public void setPriceRange(Integer startPrice, Integer endPrice) {
        float start = startPrice == null ? 0 : startPrice;
        // With start 200 and end 0, the slider runs from 200 to the top and the label reads
        // "200+".
        float end = endPrice == null || endPrice == 0 ? mMaxPrice : endPrice;
        mPriceRangeRsb.setValue(start, end);
    }

    /**
     * Selects the tags at these positions; null or empty clears the selection.
     */
    public void setStarLevelSelectedPos(ArrayList<Integer> starLevelPos) {
        selectStars(starLevelPos == null ? new HashSet<>() : new HashSet<>(starLevelPos));
    }

    /**
     * Reports the current choice to the listener.
     */
    public void setSelectCallBack() {
        if (mListener == null) {
            return;
        }
        // Sorted because the selected set carries no order; callers get ascending positions, with
        // ids and names at the same indexes.
        ArrayList<Integer> positions = new ArrayList<>(mStarTagFl.getSelectedList());
        Collections.sort(positions);
        ArrayList<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Integer position : positions) {
            ids.add(mStarIds[position]);
            names.add(mStarNames.get(position));
        }
        float[] range = mPriceRangeRsb.getCurrentRange();
        // The high end is reported as the rounded slider value, so no upper limit arrives as the
        // maximum, not as 0.
        mListener.onSelected(positions, ids, names, Math.round(range[0]), Math.round(range[1]));
    }
}

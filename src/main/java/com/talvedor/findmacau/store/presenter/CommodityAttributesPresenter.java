/*
 * Drives a layered picker for a commodity's options and works out the order total from it.
 * getCommodityGroups fetches the options for one level through StoreService and hands the result
 * to the attached view. updateUI turns such a result into a new layer inside a LinearLayout: a
 * title row plus one CommodityAttributeItemLayout per option. Choice layouts (type 1) ask the view
 * for the next level when clicked. Quantity layouts (type 2) feed updatePrice, which stores the
 * rounded sum in the shared total_price field. gotoNextStep and priceChange read itemLayoutList
 * and that total, and after detachView every collaborator is null, so calls made after it are not
 * supported.
 */
package com.talvedor.findmacau.store.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.CommodityPriceDto;
import com.talvedor.findmacau.data.remote.dto.CustomEventStatisticDto;
import com.talvedor.findmacau.data.remote.dto.OrderInfoDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.contract.CommodityAttributesContract;
import com.talvedor.findmacau.utils.FMStringUtls;
import com.talvedor.findmacau.widget.CommodityAttributeItemLayout;
import com.talvedor.fmcore.helper.RxManager;
import com.vondear.rxtools.view.RxToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class CommodityAttributesPresenter implements CommodityAttributesContract.Presenter {
    private Activity mActivity;
    private CommodityAttributesContract.View mView;
    private RxManager mRxManager;
    private StoreService mStoreService;
    private AppConfig mAppConfig;

    /**
     * Rebuilt on every updateUI from all item children of the container, so it covers every layer
     * still shown, not just the newest; updatePrice, gotoNextStep and priceChange all read it.
     */
    private List<CommodityAttributeItemLayout> itemLayoutList = new ArrayList<>();

    /**
     * Last rounded total computed by updatePrice; gotoNextStep stops when it is zero or less.
     */
    private double total_price = 0;
    /**
     * 依次选择属性，从上至下排列，每次选择，UI 在选项下方增加一层
     * 在增加UI时，需要清除从 lastPosition 开始的层
     */
    private int lastPosition;

    /**
     * The presenter creates its own subscription manager, service and config; the view is supplied
     * later through attchView.
     */
    public CommodityAttributesPresenter(Activity mActivity) {
        this.mActivity = mActivity;
        mRxManager = new RxManager();
        mStoreService = new StoreService();
        mAppConfig = new AppConfig();
    }

    @Override
    public void attchView(CommodityAttributesContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        // Subscriptions are cleared before the view is dropped, so a pending request should not
        // deliver into a detached presenter.
        mActivity = null;
        mRxManager.clear();
        mRxManager = null;
        mStoreService = null;
        mAppConfig = null;
        mView = null;
    }

    @Override
    public void getCommodityGroups(int commodity_id, int level, String option_code, String sub_title) {

        // Each request carries the current currency type. Errors are swallowed, and a success
        // reaches the view only while one is attached.
        mRxManager.add(mStoreService.getCommodityGroups(mAppConfig.getCurrencyType(), commodity_id, level, option_code, sub_title)
                .subscribe(new ResponseSubscriber<CommodityGroupsDto>(mActivity) {
                    @Override
                    protected void resonpseOnError(int errorCode, String msg) {
                    }

                    @Override
                    protected void resonpseOnNext(CommodityGroupsDto commodityGroupsDto) {
                        if (mView != null) {
                            mView.getCommodityGroupsSuccess(commodityGroupsDto);
                        }
                    }

                }));

    }

    @Override
    public void updateUI(int commodity_id, LinearLayout option_container, TextView total_price, Button confirm_buy_btn, ConstraintLayout bottom_selected_bar, CommodityGroupsDto commodityGroupsDto) {
        // Emptied first and refilled by the child scan below; on a null result it stays empty, so
        // totals and the next step see no options.
        itemLayoutList.clear();

        if (null == commodityGroupsDto) {
            // A null result removes every layer, including the titles.
            option_container.removeAllViews();
        } else {
            int container_child_count = option_container.getChildCount();

            // lastPosition is the child index where stale deeper layers begin; 0 or an
            // out-of-range value leaves the container as it is. Example: 7 children and
            // lastPosition 4 call removeViews(4, 3), dropping children 4 to 6.
            if (container_child_count > 0 &&
                    lastPosition > 0 && lastPosition < container_child_count) {
                option_container.removeViews(lastPosition, container_child_count - lastPosition);
            }

            // A value of 1 builds choice layouts (type 1) that lead to another level; anything
            // else builds quantity layouts (type 2) with a unit price.
            int is_next_level = commodityGroupsDto.getIs_next_level();
            List<CommodityGroupsDto.CommodityOptionsBean> mOptionsBeans = commodityGroupsDto.getCommodity_options();

            // An empty or missing option list adds nothing, not even the title row.
            if (null != mOptionsBeans && mOptionsBeans.size() > 0) {
                TextView textView = new TextView(mActivity);
                String category_title = commodityGroupsDto.getSelect_title();
                textView.setText(category_title);
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.nav_text));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.height = ConvertUtils.dp2px(40);
                textView.setLayoutParams(params);

                textView.setPadding(ConvertUtils.dp2px(10), 0,
                        ConvertUtils.dp2px(10), ConvertUtils.dp2px(4));
                textView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.shallow_white));
                option_container.addView(textView);

                // 所有选项共享，记录上一次选中的选项
                final CheckedTextView[] oldCheckedTextView = {null};
                // Collects the selectable choice layouts of this layer; when there is exactly one,
                // it is clicked automatically after the layer is built.
                final List<CommodityAttributeItemLayout> oneKeyPerformLayoutList = new ArrayList<>();
                for (int m = 0; m < mOptionsBeans.size(); m++) {
                    final CommodityAttributeItemLayout commodityAttributeItemLayout = new CommodityAttributeItemLayout(mActivity, is_next_level == 1 ?
                            1 : 2);
                    final int mIndex = m;
                    commodityAttributeItemLayout.setIndex(mIndex);

                    CommodityGroupsDto.CommodityOptionsBean optionsBean = mOptionsBeans.get(mIndex);
                    int isCanSelect = optionsBean.getIscan_select();
                    int type = commodityAttributeItemLayout.getLayoutType();
                    commodityAttributeItemLayout.setOption_code(optionsBean.getCode());
                    commodityAttributeItemLayout.setLevel(optionsBean.getLevel());
                    commodityAttributeItemLayout.setIscan_select(isCanSelect == 1);

                    if (type == 1) {
                        if (isCanSelect == 1) {
                            oneKeyPerformLayoutList.add(commodityAttributeItemLayout);
                        }
                        commodityAttributeItemLayout.oneCheckedTextView.setText(optionsBean.getName());
                        // Clicking unchecks the previous choice in this layer and forces this one
                        // checked, so a second click on the same option keeps it selected and
                        // still reloads the next level.
                        commodityAttributeItemLayout.oneCheckedTextView.setOnClickListener(view -> {
                            if (null != oldCheckedTextView[0] &&
                                    oldCheckedTextView[0] != view) {
                                oldCheckedTextView[0].setChecked(false);
                            }
                            if (!commodityAttributeItemLayout.oneCheckedTextView.isChecked()) {
                                commodityAttributeItemLayout.oneCheckedTextView.toggle();
                            }

                            if (commodityAttributeItemLayout.oneCheckedTextView.isChecked()) {
                                // Here total_price is the TextView parameter, which hides the
                                // field. needReset=true shows a zero total and disables the buy
                                // button while a new level loads.
                                updatePrice(true, total_price, confirm_buy_btn);
                                // Sets lastPosition just past this layer's last option. Example:
                                // options at children 4, 5 and 6 (size 3); clicking index 1 at
                                // child 5 gives diff 2, so lastPosition 7 and the next updateUI
                                // keeps this layer and drops deeper ones. The fallback uses the
                                // child count read before trimming.
                                int diff = mOptionsBeans.size() - mIndex;
                                int lastIndex = option_container.indexOfChild(commodityAttributeItemLayout);

                                if (lastIndex >= 0) {
                                    lastPosition = lastIndex + diff;
                                } else {
                                    lastPosition = container_child_count + mOptionsBeans.size();
                                }
                                if (mView != null) {
                                    mView.scrollBottom();
                                    // The view receives this option's level and code to load the
                                    // layer below it.
                                    mView.getCommodityGroups(commodity_id, optionsBean.getLevel(), optionsBean.getCode());
                                }
                            }
                            oldCheckedTextView[0] = (CheckedTextView) view;
                        });

                    } else if (type == 2) {

                        // The unit price kept on the amount view is what updatePrice multiplies
                        // and what priceChange replaces.
                        commodityAttributeItemLayout.twoAmountView.setUnit_price(optionsBean.getPresent_price());
                        Bundle bundle = new Bundle();
                        // Passes the option's reserve_min_user, reserve_max_user and
                        // reserve_min_multiple to the amount view under the keys minimum_amount,
                        // goods_storage and increment.
                        bundle.putInt("minimum_amount", optionsBean.getReserve_min_user());
                        bundle.putInt("goods_storage", optionsBean.getReserve_max_user());
                        bundle.putInt("increment", optionsBean.getReserve_min_multiple());
                        commodityAttributeItemLayout.setAmountBundle(bundle);

                        String priceStr = FMStringUtls.formatPrice(optionsBean.getPresent_price(),
                                RoundingMode.UP, false, false, true);
                        commodityAttributeItemLayout.twoPriceTv.setText(mAppConfig.getCurrencyType() + "  " + priceStr);
                        commodityAttributeItemLayout.twoCategoryTv.setText(optionsBean.getName());
                        // Any quantity change recomputes the whole total from every quantity
                        // layout, not just this one.
                        commodityAttributeItemLayout.twoAmountView.setOnAmountChangeListener((view, amount) -> updatePrice(false, total_price, confirm_buy_btn));

                        // The bottom bar is shown once a quantity layout exists; nothing in this
                        // class hides it again.
                        bottom_selected_bar.setVisibility(View.VISIBLE);
                    }

                    option_container.addView(commodityAttributeItemLayout);
                }

                // The scan covers the whole container, so item layouts from earlier layers are
                // kept, while the title TextViews fail the instanceof check.
                for (int i = 0; i < option_container.getChildCount(); i++) {
                    View view = option_container.getChildAt(i);
                    if (view instanceof CommodityAttributeItemLayout) {
                        itemLayoutList.add(((CommodityAttributeItemLayout) view));
                    }

                }

                // This happens after the layouts are added, so indexOfChild in the click handler
                // finds the item and the next level loads without user input.
                if (oneKeyPerformLayoutList.size() == 1) {
                    oneKeyPerformLayoutList.get(0).oneCheckedTextView.performClick();
                }
            }
        }


    }


    /**
     * Sums unit price times amount over the quantity layouts and clamps each term at zero; with
     * needReset the sum is skipped and the total becomes 0. Example: 12.5 × 2 plus 8 × 1 gives
     * 33.0.
     */
    @Override
    public void updatePrice(boolean needReset, TextView totalPriceTextView, Button confirmBuyButton) {
        //获取价格
        double price = 0;
        if (!needReset) {
            if (itemLayoutList.size() > 0) {
                for (int i = 0; i < itemLayoutList.size(); i++) {
                    CommodityAttributeItemLayout layout = itemLayoutList.get(i);
                    int type = layout.getLayoutType();
                    if (type == 2) {
                        double unitPrice = layout.twoAmountView.getUnit_price() > 0 ?
                                layout.twoAmountView.getUnit_price() : 0;
                        int amount = layout.twoAmountView.getAmount() > 0 ?
                                layout.twoAmountView.getAmount() : 0;
                        double result = unitPrice * amount;
                        price += (result > 0 ? result : 0);
                    }
                }
            }
        }
        price = price >= 0 ? price : 0;
        // Rounds half up to two decimals, so a float result such as 3 × 1.1 = 3.3000000000000003
        // becomes 3.3 before it is stored and compared.
        price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        total_price = price;

        // The buy button is enabled only for a positive total and is greyed out otherwise.
        if (total_price > 0) {
            confirmBuyButton.setEnabled(true);
            confirmBuyButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_primary_gradient_square));
        } else {
            confirmBuyButton.setEnabled(false);
            confirmBuyButton.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray));
        }
        String price_string = FMStringUtls.formatPrice(price, RoundingMode.UP, false, false, true);
        // The shown text is the currency type, two spaces and the formatted price, the same
        // pattern used for the per-option prices.
        totalPriceTextView.setText(mAppConfig.getCurrencyType() + "  " + price_string);

    }


    /**
     * A missing login user shows a toast and opens the login screen before anything else; a zero
     * total then returns silently, so the view is only called with a positive total.
     */
    @Override
    public void gotoNextStep(String commodity_title, String commodity_sub_title, int commodity_id, String reserve_date) {
        AppData appData = new AppData();
        if (appData.getLoginUser(mActivity) == null) {
            RxToast.warning(mActivity.getString(R.string.login_first));
            new LoginActivity().launchActivity(mActivity, true);
            return;
        }
        if (total_price <= 0) {
            return;
        }
        List<String> infoList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("commodity_id", commodity_id);
        bundle.putString("commodity_title", commodity_title);
        bundle.putString("sub_title", commodity_sub_title);
        // The date key is added only when the date is not blank, so the receiver may find it
        // absent.
        if (!StringUtils.isTrimEmpty(reserve_date)) {
            bundle.putString("date", reserve_date);
        }

        ArrayList<OrderInfoDto.OptionsCodeGroupBean> options_code_groups = new ArrayList<>();
        // Checked choice layouts add their label; quantity layouts with a positive amount add
        // "amount X name" (for example 2 and "Adult" give "2XAdult") and an option code group with
        // the count.
        if (itemLayoutList.size() > 0) {
            for (CommodityAttributeItemLayout commodityAttributeItemLayout : itemLayoutList) {
                int type = commodityAttributeItemLayout.getLayoutType();
                if (type == 1) {
                    if (commodityAttributeItemLayout.oneCheckedTextView.isChecked()) {
                        String info = commodityAttributeItemLayout.oneCheckedTextView.getText().toString();
                        if (!StringUtils.isTrimEmpty(info)) {
                            infoList.add(info);
                        }
                    }

                } else if (type == 2) {
                    int amount = commodityAttributeItemLayout.twoAmountView.getAmount();
                    String optionCode = commodityAttributeItemLayout.getOption_code();
                    String info = commodityAttributeItemLayout.twoCategoryTv.getText().toString();

                    if (amount > 0 && !StringUtils.isTrimEmpty(info)) {
                        infoList.add(amount + "X" + info);
                        OrderInfoDto.OptionsCodeGroupBean optionsCodeGroupBean = new OrderInfoDto.OptionsCodeGroupBean();
                        optionsCodeGroupBean.setCount(amount);
                        optionsCodeGroupBean.setOption_code(optionCode);
                        options_code_groups.add(optionsCodeGroupBean);
                    }
                }
            }
            // Put whenever any item layout exists, even if no quantity was chosen, in which case
            // the list is empty.
            bundle.putParcelableArrayList("options_code_group", options_code_groups);
        }
        // The cast holds because infoList was created as an ArrayList above.
        bundle.putStringArrayList("infoList", (ArrayList<String>) infoList);
        bundle.putDouble("total_price", total_price);
        String price_string = FMStringUtls.formatPrice(total_price, RoundingMode.UP, false, false, true);
        bundle.putString("total_price_string", mAppConfig.getCurrencyType() + "  " + price_string);

        if (options_code_groups.size() > 0) {
            List<CustomEventStatisticDto.OptionsGroupBean> optionsGroupBeanList = new ArrayList<>();
            for (OrderInfoDto.OptionsCodeGroupBean bean : options_code_groups) {
                CustomEventStatisticDto.OptionsGroupBean optionsGroupBean = new CustomEventStatisticDto.OptionsGroupBean();
                optionsGroupBean.setObject_id(bean.getOption_code());
                optionsGroupBean.setCount(bean.getCount());
                optionsGroupBeanList.add(optionsGroupBean);
            }
        }
        if (mView != null) {
            mView.jumpPayConfirmPage(bundle);
        }

    }

    /**
     * Each price from the server is matched by option code against every quantity layout, and the
     * unit price and price text are replaced; the total is then recomputed once. With no item
     * layouts nothing changes, not even the total.
     */
    @Override
    public void priceChange(CommodityPriceDto commodityPriceDto, TextView totalPriceTextView, Button confirmBuyButton) {
        if (null != itemLayoutList) {
            if (itemLayoutList.size() > 0) {
                List<CommodityPriceDto.CommodityOptionsBean> commodityOptionsBeans = commodityPriceDto.getCommodity_options();
                for (CommodityPriceDto.CommodityOptionsBean commodityOptionsBean : commodityOptionsBeans) {
                    String code = commodityOptionsBean.getCode();
                    double price = commodityOptionsBean.getPresent_price();
                    for (CommodityAttributeItemLayout commodityAttributeItemLayout : itemLayoutList) {
                        int type = commodityAttributeItemLayout.getLayoutType();
                        String localCode = commodityAttributeItemLayout.getOption_code();
                        if (type == 2 &&
                                StringUtils.equals(code, localCode)) {
                            commodityAttributeItemLayout.twoAmountView.setUnit_price(price);
                            String price_string = FMStringUtls.formatPrice(price, RoundingMode.UP, false, false, true);
                            commodityAttributeItemLayout.twoPriceTv.setText(mAppConfig.getCurrencyType() + "  " + price_string);
                        }
                    }
                }
                updatePrice(false, totalPriceTextView, confirmBuyButton);
            }
        }

    }
}

/*
 * Splits the option-level screen of a commodity into a view and a presenter. The presenter loads a
 * level, and the view gets it through getCommodityGroupsSuccess and hands it to updateUI, which
 * adds the level's rows. A choice on a row makes the view ask for the next level and scroll to it.
 * updatePrice and priceChange keep the total price and the buy button current. gotoNextStep builds
 * the order bundle and hands it to jumpPayConfirmPage.
 */
package com.talvedor.findmacau.store.contract;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.findmacau.base.BasePresenter;
import com.talvedor.findmacau.base.BaseView;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.CommodityPriceDto;

/**
 * Contract pair for the option levels of one commodity option: the presenter loads each level,
 * builds its rows and keeps the total price, and the view shows them and moves on to payment.
 */
public interface CommodityAttributesContract {

    /**
     * Bound to the Presenter type through BaseView.
     */
    interface View extends BaseView<Presenter> {

        /**
         * A level of options arrived.
         */
        void getCommodityGroupsSuccess(CommodityGroupsDto data);

        /**
         * Asks for the level below the option with this code.
         */
        void getCommodityGroups(int commodity_id, int commodity_class, String code_);

        /**
         * Scrolls the option list to its end, where a new level appears.
         */
        void scrollBottom();

        /**
         * Opens the payment confirmation screen with the order bundle.
         */
        void jumpPayConfirmPage(Bundle mBundle);
    }

    /**
     * Receives the screen's widgets as arguments, so it writes to them directly rather than
     * through View calls.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * Loads the options of a level for the chosen day.
         */
        void getCommodityGroups(int commodity_id, int level, String option_code, String sub_title);

        /**
         * Adds the rows of a level below the levels still shown.
         */
        void updateUI(int commodity_id, LinearLayout option_container, TextView total_price, Button confirm_buy_btn,
                      ConstraintLayout bottom_selected_bar, CommodityGroupsDto commodityGroupsDto);

        /**
         * Recomputes the total from the amount rows, or resets it to 0.
         */
        void updatePrice(boolean needReset, TextView totalPriceTextView, Button confirmBuyButton);

        /**
         * Builds the order bundle and opens the payment confirmation.
         */
        void gotoNextStep(String commodity_title, String commodity_sub_title, int commodity_id, String reserve_date);

        /**
         * Applies new unit prices and recomputes the total.
         */
        void priceChange(CommodityPriceDto commodityPriceDto, TextView totalPriceTextView, Button confirmBuyButton);
    }
}

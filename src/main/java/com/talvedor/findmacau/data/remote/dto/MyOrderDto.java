/*
 * Models one page of orders. The outer object has the count and the list, each OrderBean holds one
 * order's ids, codes, voucher link and payment strings, and its SnapshootBean holds the
 * commodity's title, options and photo. Callers reach the commodity's display data through
 * getSnapshoot(), which stays null when never set. All classes are plain accessors with no logic.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class MyOrderDto {
    /**
     * Independent of list.size(); nothing here keeps the two equal.
     */
    private int count;
    /**
     * Null until set; getList returns this list object itself, not a copy.
     */
    private List<OrderBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    /**
     * One order. status -1 is completed; is_reviewed 0 means no review written yet; attachment_url
     * is the voucher, if any.
     */
    public static class OrderBean {
        /**
         * trade_number is a String while trade_id is an int; the two are kept side by side and
         * never converted into each other.
         */
        private String trade_number;
        private int trade_id;
        private int commodity_id;
        private int buy_type;
        /**
         * Primitive ints, so an absent status or is_reviewed reads as 0, which for is_reviewed is
         * the not-yet-reviewed value.
         */
        private int status;
        private int is_reviewed;
        /**
         * A String left null when absent; nothing here puts an empty string in its place.
         */
        private String attachment_url;
        private String payment_annual;
        private String payment_currency;
        /**
         * This nested object stays null if never set, so callers must check it before reading the
         * title, options or photo.
         */
        private SnapshootBean snapshoot;

        public int getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(int trade_id) {
            this.trade_id = trade_id;
        }

        public int getCommodity_id() {
            return commodity_id;
        }

        public void setCommodity_id(int commodity_id) {
            this.commodity_id = commodity_id;
        }

        public int getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(int buy_type) {
            this.buy_type = buy_type;
        }

        public String getTrade_number() {
            return trade_number;
        }

        public void setTrade_number(String trade_number) {
            this.trade_number = trade_number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_reviewed() {
            return is_reviewed;
        }

        public void setIs_reviewed(int is_reviewed) {
            this.is_reviewed = is_reviewed;
        }

        public String getAttachment_url() {
            return attachment_url;
        }

        public void setAttachment_url(String attachment_url) {
            this.attachment_url = attachment_url;
        }

        public String getPayment_annual() {
            return payment_annual;
        }

        public void setPayment_annual(String payment_annual) {
            this.payment_annual = payment_annual;
        }

        public String getPayment_currency() {
            return payment_currency;
        }

        public void setPayment_currency(String payment_currency) {
            this.payment_currency = payment_currency;
        }

        public SnapshootBean getSnapshoot() {
            return snapshoot;
        }

        public void setSnapshoot(SnapshootBean snapshoot) {
            this.snapshoot = snapshoot;
        }

        /**
         * The commodity as it was when ordered.
         */
        public static class SnapshootBean {
            /**
             * Only title, options and photo are kept here; there is no price field, unlike
             * MyOrderDetailDto's commodity_price.
             */
            private String title;
            private String options_desc;
            private String photo_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOptions_desc() {
                return options_desc;
            }

            public void setOptions_desc(String options_desc) {
                this.options_desc = options_desc;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }
        }
    }
}

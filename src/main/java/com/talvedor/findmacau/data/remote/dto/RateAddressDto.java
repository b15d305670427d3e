/*
 * Wraps a list of redemption places. Each place, held in the nested static class, is a title and
 * address pair, with plain getters and setters and no checks.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Places where a reward can be redeemed.
 */
public class RateAddressDto {
    /**
     * Stays null until setList is called, so a reader sees null rather than an empty list when
     * nothing was set.
     */
    private List<RateAddressBean> list;

    public List<RateAddressBean> getList() {
        return list;
    }

    public void setList(List<RateAddressBean> list) {
        this.list = list;
    }

    /**
     * One redemption place.
     */
    public static class RateAddressBean {
        private String title;
        private String address;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

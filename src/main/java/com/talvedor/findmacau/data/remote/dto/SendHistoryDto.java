/*
 * Holds one send record's creation time as a string and its reject flag as a boxed Integer.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * One record of a net card sent to the user. is_reject is non-zero when the issuer refused the
 * card; it may be missing (null).
 */
public class SendHistoryDto {
    private String gmt_create;
    /**
     * Integer, so an absent flag stays null. Compare it with null before unboxing, since unboxing
     * null throws.
     */
    private Integer is_reject;

    public String getGmt_create() {
        return gmt_create;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public Integer getIs_reject() {
        return is_reject;
    }

    public void setIs_reject(Integer is_reject) {
        this.is_reject = is_reject;
    }
}

/*
 * Carries the server's points figures for one payment as independent int fields with plain
 * accessors; no field is derived from another, and no method checks them against each other.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Points offer for an order being paid: the points the order earns, whether points may be used,
 * the user's total, and the allowed range and money value of the points to spend.
 */
public class IntegralInfoDto {
    private int integral_score;
    /**
     * The is_ fields are int flags rather than booleans, so callers compare them with numbers;
     * being primitive, a missing key leaves 0.
     */
    private int is_get_integral;
    private int is_use_integral;
    private int integral_total_score;
    /**
     * An int like the others, so this money value has no fractional part.
     */
    private int integral_price;
    /**
     * Nothing here enforces integral_min <= integral_max, or clamps a chosen amount into that
     * range or against integral_total_score; the caller must do that.
     */
    private int integral_min;
    private int integral_max;

    public int getIntegral_score() {
        return integral_score;
    }

    public void setIntegral_score(int integral_score) {
        this.integral_score = integral_score;
    }

    public int getIs_get_integral() {
        return is_get_integral;
    }

    public void setIs_get_integral(int is_get_integral) {
        this.is_get_integral = is_get_integral;
    }

    public int getIs_use_integral() {
        return is_use_integral;
    }

    public void setIs_use_integral(int is_use_integral) {
        this.is_use_integral = is_use_integral;
    }

    public int getIntegral_total_score() {
        return integral_total_score;
    }

    public void setIntegral_total_score(int integral_total_score) {
        this.integral_total_score = integral_total_score;
    }

    public int getIntegral_price() {
        return integral_price;
    }

    public void setIntegral_price(int integral_price) {
        this.integral_price = integral_price;
    }

    public int getIntegral_min() {
        return integral_min;
    }

    public void setIntegral_min(int integral_min) {
        this.integral_min = integral_min;
    }

    public int getIntegral_max() {
        return integral_max;
    }

    public void setIntegral_max(int integral_max) {
        this.integral_max = integral_max;
    }
}

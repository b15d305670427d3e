/*
 * Holds one rate plan's names, rules and prices as plain fields. It tags itself with a fixed item
 * type so a multi-type list adapter can pick the child-row layout for it. The type is a constant
 * rather than a stored value, so every instance reports the same number whatever its data.
 */
package com.talvedor.findmacau.data.remote.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A rate plan of a hotel room type: the child row (item type 10005) under its RoomTypeBean in the
 * hotel detail's expandable room list. is_sold 1 means bookable, 0 sold out; count_price is the
 * total for the stay and average_price the price per night.
 */
public class RatePlanBean implements MultiItemEntity {
    private int id;
    private String food_name;
    private String policy_name;
    private String network_name;
    /**
     * Primitive int, so it reads 0 when the limit was never set.
     */
    private int person_limit;
    /**
     * Kept exactly as given; values other than 0 and 1 are not rejected.
     */
    private int is_sold;
    /**
     * Both prices are stored as given and not derived from each other. For a two-night stay with
     * count_price 1200.0, average_price would be 600.0, but nothing here computes or checks that
     * relation.
     */
    private double count_price;
    private double average_price;
    private String remark;
    private String add_food;
    private String add_bed;
    private String cancel_rule;
    private String confirm_rule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getPolicy_name() {
        return policy_name;
    }

    public void setPolicy_name(String policy_name) {
        this.policy_name = policy_name;
    }

    public String getNetwork_name() {
        return network_name;
    }

    public void setNetwork_name(String network_name) {
        this.network_name = network_name;
    }

    public int getPerson_limit() {
        return person_limit;
    }

    public void setPerson_limit(int person_limit) {
        this.person_limit = person_limit;
    }

    public int getIs_sold() {
        return is_sold;
    }

    public void setIs_sold(int is_sold) {
        this.is_sold = is_sold;
    }

    public double getCount_price() {
        return count_price;
    }

    public void setCount_price(double count_price) {
        this.count_price = count_price;
    }

    public double getAverage_price() {
        return average_price;
    }

    public void setAverage_price(double average_price) {
        this.average_price = average_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_food() {
        return add_food;
    }

    public void setAdd_food(String add_food) {
        this.add_food = add_food;
    }

    public String getAdd_bed() {
        return add_bed;
    }

    public void setAdd_bed(String add_bed) {
        this.add_bed = add_bed;
    }

    public String getCancel_rule() {
        return cancel_rule;
    }

    public void setCancel_rule(String cancel_rule) {
        this.cancel_rule = cancel_rule;
    }

    public String getConfirm_rule() {
        return confirm_rule;
    }

    public void setConfirm_rule(String confirm_rule) {
        this.confirm_rule = confirm_rule;
    }

    /**
     * Returns the constant 10005, which differs from RoomTypeBean's 10004, so parent and child
     * rows can be told apart by type alone. It must stay in step with the layout registered for
     * 10005.
     */
    @Override
    public int getItemType() {
        return 10005;
    }
}

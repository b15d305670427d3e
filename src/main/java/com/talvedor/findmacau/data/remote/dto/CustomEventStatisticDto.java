/*
 * Collects the fields of one statistic event on the client before upload: an event id, an optional
 * page, duration, object and destination ids, option groups, an action id, and a user code. Of the
 * numbers, only action_id is a primitive int, so it is always written and reads 0 until set.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * One custom statistic event, built on the client and uploaded as JSON. Optional parts are
 * boxed so that Gson leaves unset ones out.
 */
public class CustomEventStatisticDto {

    private String event_id;
    private Integer page_path_id;
    private Integer access_duration;
    private Integer object_id;
    private Integer destination_id;
    /**
     * Null leaves the group list out of the upload; an empty list is kept and sent as an empty
     * array.
     */
    private List<OptionsGroupBean> options_group;
    private int action_id;
    private String user_code;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public Integer getPage_path_id() {
        return page_path_id;
    }

    public void setPage_path_id(Integer page_path_id) {
        this.page_path_id = page_path_id;
    }

    public Integer getAccess_duration() {
        return access_duration;
    }

    public void setAccess_duration(Integer access_duration) {
        this.access_duration = access_duration;
    }

    public Integer getObject_id() {
        return object_id;
    }

    public void setObject_id(Integer object_id) {
        this.object_id = object_id;
    }

    public Integer getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(Integer destination_id) {
        this.destination_id = destination_id;
    }

    public List<OptionsGroupBean> getOptions_group() {
        return options_group;
    }

    public void setOptions_group(List<OptionsGroupBean> options_group) {
        this.options_group = options_group;
    }

    public int getAction_id() {
        return action_id;
    }

    public void setAction_id(int action_id) {
        this.action_id = action_id;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    /**
     * A chosen option code and its count.
     */
    public static class OptionsGroupBean {

        /**
         * A String here, unlike the Integer object_id of the outer event; the two are separate
         * fields and are never converted into each other.
         */
        private String object_id;
        /**
         * Primitive, so an entry built without setCount carries a count of 0.
         */
        private int count;

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

/*
 * Holds a page of points-history rows as plain fields with accessors and no logic. The outer
 * object carries the count and the list, and each nested IntegralBean carries one row's time,
 * text, kind and score.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * One page of the user's points history: the total row count and the rows.
 */
public class IntegralDto {
    /**
     * Stored apart from the list, and nothing here ties it to list.size(), so a page can hold
     * fewer rows than count.
     */
    private int count;
    /**
     * Left null when never set; the getter hands back this same list, so changes made through it
     * change this object.
     */
    private List<IntegralBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<IntegralBean> getList() {
        return list;
    }

    public void setList(List<IntegralBean> list) {
        this.list = list;
    }

    /**
     * One points record. type 1 is a gain and type 2 a deduction of integral_score points;
     * create_time has the form yyyy-MM-dd HH:mm:ss.
     */
    public static class IntegralBean {
        private String create_time;
        private String content;
        private int type;
        /**
         * A primitive int, so a missing score reads as 0 rather than null.
         */
        private int integral_score;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIntegral_score() {
            return integral_score;
        }

        public void setIntegral_score(int integral_score) {
            this.integral_score = integral_score;
        }
    }
}

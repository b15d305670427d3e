package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * One page of replies to a review.
 */
public class ReviewReplysDto {
    private int count;
    private List<ReviewReplyBean> review_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ReviewReplyBean> getReview_list() {
        return review_list;
    }

    public void setReview_list(List<ReviewReplyBean> review_list) {
        this.review_list = review_list;
    }

    /**
     * One reply.
     */
    public static class ReviewReplyBean {
        private int review_id;
        private String nick_name;

        public int getReview_id() {
            return review_id;
        }

        public void setReview_id(int review_id) {
            this.review_id = review_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }
}

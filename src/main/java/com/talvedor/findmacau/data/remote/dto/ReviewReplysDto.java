/*
 * Holds one page of replies: a count plus the list of reply records in the nested static class.
 * Unlike ReviewBean, a reply uses primitive ints for is_like and like_count, so missing values
 * read as 0. It also has no modified timestamp and no Parcelable support.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * One page of replies to a review.
 */
public class ReviewReplysDto {
    /**
     * Not derived from review_list, so nothing here keeps it equal to review_list.size().
     */
    private int count;
    /**
     * Null until setReview_list is called.
     */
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
        private String avatar_url;
        private String content;
        private String gmt_create;
        /**
         * Reads 0 when unset, the same value as not liked.
         */
        private int is_like;
        private int like_count;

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

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(String gmt_create) {
            this.gmt_create = gmt_create;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }
    }
}

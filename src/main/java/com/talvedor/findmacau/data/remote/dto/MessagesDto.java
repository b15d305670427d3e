/*
 * Models one page of messages. The outer object gives a count and a list, and each MessageBean
 * ties a message to a review and its source through ids. Each one also carries the reviewer's
 * avatar, nick name and text, the message text, an operation code, a creation time and two
 * counters. All members are plain fields with accessors, so any rule about their values lives with
 * the callers.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * One page of the user's messages (replies to and likes of the user's reviews).
 */
public class MessagesDto {
    /**
     * Not derived from list; nothing here keeps it equal to list.size().
     */
    private int count;
    /**
     * Null until set; the getter returns this same list object, so edits made through it affect
     * this page.
     */
    private List<MessageBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageBean> getList() {
        return list;
    }

    public void setList(List<MessageBean> list) {
        this.list = list;
    }

    /**
     * One message. operation_type 1 is a reply and 3 a like; the other_* counts are the further
     * replies or likes on the same review.
     */
    public static class MessageBean {
        /**
         * All ids are primitive ints, so an absent id reads as 0, and callers cannot tell that
         * apart from a real 0.
         */
        private int user_message_id;
        private int review_id;
        private int source_id;
        /**
         * A primitive int here, so it is never null, unlike the boxed source_type in
         * KeywordsSearchDto.
         */
        private int source_type;
        private String reviewer_avatar_url;
        private String reviewer_nick_name;
        /**
         * reviewer_content and content are separate strings; nothing here fills one from the
         * other.
         */
        private String reviewer_content;
        private String content;
        /**
         * Kept as a raw int code with no check that it is one of the documented values, so other
         * codes pass through as they are.
         */
        private int operation_type;
        /**
         * Stays a String; no date parsing happens here.
         */
        private String gmt_create;
        private int other_like_count;
        private int other_reply_count;

        public int getUser_message_id() {
            return user_message_id;
        }

        public void setUser_message_id(int user_message_id) {
            this.user_message_id = user_message_id;
        }

        public int getReview_id() {
            return review_id;
        }

        public void setReview_id(int review_id) {
            this.review_id = review_id;
        }

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public int getSource_type() {
            return source_type;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public String getReviewer_avatar_url() {
            return reviewer_avatar_url;
        }

        public void setReviewer_avatar_url(String reviewer_avatar_url) {
            this.reviewer_avatar_url = reviewer_avatar_url;
        }

        public String getReviewer_nick_name() {
            return reviewer_nick_name;
        }

        public void setReviewer_nick_name(String reviewer_nick_name) {
            this.reviewer_nick_name = reviewer_nick_name;
        }

        public String getReviewer_content() {
            return reviewer_content;
        }

        public void setReviewer_content(String reviewer_content) {
            this.reviewer_content = reviewer_content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getOperation_type() {
            return operation_type;
        }

        public void setOperation_type(int operation_type) {
            this.operation_type = operation_type;
        }

        public String getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(String gmt_create) {
            this.gmt_create = gmt_create;
        }

        public int getOther_like_count() {
            return other_like_count;
        }

        public void setOther_like_count(int other_like_count) {
            this.other_like_count = other_like_count;
        }

        public int getOther_reply_count() {
            return other_reply_count;
        }

        public void setOther_reply_count(int other_reply_count) {
            this.other_reply_count = other_reply_count;
        }
    }
}

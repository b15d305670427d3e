/*
 * Wraps a list of barrage messages. The getter returns the stored list itself, so edits made
 * through it change this object.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * Barrage messages for the map.
 */
public class BarrageDto {

    private List<BarrageBean> list;

    public List<BarrageBean> getList() {
        return list;
    }

    public void setList(List<BarrageBean> list) {
        this.list = list;
    }

    /**
     * One barrage message: who wrote it and what. send_id and sendTime are stamped on the client
     * before it is queued.
     */
    public static class BarrageBean {

        /**
         * A free-form String, held as given with no format check.
         */
        private String send_id;
        /**
         * A primitive long, so an unset time reads as 0 rather than null.
         */
        private long sendTime;
        /**
         * user_name and content are plain strings that stay null until set.
         */
        private String user_name;
        private String content;

        public String getSend_id() {
            return send_id;
        }

        public void setSend_id(String send_id) {
            this.send_id = send_id;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

package com.talvedor.findmacau.data.remote.dto;

/**
 * Result of booking or changing a net card appointment: the appointment status and, when the
 * server wants one shown, the page to open afterwards.
 */
public class SubscribeDto {
    private int status;
    private String success_url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSuccess_url() {
        return success_url;
    }

    public void setSuccess_url(String success_url) {
        this.success_url = success_url;
    }
}

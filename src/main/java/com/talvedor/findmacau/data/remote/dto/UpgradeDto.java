/*
 * Holds the server's latest-version record: build number, upgrade flag, release notes and a
 * picture URL, with plain getters and setters only.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Latest app version: build_number is compared with the installed version code; need_upgrade 1
 * forces the upgrade; remark holds the release notes, one per line.
 */
public class UpgradeDto {
    /**
     * Held as text, so it must be parsed before any numeric compare with the installed version
     * code.
     */
    private String build_number;
    /**
     * Boxed, so it is null when not set; a caller comparing it with 1 must check for null first,
     * because unboxing null throws.
     */
    private Integer need_upgrade;
    private String remark;
    private String photo_url;

    public String getBuild_number() {
        return build_number;
    }

    public void setBuild_number(String build_number) {
        this.build_number = build_number;
    }

    public Integer getNeed_upgrade() {
        return need_upgrade;
    }

    public void setNeed_upgrade(Integer need_upgrade) {
        this.need_upgrade = need_upgrade;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}

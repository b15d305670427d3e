/*
 * Describes one downloadable skin with two plain strings; only the Android address is carried, and
 * both fields stay null until a setter fills them.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A downloadable skin: its name and the Android file address.
 */
public class DownloadSkinDto {

    private String name;
    private String download_url_android;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownload_url_android() {
        return download_url_android;
    }

    public void setDownload_url_android(String download_url_android) {
        this.download_url_android = download_url_android;
    }
}

/*
 * Holds one URL string from the server as received, with no checks.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * Address of the Taobao shop, kept by AppData.
 */
public class TaoBaoUrlDto {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

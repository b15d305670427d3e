/*
 * Holds one set of temporary OSS upload credentials as read-only values. No setters or constructor
 * sets the fields, so they are filled by deserialization.
 */
package com.talvedor.findmacau.utils.oss;

import java.io.Serializable;

/**
 * Temporary Aliyun OSS credentials from oss/token. Serializable because FMOSSUtils caches it with
 * AppData.saveObject. expiration is ISO 8601 (2000-01-01T12:00:00.000Z); key is the object key
 * prefix for uploads.
 */
public class OSSToken implements Serializable {
    /**
     * Fixed so that a token cached with AppData.saveObject still reads back after the class is
     * recompiled, as long as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    private String expiration;
    private String endpoint;
    private String key;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getKey() {
        return key;
    }
}

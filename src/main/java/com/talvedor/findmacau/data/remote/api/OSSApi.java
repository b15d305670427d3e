package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.utils.oss.OSSToken;
import com.talvedor.fmcore.net.HttpResult;

import retrofit2.http.GET;
import rx.Observable;

/**
 * Temporary upload credentials for Aliyun OSS.
 */
public interface OSSApi {

    /** login */
    @GET("oss/token")
    Observable<HttpResult<OSSToken>> getOssToken();
}

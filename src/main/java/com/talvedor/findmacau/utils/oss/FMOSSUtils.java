/*
 * Uploads files to an Alibaba Cloud OSS bucket using short-lived federation credentials, and
 * downloads skin files. uploadFile takes a token from the local cache if it has more than three
 * minutes left, or else from the server, which also saves it to the cache. It then builds a client
 * with getOSSClient and runs getPutResultObservable on an io thread, delivering the public object
 * URL on the main thread. downloadSkin starts a FileDownloader task into the skin directory and
 * turns the listener callbacks into an Observable through an AsyncSubject.
 */
package com.talvedor.findmacau.utils.oss;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.api.OSSApi;
import com.talvedor.findmacau.data.remote.dto.DownloadSkinDto;
import com.talvedor.findmacau.utils.TimeUtils;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.io.File;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

import skin.support.utils.SkinFileUtils;

/**
 * 上传至oss的工具类
 */


public class FMOSSUtils {

    private static final String bucketName = "findmacaubucket";
    /**
     * Key under which AppData stores the token, shared by the read and the save so both use the
     * same cache slot.
     */
    private static final String KEY_ALIYUN_OSSTOKEN = "KEY_ALIYUN_OSSTOKEN";

    public static OSSClient getOSSClient(Context context, OSSToken ossToken) {

        // The provider reads the four credential fields from the token captured here, so a client
        // built from one token keeps using that token until a new client is made.
        OSSFederationCredentialProvider ossFederationCredentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    String accessKeyId = ossToken.getAccess_key_id();
                    String accessKeySecret = ossToken.getAccess_key_secret();
                    String securityToken = ossToken.getSecurity_token();
                    String expiration = ossToken.getExpiration();

                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
                // If reading the token throws, the provider returns no credentials instead of
                // passing the exception on.
                return null;
            }
        };

        // Both timeouts are 30 000 ms; the client runs at most 5 requests at once and retries a
        // failed request up to 2 times.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000);
        conf.setSocketTimeout(30 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSSClient ossClient = new OSSClient(context, ossToken.getEndpoint(), ossFederationCredentialProvider, conf);

        return ossClient;
    }

    /**
     * 上传文件, 过程中需要获取token
     */
    public static Observable<String> uploadFile(final Context context, final String file_path, final byte[] file_data, String upload_path) {
        // Cached token first, then server. concat only subscribes to the server call if the cache
        // yields no non-null token, and take(1) stops after the first usable one. Errors from the
        // token lookup are passed on to the returned subscriber; completion is not.
        return Observable.create(subscriber -> Observable.concat(getOSSTokenFromLocal(context), getOSSTokenFromServer(context))
                .filter(new Func1<OSSToken, Boolean>() {
                    @Override
                    public Boolean call(OSSToken ossToken) {
                        // getOSSTokenFromLocal emits null for a missing, unparsable or nearly
                        // expired token; dropping it here is what lets concat move on to the
                        // server call.
                        return ossToken != null;
                    }
                }).take(1).subscribe(new Subscriber<OSSToken>() {
                                         @Override
                                         public void onCompleted() {
                                         }

                                         @Override
                                         public void onError(Throwable e) {
                                             subscriber.onError(e);
                                         }

                                         @Override
                                         public void onNext(final OSSToken ossToken) {
                                             // A new client is built for each upload from
                                             // whichever token arrived.
                                             OSSClient ossClient = getOSSClient(context, ossToken);

                                             // putObject blocks, so the upload is moved to an io
                                             // thread and only its results are delivered on the
                                             // main thread; an empty URL is dropped rather than
                                             // forwarded.
                                             Observable.just(file_path)
                                                     .flatMap(s -> getPutResultObservable(s, file_data, upload_path, ossToken, ossClient))
                                                     .filter(s -> !StringUtils.isEmpty(s)) // 过滤空的上传结果
                                                     .subscribeOn(Schedulers.io())
                                                     .observeOn(AndroidSchedulers.mainThread())
                                                     .subscribe(new Subscriber<String>() {
                                                         @Override
                                                         public void onCompleted() {
                                                             subscriber.onCompleted();
                                                         }

                                                         @Override
                                                         public void onError(Throwable e) {
                                                             e.printStackTrace();
                                                             subscriber.onError(e);
                                                         }

                                                         @Override
                                                         public void onNext(String s) {
                                                             subscriber.onNext(s);
                                                         }
                                                     });

                                         }
                                     }));
    }

    /**
     * 上传
     */
    public static Observable<String> getPutResultObservable(String file_path, byte[] file_data, String upload_path, OSSToken ossToken, OSS ossClient) {
        // The upload runs synchronously inside subscribe, so the subscribing thread blocks until
        // OSS answers; exactly one URL or one error is emitted.
        return Observable.create(subscriber -> {

            // Default key: the token's key prefix followed by a date-number string and a fixed
            // .jpg extension, whatever the file type.
            String objectKey = ossToken.getKey() + TimeUtils.getDateNumberString() + ".jpg";
            //上传路径，参数优先
            if (!StringUtils.isTrimEmpty(upload_path)) {
                // A non-blank upload_path replaces the default key entirely, for example
                // upload_path avatar gives avatar/ followed by the name URLUtil.guessFileName
                // derives from file_path.
                objectKey = upload_path + "/" + URLUtil.guessFileName(file_path, null, null);
            }
            LogUtils.d("oss上传路径", objectKey);
            // 构造上传请求
            PutObjectRequest put;
            // Non-empty in-memory bytes take priority; with null or zero-length data the file at
            // file_path is read instead.
            if (file_data != null && file_data.length > 0) {
                put = new PutObjectRequest(bucketName, objectKey, file_data);
            } else {
                put = new PutObjectRequest(bucketName, objectKey, file_path);
            }

            try {
                PutObjectResult putResult = ossClient.putObject(put);
                if (putResult != null) {
                    String url = "http://" + bucketName + "." + ossToken.getEndpoint() + "/" + objectKey;

                    subscriber.onNext(url);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new NullPointerException());
                }

                LogUtils.d("PutObject", "UploadSuccess");

                LogUtils.d("ETag", putResult.getETag());

                LogUtils.d("RequestId", putResult.getRequestId());

            } catch (ClientException e) {
                // 本地异常如网络异常等
                subscriber.onError(e);
                e.printStackTrace();
            } catch (ServiceException e) {
                // 服务异常
                subscriber.onError(e); LogUtils.e("RequestId", e.getRequestId());

                LogUtils.e("ErrorCode", e.getErrorCode());
                LogUtils.e("HostId", e.getHostId());
                LogUtils.e("RawMessage", e.getRawMessage());
            }
        });
    }

    /**
     * 获取阿里云oss token
     */
    public static Observable<OSSToken> getOSSTokenFromServer(Context context) {
        // Each emitted token is written to the local cache before it is passed downstream, so the
        // next upload can skip the network call.
        return RxService.createApiUser(OSSApi.class)
                .getOssToken()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult())
                .map(new Func1<OSSToken, OSSToken>() {
                    @Override
                    public OSSToken call(OSSToken ossToken) {
                        new AppData().saveObject(ossToken, KEY_ALIYUN_OSSTOKEN, context);
                        return ossToken;
                    }
                });
    }

    /**
     * 获取本地缓存的阿里云oss token
     */
    public static Observable<OSSToken> getOSSTokenFromLocal(Context context) {
        // Emits exactly one value, the cached token or null, and never errors for a missing cache
        // entry.
        return Observable.just(KEY_ALIYUN_OSSTOKEN)
                .map(new Func1<String, OSSToken>() {
                    @Override
                    public OSSToken call(String key) {
                        OSSToken ossToken = (OSSToken) new AppData().readObject(key, context);
                        if (ossToken == null) return null;

                        String expirationStr = ossToken.getExpiration();
                        if (TextUtils.isEmpty(expirationStr)) return null;

                        // The expiration string must match this pattern exactly; any other format
                        // yields null, which forces a server fetch.
                        Date temp = TimeUtils.getDateFormString(expirationStr, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        if (temp == null) return null;

                        //token得在过期前三分钟
                        if (new Date().getTime() > (temp.getTime() - 3 * 60 * 1000)) return null;
                        // A token survives only while now is at most expiration minus 180 000 ms;
                        // with expiration 12:00:00.000 it is used up to 11:57:00.000 and rejected
                        // from 11:57:00.001.
                        return ossToken;
                    }
                });
    }

    public static Observable<DownloadSkinDto> downloadSkin(Context context, DownloadSkinDto skinDto) {
        // The skin directory path is resolved once, when downloadSkin is called, not when the
        // Observable is subscribed.
        String skinDirString = SkinFileUtils.getSkinDir(context);
        return Observable.just(skinDto)
                .flatMap(new Func1<DownloadSkinDto, Observable<DownloadSkinDto>>() {
                    @Override
                    public Observable<DownloadSkinDto> call(DownloadSkinDto skinTemp) {
                        File skinDir = new File(skinDirString);
                        if (!skinDir.exists()) {
                            skinDir.mkdirs();
                        }

                        // The target file is named after the skin, so downloading the same name
                        // again writes to the same file.
                        String path = skinDirString + "/" + skinDto.getName() + ".skin";
                        ObservableDownloadKeepCallback callback = new ObservableDownloadKeepCallback();
                        // The second argument of setPath marks path as a file rather than a
                        // directory; the download starts at subscription, inside flatMap.
                        FileDownloader.getImpl().create(skinDto.getDownload_url_android())
                                .setPath(path, false)
                                .setListener(callback).start();

                        // The downloaded task id is discarded and the caller gets back the same
                        // DownloadSkinDto it passed in.
                        return callback.getObservable()
                                .map(s -> skinDto);
                    }
                });
    }

    /**
     * An AsyncSubject emits only its last value and only on completion, and it replays that result
     * to late subscribers, so a download that ends before subscription is still reported.
     */
    private static class ObservableDownloadKeepCallback extends FileDownloadSampleListener {
        private final AsyncSubject<Integer> subject;

        private ObservableDownloadKeepCallback() {
            subject = AsyncSubject.create();
        }

        @Override
        public void completed(BaseDownloadTask task) {
            subject.onNext(task.getId());
            subject.onCompleted();
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            // The task id is written under the errorCode label alongside the exception message.
            String message = String.format("errorCode-%d,errorMsg-%s", task.getId(), e.getMessage());
            LogUtils.e("onDownloadFailed", message);

            // The formatted message is attached as the last cause of the wrapped error, so
            // subscribers can read it from the cause chain.
            Exception error = new Exception();
            OnErrorThrowable.addValueAsLastCause(error, message);
            Throwable throwable = OnErrorThrowable.from(error);
            subject.onError(throwable);
        }

        public Observable<Integer> getObservable() {
            return subject.asObservable();
        }
    }

}

/*
 * Holds the string constants with app ids, keys, secrets and endpoint addresses for the
 * third-party SDKs: WeChat login and payment, QQ, Sina Weibo, Umeng, a customer-service key,
 * feedback and EasyAR. No code runs here; other classes read the fields directly.
 */
package com.talvedor.findmacau.utils;

/**
 * Every field is a static final String literal, so it is a compile-time constant copied into each
 * class that uses it; after a change, those classes must be recompiled as well.
 */
public class FMKeyManager {

    //微信 微信id 微信API密钥key 密钥
    public static final String APPID_WEIXIN = "YOUR_WEIXIN_APP_ID";
    public static final String APPSECRET_WEIXIN = "YOUR_WEIXIN_APP_SECRET";
    /**
     * The two addresses sit next to the merchant id and partner key, grouped with the WeChat
     * entries.
     */
    public static final String WX_TOTAL_ORDER = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    public static final String WX_NOTIFY_URL = "http://wxpay.wxutil.com/pub_v2/pay/notify.v2.php";
    public static final String APPID_WEIXIN_MCHID = "YOUR_WEIXIN_MCH_ID";
    public static final String APPID_WEIXIN_PARTNER = "YOUR_WEIXIN_PARTNER_KEY";

    //qq  qq的id
    public static final String APPID_QQ = "YOUR_QQ_APP_ID";
    public static final String APPKEY_QQ = "YOUR_QQ_APP_KEY";

    /// 新浪微博
    public static final String APPKEY_SINA = "YOUR_SINA_APP_KEY";
    public static final String APPSECRET_SINA = "YOUR_SINA_APP_SECRET";
    public static final String REDIRECTURL_SINA = "https://sns.whalecloud.com/sina2/callback";

    /// 友盟
    public static final String UMENG_APPKEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_APPSECRET = "YOUR_UMENG_APP_SECRET";

    public static final String QIYU_APPKEY = "YOUR_QIYU_APP_KEY";

    //意见反馈
    public static final String FEEDBACK_APPKEY = "YOUR_FEEDBACK_APP_KEY";
    public static final String FEEDBACK_APPSECRET = "YOUR_FEEDBACK_APP_SECRET";

    //EasyAR
    public static final String EASYAR_CLOUD_KEY = "YOUR_EASYAR_CLOUD_KEY";
    public static final String EASYAR_CLOUD_SECRET = "YOUR_EASYAR_CLOUD_SECRET";
    public static final String EASYAR_CLOUD_SERVER_ADDRESS = "YOUR_EASYAR_CLOUD_SERVER_ADDRESS";
    public static final String EASYAR_KEY = "YOUR_EASYAR_KEY";
}

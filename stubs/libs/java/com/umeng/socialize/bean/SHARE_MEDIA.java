/* Stand-in for Umeng share SHARE_MEDIA (com.umeng.socialize; not served, the platforms can't run here):
 * the platforms the app lists. */
package com.umeng.socialize.bean;

/**
 * Only six platforms; Umeng's enum lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    FACEBOOK
}

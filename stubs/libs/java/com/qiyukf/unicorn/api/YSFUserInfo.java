/* Stand-in for Qiyu YSFUserInfo (com.qiyukf.unicorn.api; not served here). data: a JSON array of
 * key/value items. */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}

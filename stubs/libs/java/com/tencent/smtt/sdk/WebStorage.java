/* Stand-in for Tencent X5 WebStorage (com.tencent.smtt.sdk; X5 can't run here): only the quota
 * callback type the web chrome clients take. */
package com.tencent.smtt.sdk;

public class WebStorage {
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}

/* Stand-in for AMapLocationClientOption (com.amap.api.location; AMap location can't run here): kept
 * by the client; the stand-in client answers once per startLocation whatever is set. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /**
         * Only this mode exists here; the SDK also offers battery-saving and device-sensor modes.
         */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}

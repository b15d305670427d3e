/* Stand-in for AMapLocationClient (com.amap.api.location; AMap location can't run here): each
 * startLocation answers the listener once, on the main looper, with the position from the system
 * property "amap.location" = "lat,lng[,cityCode,city,street]". Unset, it is Senado Square, Macau (city
 * code 1853, city named as AMap names it, which the app checks for "澳门"). A value that is not two
 * numbers answers error code 1 (no fix). stopLocation/onDestroy drop an answer not yet given. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final String DEFAULT_LOCATION = "22.1936,113.5392,1853,澳门特别行政区,Avenida de Almeida Ribeiro";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable answer = this::answer;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    /**
     * The context is ignored here, while the SDK client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(answer);
        handler.post(answer);
    }

    public void stopLocation() {
        handler.removeCallbacks(answer);
    }

    public void onDestroy() {
        handler.removeCallbacks(answer);
        listener = null;
    }

    private void answer() {
        if (listener != null) {
            listener.onLocationChanged(readLocation());
        }
    }

    static AMapLocation readLocation() {
        String[] parts = System.getProperty("amap.location", DEFAULT_LOCATION).split(",");
        try {
            return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 0,
                    part(parts, 2), part(parts, 3), part(parts, 4));
        } catch (RuntimeException e) {
            return new AMapLocation(0, 0, 1, "", "", "");
        }
    }

    private static String part(String[] parts, int index) {
        return parts.length > index ? parts[index].trim() : "";
    }
}

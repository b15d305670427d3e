/* Stand-in for AMap LatLng (com.amap.api.maps.model; the AMap jar can't run here). */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Unlike the SDK's LatLng, this one neither clamps latitude nor wraps longitude, and has no
     * value-based equals.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

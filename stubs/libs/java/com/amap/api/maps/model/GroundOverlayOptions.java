/* Stand-in for AMap GroundOverlayOptions (com.amap.api.maps.model; the AMap jar can't run here). */
package com.amap.api.maps.model;

public final class GroundOverlayOptions {
    float zIndex;
    float anchorU = 0.5f;
    float anchorV = 0.5f;
    BitmapDescriptor image;
    LatLngBounds bounds;

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }
}

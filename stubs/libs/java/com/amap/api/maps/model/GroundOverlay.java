/* Stand-in for AMap GroundOverlay (com.amap.api.maps.model; the native map can't run here): an image
 * laid over a box on the map, kept by the map. */
package com.amap.api.maps.model;

public final class GroundOverlay {
    private BitmapDescriptor image;
    private LatLngBounds bounds;

    public GroundOverlay(GroundOverlayOptions options) {
        this.image = options.image;
        this.bounds = options.bounds;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    public void setPositionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}

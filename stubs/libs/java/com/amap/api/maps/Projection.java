/* Stand-in for AMap Projection (com.amap.api.maps; the native map can't run here): a flat projection
 * around the camera target, 256 px per 360 degrees of longitude at zoom 0. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    /**
     * Camera bearing and tilt are never used here, while the SDK's projection follows a rotated or
     * tilted map.
     */
    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    double degreesPerPixel() {
        return degreesPerPixel(camera.zoom);
    }

    private double latDegreesPerPixel() {
        return degreesPerPixel() * Math.cos(Math.toRadians(camera.target.latitude));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) * latDegreesPerPixel(),
                camera.target.longitude + (point.x - width / 2.0) * degreesPerPixel());
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) / degreesPerPixel()),
                (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) / latDegreesPerPixel()));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}

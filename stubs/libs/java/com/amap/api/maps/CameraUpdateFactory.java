/* Stand-in for AMap CameraUpdateFactory (com.amap.api.maps; the native map can't run here). Fitting
 * bounds picks the largest zoom (3 to 20) at which they fit inside the view less the padding. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                double dLng = bounds.northeast.longitude - bounds.southwest.longitude;
                // This stub approximates the fit by dividing the latitude span by the cosine of
                // the centre latitude, whereas AMap works the fit out through its Mercator
                // projection, so zooms for tall spans can differ.
                double dLat = (bounds.northeast.latitude - bounds.southwest.latitude) / Math.cos(Math.toRadians(center.latitude));
                double span = Math.max(dLng / (width - 2 * padding), dLat / (height - 2 * padding));
                float zoom = current.zoom;
                if (width > 2 * padding && height > 2 * padding && span > 0) {
                    zoom = (float) Math.max(3, Math.min(20, Math.log(360.0 / (256.0 * span)) / Math.log(2)));
                }
                return new CameraPosition(center, zoom, current.tilt, current.bearing);
            }
        };
    }
}

/* Stand-in for AMap CameraUpdate (com.amap.api.maps; the native map can't run here): a change of the
 * camera, worked out against the current camera and the map view's size. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}

/*
 * Computes straight-line map distances with AMapUtils, in metres.
 */
package com.talvedor.findmacau.travelroute.assist;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * AMap helpers shared by the map screens.
 */
public class AMapUtil {

    /**
     * Straight-line distance in metres between two points. The map tab compares it with 200000
     * (200 km) to pick a marker near the user; 0 means the same point.
     */
    public static double getDistance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end);
    }
}

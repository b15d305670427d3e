/*
 * Converts a GCJ-02 point to BD-09 through polar form and returns the longitude first.
 */
package com.talvedor.findmacau.utils;

/**
 * Coordinate conversions between the map systems the app hands routes to.
 */
public class GPSUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Gaode/AMap (GCJ-02) to Baidu (BD-09).
     *
     * @return {longitude, latitude}
     */
    public static double[] gaoDeToBaidu(double lon, double lat) {
        // z is the radius and theta the angle, each slightly perturbed; fixed offsets are added
        // after converting back.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }
}

/* Stand-in for AMapLocation (com.amap.api.location; AMap location can't run here): a platform Location
 * with the error code and the address parts the app reads. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String cityCode;
    private final String city;
    private final String street;

    public AMapLocation(double latitude, double longitude, int errorCode, String cityCode, String city, String street) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.errorCode = errorCode;
        this.cityCode = cityCode;
        this.city = city;
        this.street = street;
    }

    /** 0 for a fix; anything else means no position. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}

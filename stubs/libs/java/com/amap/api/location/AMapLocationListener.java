/* Stand-in for AMapLocationListener (com.amap.api.location; AMap location can't run here). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

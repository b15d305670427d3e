/* Stand-in for AMap LocationSource (com.amap.api.maps; the native map can't run here): AMap activates
 * it when its own-location layer is switched on. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}

/* Stand-in for RxPermissions, RxJava 1 flavour (not served here): request(...) emits whether the
   activity already holds all the permissions (ContextCompat.checkSelfPermission); it shows no
   system dialog. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            // No permissions gives true here; the library rejects an empty list with
            // IllegalArgumentException.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}

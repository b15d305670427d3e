/* Stand-in for AMap Marker (com.amap.api.maps.model; the native map can't run here): a point the map
 * keeps, with its icon, anchor, z-index, attached object and info-window state.
 * startAnimation calls the listener on the main looper: start now, end after the animation's duration. */
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private Object object;
    private boolean infoWindowShown;
    private Animation animation;
    private Animation.AnimationListener animationListener;

    /** owner: the map's marker list, which remove() takes this marker out of. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.remove(this);
        infoWindowShown = false;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        final Animation.AnimationListener listener = animationListener;
        if (listener != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(listener::onAnimationStart);
            handler.postDelayed(listener::onAnimationEnd, animation.getDuration());
        }
        return true;
    }
}

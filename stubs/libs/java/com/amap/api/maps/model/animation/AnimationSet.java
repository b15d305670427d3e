/* Stand-in for AMap AnimationSet (com.amap.api.maps.model.animation; the native map can't run here):
 * it lasts its own duration or its longest part, whichever is longer. */
package com.amap.api.maps.model.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    private final boolean shareInterpolator;
    private final List<Animation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    @Override
    public long getDuration() {
        long duration = super.getDuration();
        for (Animation animation : animations) {
            duration = Math.max(duration, animation.getDuration());
        }
        return duration;
    }
}

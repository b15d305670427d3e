/* Stand-in for com.ms.banner (not served here): page change animations for setBannerAnimation. */
package com.ms.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
    public static final Class<? extends ViewPager.PageTransformer> Tablet = TabletTransformer.class;
    public static final Class<? extends ViewPager.PageTransformer> Stack = StackTransformer.class;

    private Transformer() {
    }

    /** Pages slide side by side. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    /** Pages turn about their vertical axis while sliding. */
    public static class TabletTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setRotationY(position < -1 || position > 1 ? 0 : position * -30f);
        }
    }

    /** The next page stays in place under the current one, which slides away. */
    public static class StackTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
        }
    }
}

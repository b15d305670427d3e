/*
 * Builds a black full-screen overlay when show() is called and adds it on top of the activity's
 * content view, holding a ViewPager of photos and an "n/total" counter. Only one overlay exists at
 * a time: show() removes any earlier one first, and a non-null mOverlay is what marks the viewer
 * as open. Each page creates its ImageView when the pager asks for it and passes the fetch to the
 * Loader. Every LoadCallback method simply sets the drawable it receives. Tapping a photo or
 * pressing back removes the overlay from its parent.
 */
package com.talvedor.findmacau.widget.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Full-screen photo viewer laid over an activity: show() opens it at the tapped thumbnail's
 * photo, the photos can be swiped, a tap closes it, and handleBackPressed() closes it from the
 * back key. Photos are fetched by the screen's Loader, which reports through a LoadCallback.
 */
public class ImageWatcherHelper<T> {

    /**
     * Fetches one photo and reports the outcome to the callback.
     */
    public interface Loader<T> {
        void load(Context context, T uri, LoadCallback callback);
    }

    /**
     * Every method replaces the page's drawable with the one passed in, so the Loader decides what
     * shows while loading, on failure and after clearing.
     */
    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);

        void onLoadCleared(Drawable placeholder);
    }

    private final Activity mActivity;
    private final Loader<T> mLoader;
    /**
     * Non-null only while the viewer is open; handleBackPressed depends on this.
     */
    private FrameLayout mOverlay;
    private TextView mIndexView;

    private ImageWatcherHelper(Activity activity, Loader<T> loader) {
        mActivity = activity;
        mLoader = loader;
    }

    public static <T> ImageWatcherHelper<T> with(Activity activity, Loader<T> loader) {
        return new ImageWatcherHelper<>(activity, loader);
    }

    /**
     * Opens the viewer on urls; the start page is the photo whose thumbnail in imageGroup is
     * the clicked view (the first photo when none matches).
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<T> urls) {
        // Nothing opens for a null or empty list, and a viewer that is already open stays open.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // imageGroup maps photo index to thumbnail view; the loop matches views by identity and
        // takes the matching key. For example, with keys 0, 1 and 2 and the clicked view at key 2,
        // the viewer starts on the third photo.
        int start = 0;
        if (imageGroup != null) {
            for (int i = 0; i < imageGroup.size(); i++) {
                if (imageGroup.valueAt(i) == clicked) {
                    start = imageGroup.keyAt(i);
                    break;
                }
            }
        }
        // Clamps the start into the list: with three urls, a key of 5 becomes 2 and a negative key
        // becomes 0.
        start = Math.max(0, Math.min(urls.size() - 1, start));
        dismiss();
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        mOverlay = new FrameLayout(mActivity);
        mOverlay.setBackgroundColor(Color.BLACK);
        // Clickable, so taps on the black background are used by the overlay and do not reach the
        // activity below.
        mOverlay.setClickable(true);
        ViewPager pager = new ViewPager(mActivity);
        pager.setAdapter(new PhotoAdapter(urls));
        mOverlay.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndexView = new TextView(mActivity);
        mIndexView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = (int) (32 * mActivity.getResources().getDisplayMetrics().density);
        mOverlay.addView(mIndexView, indexParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based; for example, page 0 of 4 reads 1/4.
                mIndexView.setText((position + 1) + "/" + urls.size());
            }
        });
        // When start is 0 the pager is already on that page and no page-selected event fires, so
        // the counter text is set directly next.
        pager.setCurrentItem(start, false);
        mIndexView.setText((start + 1) + "/" + urls.size());
        // Added last in the content view, so it is drawn above the activity's other content.
        content.addView(mOverlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Closes the viewer if it is open; true means the back press was used for that.
     */
    public boolean handleBackPressed() {
        // Returns false when the viewer is closed so the activity can handle back itself.
        if (mOverlay == null) {
            return false;
        }
        dismiss();
        return true;
    }

    private void dismiss() {
        // With no overlay shown, only the field is cleared; show() relies on this to drop an
        // earlier viewer.
        if (mOverlay != null && mOverlay.getParent() != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
        mOverlay = null;
    }

    private class PhotoAdapter extends PagerAdapter {
        private final List<T> mUrls;

        PhotoAdapter(List<T> urls) {
            mUrls = urls;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView, so identity is the whole check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView for each page; destroyItem removes it when the pager drops the page.
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on any photo closes the whole viewer.
            imageView.setOnClickListener(v -> dismiss());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The callback writes into this page's imageView, so each result reaches the page it
            // was requested for.
            mLoader.load(mActivity, mUrls.get(position), new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    imageView.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    imageView.setImageDrawable(errorDrawable);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    imageView.setImageDrawable(placeholder);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

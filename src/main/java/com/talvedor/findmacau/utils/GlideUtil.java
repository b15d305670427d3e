/*
 * Draws images into ImageViews through the generated GlideApp API, with a preset RequestOptions
 * for each kind of screen element. Each public load method builds its options from a private
 * factory and then runs load, apply and into. An IllegalArgumentException thrown while starting
 * the load is swallowed, so the call just returns. Every options factory turns off Glide's disk
 * cache. getBitmap is the one synchronous path and hands back a decoded Bitmap. The instance
 * methods at the end clear Glide's memory cache and disk cache.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.GlideApp;
import com.talvedor.findmacau.assist.GlideRequest;
import com.talvedor.findmacau.assist.GlideRequests;
import com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation;

import java.util.concurrent.ExecutionException;

public class GlideUtil {

    /**
     * 默认
     */
    public static void loadDefault(Context mContext, Object obj, ImageView iv) {
        try {
            // The default options use placeholder_adv_three as both the placeholder and the error
            // image, fitCenter scaling, no crossfade and no disk cache.
            RequestOptions options = getDefaultOptions();
            GlideApp.with(mContext).load(obj).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static void loadDefault(Context mContext, Object obj, ImageView iv, @DrawableRes int res) {
        try {
            // Same as the two-argument form, except that the caller's drawable replaces
            // placeholder_adv_three as both the placeholder and the error image.
            RequestOptions options = getDefaultOptions(res);
            GlideApp.with(mContext).load(obj).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static void loadResource(Context mContext, String url, ImageView iv, @DrawableRes int res) {
        try {
            RequestOptions options = getDefaultOptions(res);
            // Builds the same request as the Object overload that takes a drawable, but the source
            // is typed as a String.
            GlideApp.with(mContext).load(url).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static void loadDefault(Context mContext, Object obj, ImageView iv, int width, int height) {
        try {
            // override makes Glide decode at width by height pixels, and fitCenter then scales
            // that result inside the view; the fallback image is placeholder_adv_three.
            RequestOptions options = getSizeOptions(width, height);
            GlideApp.with(mContext).load(obj).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static void loadSplash(Context context, Object obj, ImageView iv) {
        try {
            // Splash options set no scale transform. They only add placeholder_splash as the
            // placeholder and error image, no animation and no disk cache.
            RequestOptions options = getSplashOptions();
            GlideRequests mGlideRequests = GlideApp.with(context);
            if (obj instanceof String && ((String) obj).contains(".gif")) {
                mGlideRequests.asGif();
            }
            mGlideRequests.load(obj).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static void loadFeatureOne(Context mContext, Object img, ImageView iv) {
        try {
            // The three feature variants differ only in decode size and placeholder: One is
            // 1150x350 with placeholder_adv_one, Two is 370x350 with placeholder_adv_two, Three is
            // 1150x646 with placeholder_adv_three.
            RequestOptions options = getFeatureOptionsOne();
            GlideApp.with(mContext).load(img).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static void loadFeatureTwo(Context mContext, Object img, ImageView iv) {
        try {
            RequestOptions options = getFeatureOptionsTwo();
            GlideApp.with(mContext).load(img).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static void loadFeatureThree(Context mContext, Object img, ImageView iv) {
        try {
            RequestOptions options = getFeatureOptionsThree();
            GlideApp.with(mContext).load(img).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * GIF
     */
    public static void loadGif(Context mContext, Object obj, ImageView imageView) {
        try {
            // asGif asks Glide to decode the source as an animated GIF. The options add only the
            // ic_default_photo placeholder and error image, with no scale transform and no disk
            // cache.
            RequestOptions options = getGifOptions();
            GlideApp.with(mContext).asGif()
                    .load(obj).apply(options).into(imageView);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Assets
     */
    public static void loadAssets(Context mContext, String img, ImageView iv) {
        try {
            RequestOptions options = getDefaultOptions();
            GlideApp.with(mContext).load("file:///android_asset/" + img).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 加载圆角
     */
    public static void loadRoundResource(Context mContext, Object url, ImageView iv, int radiusDp, RoundedCornersTransformation.CornerType cornerType, @DrawableRes int defaultRr) {
        try {
            // The source is centre-cropped first and then cut with radiusDp corners on the sides
            // that cornerType picks; defaultRr is the placeholder and error image.
            RequestOptions options = getRoundOptionsOfCornerType(radiusDp, cornerType, defaultRr);
            GlideApp.with(mContext).load(url).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 加载圆
     */
    public static void loadCircleResource(Context mContext, Object url, ImageView iv) {
        try {
            // Centre-crops and then crops to a circle, with placeholder_circle shown while loading
            // and on failure.
            RequestOptions options = getRoundOptions();
            GlideApp.with(mContext).load(url).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }


    /**
     * 加载优惠消息
     */
    public static void loadCoupon(Context mContext, String img, ImageView iv) {
        try {
            // Fits the image inside the view at its natural decode size; the overload below
            // centre-crops at a fixed width and height instead.
            RequestOptions options = getCouponOptions();
            GlideApp.with(mContext).load(img).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static void loadCoupon(Context mContext, String img, ImageView iv, int width, int height) {
        try {
            RequestOptions options = getCouponOptions(width, height);
            GlideApp.with(mContext).load(img).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 加载附近
     *
     * @param radiusDp 圆角
     */
    public static void loadNearByLogo(Context mContext, String logoImg, ImageView iv, int radiusDp) {
        try {
            // Decodes at a fixed 1110x650 pixels and rounds all four corners by radiusDp, with
            // placeholder_adv_one as the fallback image.
            RequestOptions options = getRoundOptions(1110, 650, radiusDp, RoundedCornersTransformation.CornerType.ALL);
            GlideApp.with(mContext).load(logoImg).apply(options).into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 加载bitmap
     */
    public static Bitmap getBitmap(Context mContext, Object url, boolean isRound, Integer width, Integer height) {
        try {
            // A new RequestOptions is built on each call. It always centre-crops, adds a circle
            // crop when isRound is true, and skips the disk cache.
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            if (isRound) {
                options.circleCrop();
            }
            options.diskCacheStrategy(DiskCacheStrategy.NONE);

            GlideRequest<Bitmap> request = GlideApp.with(mContext)
                    .asBitmap()
                    .load(url)
                    .apply(options);
            // An explicit size is used only when both dimensions are non-null and non-zero. With
            // width 200 and height 0 the else branch runs, and submit() loads at the original
            // size.
            if (width != null && width != 0 && height != null && height != 0) {
                FutureTarget<Bitmap> futureTarget = request.submit(width, height);
                // get() blocks the calling thread until decoding finishes, so this method must run
                // on a background thread.
                Bitmap bitmap = futureTarget.get();
                return bitmap;
            } else {
                FutureTarget<Bitmap> futureTarget = request.submit();
                Bitmap bitmap = futureTarget.get();
                return bitmap;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached when the wait is interrupted or when the load fails, since Glide wraps load
        // failures in ExecutionException.
        return null;
    }

    //----------------option---------------------------------

    private static RequestOptions getSizeOptions(int width, int height) {
        // Fixed-size options: decode at width by height, then fitCenter, with
        // placeholder_adv_three as the fallback image.
        return new RequestOptions()
                .error(R.drawable.placeholder_adv_three)
                .override(width, height)
                .placeholder(R.drawable.placeholder_adv_three)
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getCouponOptions(int width, int height) {
        // Fixed-size coupon options use centerCrop instead of fitCenter, so the image fills the
        // requested box and any overflow is trimmed.
        return new RequestOptions()
                .placeholder(R.drawable.placeholder_adv_three)
                .error(R.drawable.placeholder_adv_three)
                .dontAnimate()
                .override(width, height)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getCouponOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.placeholder_adv_three)
                .error(R.drawable.placeholder_adv_three)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getFeatureOptionsTwo() {
        return new RequestOptions()
                .placeholder(R.drawable.placeholder_adv_two)
                .error(R.drawable.placeholder_adv_two)
                .dontAnimate()
                .override(370, 350)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getFeatureOptionsOne() {
        return new RequestOptions()
                .placeholder(R.drawable.placeholder_adv_one)
                .error(R.drawable.placeholder_adv_one)
                .dontAnimate()
                .override(1150, 350)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getFeatureOptionsThree() {
        return new RequestOptions()
                .placeholder(R.drawable.placeholder_adv_three)
                .error(R.drawable.placeholder_adv_three)
                .dontAnimate()
                .override(1150, 646)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getDefaultOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.placeholder_adv_three)
                .error(R.drawable.placeholder_adv_three)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getDefaultOptions(@DrawableRes int resource) {
        return new RequestOptions()
                .placeholder(resource)
                .error(resource)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getSplashOptions() {
        return new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.placeholder_splash)
                .error(R.drawable.placeholder_splash)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    private static RequestOptions getRoundOptions(int width, int height, int radiusDp, RoundedCornersTransformation.CornerType cornerType) {
        // The corner transformation is added after fitCenter, on an image already decoded at the
        // overridden width and height.
        return new RequestOptions()
                .placeholder(R.drawable.placeholder_adv_one)
                .error(R.drawable.placeholder_adv_one)
                .override(width, height)
                .fitCenter()
                .dontAnimate()
                .transform(new RoundedCornersTransformation(radiusDp, 0, cornerType))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    private static RequestOptions getRoundOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.placeholder_circle)
                .error(R.drawable.placeholder_circle)
                .dontAnimate()
                .centerCrop()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }


    @NonNull
    private static RequestOptions getRoundOptionsOfCornerType(int radius, RoundedCornersTransformation.CornerType cornerType, @DrawableRes int resource) {
        // MultiTransformation applies its parts in order, so the corners are cut from the
        // centre-cropped bitmap and land on the visible edges.
        return new RequestOptions()
                .placeholder(resource)
                .error(resource)
                .dontAnimate()
                .centerCrop()
                .transform(
                        new MultiTransformation<Bitmap>(
                                new CenterCrop(),
                                new RoundedCornersTransformation(radius, 0, cornerType)))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }


    @NonNull
    private static RequestOptions getGifOptions() {
        // GIF options set no scale transform and allow animation, so the GIF plays at the view's
        // own scale type.
        return new RequestOptions()
                .placeholder(R.drawable.ic_default_photo)
                .error(R.drawable.ic_default_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }


    /**
     * 清理图片缓存
     */
    public void clearCache(final Context context) {
        // The memory cache is cleared first on the caller's thread, which must be the main thread.
        // The disk cache is then cleared on a new thread because it does file I/O.
        clearMemoryCache(context);
        new Thread(() -> clearDiskCache(context)).start();
    }

    public void clearMemoryCache(Context context) {
        //只能在主线程执行
        GlideApp.get(context).clearMemory();
    }

    public void clearDiskCache(Context context) {
        //只能在子线程执行
        GlideApp.get(context).clearDiskCache();
    }

}

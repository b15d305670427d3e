/*
 * Glide passes a bitmap to transform. It is painted through a BitmapShader onto a pooled bitmap of
 * the same size, so every shape drawn on the canvas is filled with the matching source pixels.
 * Corners are shaped by layering a rounded rectangle with plain rectangles that cover the corners
 * that stay square. equals, hashCode and updateDiskCacheKey all come from radius, margin and
 * cornerType, so Glide's memory and disk caches keep the variants apart.
 */
package com.talvedor.fmcore.image.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of a bitmap with the given radius (pixels),
 * drawing it inset by margin pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.talvedor.fmcore.image.glide.transformations.RoundedCornersTransformation";

    public enum CornerType {
        ALL, TOP, TOP_RIGHT
    }

    private final int radius;
    private final int diameter;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.diameter = radius * 2;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size, not outWidth and outHeight. pool.get, unlike getDirty,
        // returns a cleared bitmap, so every pixel outside the drawn shapes stays transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is marked as having alpha so the transparent corners and margin survive.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP repeats the edge pixels wherever a shape reaches past the source.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        switch (cornerType) {
            case TOP:
                // rounded strip across the top, square below it
                canvas.drawRoundRect(new RectF(margin, margin, right, margin + diameter), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
                break;
            case TOP_RIGHT:
                // rounded square in the top-right corner, the rest square
                canvas.drawRoundRect(new RectF(right - diameter, margin, right, margin + diameter), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
                canvas.drawRect(new RectF(right - radius, margin + radius, right, bottom), paint);
                break;
            case ALL:
            default:
                // default shares the ALL branch, so any other value rounds all four corners.
                canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
                break;
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) return false;
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Equal fields give equal hashes, which keeps hashCode consistent with equals.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The enum adds its name through toString, so the disk cache key changes whenever the
        // radius, margin or corner type changes.
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}

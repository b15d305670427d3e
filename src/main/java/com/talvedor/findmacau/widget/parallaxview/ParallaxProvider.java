/*
 * Holds the background list that a ParallaxView drives through getCount, load and onShow, always
 * by position. Those three methods are package-private, so only the view in this package uses
 * them. The public callback reports each image as it comes on screen.
 */
package com.talvedor.findmacau.widget.parallaxview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvedor.findmacau.data.remote.dto.BgImagesDto;

import java.util.List;

/**
 * The background images a ParallaxView cycles through. The callback hears which image is
 * being shown, with its BgImagesDto.
 */
public class ParallaxProvider {

    public interface ParallaxCallBack {
        void onShow(ParallaxView parallax, Object item);
    }

    private final Context mContext;
    private final List<BgImagesDto> mImages;
    private ParallaxCallBack mCallBack;

    public ParallaxProvider(Context context, List<BgImagesDto> images) {
        mContext = context;
        mImages = images;
    }

    public void setParallaxCallBack(ParallaxCallBack callBack) {
        mCallBack = callBack;
    }

    int getCount() {
        // A null list counts as empty, and the view then shows nothing.
        return mImages == null ? 0 : mImages.size();
    }

    void load(ImageView imageView, int position) {
        // position must be inside the list; the view keeps it in range with a modulo of
        // getCount().
        Glide.with(mContext).load(mImages.get(position).getPhoto_url()).into(imageView);
    }

    void onShow(ParallaxView view, int position) {
        if (mCallBack != null) {
            // The callback gets the BgImagesDto at that position, typed as Object.
            mCallBack.onShow(view, mImages.get(position));
        }
    }
}

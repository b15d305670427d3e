/* Stand-in for PictureSelector (not served here): the kinds of media the gallery offers. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}

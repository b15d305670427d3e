/* Stand-in for Umeng share UMImage (com.umeng.socialize.media; not served here): an image given as a
 * resource id, a URL or bytes. asBinImage gives the bytes: the resource's raw bytes, the given bytes,
 * or none for a URL (nothing is downloaded here). */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UMImage {
    private final Context context;
    private final int resourceId;
    private final String url;
    private final byte[] bytes;

    public UMImage(Context context, int resourceId) {
        this(context, resourceId, null, null);
    }

    public UMImage(Context context, String url) {
        this(context, 0, url, null);
    }

    public UMImage(Context context, byte[] bytes) {
        this(context, 0, null, bytes);
    }

    private UMImage(Context context, int resourceId, String url, byte[] bytes) {
        this.context = context;
        this.resourceId = resourceId;
        this.url = url;
        this.bytes = bytes;
    }

    public byte[] asBinImage() {
        if (bytes != null) {
            return bytes;
        }
        if (resourceId == 0) {
            return new byte[0];
        }
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}

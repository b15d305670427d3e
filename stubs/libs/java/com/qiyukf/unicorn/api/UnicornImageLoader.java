/* Stand-in for Qiyu UnicornImageLoader (com.qiyukf.unicorn.api; not served here): what Unicorn.init
 * takes for loading chat images; the stand-in chat loads none. */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);
}

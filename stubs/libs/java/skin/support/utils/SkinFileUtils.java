/* Stand-in for skin-support (not served here): the folder skin packages are kept in. */
package skin.support.utils;

import android.content.Context;

import java.io.File;

public final class SkinFileUtils {

    private SkinFileUtils() {
    }

    /** <app cache dir>/skins (not created here). */
    public static String getSkinDir(Context context) {
        return new File(context.getCacheDir(), "skins").getAbsolutePath();
    }
}

/* Stand-in for zqc OpenCC for Android (not served here): converts between Traditional and
   Simplified Chinese with the served Java converter opencc4j (com.github.houbb:opencc4j). */
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public final class ChineseConverter {

    private ChineseConverter() {
    }

    public static String convert(String text, ConversionType conversionType, Context context) {
        if (text == null) return null;
        // The context is ignored here; OpenCC for Android uses it to load its dictionary files.
        return conversionType == ConversionType.S2T ? ZhConverterUtil.toTraditional(text) : ZhConverterUtil.toSimple(text);
    }
}

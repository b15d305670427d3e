/* Stand-in for zqc OpenCC for Android (not served here): conversion directions. */
package com.zqc.opencc.android.lib;

/**
 * Two directions only; the library defines more, such as S2TW.
 */
public enum ConversionType {
    /** Traditional to Simplified Chinese. */
    T2S,
    /** Simplified to Traditional Chinese. */
    S2T
}

/*
 * Stateless helpers that each turn a string or number into a derived string or a boolean. Prices
 * go through BigDecimal rounding and then DecimalFormat, names through pinyin4j character by
 * character, URLs through plain index and split work. The phone and password checks use
 * whole-string regular expressions.
 */
package com.talvedor.findmacau.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * String helpers: prices, phone numbers of the four regions the app serves, URL parameters,
 * password hashing and name spelling.
 */
public class FMStringUtls {

    /**
     * Lower-case hex MD5 (32 characters) of the UTF-8 bytes; passwords are sent this way.
     */
    public static String encryptMD5_32Bit(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so negative bytes print as two hex
                // digits (-1 gives "ff"). Locale.US keeps the digits ASCII.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Formats a price for display.
     *
     * @param roundingMode     how the dropped digits are rounded
     * @param keepDecimals     two decimal places are kept; otherwise whole units
     * @param keepZeroDecimals with keepDecimals, trailing zeros stay ("12.50" rather than "12.5")
     * @param grouping         thousands are separated ("1,280")
     */
    public static String formatPrice(double price, RoundingMode roundingMode, boolean keepDecimals,
                                     boolean keepZeroDecimals, boolean grouping) {
        // String.valueOf keeps the shortest decimal form of the double: 2.675 stays 2.675 instead
        // of BigDecimal(double)'s 2.67499…, so HALF_UP gives 2.68. The rounding is done here; the
        // format only lays out the digits.
        BigDecimal value = new BigDecimal(String.valueOf(price)).setScale(keepDecimals ? 2 : 0, roundingMode);
        String pattern = keepDecimals ? (keepZeroDecimals ? "0.00" : "0.##") : "0";
        // With grouping the pattern becomes "#,##0.00", "#,##0.##" or "#,##0", grouping every
        // three digits, and US symbols fix '.' and ','. Example: 1280.5, HALF_UP, whole units,
        // grouping gives 1281, printed "1,281".
        DecimalFormat format = new DecimalFormat((grouping ? "#,##" : "") + pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(roundingMode);
        return format.format(value);
    }

    /**
     * As {@link #formatPrice(double, RoundingMode, boolean, boolean, boolean)}, for a price sent as
     * text; text that is not a number gives "0".
     */
    public static String formatPrice(String price, RoundingMode roundingMode, boolean keepDecimals,
                                     boolean keepZeroDecimals, boolean grouping) {
        double value;
        try {
            // Surrounding spaces are trimmed first; null or empty text counts as 0 and prints as
            // "0" or "0.00" depending on the flags.
            value = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return formatPrice(value, roundingMode, keepDecimals, keepZeroDecimals, grouping);
    }

    /**
     * The last path segment of a URL, without query or fragment.
     */
    public static String getFileName(String url) {
        // Example: "/img/a.jpg?w=1#top" loses the query, then the fragment, leaving "a.jpg". Text
        // without '/' comes back whole (lastIndexOf -1 plus 1 is 0), and a trailing '/' gives "".
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) path = path.substring(0, end);
        end = path.indexOf('#');
        if (end >= 0) path = path.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Upper-case pinyin of a (simplified) Chinese name, one syllable per character separated by
     * spaces, e.g. "张三" gives "ZHANG SAN"; other characters are kept.
     */
    public static String getNameSpell(String name) {
        if (name == null) return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder spell = new StringBuilder();
        // Lets a non-Chinese character that follows a syllable get a separating space ("李A" gives
        // "LI A") while runs of other characters stay together ("AB" stays "AB").
        boolean lastWasSyllable = false;
        for (char c : name.toCharArray()) {
            String[] syllables;
            try {
                // pinyin4j gives null for characters it has no reading for. A character with
                // several readings gives several syllables, and only the first is used.
                syllables = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                syllables = null;
            }
            if (syllables != null && syllables.length > 0) {
                if (spell.length() > 0 && spell.charAt(spell.length() - 1) != ' ') spell.append(' ');
                spell.append(syllables[0]);
                lastWasSyllable = true;
            } else {
                if (lastWasSyllable && !Character.isWhitespace(c)) spell.append(' ');
                spell.append(c);
                lastWasSyllable = false;
            }
        }
        return spell.toString().trim();
    }

    /**
     * The digits of a text, e.g. "+853" gives "853".
     */
    public static String getNumberFromString(String text) {
        if (text == null) return "";
        return text.replaceAll("[^0-9]", "");
    }

    /**
     * The value of the named query parameter of a URL (or of a bare "a=1&b=2" text), "" when it is
     * absent.
     */
    public static String getParmFromUrl(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) return "";
        String query = url;
        int start = query.indexOf('?');
        if (start >= 0) query = query.substring(start + 1);
        int end = query.indexOf('#');
        if (end >= 0) query = query.substring(0, end);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty name. Names compare case-sensitively and
            // the first match wins. The value is returned without URL decoding, and "a=" gives "".
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    /**
     * Keeps the first three and the last four digits, masking the middle with '*'.
     */
    public static String hidePhoneMiddle(String phone) {
        // Null or text shorter than 8 characters comes back unchanged. Example: "13812345678"
        // keeps "138" and "5678" and masks the 4 between, giving "138****5678"; length 8 gets one
        // '*'.
        if (phone == null || phone.length() < 8) return phone;
        StringBuilder masked = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) masked.append('*');
        return masked.append(phone.substring(phone.length() - 4)).toString();
    }

    /**
     * Mainland China mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        // The second digit must be 3 to 9, so "12012345678" fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Hong Kong mobile number: 8 digits starting with 5 to 9, optionally after 852.
     */
    public static boolean isHongKongPhone(String phone) {
        // The prefix is the bare digits 852; a leading '+' or any space fails the match, and
        // getNumberFromString strips both.
        return phone != null && phone.matches("^(852)?[5-9]\\d{7}$");
    }

    /**
     * Macau mobile number: 8 digits starting with 6, optionally after 853.
     */
    public static boolean isMacauPhone(String phone) {
        return phone != null && phone.matches("^(853)?6\\d{7}$");
    }

    /**
     * Taiwan mobile number: 09 and 8 digits (or 9 and 8 digits), optionally after 886.
     */
    public static boolean isTaiwanPhone(String phone) {
        // The 0 is optional, so "0912345678", "912345678" and "886912345678" all match.
        return phone != null && phone.matches("^(886)?0?9\\d{8}$");
    }

    /**
     * Only digits, at least one.
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("^\\d+$");
    }

    /**
     * 6 to 16 characters without spaces.
     */
    public static boolean isPassword(String password) {
        // \S rejects every kind of whitespace, not just spaces; "abc12" fails at 5 characters.
        return password != null && password.matches("^\\S{6,16}$");
    }
}

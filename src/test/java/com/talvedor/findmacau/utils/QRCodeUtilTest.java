/*
 * Checks that `QRCodeUtil.createQRCode` draws a decodable 240-pixel code whose text is the given
 * id with a fixed prefix. The bitmap's pixels are copied out and binarized, and ZXing's
 * `QRCodeReader` decodes them back to text.
 */
package com.talvedor.findmacau.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {

    /** The user's QR code carries the "findmacau_user_id" prefix that the scan path strips. */
    @Test
    public void qrCodeDecodesToPrefixedContent() throws Exception {
        Bitmap bitmap = QRCodeUtil.createQRCode("10086", 240);
        assertEquals(240, bitmap.getWidth());
        // 240 × 240 = 57600 ARGB ints, read with a row stride of 240 from the top-left corner.
        int[] pixels = new int[240 * 240];
        bitmap.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        // `HybridBinarizer` turns the luminance of those pixels into the black-and-white matrix
        // that the reader decodes.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        assertEquals("findmacau_user_id10086", new QRCodeReader().decode(binary).getText());
    }
}

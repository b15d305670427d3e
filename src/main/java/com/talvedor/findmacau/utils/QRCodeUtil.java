/*
 * Builds QR code bitmaps with ZXing. createQRCode encodes "findmacau_user_id" plus the content at
 * the requested pixel size, with UTF-8 text, and paints opaque black and white pixels row by row.
 * createQRCodeWithLogo uses the highest error-correction level and overwrites a centred square
 * with a scaled logo. The ForUser and ForTicket wrappers decode the logo from a drawable resource
 * and add their own prefix to the content. IMAGE_HALFWIDTH is static state that each logo call
 * overwrites before reading it.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.DrawableRes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * Half the side of the centred logo square, in pixels; createQRCodeWithLogo sets it to sizeDp
     * / 10, so the initial 50 matches the default size of 500.
     */
    private static int IMAGE_HALFWIDTH = 50;//宽度值，影响中间图片大小

    public static Bitmap createQRCode(String content) {
        // Produces a 500 by 500 pixel code.
        return createQRCode(content, 500);
    }

    //以src+content的形式生成二维码
    private Bitmap createQRCode200(String content) {
        Bitmap qrBitmap = null;
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode("findmacau_user_id" + content, BarcodeFormat.QR_CODE, 200, 200);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            qrBitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrBitmap;
    }

    /**
     * sizeDp is used directly as the bitmap's width and height in pixels, with no density
     * conversion.
     */
    public static Bitmap createQRCode(String content, int sizeDp) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // With UTF-8 set, non-ASCII content is encoded as UTF-8 bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode("findmacau_user_id" + content,
                    BarcodeFormat.QR_CODE, sizeDp, sizeDp, hints);
            int[] pixels = new int[sizeDp * sizeDp];
            for (int y = 0; y < sizeDp; y++) {
                for (int x = 0; x < sizeDp; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row-major: the pixel at (x, y) goes to index y *
                        // sizeDp + x, and a set module becomes opaque black.
                        pixels[y * sizeDp + x] = 0xff000000;
                    } else {
                        pixels[y * sizeDp + x] = 0xFFFFFFFF;
                    }
                }
            }
            // The stride passed to setPixels is sizeDp, which matches the row-major layout of the
            // array.
            Bitmap resultBitmap = Bitmap.createBitmap(sizeDp, sizeDp, Bitmap.Config.ARGB_8888);
            resultBitmap.setPixels(pixels, 0, sizeDp, 0, 0, sizeDp, sizeDp);
            return resultBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建附带logo二维码
     *
     * @param content 内容
     * @return 带logo二维码图片
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        // Unlike createQRCode, this path adds no prefix, so the content is encoded exactly as
        // given.
        return createQRCodeWithLogo(content, 500, logo);
    }

    /**
     * 创建附带logo二维码(自用)
     *
     * @param content 内容
     * @return 带logo二维码图片
     */
    public static Bitmap createQRCodeWithLogoForUser(String content, Context mContext, @DrawableRes int logoResource) {
        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), logoResource);
        // Prefixes the content with "findmacau_user_id", as createQRCode does.
        return createQRCodeWithLogo("findmacau_user_id" + content, 500, logo);
    }

    /**
     * 创建附带logo二维码(父票)
     *
     * @param content 内容
     * @return 带logo二维码图片
     */
    public static Bitmap createQRCodeWithLogoForTicket(String content, Context mContext, @DrawableRes int logoResource) {
        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), logoResource);
        // Prefixes the content with "findmacau_parent_ticket" instead of the user id.
        return createQRCodeWithLogo("findmacau_parent_ticket" + content, 500, logo);
    }

    /**
     * 创建附带logo二维码
     *
     * @param content 内容
     * @param sizeDp  二维码图片的宽高
     * @return 带logo二维码图片
     */
    public static Bitmap createQRCodeWithLogo(String content, int sizeDp, Bitmap logo) {
        try {
            // For sizeDp 500 this gives 50, so the logo covers about a 100 pixel square in the
            // middle.
            IMAGE_HALFWIDTH = sizeDp / 10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code still decode with its centre covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, sizeDp, sizeDp, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // Each axis is scaled on its own, so the logo's aspect ratio is not kept. A 200x100
            // logo gets sx 0.5 and sy 1.0 and becomes 100x100.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logo.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logo.getHeight();
            m.setScale(sx, sy);//设置缩放信息
            //将logo图片按martix设置的信息缩放
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);

            int[] pixels = new int[sizeDp * sizeDp];
            for (int y = 0; y < sizeDp; y++) {
                for (int x = 0; x < sizeDp; x++) {
                    // The bounds are strict. With halfW 250 and a half-width of 50, x runs from
                    // 201 to 299, which reads logo columns 1 to 99.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH &&
                            y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        pixels[y * width + x] = logo.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        // Outside the logo square, pixels follow the matrix as in createQRCode.
                        if (matrix.get(x, y)) {
                            pixels[y * sizeDp + x] = 0xff000000;
                        } else {
                            pixels[y * sizeDp + x] = 0xFFFFFFFF;
                        }
                    }
                }
            }

            // The bitmap is ARGB_8888, so logo transparency carries through into the centre
            // pixels.
            Bitmap resultBitmap = Bitmap.createBitmap(sizeDp, sizeDp, Bitmap.Config.ARGB_8888);
            resultBitmap.setPixels(pixels, 0, sizeDp, 0, 0, sizeDp, sizeDp);
            return resultBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Encodes text as a 400 x 400 QR code with ZXing and shows it in an ImageView as a black-on-white
 * bitmap. If encoding fails, the view is cleared instead.
 */
package com.nd.hellotoy.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a text as a QR code into an ImageView.
 */
public class QrCodeHelper {

    private static final int SIZE = 400;

    public static void showQrCode(Context context, ImageView imageView, String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // There is one ARGB pixel per matrix cell, stored row by row. Cell (x, y) goes to
            // index y * width + x, so (3, 2) in a 400-wide matrix is 803.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // Clearing the image stops an earlier code from staying on screen after a failed
            // encode.
            imageView.setImageBitmap(null);
        }
    }
}

/*
 * Renders a string as a QR code bitmap with ZXing.
 */
package com.norrira.activity;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 二维码生成工具
 */
public final class QrCodeUtil {

	/**
	 * Opaque black in ARGB. Pixels left unset stay 0, which is fully transparent, so the code is
	 * drawn on a transparent background.
	 */
	private static final int BLACK = 0xff000000;

	/**
	 * 用字符串生成二维码
	 */
	public static Bitmap createQrBitmap(String str, int dimension)
			throws WriterException {
		Hashtable hints = new Hashtable();
		// The character-set hint makes ZXing encode the string as UTF-8 bytes, so non-ASCII text
		// is kept.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, dimension,
				dimension, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// The row-major index y * width + x matches setPixels with stride width: in a
					// 200-wide matrix, x=3, y=2 lands at 403.
					pixels[y * width + x] = BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}

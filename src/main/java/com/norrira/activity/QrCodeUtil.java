package com.norrira.activity;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import java.util.Hashtable;

/**
 * 二维码生成工具
 */
public final class QrCodeUtil {

	private static final int BLACK = 0xff000000;

	/**
	 * 用字符串生成二维码
	 */
	public static Bitmap createQrBitmap(String str, int dimension)
			throws WriterException {
		Hashtable hints = new Hashtable();
		hints.put(com.google.zxing.e_2.b, "utf-8");
		com.google.zxing.h_2 h = new com.google.zxing.h_2();
		x.b_2 matrix = h.a(str, com.google.zxing.a_2.a, dimension,
				dimension, hints);
		int width = matrix.c();
		int height = matrix.d();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.a(x, y)) {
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

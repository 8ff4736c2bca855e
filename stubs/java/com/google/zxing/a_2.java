// Stand-in for ZXing's barcode format under its shrunk name: hands on to the real BarcodeFormat.
package com.google.zxing;

public final class a_2 {
	/** QR code. */
	public static final BarcodeFormat a = BarcodeFormat.QR_CODE;
}

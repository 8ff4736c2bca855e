// Stand-in for ZXing's writer under its shrunk name: hands on to the real MultiFormatWriter.
package com.google.zxing;

public final class h_2 {
	private final MultiFormatWriter writer = new MultiFormatWriter();

	public x.b_2 a(String contents, BarcodeFormat format, int width, int height, java.util.Map hints)
			throws WriterException {
		return new x.b_2(writer.encode(contents, format, width, height, hints));
	}
}

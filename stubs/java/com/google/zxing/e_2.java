// Stand-in for ZXing's encode hint type under its shrunk name: hands on to the real EncodeHintType.
package com.google.zxing;

public final class e_2 {
	/** The character set hint. */
	public static final EncodeHintType b = EncodeHintType.CHARACTER_SET;
}

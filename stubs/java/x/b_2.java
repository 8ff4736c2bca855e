// Stand-in for ZXing's bit matrix under its shrunk name (QrCodeUtil writes it as x.b_2): hands on to the real BitMatrix.
package x;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
	private final BitMatrix matrix;

	public b_2(BitMatrix matrix) {
		this.matrix = matrix;
	}

	/** Whether the module at (x, y) is dark. */
	public boolean a(int x, int y) {
		return matrix.get(x, y);
	}

	public int c() {
		return matrix.getWidth();
	}

	public int d() {
		return matrix.getHeight();
	}
}

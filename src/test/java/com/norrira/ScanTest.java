/*
 * Tests the QR scan screen by feeding it synthetic camera preview frames. Each list tab's scan
 * button must start CaptureActivity for a result. The test builds that activity from the same
 * intent and reaches its private camera and beep player by reflection. It then invokes the preview
 * callback with a frame carrying a QR code and passes the scan result back to the list, which must
 * put the code in its search box. Frames are NV21 byte arrays drawn from a bitmap made by the
 * app's own QrCodeUtil.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;

import com.norrira.activity.CaptureActivity;
import com.norrira.activity.NotAcOrdeListrActivity;
import com.norrira.activity.OrderProcessListActivity;
import com.norrira.activity.QrCodeUtil;
import com.norrira.activity.SendOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		// The placeholder beep plays for 200 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void scanFromEachListFillsItsSearchBox() throws Exception {
		scanInto(OrderProcessListActivity.class, R.id.ewmbtn1, R.id.input_mobile1, "HZ202503031001");
		scanInto(NotAcOrdeListrActivity.class, R.id.ewmbtn2, R.id.input_mobile2, "HZ202503081016");
		scanInto(SendOrderListActivity.class, R.id.ewmbtn3, R.id.input_mobile3, "HZ202503101018");
	}

	@Test
	public void frameWithNoCodeKeepsScanning() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		Camera camera = (Camera) field(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A blank frame must not finish the screen, and the main looper is idled so that any
		// posted work runs before the checks.
		shadowOf(camera).invokePreviewCallback(frame(null, size));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(capture.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "recognising"
		// The next frame is read too.
		shadowOf(camera).invokePreviewCallback(frame("HZ202503031001", size));
		assertTrue(capture.isFinishing());
		assertEquals("HZ202503031001", shadowOf(capture).getResultIntent().getStringExtra("SG_CODE"));
	}

	private void scanInto(Class<? extends Activity> type, int scanId, int searchId, String orderNo) throws Exception {
		Activity list = AppRun.inTab(type);
		list.findViewById(scanId).performClick();
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
		// The test pins request code 18 for the scan start.
		assertEquals(18, started.requestCode);

		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
		Camera camera = (Camera) field(capture, "camera");
		shadowOf(camera).invokePreviewCallback(frame(orderNo, camera.getParameters().getPreviewSize()));
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// A successful scan must leave the beep player in the STARTED state.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) field(capture, "beepPlayer")).getState());

		// Hands the capture's result intent back to the list, matched to the scan through the
		// original request intent.
		shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals(orderNo, ((EditText) list.findViewById(searchId)).getText().toString());
	}

	private static Object field(CaptureActivity capture, String name) throws Exception {
		// getDeclaredField finds only fields declared on CaptureActivity itself, not inherited
		// ones.
		java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(capture);
	}

	/** An NV21 preview frame: white, with the QR code of the text (if any) in the middle. */
	private static byte[] frame(String text, Camera.Size size) throws Exception {
		// NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution,
		// hence width*height*3/2 bytes; the fill turns the luma plane white.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 0xff);
		if (text != null) {
			// The code's side is three quarters of the shorter edge: 480 for a 640x480 preview
			// gives 360, leaving a white margin.
			int side = Math.min(size.width, size.height) * 3 / 4;
			Bitmap qr = QrCodeUtil.createQrBitmap(text, side);
			int[] pixels = new int[qr.getWidth() * qr.getHeight()];
			qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
			// Centres the code: a 360-pixel bitmap in a 640x480 frame gets left 140 and top 60.
			int left = (size.width - qr.getWidth()) / 2;
			int top = (size.height - qr.getHeight()) / 2;
			for (int y = 0; y < qr.getHeight(); y++) {
				for (int x = 0; x < qr.getWidth(); x++) {
					int p = pixels[y * qr.getWidth() + x];
					// Converts each ARGB pixel to grey with integer weights 299, 587 and 114 over
					// 1000, so black gives 0 and white gives 255.
					int luma = ((p >> 16 & 0xff) * 299 + (p >> 8 & 0xff) * 587 + (p & 0xff) * 114) / 1000;
					// Transparent pixels count as white, and only the luma plane is written.
					nv21[(top + y) * size.width + left + x] = (byte) (android.graphics.Color.alpha(p) == 0 ? 0xff : luma);
				}
			}
		}
		return nv21;
	}
}

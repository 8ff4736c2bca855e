/*
 * Checks helpers that need Android classes. It tests QR bitmap creation by decoding the result
 * with ZXing, LocationUtil's rules for keeping a saved location and its cell lookup from
 * TelephonyManager, and OptionPickerAdapter's labels, highlight and tap forwarding inside a real
 * ListView. The location test builds its fixes with one helper that varies only the timestamp, so
 * each case changes a single field.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.OptionPickerAdapter;
import app.model.CellIdInfo;
import app.model.LocationInfo;

import com.brivono.util.Constants;
import com.brivono.util.LocationUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrira.activity.QrCodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void qrBitmapHasTheSizeAndDecodesBackToTheText() throws Exception {
		String text = "订单 20240501-0007";
		Bitmap bitmap = QrCodeUtil.createQrBitmap(text, 300);
		assertEquals(300, bitmap.getWidth());
		assertEquals(300, bitmap.getHeight());
		int[] pixels = new int[300 * 300];
		bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
		for (int i = 0; i < pixels.length; i++) { // the dark modules, as seen over a white screen
			// RGBLuminanceSource reads colour channels only, so transparent pixels would otherwise
			// be judged by their hidden colour.
			pixels[i] = Color.alpha(pixels[i]) == 0 ? Color.WHITE : pixels[i];
		}
		// HybridBinarizer turns luminance into black and white modules for the QR reader.
		BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
		assertEquals(text, new QRCodeReader().decode(binary).getText());
	}

	@Test
	public void locationIsKeptWhileFreshAndCellsComeFromTelephony() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("杭州", LocationUtil.getCityFromAddress("杭州市西湖区文三路"));
		// A null address gives a null city, not an exception.
		assertNull(LocationUtil.getCityFromAddress(null));

		// One minute old, well inside the allowed age.
		LocationInfo fix = fix(System.currentTimeMillis() - 60_000L);
		LocationUtil.saveLocation(app, fix);
		LocationInfo loaded = LocationUtil.loadLocation(app);
		assertEquals(30.27, loaded.latitude, 1e-9);
		assertEquals(120.15, loaded.longitude, 1e-9);
		assertEquals("杭州市西湖区文三路", loaded.address);
		// Only whole seconds are compared.
		assertEquals(fix.time / 1000, loaded.time / 1000);

		// The fix is LOCATION_MAX_AGE_MINUTES + 2 minutes old, two minutes past the limit, so
		// loading gives null.
		LocationUtil.saveLocation(app, fix(System.currentTimeMillis() - (Constants.LOCATION_MAX_AGE_MINUTES + 2) * 60_000L));
		assertNull("stale", LocationUtil.loadLocation(app));
		LocationInfo noAddress = fix(System.currentTimeMillis());
		// A fix without an address counts as incomplete and also loads as null.
		noAddress.address = null;
		LocationUtil.saveLocation(app, noAddress);
		assertNull("incomplete", LocationUtil.loadLocation(app));
		// Once external storage is mounted, save and load take the SD-card path, and the round
		// trip must still keep the address.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the SD-card file
		LocationUtil.saveLocation(app, fix);
		assertEquals("杭州市西湖区文三路", LocationUtil.loadLocation(app).address);

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// With no cell location set, the result is null rather than an empty list.
		assertNull("no cell", LocationUtil.getCellInfoList(app));
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4101, 28017);
		shadowOf(tm).setCellLocation(cell);
		// The operator string splits after three digits: "46001" gives country code 460 and
		// network code "01", which is 1. The CID 28017 comes back as the string cellId.
		shadowOf(tm).setNetworkOperator("46001");
		List cells = LocationUtil.getCellInfoList(app);
		CellIdInfo first = (CellIdInfo) cells.get(0);
		assertEquals("28017", first.cellId);
		assertEquals(460, first.mobileCountryCode);
		assertEquals(1, first.mobileNetworkCode);
		assertEquals(4101, first.locationAreaCode);
		assertEquals("gsm", first.radioType);
		shadowOf(tm).setNetworkOperator("46O01"); // codes that don't parse: an error, not an empty list
		// The letter O in the network part makes the number parse fail.
		assertThrows(NumberFormatException.class, () -> LocationUtil.getCellInfoList(app));
	}

	private static LocationInfo fix(long time) {
		LocationInfo l = new LocationInfo();
		l.latitude = 30.27;
		l.longitude = 120.15;
		l.address = "杭州市西湖区文三路";
		l.time = time;
		return l;
	}

	@Test
	public void optionPickerShowsHighlightsAndPassesTaps() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<String> options = new ArrayList<>();
		options.add("全部不限");
		options.add("川菜");
		options.add("湘菜");
		// As the asserts show, the first drawable marks the selected row and the second the
		// others.
		OptionPickerAdapter adapter = new OptionPickerAdapter(activity, options, R.drawable.table, R.drawable.btnback);
		List<Integer> taps = new ArrayList<>();
		adapter.setOptionClickListener((view, position) -> taps.add(position));
		// The selection is made before the list is attached, so the first layout already
		// highlights row 1.
		adapter.selectItem(1);
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		activity.setContentView(list);
		// Idling lets the ListView lay out its rows so getChildAt returns them.
		shadowOf(Looper.getMainLooper()).idle();

		// The first option is shown with a shortened label.
		assertEquals("不限", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("川菜", ((TextView) list.getChildAt(1)).getText().toString());
		assertEquals("湘菜", ((TextView) list.getChildAt(2)).getText().toString());
		assertEquals(R.drawable.table, background(list.getChildAt(1)));
		assertEquals(R.drawable.btnback, background(list.getChildAt(2)));

		// Tapping row 2 passes position 2 to the listener and moves the highlight there, so the
		// backgrounds of rows 1 and 2 swap.
		assertTrue(list.getChildAt(2).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(2), taps);
		assertEquals(2, adapter.getSelectedPosition());
		assertEquals(R.drawable.table, background(list.getChildAt(2)));
		assertEquals(R.drawable.btnback, background(list.getChildAt(1)));
	}

	private static int background(View row) {
		// Rows are compared by the resource id their background was made from, not by pixels.
		return shadowOf(row.getBackground()).getCreatedFromResId();
	}
}

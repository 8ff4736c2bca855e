/*
 * Parses hand-written JSON objects into the merchant and code model classes and checks each field
 * against the JSON key it comes from. The cases also cover the fallback values when a key is
 * missing, holds the wrong type or is JSON null. The inputs use org.json's lenient syntax, with
 * unquoted keys and single-quoted strings.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.Area;
import app.model.City;
import app.model.CodeItem;
import app.model.Cuisine;
import app.model.MerchantDetail;
import app.model.MerchantSummary;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

	@Test
	public void merchantModelsReadTheirKeys() throws Exception {
		// Keys are case-sensitive: the value comes from areaID, and toString returns the area
		// name.
		Area area = new Area(new JSONObject("{areaID: 7, areaName: '西湖区'}"));
		assertEquals(7, (int) area.areaId);
		assertEquals("西湖区", area.toString());
		// A non-numeric id reads as 0, and a JSON null becomes a Java null rather than the text
		// "null".
		Area blank = new Area(new JSONObject("{areaID: 'x', areaName: null}"));
		assertEquals(0, (int) blank.areaId);
		assertNull(blank.areaName);

		// Only cityID is read. The extra cityId key with 9 is ignored, and when it is the only key
		// the id stays 0.
		City city = new City(new JSONObject("{cityID: 571, cityName: '杭州', cityId: 9}"));
		assertEquals(571, (int) city.cityId);
		assertEquals("杭州", city.cityName);
		assertEquals(0, (int) new City(new JSONObject("{cityId: 9}")).cityId);

		Cuisine cuisine = new Cuisine(new JSONObject("{cuisineID: 3, cuisineName: ''}"));
		// Cuisine keeps its id as a primitive int, unlike the boxed ids of Area and City.
		assertEquals(3, cuisine.cuisineId);
		assertEquals("", cuisine.cuisineName);

		CodeItem code = new CodeItem(new JSONObject("{CODEITEM_ID: '01', CODEITEM_DESC: null}"));
		assertEquals("01", code.codeItemId);
		assertNull(code.codeItemDesc);

		// cuisineId here is the string '5' and stays a string, while avgPrice '30' also stays
		// text.
		MerchantSummary summary = new MerchantSummary(new JSONObject("{merchantID: 12, name: '老街面馆',"
				+ " address: '文三路1号', cuisineId: '5', areaID: 7, isPark: 1, picPath: '/pics/', picName: 'a.jpg',"
				+ " cityID: 571, discountRate: 0.85, phone: null, avgPrice: '30'}"));
		assertEquals(12, (int) summary.merchantId);
		assertEquals("老街面馆", summary.merchantName);
		assertEquals("文三路1号", summary.address);
		assertEquals("5", summary.cuisineId);
		assertEquals(7, (int) summary.areaId);
		assertEquals(1, (int) summary.isPark);
		assertEquals(571, (int) summary.cityId);
		// isBox is absent from the input and defaults to 0.
		assertEquals(0, (int) summary.isBox);
		assertEquals(0.85, summary.discountRate, 1e-9);
		assertEquals("30", summary.avgPrice);
		assertNull(summary.phone);
		// The small path is picPath + "small" + picName, so '/pics/' and 'a.jpg' give
		// '/pics/smalla.jpg'.
		assertEquals("/pics/smalla.jpg", summary.smallPicPath);
		// A missing discountRate gives NaN rather than 0.
		assertTrue(Double.isNaN(new MerchantSummary(new JSONObject()).discountRate));
		// Without picPath no small path is built, even when picName is present.
		assertNull(new MerchantSummary(new JSONObject("{picName: 'a.jpg'}")).smallPicPath);

		MerchantDetail detail = new MerchantDetail(new JSONObject("{merchantID: 12, name: '老街面馆',"
				+ " latitude: '30.27', longitude: '120.15', partnerID: 4, avgScore: 4.5, openBox: 1,"
				+ " filePath: '/pics/', fileName: 'a.jpg', mobile: '13800000000', areaName: null, memo: ''}"));
		assertEquals(12, detail.merchantId);
		assertEquals("老街面馆", detail.merchantName);
		// MerchantDetail keeps latitude and longitude as the strings given, not as numbers.
		assertEquals("30.27", detail.latitude);
		assertEquals("120.15", detail.longitude);
		assertEquals(4, detail.partnerId);
		assertEquals(4.5f, detail.avgScore, 0f);
		assertEquals(1, detail.openBox);
		assertEquals("13800000000", detail.mobile);
		assertNull(detail.areaName);
		assertEquals("", detail.memo);
		assertEquals("/pics/smalla.jpg", detail.smallPicPath);
		// This input has no discountRate either, so it also reads as NaN.
		assertTrue(Double.isNaN(detail.discountRate));
		// An empty filePath also yields null, so the prefix must be non-empty for a small path.
		assertNull(new MerchantDetail(new JSONObject("{fileName: 'a.jpg', filePath: ''}")).smallPicPath);
	}
}

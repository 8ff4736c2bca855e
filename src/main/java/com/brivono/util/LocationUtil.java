/*
 * Static location helpers that share no state beyond a log tag. getCellInfoList reads the serving
 * and neighbouring cells from TelephonyManager. queryLocation posts that list, serving cell first,
 * to a cell-tower lookup service and builds a LocationInfo from the reply. saveLocation and
 * loadLocation keep the latest fix as one JSON object in a file, and loadLocation drops it when it
 * is incomplete or too old. The geocoding helpers call HTTP endpoints, swallow every error and
 * return null, while startLocationClient starts a listener-based client that the caller must stop.
 */
package com.brivono.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import app.model.CellIdInfo;
import app.model.LocationInfo;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位工具库
 */
public class LocationUtil {

	private static final String TAG = "LocationUtil";
	
	
	/**
	 * Any exception, such as a NullPointerException from a null context, is rethrown unchanged;
	 * the catch adds nothing.
	 */
	public static int getPhoneType(Context context) throws Exception {
		try {
            TelephonyManager telephonyManager;
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getPhoneType();
        } catch (Exception e) {
            throw e;
        }
	}
	

	public static int getNetworkType(Context context) throws Exception {
		try {
            TelephonyManager telephonyManager;
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getNetworkType();
        } catch (Exception e) {
            throw e;
        }
	}
	
	/**
	 * 获取基站信息
	 */
	public static ArrayList getCellInfoList(Context context) throws Exception{
		// The returned list always puts the serving cell first, which queryLocation relies on for
		// its home codes and current_data entry; neighbours follow in TelephonyManager's order.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		ArrayList list = new ArrayList();
		
		CellIdInfo cellId = new CellIdInfo();
		
		// These stay "0" when the operator string is null or shorter than five characters, so the
		// codes parse to 0 instead of failing.
		String mcc = "0";
		String mnc = "0";
		
		int sid = 0;
		int lac = 0;
		int cid = 0;
		
		Log.d(TAG, "getCellIDInfo--> \t\t" + "NetworkType = " + tm.getNetworkType());
		Log.d(TAG, "getCellIDInfo--> \t\t" + "phoneType = " + tm.getPhoneType());
		
		try{
			// A null cell location fails this instanceof test, falls into the CDMA branch, casts
			// to null and returns null there.
			if (tm.getCellLocation() instanceof GsmCellLocation) {
				GsmCellLocation gsmLocation = (GsmCellLocation) tm.getCellLocation();
				if(gsmLocation ==null){
					Log.e(TAG, "GsmCellLocation is null!!!");
					return null;
				}
				cid = gsmLocation.getCid();
				lac = gsmLocation.getLac();
				String operator = tm.getNetworkOperator();
				// The operator string is MCC followed by MNC, e.g. "46001" gives mcc "460" and mnc
				// "01", parsed to 460 and 1; a third MNC digit is ignored. A non-numeric string
				// makes Integer.valueOf throw, which the catch below logs and rethrows.
				if (null != operator && operator.length() >= 5) {
					mcc = operator.substring(0, 3);
					mnc = operator.substring(3, 5);
				}
				
				cellId.cellId = String.valueOf(cid);
				cellId.mobileCountryCode = Integer.valueOf(mcc).intValue();
				cellId.mobileNetworkCode = Integer.valueOf(mnc).intValue();
				cellId.locationAreaCode = lac;
				// Only the serving cell gets radioType; queryLocation reads it from the first
				// element for radio_type and from every element for its cdma test.
				cellId.radioType = "gsm";
				
				list.add(cellId);
				
				// Neighbours copy the serving cell's country, network and area codes; only the
				// cell id comes from NeighboringCellInfo.
				List<NeighboringCellInfo> nlist = tm.getNeighboringCellInfo();  
				int neighboringCount = nlist == null ? 0 : nlist.size();  
				for (int i = 0; i < neighboringCount; ++i) {  
					CellIdInfo cell = new CellIdInfo();
					cell.cellId = String.valueOf(nlist.get(i).getCid());
					cell.mobileCountryCode = Integer.valueOf(mcc).intValue();
					cell.mobileNetworkCode = Integer.valueOf(mnc).intValue();
					cell.locationAreaCode = lac;
					
					list.add(cell);
				}  
				
				
			} else {
				CdmaCellLocation cdmaLocation = (CdmaCellLocation) tm.getCellLocation();
				if(cdmaLocation ==null){
					Log.e(TAG, "CdmaCellLocation is null!!!");
					return null;
				}
				// For CDMA the network id is stored as locationAreaCode and the base station id as
				// cellId; systemId is kept apart because queryLocation sends it as
				// mobile_network_code for cdma entries.
				lac = cdmaLocation.getNetworkId();
				sid = cdmaLocation.getSystemId();
				
				String operator = tm.getNetworkOperator();
				if (null != operator && operator.length() >= 5) {
					mcc = operator.substring(0, 3);
					mnc = operator.substring(3, 5);
				}
				
				cellId.cellId = String.valueOf(cdmaLocation.getBaseStationId());
				cellId.mobileCountryCode = Integer.valueOf(mcc).intValue();
				cellId.mobileNetworkCode = Integer.valueOf(mnc).intValue();
				cellId.locationAreaCode = lac;
				cellId.systemId = sid;
				cellId.radioType = "cdma";
				list.add(cellId);
				
				List<NeighboringCellInfo> nlist = tm.getNeighboringCellInfo();  
				int neighboringCount = nlist == null ? 0 : nlist.size();  
				for (int i = 0; i < neighboringCount; ++i) {  
					CellIdInfo cell = new CellIdInfo();
					cell.cellId = String.valueOf(nlist.get(i).getCid());
					cell.mobileCountryCode = Integer.valueOf(mcc).intValue();
					cell.mobileNetworkCode = Integer.valueOf(mnc).intValue();
					cell.locationAreaCode = lac;
					cell.systemId = sid;
					list.add(cell);
				}  
				
			}
		}catch(Exception e){
			// Any partly built list is discarded, and the caller receives the original exception
			// after it is logged.
			Log.d(TAG, "getCellIDInfo", e);
			throw e;
		}
		return list;
	}
	/**
	 * 根据地址获取经纬度
	 * @return {经度, 纬度}，失败时为 null
	 */
	public static double[] getLatLngByAddress(String locationName) {
		// Uri.encode percent-encodes the name, so spaces and non-ASCII text survive the query
		// string.
		String geocoderurl = "http://maps.google.com/maps/api/geocode/json?address=" + Uri.encode(locationName) + "&sensor=false";// 解析地理名称
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(geocoderurl);
		StringBuilder builder = new StringBuilder();
		try {

			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream instream = entity.getContent();
			int i = -1;
			// Each byte becomes one char, which keeps the ASCII JSON structure and numbers intact;
			// only coordinates are read from this body.
			while ((i = instream.read()) != -1) {
				builder.append((char) i);
			}

			JSONObject obj = new JSONObject(builder.toString());
			JSONArray array = obj.getJSONArray("results");
			// An empty results array makes getJSONObject(0) throw, so "no match" ends as null
			// through the catch below, as do network and parse errors.
			JSONObject jsonResults = array.getJSONObject(0);
			JSONObject jsonGeometry = jsonResults.getJSONObject("geometry");

			JSONObject jsonResultsLocation = jsonGeometry.getJSONObject("location");

			double lng = jsonResultsLocation.getDouble("lng");
			double lat = jsonResultsLocation.getDouble("lat");

			// The order is longitude then latitude, the reverse of the service's lat/lng pair.
			double[] latlng = new double[] { lng, lat };
			return latlng;
		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * 根据经纬度逆转地址
	 * @param longitude
	 * @param latitude
	 */
	public static String reverseGeocode(double longitude,
			double latitude) {
		// Arguments come longitude first, but both URLs send latitude first. The second endpoint
		// is tried only when the first returns a Status code other than 200; a missing Status
		// throws and yields null without trying it.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(
				"http://ditu.google.com/maps/geo?hl=zh&output=json&key=abcdef&q="
						+ latitude + "," + longitude);
		StringBuilder builder = new StringBuilder();
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream instream = entity.getContent();
			int i = -1;
			while ((i = instream.read()) != -1) {
				builder.append((char) i);
			}

			JSONObject obj = new JSONObject(builder.toString());
			int numResult = obj.getJSONObject("Status").getInt("code");
			if(numResult == 200){
				JSONArray array = obj.getJSONArray("Placemark");
				// The byte-per-char read stores each byte as a char from U+0000 to U+00FF;
				// encoding back as ISO-8859-1 recovers the bytes, which are then decoded as UTF-8.
				// E.g. 市 arrives as E5 B8 82, becomes three chars and is restored to 市. This
				// relies on the body carrying raw UTF-8 rather than backslash-u escapes.
				return new String(array.getJSONObject(0)
						.getString("address").getBytes("ISO-8859-1"), "UTF-8");
			} else {
				//如果ditu.google Reverse Geocoder， 返回值不是 200 的话，采用maps.google.com
				get = new HttpGet("http://maps.google.com/maps/api/geocode/json?latlng="+latitude+','+longitude+"&sensor=false&region=cn&language=zh_CN");
				response = client.execute(get);
				entity = response.getEntity();
				instream = entity.getContent();
				i = -1;
				builder = new StringBuilder();
				while ((i = instream.read()) != -1) {
					builder.append((char) i);
				}
				obj = new JSONObject(builder.toString());
				String stats = obj.getString("status");
				// Any status other than OK, compared case-insensitively, returns null; the first
				// result is taken as the best match.
				if("OK".equalsIgnoreCase(stats)){
					JSONArray array= obj.getJSONArray("results");
					return new String(array.getJSONObject(0)
							.getString("formatted_address").getBytes("ISO-8859-1"), "UTF-8");
				}
				return null;
			}

		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Creates a location client with MyService's options (city and address with each fix),
	 * registers the listener and starts it; the caller stops it when done.
	 */
	public static LocationClient startLocationClient(Context context, BDLocationListener listener) {
		// The listener is registered before start so that it receives the first fix.
		LocationClient client = new LocationClient(context);
		client.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		// The timeout is in milliseconds; the coordinate type selects gcj02 for the reported
		// latitude and longitude.
		option.setTimeOut(5000);
		option.setCoorType("gcj02");
		option.setAddrType("detail");
		option.setProdName("huibao");
		client.setLocOption(option);
		client.start();
		return client;
	}

	/**
	 * Returns the text before the first 市; e.g. "上海市浦东新区" gives "上海", an address without 市 comes
	 * back whole, and null gives null.
	 */
	public static String getCityFromAddress(String address){
		if(address != null){
            String s[] = address.split("市");
			return s[0];
		}
		return null;
	}
	
	/**
	 * 根据经纬度逆转城市
	 * @param longitude
	 * @param latitude
	 */
	public static String reverseGeocodeCity(double longitude,
			double latitude) {
		// Follows the same two-endpoint sequence as reverseGeocode but returns a city name. A
		// missing level on the first response's AddressDetails path throws and yields null without
		// trying the second endpoint.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(
				"http://ditu.google.com/maps/geo?hl=zh&output=json&key=abcdef&q="
						+ latitude + "," + longitude);
		Log.e("ddddd", "http://ditu.google.com/maps/geo?hl=zh&output=json&key=abcdef&q="
						+ latitude + "," + longitude);
		StringBuilder builder = new StringBuilder();
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream instream = entity.getContent();
			int i = -1;
			while ((i = instream.read()) != -1) {
				builder.append((char) i);
			}

			JSONObject obj = new JSONObject(builder.toString());
			int numResult = obj.getJSONObject("Status").getInt("code");
			if(numResult == 200){
				JSONArray array = obj.getJSONArray("Placemark");
				JSONObject detail = array.getJSONObject(0)
						.getJSONObject("AddressDetails");
				JSONObject locality = detail.getJSONObject("Country")
						.getJSONObject("AdministrativeArea")
						.getJSONObject("Locality");
				// The UTF-8 repair from reverseGeocode is applied, then the name is cut at the
				// first 市, e.g. a LocalityName of 上海市 returns 上海.
				return new String(locality.getString("LocalityName").getBytes("ISO-8859-1"), "UTF-8").split("市")[0];
			} else {
				//如果ditu.google Reverse Geocoder， 返回值不是 200 的话，采用maps.google.com
				/*
				 * HTTP请求的地址
				 * http://maps.google.com/maps/api/geocode/json?latlng=纬度,经度&sensor=true_or_false
				 * 如果只是期望获得中文的结果，可在请求的地址中加入&language=zh_CN 参数。
				 */
				String url = "http://maps.google.com/maps/api/geocode/json?latlng="+latitude+","+longitude+"&sensor=false&region=cn&language=zh_CN";
				get = new HttpGet(url);
				Log.e("url",url);
				response = client.execute(get);
				entity = response.getEntity();
				instream = entity.getContent();
				i = -1;
				builder = new StringBuilder();
				while ((i = instream.read()) != -1) {
					builder.append((char) i);
				}
				obj = new JSONObject(builder.toString());
				String stats = obj.getString("status");
				if("OK".equalsIgnoreCase(stats)){
					JSONArray result = obj.getJSONArray("results");
					JSONArray address_components = result.getJSONObject(0).getJSONArray("address_components");
					String city = null;
					// The loop stops at the first component whose types include locality. Matching
					// the quoted token against the serialized array excludes types such as
					// sublocality, whose text "sublocality" has no quote before the l.
					for (int j = 0; city == null && j < address_components.length(); j++) {
						if (address_components.getJSONObject(j).getJSONArray("types").toString().contains("\"locality\"")) {
							city = address_components.getJSONObject(j).getString("short_name");
						}
					}
					// Unlike the first endpoint's result, this short_name is not cut at 市; the
					// result is null when no component matched.
					return city == null ? null : new String(city.getBytes("ISO-8859-1"), "UTF-8");
				}
				return null;
			}

		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 查询地址信息
	 * 
	 * @param cellList 基站列表
	 */
	public static LocationInfo queryLocation(List cellList) throws Exception{
		// Null or empty input returns null without a network call.
		LocationInfo location = null;
		JSONObject request = null;
		JSONArray array = null;
		
		if(cellList == null || cellList.size() == 0){
			return location;
		}
		
		DefaultHttpClient client = new DefaultHttpClient();
		// Connection setup and socket reads each time out after 10000 ms, and a timeout surfaces
		// as an IOException that is wrapped below.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		HttpPost post = new HttpPost("http://www.google.com/loc/json");
		request = new JSONObject();
		try {
			request.put("version", "1.1.0");
			request.put("host", "maps.google.com");
			// Home codes and radio_type all come from element 0, so the list must be ordered as
			// getCellInfoList builds it, serving cell first.
			request.put("home_mobile_country_code", ((CellIdInfo)cellList.get(0)).mobileCountryCode);
			request.put("home_mobile_network_code", ((CellIdInfo)cellList.get(0)).mobileNetworkCode);
			request.put("radio_type", ((CellIdInfo)cellList.get(0)).radioType);
			request.put("request_address", true);
			// Country code 460 requests zh_CN addresses; any other code requests en_US.
			if(460 == ((CellIdInfo)cellList.get(0)).mobileCountryCode){
				request.put("address_language", "zh_CN");
			}else{
				request.put("address_language", "en_US");
			}
			/*
			 * Current data
			 */
			array = new JSONArray();
			JSONObject current_data = new JSONObject();
			current_data.put("cell_id", ((CellIdInfo)cellList.get(0)).cellId);
			current_data.put("location_area_code", ((CellIdInfo)cellList.get(0)).locationAreaCode);
			current_data.put("mobile_country_code", ((CellIdInfo)cellList.get(0)).mobileCountryCode);
			// For cdma entries, mobile_network_code carries the system id instead of the parsed
			// MNC.
			if("cdma".equalsIgnoreCase(((CellIdInfo)cellList.get(0)).radioType)){
				current_data.put("mobile_network_code", ((CellIdInfo)cellList.get(0)).systemId);
			} else {
				current_data.put("mobile_network_code", ((CellIdInfo)cellList.get(0)).mobileNetworkCode);
			}
			 
			// These three values are constants sent with every request, not readings from the
			// radio; the neighbour entries below send only age.
			current_data.put("age", 0);
			current_data.put("signal_strength", -60);
			current_data.put("timing_advance", 5555);
			array.put(current_data);
			
			/*
			 * Cell list
			 */
			if(cellList.size() > 1){
				for (int i = 1; i < cellList.size(); i++) {
					JSONObject cell_data = new JSONObject();
					cell_data.put("cell_id", ((CellIdInfo)cellList.get(i)).cellId);
					cell_data.put("location_area_code", ((CellIdInfo)cellList.get(i)).locationAreaCode);
					cell_data.put("mobile_country_code", ((CellIdInfo)cellList.get(i)).mobileCountryCode);
					if("cdma".equalsIgnoreCase(((CellIdInfo)cellList.get(i)).radioType)){
						cell_data.put("mobile_network_code", ((CellIdInfo)cellList.get(i)).systemId);
					} else {
						cell_data.put("mobile_network_code", ((CellIdInfo)cellList.get(i)).mobileNetworkCode);
					}
					
					cell_data.put("age", 0);
					array.put(cell_data);
				}
				
			}
			request.put("cell_towers", array);

			StringEntity se = new StringEntity(request.toString());
			Log.e("Location send", request.toString());
			post.setEntity(se);
			HttpResponse resp = client.execute(post);
			HttpEntity entity = resp.getEntity();
			BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
			StringBuffer sb = new StringBuffer();
			String result = br.readLine();
			while (result != null) {
				Log.e("Locaiton reseive-->", result);
				sb.append(result);
				result = br.readLine();
			}
			JSONObject json = new JSONObject(sb.toString());
			// A missing location or address key throws JSONException, which is wrapped below; a
			// non-object value throws ClassCastException, which is not caught and reaches the
			// caller as is.
			json = (JSONObject) json.get("location");
			location = new LocationInfo();
			location.latitude = json.getDouble("latitude");
			location.longitude = json.getDouble("longitude");
			// Going through toString lets accuracy parse whether the service sent an integer or a
			// decimal.
			location.accuracy = Float.parseFloat(json.get("accuracy").toString());	
			// time records when the reply arrived, not a timestamp from the service; loadLocation
			// measures staleness from it.
			location.time = System.currentTimeMillis();
			JSONObject address = (JSONObject) json.get("address");
			location.country = JsonUtils.getStringOrNull(address, "country");
			location.countryCode = JsonUtils.getStringOrNull(address, "country_code");
			location.region = JsonUtils.getStringOrNull(address, "region");
			location.city = JsonUtils.getStringOrNull(address, "city");
			location.street = JsonUtils.getStringOrNull(address, "street");
			// Missing parts count as empty, e.g. city "X" with no street gives "X", and neither
			// part gives "", which loadLocation treats as invalid.
			location.address = (location.city == null ? "" : location.city) + (location.street == null ? "" : location.street);
		} catch (JSONException e) {
			// Checked failures are rewrapped as plain Exception, so callers see the original only
			// as the cause.
			throw new Exception(e);
		} catch (UnsupportedEncodingException e) {
			throw new Exception(e);
		} catch (ClientProtocolException e) {
			throw new Exception(e);
		} catch (IOException e) {
			throw new Exception(e);
		}
		return location;
	}


	/**
	 * Overwrites the single stored fix. A null l or null l.time throws NullPointerException out of
	 * this method, because only JSONException is caught.
	 */
	public static void saveLocation(Context context , LocationInfo l ){
		//新建json对象
		JSONObject json = new JSONObject();
		Date loaction_date ;
		//加入信息
		try {
			loaction_date = new Date(l.time);
			// updatetime uses yyyyMMddHHmmss in the default time zone, the same pattern
			// loadLocation parses; seconds are kept and milliseconds dropped.
			json.put("updatetime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(loaction_date));
			json.put("latitude", l.latitude);
			json.put("longitude", l.longitude);
			json.put("address", l.address);
		} catch (JSONException e) {
		}
		//判断是否有SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// With media mounted the fix goes to a shared-storage file, otherwise to an
			// app-private file of the same name. A fix saved while unmounted is not found after
			// mounting, because loadLocation picks its file by the same test.
			FileWriter fw = null;
			try {
				String path = 
					Environment.getExternalStorageDirectory().toString() + "/sampleapp/";
				File destDir = new File(path);
				File locationFile = new File(path + "locationinfo.txt");
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				if(! locationFile.exists()){
				    locationFile.createNewFile();
				}
				//执行字符写入流
				fw = new FileWriter(locationFile, false);
				// Opening with append false replaces the previous fix, so the file always holds
				// one JSON line; write errors are swallowed and the caller gets no signal.
				fw.write(json.toString()+"\n");
			}catch(IOException e){
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			FileOutputStream fos = null;
			try{
				fos = context.openFileOutput("locationinfo.txt", Context.MODE_PRIVATE);
				PrintStream out = new PrintStream(fos);
				out.println(json.toString());
				out.close();
			}catch(FileNotFoundException e){
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * 加载地址
	 * @param context
	 * @return LocationInfo 如果地址过期为空
	 */
	public static LocationInfo loadLocation(Context context){
		// json stays null when no file exists or the file fails to parse; the field reads below
		// then throw, the exception is swallowed, and the check rejects the empty result.
		JSONObject json = null;
		//判断是否有SD卡
		FileReader fr = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			try{
				String path = 
					Environment.getExternalStorageDirectory().toString() + "/sampleapp/";
				File destDir = new File(path);
				File locationFile = new File(path + "locationinfo.txt");
				if ((destDir.exists()) && (locationFile.exists())) {
					//执行字符读取流
					fr = new FileReader(locationFile);
					BufferedReader br = new BufferedReader(fr);
					StringBuilder sb = new StringBuilder();
					String line = br.readLine();
					while (line != null) {
						sb.append(line);
						line = br.readLine();
					}
					json = new JSONObject(sb.toString());
				}
			}catch(Exception e){
			}  finally {
				if (fr != null) {
					try {
						fr.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			FileInputStream fis = null;
			try {
				fis  = context.openFileInput("locationinfo.txt");
				byte[] buffer = new byte[1024*1];
				int len;
				StringBuilder sb = new StringBuilder();
				while((len = fis.read(buffer)) > 0){
					sb.append(new String(buffer,0,len));
				}
				Log.i("sb.tostring", sb.toString());
				json = new JSONObject(sb.toString());
			} catch (Exception e) {
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}
		LocationInfo locationInfo = new LocationInfo();
		try {
			locationInfo.latitude = json.getDouble("latitude");
		    locationInfo.longitude = json.getDouble("longitude");
			locationInfo.address = json.getString("address");
			// Parses updatetime with the pattern saveLocation writes; a fix without it leaves time
			// at its default and is judged by the check below.
			locationInfo.time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(json.getString("updatetime")).getTime();
		    
		} catch (Exception e) {
		}
		// Rejects missing or zero coordinates, a missing or non-positive time, an empty address,
		// or an age above Constants.LOCATION_MAX_AGE_MINUTES. Age is truncated to whole minutes:
		// with a limit of 60, a fix 60 min 59 s old gives 60 and is kept, while one 61 min old is
		// dropped. A time in the future gives a negative age and passes.
		if (locationInfo != null
				&& (locationInfo.latitude == null
						|| locationInfo.latitude == 0
						|| locationInfo.longitude == null
						|| locationInfo.longitude == 0
						|| locationInfo.time == null
						|| locationInfo.time <= 0
						|| locationInfo.address == null 
						|| "".equals(locationInfo.address)
						|| ((System.currentTimeMillis() - locationInfo.time)/1000/60 > Constants.LOCATION_MAX_AGE_MINUTES))) {
			locationInfo = null;
		}
		return locationInfo;
	}
	
}

/*
 * Downloads an APK over HTTP into external storage on a background thread and reports progress to
 * SetUpActivity through shared fields and handler messages. The thread writes totalSize,
 * downloadedSize, lastReadCount and apkFile on the activity, then posts a message code so
 * SetUpHandler reads them on the UI thread. The loop stops at end of stream or when another thread
 * sets downloadCancelled. Any failure ends in message 4100.
 */
package com.norrira.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {

	final SetUpActivity activity;
	private final String url;

	ApkDownloadThread(SetUpActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
			InputStream is = entity.getContent();
			// getContentLength returns -1 when the server sends no length, and totalSize then
			// holds -1.
			activity.totalSize = (int) entity.getContentLength();
			// Posted before the null check so the progress bar's maximum is set as early as
			// possible.
			activity.handler.sendEmptyMessage(8193);
			if (is == null) {
				throw new RuntimeException("isStream is null");
			}
			activity.apkFile = new File(Environment
					.getExternalStorageDirectory(), activity.apkFileName);
			FileOutputStream fileOutputStream = null;
			
			fileOutputStream = new FileOutputStream(activity.apkFile);
			byte[] buf = new byte[1024];
			// read until the stream ends or the download is cancelled
			do {
				// read returns -1 at end of stream; Math.max keeps downloadedSize from shrinking.
				// Example: reads of 1024, 500, then -1 give 1524.
				activity.lastReadCount = is.read(buf);
				activity.downloadedSize += Math.max(activity.lastReadCount, 0);
				activity.handler.sendEmptyMessage(8194);
				if (activity.downloadHidden) {
					activity.updateProgress(0);
				}
				// Breaks before write so a count of -1 or 0 is never passed to write.
				if (activity.lastReadCount <= 0)
					break;
				fileOutputStream.write(buf, 0, activity.lastReadCount);
			} while (!activity.downloadCancelled && activity.lastReadCount > 0);
			is.close();
			fileOutputStream.close();
			// A cancelled download posts 2, which cancels notification 0, and the partial file is
			// deleted.
			if (activity.downloadCancelled) {
				activity.handler.sendEmptyMessage(2);
				if (activity.apkFile.exists()) {
					activity.apkFile.delete();
				}
				return;
			}
			if (activity.downloadHidden) {
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler.sendEmptyMessage(4099);
			}
		} catch (ClientProtocolException e) {
			activity.handler.sendEmptyMessage(4100);
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(4100);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(4100);
		}
	}
}

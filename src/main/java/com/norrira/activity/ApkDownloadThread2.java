/*
 * Downloads a file over HTTP on a background thread into external storage, and reports only by
 * writing fields on the owning MainActivity and posting message codes to its handler. totalSize is
 * set before 0x2001 so the handler can size the progress bar, and downloadedSize grows before each
 * 0x2002 so it can compute the percentage. The loop ends at end of stream or when another thread
 * sets downloadCancelled. The last message says whether the download was cancelled, hidden or
 * finished, and any exception becomes 0x1004.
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

class ApkDownloadThread2 extends Thread {
	final MainActivity owner;
	private final String url;
	
	ApkDownloadThread2(MainActivity parent, final String url) {
		this.owner = parent;
		this.url = url;
	}
	
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
			InputStream is = entity.getContent();
			// Set before 0x2001 is posted, because the handler reads totalSize as soon as that
			// message arrives.
			owner.totalSize = (int) entity.getContentLength();
			owner.handler.sendEmptyMessage(0x2001);
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				owner.apkFile = new File(
						Environment.getExternalStorageDirectory(),
						owner.apkName);
				fileOutputStream = new FileOutputStream(owner.apkFile);
				byte[] buf = new byte[1024];
				do {
					owner.lastReadCount = is.read(buf);
					// read returns -1 at end of stream, and Math.max keeps it out of the total:
					// reads of 1024, 1024, 300 and then -1 give 2348.
					owner.downloadedSize += Math.max(owner.lastReadCount, 0);
					owner.handler.sendEmptyMessage(0x2002);
					if (owner.downloadHidden) {
						owner.updateDownloadProgress(0);
					}
					if (owner.lastReadCount <= 0) {
						break;
					}
					fileOutputStream.write(buf, 0, owner.lastReadCount);
					// 下载被取消时结束循环
				} while (!owner.downloadCancelled && owner.lastReadCount > 0);
			} else {
				throw new RuntimeException("isStream is null");
			}
			is.close();
			fileOutputStream.close();
			if (owner.downloadCancelled) { // 下载被取消，删除已下载的文件
				owner.handler.sendEmptyMessage(2);
				if (owner.apkFile.exists()) {
					owner.apkFile.delete();
				}
			} else if (owner.downloadHidden) {
				owner.handler.sendEmptyMessage(1);
			} else {
				owner.handler.sendEmptyMessage(0x1003);// 下载成功
			}
		} catch (ClientProtocolException e) {
			owner.handler.sendEmptyMessage(0x1004);
		} catch (IOException e) {
			owner.handler.sendEmptyMessage(0x1004);
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(0x1004);
		}
	}
}

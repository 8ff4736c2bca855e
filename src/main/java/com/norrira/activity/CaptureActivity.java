/*
 * Opens the back camera in onCreate and registers a one-shot preview callback, so exactly one
 * frame reaches CaptureHandler.onPreviewFrame per request. A frame with no code registers the
 * callback again and the loop repeats. A decoded code beeps and finishes with the result. A code
 * that is found but unreadable stops the preview until restartPreview is called. The surface
 * callbacks attach and stop the preview, onDestroy releases the camera and the player, and
 * progress and popup changes go out as handler messages.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrira.R;

/**
 * Scans a QR code from the camera preview and returns its text as the "SG_CODE" extra with
 * RESULT_OK. Each preview frame (NV21) is decoded on the UI thread as it arrives.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	View viewfinderView;
	CaptureHandler captureHandler;
	ProgressDialog progressDialog;
	PopupWindow popupWindow;
	View popupView;
	final Handler handler = new CaptureMessageHandler(this);
	Camera camera;
	private MediaPlayer beepPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
		viewfinderView = findViewById(R.id.capture_viewfinder);
		popupView = getLayoutInflater().inflate(R.layout.capture_popup, null);
		popupView.findViewById(R.id.capture_popup_ok).setOnClickListener(new MyTrueClickListener(this));
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
		// Null when the sound cannot be prepared.
		beepPlayer = MediaPlayer.create(this, R.raw.beep);
		if (beepPlayer != null) {
			beepPlayer.setOnCompletionListener(new CaptureCompletionListener(this));
		}
		captureHandler = new CaptureHandler();
		try {
			// open() gives null without a back camera; restartScan then fails too.
			camera = Camera.open();
			// The callback can be registered before surfaceCreated starts the preview; it fires on
			// the first frame once the preview runs.
			captureHandler.restartScan();
		} catch (Exception e) {
			cameraFailed();
		}
	}

	private void cameraFailed() {
		new AlertDialog.Builder(this).setMessage("无法打开相机")
				.setPositiveButton("确定", new ConfirmClickListener(this)).show();
	}

	/**
	 * This also restarts the preview when the surface is recreated after surfaceDestroyed stopped
	 * it.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (Exception e) {
				cameraFailed();
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	/** Back asks first; 取消 goes on scanning. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && camera != null) {
			// Clearing the one-shot callback pauses decoding while the dialog is open.
			camera.setOneShotPreviewCallback(null);
			viewfinderView.setVisibility(View.INVISIBLE);
			new AlertDialog.Builder(this).setMessage("确定退出扫描吗?")
					.setPositiveButton("确定", new ConfirmClickListener(this))
					.setNegativeButton("取消", new CaptureDialogClickListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Also called by ConfirmClickListener to leave the screen. */
	@Override
	protected void onDestroy() {
		if (camera != null) {
			// The callback is cleared before stopPreview and release, so no frame reaches a
			// released camera. Setting camera to null makes the surface and key callbacks skip it
			// afterwards.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		finish();
		super.onDestroy();
	}

	/** Asks the camera for frames one at a time and decodes each. */
	class CaptureHandler implements Camera.PreviewCallback {
		private final QRCodeReader reader = new QRCodeReader();

		/** Decodes the next preview frame; the "recognising" dialog shows meanwhile. */
		void restartScan() {
			handler.sendEmptyMessage(4);
			// The camera clears a one-shot callback after one frame, so every outcome that should
			// keep scanning must call this again.
			camera.setOneShotPreviewCallback(this);
		}

		/** Starts the stopped preview again, then scans. */
		void restartPreview() {
			camera.startPreview();
			restartScan();
		}

		public void onPreviewFrame(byte[] data, Camera cam) {
			Camera.Size size = cam.getParameters().getPreviewSize();
			// An NV21 frame starts with a full width-by-height luminance plane, which is all the
			// decoder reads. The whole frame is used and it is not mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false);
			try {
				// decode throws NotFoundException when it sees no code. That class extends
				// ReaderException, so its catch comes first; otherwise every empty frame would
				// stop the preview.
				String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
				handler.sendEmptyMessage(3);
				if (beepPlayer != null) {
					beepPlayer.start();
				}
				setResult(RESULT_OK, new Intent().putExtra("SG_CODE", text));
				finish();
			} catch (NotFoundException e) {
				restartScan();
			} catch (ReaderException e) {
				// A code is there but unreadable: hold the frame and say so in the popup.
				cam.stopPreview();
				handler.sendEmptyMessage(3);
				viewfinderView.setVisibility(View.INVISIBLE);
				handler.sendEmptyMessage(2);
			}
		}
	}
}

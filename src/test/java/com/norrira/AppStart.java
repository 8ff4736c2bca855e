/*
 * Runs the app's start as one test: it starts the local backend and launches the launcher
 * activity, then follows the screens it opens until 5 seconds pass with no new one, and prints
 * that screen's class, visible texts and the path of a PNG of it.
 */
package com.norrira;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README: "Start"): starts the backend stand-in on a free port,
 * points HttpApi at it, launches the manifest's launcher activity,
 * follows the screens it opens, and prints the screen it reaches with a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppRun.server();
		Activity screen = AppRun.follow(AppRun.launch(), 5000);
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : AppRun.texts(screen.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		// The screenshot draws real pixels only because the class runs in NATIVE graphics mode.
		File png = AppRun.screenshot(screen, "target/screen.png");
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}

/*
 * Checks that a cold launch with no saved sign-in and no reachable server, after following the
 * screens it starts for up to 3000 ms, ends on LoginActivity with its login label shown.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivono.util.HttpApi;
import com.norrira.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherWithNoSavedAccountReachesTheLoginScreen() throws Exception {
		HttpApi.serverUrl = "http://127.0.0.1:1/"; // no server
		Activity screen = AppRun.follow(AppRun.launch(), 3000);
		assertEquals(LoginActivity.class, screen.getClass());
		assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("登录"));
	}
}

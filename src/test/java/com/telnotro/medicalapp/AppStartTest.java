/*
 * Robolectric tests of starting the app from the splash screen. The first test checks that a first
 * start waits about 1.5 s on the splash and then opens the guide, and that the guide's home button
 * changes what isFirstLaunch reports before opening the menu. The second test presets the stored
 * flag so the splash goes straight to the menu, then checks the menu's start-up work, the login
 * gate on its tiles and the exit prompt. Both tests read the "myapp" preferences and follow
 * started activities with AppTest's helpers.
 */
package com.telnotro.medicalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.telnotro.medicalapp.service.DeamonService;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.SplashActivity;
import com.telnotro.medicalapp.ui.ViewPagerDefault;
import com.telnotro.medicalapp.ui.account.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher, the first-run guide, the home menu and exit. */
public class AppStartTest extends AppTest {

	/**
	 * Opens the same preferences file the app uses, by name, so tests can preset and read its
	 * values.
	 */
	private static SharedPreferences prefs() {
		return context().getSharedPreferences("myapp", 0);
	}

	/** Launcher → splash → (1.5 s) guide on a first start → its last page's button → home menu. */
	@Test
	public void firstStartGoesThroughTheGuideToTheMenu() {
		assertTrue(context() instanceof ExampleApplication);
		SplashActivity splash = start(SplashActivity.class, null);
		// The 1400 ms and 200 ms steps bracket the splash delay: nothing has been started at 1.4
		// s, and the splash is finishing by 1.6 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
		ViewPagerDefault guide = follow(splash, ViewPagerDefault.class);
		// Reaching the guide leaves isFirstLaunch false; only the guide's home button makes it
		// true, as the next asserts show.
		assertFalse(ExampleApplication.isFirstLaunch(guide));

		guide.onClickHome(null);
		assertTrue(ExampleApplication.isFirstLaunch(guide));
		MainActivity main = follow(guide, MainActivity.class);
		// Printed for the log only; nothing asserts on the tile count.
		System.out.println("landed: " + main.getClass().getName() + " ("
				+ ((ViewGroup) main.findViewById(R.id.btn_main_health_record).getParent()).getChildCount() + " tiles in its row)");
	}

	/** A later start goes straight to the menu, which saves the display, starts the daemon and sets the hourly sync. */
	@Test
	public void laterStartOpensTheMenuAndExitAsks() {
		// With isfrist already true, the splash skips the guide.
		prefs().edit().putBoolean("isfrist", true).commit();
		SplashActivity splash = start(SplashActivity.class, null);
		// A single 1600 ms step goes past the splash delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		MainActivity main = follow(splash, MainActivity.class);
		assertNotNull(main.getIntent().getStringExtra("viewAnimation"));

		// A non-empty display_width shows that the menu stored the display size when it started.
		assertFalse(prefs().getString("display_width", "").isEmpty());
		assertEquals(DeamonService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		AlarmManager alarms = (AlarmManager) main.getSystemService(android.content.Context.ALARM_SERVICE);
		// The hourly sync is a repeating alarm with an interval of 3,600,000 ms (60 × 60 × 1000),
		// whose pending intent carries the setalarm action.
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm hourly = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(3600000L, hourly.interval);
		Intent sync = shadowOf(hourly.operation).getSavedIntent();
		assertEquals("org.long.action.setalarm", sync.getAction());
		System.out.println("landed: " + main.getClass().getName());

		// logged out, a gated tile asks for the login with the screen it came from
		click(main, R.id.btn_main_health_record);
		// The login intent names the tile that opened it in its "name" extra.
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("mainHealth", login.getStringExtra("name"));
		click(main, R.id.btn_main_private_doctor);
		assertEquals("mainPrivate", shadowOf(main).getNextStartedActivity().getStringExtra("name"));

		// Back asks before leaving; 退出 finishes
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.dialog_confirm).performClick();
		assertTrue(main.isFinishing());
	}
}

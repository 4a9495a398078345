/*
 * Base for the app's Robolectric tests. The first instance starts one ClinicServer for the whole
 * JVM, on the port from the clinic.port system property or the default port, and subclasses reach
 * it through the static server field. Before each test, two @Before methods turn off the
 * SDK-sandbox flag and reset the app's static fields. The static helpers start activities, follow
 * the intents those activities start, click views, and wait for HTTP replies by idling the main
 * looper.
 */
package com.telnotro.medicalapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;
import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowBloodFatActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowBloodGlucoseActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowBloodPressureActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity;
import com.telnotro.medicalapp.ui.mind.MindListActivity;
import com.telnotro.medicalapp.ui.mind.SelectMedicineActivity;

import org.robolectric.RuntimeEnvironment;

import clinic.ClinicServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BaseListPresenter;
import unnamed.BridgeProvider;
import unnamed.DataProviderFactory;
import unnamed.PresenterFactory;

/** Shared by the tests: the clinic server's stand-in, started once, and ways to drive the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static ClinicServer server;

	protected AppTest() {
		// Locking on the class keeps two constructors from each starting a server. The field is
		// never cleared, so every later test uses the first server.
		synchronized (AppTest.class) {
			if (server == null) {
				try {
					server = new ClinicServer(Integer.getInteger("clinic.port", ClinicServer.DEFAULT_PORT)).start();
				} catch (IOException e) {
					// If the start throws IOException, every test built on this class fails with
					// IllegalStateException.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (async HTTP answers arrive on real threads). */
	protected static void await(BooleanSupplier condition) {
		// The deadline is 30,000 ms from now and is checked before each idle pass.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 30 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(1); // the looper takes an answer up soon after it arrives, as on a phone
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// One more idle after the condition holds runs whatever work handling the reply has
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// An intent that is passed in is retargeted with setClass and keeps its action and extras.
		// setup() takes the activity from create through resume, so it is shown.
		return Robolectric.buildActivity(type, intent == null ? new Intent(context(), type) : intent.setClass(context(), type)).setup().get();
	}

	/** The activity that the given one started last, started in turn. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started activity
		// can be followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		// A null intent is caught before getComponent is read, and the message then prints null.
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
		}
		return start(expected, next);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling after the click lets work the click posted run before the test checks the
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly, without key events.
	 */
	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static boolean shown(View v) {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
		return v.getVisibility() == View.VISIBLE;
	}

	/** Host set-up: LocalActivityManager launches (the knowledge tabs) pass the SDK-sandbox check, which needs a system
	 * context that Robolectric's ActivityThread lacks; the flag that turns the check on is set off. */
	@org.junit.Before
	public void allowEmbeddedActivities() {
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				new com.android.sdksandbox.flags.FeatureFlagsImpl());
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Each test starts the app as a fresh process would: the app's static state back to its start values. */
	@org.junit.Before
	public void freshProcess() {
		// Static fields outlive a test in the same JVM, so singletons and flags that an earlier
		// test set are put back to null or false here.
		ReflectionHelpers.setStaticField(BridgeProvider.class, "bridge", null);
		ReflectionHelpers.setStaticField(PresenterFactory.class, "instance", null);
		ReflectionHelpers.setStaticField(DataProviderFactory.class, "instance", null);
		BaseListPresenter.filterIds = null;
		MyReceiver.column1Ids = MyReceiver.column2Ids = MyReceiver.column3Ids = null;
		MyReceiver.columnMode = 0;
		KnowledgeCategoryListActivity.sourceName = null;
		for (Class<?> tab : new Class<?>[] { KnowBloodGlucoseActivity.class, KnowBloodPressureActivity.class, KnowBloodFatActivity.class }) {
			ReflectionHelpers.setStaticField(tab, "fromPush", false);
		}
		MindListActivity.isAddingMind = MindListActivity.isEditingMind = SelectMedicineActivity.fromMindList = false;
		ChooseDoctorActivity.selectedHospitalId = ChooseDoctorActivity.selectedDepartmentId = ChooseDoctorActivity.selectedRegionId = null;
		UpLoadPicActivity.lastHospital = null;
	}
}

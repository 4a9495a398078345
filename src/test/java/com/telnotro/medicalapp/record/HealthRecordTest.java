/*
 * Exercises the glucose, pressure and fat record screens from end to end: filling their wheel
 * panels, saving rows to the local tables, uploading to the fake server, drawing the monthly trace
 * charts, and the hourly sync service. Helpers go from MainActivity through the chooser, set wheel
 * positions directly, confirm the latest dialog, and read results back with raw SQL or from the
 * server's recorded readings and requests. Login lives in the myapp preferences, so a test logs in
 * before opening its screens and turns login_state off afterwards to keep saves local. Saves and
 * uploads are awaited, or run by idling the main looper, before anything is read.
 */
package com.telnotro.medicalapp.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.CheckService;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.record.BloodFatHealthActivity;
import com.telnotro.medicalapp.ui.record.BloodGlucoseHealthActivity;
import com.telnotro.medicalapp.ui.record.BloodPressureHealthActivity;
import com.telnotro.medicalapp.ui.record.HealthRecordChooseActivity;
import com.telnotro.medicalapp.ui.trace.MyPressureTraceView;
import com.telnotro.medicalapp.ui.trace.MyTraceView;
import com.telnotro.medicalapp.ui.trace.TraceActivity;
import com.telnotro.medicalapp.ui.trace.TracePressureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DoctorInfo;
import unnamed.MedicalDbHelper;
import unnamed.ScheduleInfo;

/** Glucose, pressure and fat readings, their monthly curves and the hourly upload of unsent ones. */
public class HealthRecordTest extends AppTest {

	/** "yyyy-MM-" of this month, or of the same month the given number of years back. */
	private static String month(int yearsBack) {
		// The result ends in a dash, so callers append a two-digit day such as "05" to match
		// _s_time and recordTiem. substring(5) later drops the year and leaves the chart's "MM-"
		// prefix.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -yearsBack);
		return new SimpleDateFormat("yyyy-MM-").format(c.getTime());
	}

	private static void logIn(String id) {
		// Adds the user to the fake server only once, so repeated calls with the same id keep one
		// entry; the server refuses ids it lacks, as the "nobody" case shows.
		if (server.users.stream().noneMatch(u -> id.equals(u.get("id")))) {
			server.users.add(new HashMap<>(Map.of("id", id, "name", "王芳")));
		}
		// commit() writes synchronously, so the screens opened next already read this id and login
		// state.
		context().getSharedPreferences("myapp", 0).edit().putBoolean("isfrist", true).putString("login_userid", id)
				.putBoolean("login_state", true).putString("user_name", "王芳").commit();
	}

	/** The screens are opened logged in; this turns the login state off (or on) behind them. */
	private static void loggedIn(boolean in) {
		// Only login_state changes; login_userid stays, so turning it back on sends readings as
		// the same user.
		context().getSharedPreferences("myapp", 0).edit().putBoolean("login_state", in).commit();
	}

	/** Main → 健康档案 → the chooser. */
	private static HealthRecordChooseActivity chooser() {
		// Each call starts a fresh MainActivity and chooser, so every open() also yields a new
		// record screen.
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_main_health_record);
		return follow(main, HealthRecordChooseActivity.class);
	}

	private static <T extends Activity> T open(int row, Class<T> screen) {
		HealthRecordChooseActivity c = chooser();
		// row is the chooser's layout id for one record type; clicking it starts the screen that
		// follow() returns as T.
		click(c, row);
		return follow(c, screen);
	}

	/**
	 * Sets the zero-based item directly, with no scrolling; listeners that cap values or open
	 * limit dialogs still react to this change.
	 */
	private static void wheel(Activity a, int id, int item) {
		((WheelView) a.findViewById(id)).setCurrentItem(item);
	}

	private static void touch(Activity a, int id, int action) {
		// A synthetic event at (0,0) with times 0. Period buttons react to ACTION_DOWN and the
		// trace arrows to ACTION_UP, so callers choose the action.
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		// Presses dialog_confirm on whichever dialog opened last, so it must come right after the
		// step that opened it: a save, or a value over its limit.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Each row's columns joined by spaces. */
	private static List<String> rows(String sql) {
		// Opens its own helper for each query and closes both the cursor and the database
		// afterwards.
		SQLiteDatabase db = new MedicalDbHelper(context()).getReadableDatabase();
		Cursor c = db.rawQuery(sql, null);
		List<String> out = new ArrayList<>();
		while (c.moveToNext()) {
			String[] row = new String[c.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				// A NULL column comes back as null and appears as "null" in the joined text.
				row[i] = c.getString(i);
			}
			out.add(String.join(" ", row));
		}
		c.close();
		db.close();
		return out;
	}

	/** The server's readings from the given index on: request code and the named fields. */
	private static List<String> stored(int from, String... keys) {
		List<String> out = new ArrayList<>();
		// from is the size taken before the test acted, so only readings stored since then are
		// listed.
		for (Map<String, String> m : server.readings.subList(from, server.readings.size())) {
			// A key the reading lacks appends " null", which the sync test removes with replace.
			StringBuilder b = new StringBuilder(m.get("code"));
			for (String k : keys) {
				b.append(' ').append(m.get(k));
			}
			out.add(b.toString());
		}
		return out;
	}

	/** The chart's points ("MM-dd value") of one of its lists. */
	private static List<String> points(View chart, String list) {
		List<String> out = new ArrayList<>();
		// The chart's list is private, so it is read by field name through reflection; each point
		// is a map with date and value.
		for (Object p : (List<?>) ReflectionHelpers.getField(chart, list)) {
			out.add(((Map<?, ?>) p).get("date") + " " + ((Map<?, ?>) p).get("value"));
		}
		return out;
	}

	/** Draws the chart as its scroll view would size it (660 px shown, 700 high). */
	private static void draw(View chart) {
		// A raw 660 has zero mode bits, so it is an UNSPECIFIED spec and the chart chooses its own
		// width, e.g. 29*80+100 = 2420 for a 29-day month; the height is exactly 700.
		chart.measure(660, View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, chart.getMeasuredWidth(), 700);
		// Draws into an off-screen bitmap as wide as the measured chart, so onDraw runs without a
		// window.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getMeasuredWidth(), 700, Bitmap.Config.ARGB_8888)));
	}

	/** Glucose form: slot, value as tens/units/tenths, date (years back, day of month), then 保存 and 确认. */
	private static void glucose(BloodGlucoseHealthActivity g, int slot, int tens, int units, int tenths, int yearsBack, int day) {
		// The same ok button closes the slot, value and date panels in turn. Example: slot 3 with
		// digits 0, 6, 5 saves 6.5.
		click(g, R.id.btn_glucose_state);
		wheel(g, R.id.wheel_state, slot);
		click(g, R.id.btn_wheel_state_ok);
		click(g, R.id.btn_set_value);
		wheel(g, R.id.wheel_value_integer_hundreds, tens);
		wheel(g, R.id.wheel_value_integer, units);
		wheel(g, R.id.wheel_value_decimal, tenths);
		click(g, R.id.btn_wheel_state_ok);
		click(g, R.id.btn_glucose_time);
		// With yearsBack 0, year item 10 saves this year, as the stored dates show; the month
		// wheel is left alone, so the current month is used, and the day wheel is zero-based.
		wheel(g, R.id.year, 10 - yearsBack);
		wheel(g, R.id.day, day - 1);
		click(g, R.id.btn_wheel_state_ok);
		click(g, R.id.btn_glucose_save);
		confirm();
	}

	private static void pressureValue(BloodPressureHealthActivity p, int field, int value) {
		// Splits a three-digit value across the three wheels. Example: 125 gives 125/100 = 1,
		// 125/10%10 = 2 and 125%10 = 5.
		click(p, field);
		wheel(p, R.id.wheel_value_integer_hundres, value / 100);
		wheel(p, R.id.wheel_value_integer, value / 10 % 10);
		wheel(p, R.id.wheel_value_decimal, value % 10);
		click(p, R.id.btn_wheel_pressure_ok);
	}

	/** Pressure form: both values, the period's button, the date, then 保存 and 确认. */
	private static void pressure(BloodPressureHealthActivity p, int systolic, int diastolic, int period, int yearsBack, int day) {
		pressureValue(p, R.id.btn_pressure_shrink_value, systolic);
		pressureValue(p, R.id.btn_pressure_diastolic_value, diastolic);
		click(p, R.id.btn_record_pressure_state);
		// The period buttons react to touch down, not to a click.
		touch(p, period, MotionEvent.ACTION_DOWN);
		click(p, R.id.btn_wheel_pressure_ok);
		click(p, R.id.btn_record_pressure_time);
		wheel(p, R.id.year, 10 - yearsBack);
		wheel(p, R.id.day, day - 1);
		click(p, R.id.btn_wheel_pressure_ok);
		click(p, R.id.btn_record_pressure_save);
		confirm();
	}

	/** One fat value on its page: digits tens, units, tenths, hundredths. */
	private static void fatValue(BloodFatHealthActivity f, TextView field, int... digits) {
		((View) field.getParent()).performClick();
		// The click on the field's parent row above opens the fat wheel panel for that field.
		// digits needs four entries, e.g. 0,1,5,2 gives 1.52.
		int[] wheels = { R.id.wheel_value_integer_hundres, R.id.wheel_value_integer, R.id.wheel_value_decimal, R.id.wheel_value_decimal_second };
		for (int i = 0; i < 4; i++) {
			wheel(f, wheels[i], digits[i]);
		}
		click(f, R.id.btn_wheel_fat_ok);
	}

	/** The chooser opens each record screen; its help shows the measuring guide. */
	@Test
	public void chooserOpensTheRecordsAndTheGuide() {
		logIn("1");
		int[] rows = { R.id.layout_blood_glucose, R.id.layout_blood_pressure, R.id.layout_blood_fat };
		Class<?>[] screens = { BloodGlucoseHealthActivity.class, BloodPressureHealthActivity.class, BloodFatHealthActivity.class };
		for (int i = 0; i < 3; i++) {
			// The array is Class<?>, so asSubclass gives open() the Class<T extends Activity> it
			// requires.
			open(rows[i], screens[i].asSubclass(Activity.class));
		}
		HealthRecordChooseActivity c = chooser();
		click(c, R.id.help_img);
		Dialog guide = ShadowDialog.getLatestDialog();
		assertEquals("如何正确测量血压", ((TextView) guide.findViewById(R.id.dialog_title)).getText().toString());
		String tips = ((TextView) guide.findViewById(R.id.dialog_message_record)).getText().toString();
		// The guide's message holds 13 newline-separated tips.
		assertEquals(13, tips.split("\n").length);
		assertTrue(tips.startsWith("1、测量前30分钟不能喝咖啡"));
		guide.findViewById(R.id.dialog_back).performClick();
		assertFalse(guide.isShowing());
	}

	/** Readings on the wheels go to _record_glucose, then to the server (11201), and the rows are marked sent. */
	@Test
	public void glucoseReadingsAreSavedAndUploaded() {
		logIn("1");
		// Counted before the screen opens, so stored(before, …) lists only this test's upload.
		int before = server.readings.size();
		BloodGlucoseHealthActivity g = open(R.id.layout_blood_glucose, BloodGlucoseHealthActivity.class);
		// Slot 3, value 6.5, this year and day 5.
		glucose(g, 3, 0, 6, 5, 0, 5);
		// After a save the value label goes back to 0.
		assertEquals("0", text(g, R.id.tv_record_value));
		// _state_save becomes 1 only after the upload has been answered, so the test waits for it.
		await(() -> rows("select * from _record_glucose where _state_save=1").size() == 1);
		assertEquals(Arrays.asList("3 午餐后两小时血糖 " + month(0) + "05 6.5"),
				rows("select _state_id, _state_name, _s_time, round(_value, 1) from _record_glucose order by _id"));
		// 11201 is the request code of the glucose upload; recordType carries the slot's name.
		assertEquals(Arrays.asList("11201 1 " + month(0) + "05 6.5 午餐后两小时血糖"),
				stored(before, "userId", "recordTiem", "recordValue", "recordType"));
	}

	/** Glucose, pressure and fat readings that can't reach the server: logged out nothing is sent; refused, it stays unsent. */
	@Test
	public void readingsStayUnsentLoggedOutOrRefused() {
		logIn("1");
		BloodGlucoseHealthActivity g = open(R.id.layout_blood_glucose, BloodGlucoseHealthActivity.class);
		BloodPressureHealthActivity p = open(R.id.layout_blood_pressure, BloodPressureHealthActivity.class);
		BloodFatHealthActivity f = open(R.id.layout_blood_fat, BloodFatHealthActivity.class);
		// Logged out after the screens are open: saves still write rows, but no request reaches
		// the server.
		loggedIn(false);
		int before = server.requests.size();
		glucose(g, 1, 0, 5, 5, 0, 3);
		pressure(p, 120, 80, R.id.btn_record_morning, 0, 3);
		fatValue(f, BloodFatHealthActivity.getGanyouText(f), 0, 1, 5, 0);
		// Opening the date panel and pressing OK without turning a wheel gives the fat form a
		// date; an untouched form has none.
		click(f, R.id.btn_record_fat_time);
		click(f, R.id.btn_wheel_fat_ok);
		click(f, R.id.btn_record_fat_save);
		confirm();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, server.requests.size());
		// One reading per table, all three still at _state_save 0.
		assertEquals(Arrays.asList("0", "0", "0"), rows("select _state_save from _record_glucose union all select _state_save from _record_pressure"
				+ " union all select _state_save from _record_fat"));

		// logged in as someone the server doesn't know: it answers type -1 and the row stays unsent
		context().getSharedPreferences("myapp", 0).edit().putString("login_userid", "nobody").putBoolean("login_state", true).commit();
		int asked = server.requests.size();
		glucose(g, 1, 0, 7, 5, 0, 4);
		// The save makes exactly one request, so the test waits for it before checking its code.
		await(() -> server.requests.size() == asked + 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("11201", server.requests.get(asked).code);
		// Both rows are unsent: the 5.5 saved while logged out and the 7.5 the server refused.
		assertEquals(Arrays.asList("5.5 0", "7.5 0"), rows("select round(_value, 1), _state_save from _record_glucose order by _id"));
	}

	/** The month's glucose readings of the slot shown, from the local rows; slot buttons, month picker, "+". */
	@Test
	public void glucoseCurveBySlotAndMonth() {
		logIn("1");
		BloodGlucoseHealthActivity g = open(R.id.layout_blood_glucose, BloodGlucoseHealthActivity.class);
		loggedIn(false);
		// Slot 3 gets two readings this month (days 20 and 2) and one from a year back; slot 5
		// gets 11.0. All stay local, since the curve reads local rows.
		glucose(g, 3, 0, 9, 5, 0, 20);
		glucose(g, 3, 0, 6, 5, 0, 2);
		glucose(g, 3, 0, 4, 0, 1, 2);
		glucose(g, 5, 1, 1, 0, 0, 2);
		click(g, R.id.btn_trace_blood_glucose);
		TraceActivity t = follow(g, TraceActivity.class);
		View chart = t.findViewById(R.id.myView);
		// The page shown first has no readings this month, so the empty layout is shown and the
		// chart hidden.
		assertTrue(shown(t.findViewById(R.id.trace_layout)));
		assertFalse(shown(chart));

		// Left from page 0 gives page 6, so pages run 0 to 6; four rights then go 6→0→1→2→3.
		touch(t, R.id.btn_trace_tab_left, MotionEvent.ACTION_UP); // wraps from the first slot to the last
		assertEquals(6, t.pageIndex);
		for (int i = 0; i < 4; i++) {
			touch(t, R.id.btn_trace_tab_right, MotionEvent.ACTION_UP);
		}
		assertEquals(3, t.pageIndex);
		assertTrue(shown(chart));
		String mm = month(0).substring(5);
		// Points come sorted by date: day 02 before day 20.
		assertEquals(Arrays.asList(mm + "02 6.5", mm + "20 9.5"), points(chart, "dataList"));
		draw(chart); // its dots: 80 px a day from x 100; 54 px per 3 mmol/L
		// Day 2 gives x = 100+80*1 = 180 and day 20 gives 100+80*19 = 1620. 9.5 sits 3 mmol/L
		// above 6.5, so its y is 54 px higher: 486 to 432.
		assertEquals("[{X=180, Y=486}, {X=1620, Y=432}]", ReflectionHelpers.getField(chart, "pointList").toString());
		// Two rights move from page 3 to page 5, which shows slot 5's single 11.0.
		touch(t, R.id.btn_trace_tab_right, MotionEvent.ACTION_UP);
		touch(t, R.id.btn_trace_tab_right, MotionEvent.ACTION_UP);
		assertEquals(Arrays.asList(mm + "02 11.0"), points(chart, "dataList"));

		// the month picker: last year's month of slot 3
		touch(t, R.id.btn_trace_tab_left, MotionEvent.ACTION_UP);
		touch(t, R.id.btn_trace_tab_left, MotionEvent.ACTION_UP);
		click(t, R.id.ib_header_right);
		assertTrue(shown(t.findViewById(R.id.wheel_layout)));
		wheel(t, R.id.year, 9);
		click(t, R.id.btn_wheel_trace_glucose_ok);
		assertFalse(shown(t.findViewById(R.id.wheel_layout)));
		assertEquals(Arrays.asList(mm + "02 4.0"), points(chart, "dataList"));

		// "+" brings back the (singleTask) glucose form on the slot shown
		click(t, R.id.add_trace_btn);
		assertTrue(t.isFinishing());
		Intent plus = shadowOf(t).getNextStartedActivity();
		assertEquals(BloodGlucoseHealthActivity.class.getName(), plus.getComponent().getClassName());
		new Instrumentation().callActivityOnNewIntent(g, plus);
		assertEquals("午餐后两小时血糖", text(g, R.id.tv_glucose_state));
		assertEquals(3, g.currentRecord.getId());
		// The saves land on slots 1 and 5: a slot picked on the wheel replaces the one "+" brought
		// back.
		glucose(g, 1, 0, 5, 0, 0, 9);
		glucose(g, 5, 0, 5, 0, 0, 9); // the slots on the wheel keep their own numbers
		assertEquals("5 晚餐后两小时血糖", rows("select _state_id, _state_name from _record_glucose order by _id desc limit 1").get(0));
	}

	/** The glucose and pressure charts measure under a wrap-content width, and a leap February keeps its 29th column. */
	@Test
	public void chartsMeasureAnyWidthAndLeapFebruary() {
		logIn("1");
		// Under AT_MOST 500 both charts take the full 500, with no state bits in the result.
		int atMost = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
		for (View chart : new View[] { new MyTraceView(context()), new MyPressureTraceView(context()) }) {
			chart.measure(atMost, atMost);
			assertEquals(500, chart.getMeasuredWidthAndState());
			// The mode sits in the high bits, so atMost - 1 is still AT_MOST, with size 499.
			chart.measure(atMost - 1, atMost); // a second pass before any exact width
			assertEquals(499, chart.getMeasuredWidthAndState());
		}
		TraceActivity t = start(TraceActivity.class, null);
		// A single reading on February 29 of a leap year.
		t.showData(new ArrayList<>(List.of(new ScheduleInfo(3, "午餐后两小时血糖", "2016-02-29", 6.5f, 0, ""))));
		TracePressureActivity p = start(TracePressureActivity.class, null);
		p.showPressureData(new ArrayList<>(List.of(new DoctorInfo(1, "中午", "2016-02-29", 80, 120, 0, ""))));
		for (View chart : new View[] { t.findViewById(R.id.myView), p.findViewById(R.id.myView_pressure) }) {
			draw(chart);
			// 29 columns of 80 px after a 100 px start give 2420 px.
			assertEquals(29 * 80 + 100, chart.getMeasuredWidth());
		}
	}

	/** Systolic and diastolic to _record_pressure and the server (11205), marked sent. */
	@Test
	public void pressureReadingsAreSavedAndUploaded() {
		logIn("1");
		int before = server.readings.size();
		BloodPressureHealthActivity p = open(R.id.layout_blood_pressure, BloodPressureHealthActivity.class);
		// The noon button saves _state_id 1 and night saves 2; the morning reading below saves 0.
		pressure(p, 125, 80, R.id.btn_record_noon, 0, 6);
		// The systolic label goes back to 0 after the save.
		assertEquals("0", text(p, R.id.tv_pressure_shrink_value));
		pressure(p, 142, 95, R.id.btn_record_night, 0, 8);
		await(() -> rows("select * from _record_pressure where _state_save=1").size() == 2);
		assertEquals(Arrays.asList("1 " + month(0) + "06 125 80", "2 " + month(0) + "08 142 95"),
				rows("select _state_id, _s_time, cast(_value_hight as int), cast(_value_low as int) from _record_pressure order by _id"));
		// The server records both pressures as decimals, e.g. 125.0.
		assertEquals(Arrays.asList("11205 1 " + month(0) + "06 125.0 80.0", "11205 1 " + month(0) + "08 142.0 95.0"),
				stored(before, "userId", "recordTiem", "systolicPressure", "diastolicPressure"));
	}

	/** Both lines of a period's month; period buttons, month picker, "+" and back to the form. */
	@Test
	public void pressureCurvesByPeriodAndMonth() {
		logIn("1");
		BloodPressureHealthActivity p = open(R.id.layout_blood_pressure, BloodPressureHealthActivity.class);
		loggedIn(false);
		// Noon gets two readings this month (days 12 and 3) and one a year back; morning gets one
		// this month.
		pressure(p, 150, 90, R.id.btn_record_noon, 0, 12);
		pressure(p, 130, 85, R.id.btn_record_noon, 0, 3);
		pressure(p, 118, 76, R.id.btn_record_noon, 1, 3);
		pressure(p, 110, 70, R.id.btn_record_morning, 0, 3);
		click(p, R.id.btn_trace_blood_pressure);
		// Opening the trace finishes the form, so "+" and back later return to a fresh form.
		assertTrue(p.isFinishing());
		TracePressureActivity t = follow(p, TracePressureActivity.class);
		View chart = t.findViewById(R.id.myView_pressure);
		String mm = month(0).substring(5);
		// The morning page comes first and shows its single systolic 110.
		assertEquals(Arrays.asList(mm + "03 110.0"), points(chart, "highList"));
		// Left from morning wraps to index 2, so the periods are 0 to 2; two rights then go 2→0→1,
		// which is noon.
		touch(t, R.id.btn_trace_tab_left, MotionEvent.ACTION_UP); // wraps to night: nothing this month
		assertEquals(2, t.stateIndex);
		assertTrue(shown(t.findViewById(R.id.press_trace_layout)));
		assertFalse(shown(chart));
		touch(t, R.id.btn_trace_tab_right, MotionEvent.ACTION_UP);
		touch(t, R.id.btn_trace_tab_right, MotionEvent.ACTION_UP);
		assertEquals(1, t.stateIndex);
		assertTrue(shown(chart));
		assertEquals(Arrays.asList(mm + "03 130.0", mm + "12 150.0"), points(chart, "highList"));
		assertEquals(Arrays.asList(mm + "03 85.0", mm + "12 90.0"), points(chart, "lowList"));
		draw(chart);

		click(t, R.id.ib_header_right);
		wheel(t, R.id.year, 9);
		click(t, R.id.btn_wheel_trace_pressure_ok);
		assertEquals(Arrays.asList(mm + "03 118.0"), points(chart, "highList"));
		assertEquals(Arrays.asList(mm + "03 76.0"), points(chart, "lowList"));

		// "+" finishes the trace and reopens the form with its period label reset.
		click(t, R.id.add_remind_trace_btn);
		assertTrue(t.isFinishing());
		BloodPressureHealthActivity again = follow(t, BloodPressureHealthActivity.class);
		assertEquals("血压", text(again, R.id.tv_pressure_state));
		pressure(again, 120, 80, R.id.btn_record_morning, 0, 5); // the period then picked is the one saved
		assertEquals("0", rows("select _state_id from _record_pressure order by _id desc limit 1").get(0));
		click(again, R.id.btn_trace_blood_pressure);
		TracePressureActivity t2 = follow(again, TracePressureActivity.class);
		// Back on the trace finishes it and returns to the pressure form.
		t2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(t2.isFinishing());
		follow(t2, BloodPressureHealthActivity.class);
	}

	/** TG and TC on the first page, HDL and LDL on the second, to _record_fat and the server (11207). */
	@Test
	public void fatPanelIsSavedAndUploaded() {
		logIn("1");
		int before = server.readings.size();
		BloodFatHealthActivity f = open(R.id.layout_blood_fat, BloodFatHealthActivity.class);
		// TG becomes 1.52 and TC 4.8 on page 0 of the fat pager.
		fatValue(f, BloodFatHealthActivity.getGanyouText(f), 0, 1, 5, 2);
		fatValue(f, BloodFatHealthActivity.getDanguchunText(f), 0, 4, 8, 0);
		((android.support.v4.view.ViewPager) f.findViewById(R.id.login_main_viewpager_vp)).setCurrentItem(1);
		// HDL and LDL sit on page 1, which is selected just above before they are set.
		fatValue(f, BloodFatHealthActivity.getHighDanguchunText(f), 0, 1, 1, 0);
		fatValue(f, BloodFatHealthActivity.getLowDanguchunText(f), 0, 2, 9, 5);
		assertEquals("2.95", BloodFatHealthActivity.getLowDanguchunText(f).getText().toString());
		click(f, R.id.btn_record_fat_time);
		// Day item 8 is the 9th, as the label check shows.
		wheel(f, R.id.day, 8);
		click(f, R.id.btn_wheel_fat_ok);
		assertEquals(month(0) + "09", text(f, R.id.tv_fat_time));
		click(f, R.id.btn_record_fat_save);
		confirm();
		await(() -> rows("select * from _record_fat where _state_save=1").size() == 1);
		assertEquals(Arrays.asList(month(0) + "09 1.52 4.8 1.1 2.95"), rows("select _s_time, round(_value_ganyou, 2), round(_value_danguchun, 2),"
				+ " round(_value_hight_danguchun, 2), round(_value_low_danguchun, 2) from _record_fat"));
		assertEquals(Arrays.asList("11207 1 " + month(0) + "09 1.52 4.8 1.1 2.95"),
				stored(before, "userId", "recordTiem", "bloodFatTg", "bloodFatTc", "bloodFatHdl", "bloodFatLdl"));
		// After a save the fields go back to 0 and the header still reads the fat record title.
		assertEquals("0", BloodFatHealthActivity.getGanyouText(f).getText().toString());
		assertEquals("血脂记录", text(f, R.id.tv_header_title));

		// A second panel: TG only, and HDL 32 capped to 30.0 by the dialog before OK.
		fatValue(f, BloodFatHealthActivity.getGanyouText(f), 0, 2, 4, 0);
		((View) BloodFatHealthActivity.getHighDanguchunText(f).getParent()).performClick();
		// Digits 3 and 2 make 32, over the limit; confirming the dialog caps HDL at 30.0 before
		// OK.
		wheel(f, R.id.wheel_value_integer_hundres, 3);
		wheel(f, R.id.wheel_value_integer, 2);
		confirm();
		click(f, R.id.btn_wheel_fat_ok);
		assertEquals("30.0", BloodFatHealthActivity.getHighDanguchunText(f).getText().toString());
		click(f, R.id.btn_record_fat_save);
		confirm();
		await(() -> server.readings.size() == before + 2);
		// Fields left unset are uploaded as 0.0.
		assertEquals("11207 2.4 0.0 30.0 0.0", stored(before + 1, "bloodFatTg", "bloodFatTc", "bloodFatHdl", "bloodFatLdl").get(0));
		click(f, R.id.ib_header_left);
		assertTrue(f.isFinishing());
	}

	/** The hourly alarm → Checkupdate → CheckService uploads one unsent reading a run, glucose before pressure. */
	@Test
	public void hourlySyncUploadsOneUnsentReadingARun() {
		logIn("1");
		BloodPressureHealthActivity p = open(R.id.layout_blood_pressure, BloodPressureHealthActivity.class);
		BloodGlucoseHealthActivity g = open(R.id.layout_blood_glucose, BloodGlucoseHealthActivity.class);
		loggedIn(false);
		// While logged out, pressure (day 1) and glucose (day 2) stay unsent. After logging back
		// in, the third glucose is sent at once, leaving one unsent row in each table.
		pressure(p, 135, 88, R.id.btn_record_morning, 0, 1);
		glucose(g, 1, 0, 8, 2, 0, 2);
		loggedIn(true);
		glucose(g, 5, 0, 9, 9, 0, 3); // sent at once
		await(() -> rows("select * from _record_glucose where _state_save=1").size() == 1);
		int before = server.readings.size();

		MainActivity main = start(MainActivity.class, null);
		AlarmManager alarms = (AlarmManager) main.getSystemService(android.content.Context.ALARM_SERVICE);
		// MainActivity schedules an alarm whose PendingIntent wraps the hourly broadcast; that
		// saved intent is sent by hand on each run.
		Intent hourly = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Drains the services MainActivity started, so that later getNextStartedService only
		// returns the one each broadcast starts.
		while (app.getNextStartedService() != null) {
			// the daemon's starts
		}
		String[] expected = { "11201 " + month(0) + "02 8.2", "11205 " + month(0) + "01 135.0" };
		String[] tables = { "_record_glucose", "_record_pressure" };
		// Run 0 uploads the glucose row and run 1 the pressure row; run 2 finds nothing unsent and
		// CheckService stops. The run number is also the startId.
		for (int run = 0; run < 3; run++) {
			context().sendBroadcast(hourly);
			shadowOf(Looper.getMainLooper()).idle();
			Intent service = app.getNextStartedService();
			assertEquals(CheckService.class.getName(), service.getComponent().getClassName());
			Robolectric.buildService(CheckService.class, service).create().startCommand(0, run);
			if (run < 2) {
				String unsent = "select _id from " + tables[run] + " where _state_save=0";
				await(() -> rows(unsent).isEmpty());
				// Each kind of reading lacks the other's field, and replace removes the " null"
				// that leaves in the text.
				assertEquals(expected[run], stored(before + run, "recordTiem", "recordValue", "systolicPressure").get(0).replace(" null", ""));
			} else {
				assertEquals(CheckService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
			}
		}
		assertEquals(before + 2, server.readings.size());
	}

	/** Glucose and pressure forms: a cancelled panel or a second tap on its button leaves the next OK's label and Save alone. */
	@Test
	public void cancelledOrClosedPanelsLeaveTheNextChoice() {
		logIn("1");
		BloodGlucoseHealthActivity g = open(R.id.layout_blood_glucose, BloodGlucoseHealthActivity.class);
		// Cancelling the date panel leaves the date label as it was, even after a later OK on the
		// slot panel.
		String date = text(g, R.id.tv_glucose_time);
		click(g, R.id.btn_glucose_time);
		click(g, R.id.btn_wheel_state_cancel);
		click(g, R.id.btn_glucose_state);
		wheel(g, R.id.wheel_state, 3);
		click(g, R.id.btn_wheel_state_ok);
		assertEquals("午餐后两小时血糖 " + date, text(g, R.id.tv_glucose_state) + " " + text(g, R.id.tv_glucose_time));
		// A second tap on the date button closes its panel, and Save stays clickable.
		click(g, R.id.btn_glucose_time);
		click(g, R.id.btn_glucose_time);
		assertTrue(g.findViewById(R.id.btn_glucose_save).isClickable());

		BloodPressureHealthActivity p = open(R.id.layout_blood_pressure, BloodPressureHealthActivity.class);
		String labels = text(p, R.id.tv_pressure_state) + " " + text(p, R.id.tv_pressure_time);
		click(p, R.id.btn_record_pressure_state);
		// Touching noon and then cancelling keeps the old period label; the date panel cancelled
		// next also leaves its label alone.
		touch(p, R.id.btn_record_noon, MotionEvent.ACTION_DOWN);
		click(p, R.id.btn_wheel_pressure_cancel);
		click(p, R.id.btn_record_pressure_time);
		click(p, R.id.btn_wheel_pressure_cancel);
		pressureValue(p, R.id.btn_pressure_shrink_value, 120);
		assertEquals(labels, text(p, R.id.tv_pressure_state) + " " + text(p, R.id.tv_pressure_time));
		click(p, R.id.btn_record_pressure_time);
		click(p, R.id.btn_record_pressure_time);
		assertTrue(p.findViewById(R.id.btn_record_pressure_save).isClickable());
	}

	/** The glucose, pressure and fat forms' input checks: limits on the wheels, incomplete forms, diastolic above systolic. */
	@Test
	public void inputChecks() {
		logIn("1");
		BloodGlucoseHealthActivity g = open(R.id.layout_blood_glucose, BloodGlucoseHealthActivity.class);
		// An empty form shows the completeness toast and saves nothing.
		click(g, R.id.btn_glucose_save);
		assertEquals("为详细记录您的血糖情况，请将信息填写完整", ShadowToast.getTextOfLatestToast());
		click(g, R.id.btn_set_value);
		// Digits 3 and 4 make 34, over 33.3; confirming the dialog sets the label to 33.3.
		wheel(g, R.id.wheel_value_integer_hundreds, 3);
		wheel(g, R.id.wheel_value_integer, 4);
		assertEquals("测量值不可超出33.3mmol/L", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		confirm();
		assertEquals("33.3", text(g, R.id.tv_record_value));
		click(g, R.id.btn_wheel_state_ok);
		ShadowToast.reset();
		// Having a value without a slot or a date is still refused.
		click(g, R.id.btn_glucose_save); // value but no slot or date
		assertEquals("为详细记录您的血糖情况，请将信息填写完整", ShadowToast.getTextOfLatestToast());

		BloodPressureHealthActivity p = open(R.id.layout_blood_pressure, BloodPressureHealthActivity.class);
		click(p, R.id.btn_pressure_shrink_value);
		// Digits 3 and 2 make a value over 300; confirming sets 300.
		wheel(p, R.id.wheel_value_integer_hundres, 3);
		wheel(p, R.id.wheel_value_integer, 2);
		assertEquals("测量值不可超出300mmHg", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		confirm();
		assertEquals("300", text(p, R.id.tv_pressure_shrink_value));
		click(p, R.id.btn_wheel_pressure_ok);
		pressureValue(p, R.id.btn_pressure_shrink_value, 110);
		// Diastolic 120 above systolic 110 shows a toast and resets the diastolic label to 0.
		pressureValue(p, R.id.btn_pressure_diastolic_value, 120);
		assertEquals("收缩压不得低于舒张压", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(p, R.id.tv_pressure_diastolic_value));
		pressureValue(p, R.id.btn_pressure_diastolic_value, 70);
		ShadowToast.reset();
		click(p, R.id.btn_record_pressure_save); // no period or date
		assertEquals("为详细记录您的血压情况，请将信息填写完整", ShadowToast.getTextOfLatestToast());

		BloodFatHealthActivity f = open(R.id.layout_blood_fat, BloodFatHealthActivity.class);
		click(f, R.id.btn_record_fat_time);
		click(f, R.id.btn_wheel_fat_ok);
		ShadowToast.reset();
		click(f, R.id.btn_record_fat_save); // a date but every value 0
		assertEquals("为详细记录您的血脂情况，请将信息填写完整", ShadowToast.getTextOfLatestToast());
		TextView tc = BloodFatHealthActivity.getDanguchunText(f);
		((View) tc.getParent()).performClick();
		// Digits 3 and 5 make TC 35; confirming caps it at 30.0.
		wheel(f, R.id.wheel_value_integer_hundres, 3);
		wheel(f, R.id.wheel_value_integer, 5);
		confirm();
		assertEquals("30.0", tc.getText().toString());
		click(f, R.id.btn_wheel_fat_ok);
		// A fresh form, so it has a TG value but no date.
		BloodFatHealthActivity f2 = open(R.id.layout_blood_fat, BloodFatHealthActivity.class);
		fatValue(f2, BloodFatHealthActivity.getGanyouText(f2), 0, 2, 0, 0);
		ShadowToast.reset();
		click(f2, R.id.btn_record_fat_save); // a value but no date
		assertEquals("为详细记录您的血脂情况，请将信息填写完整", ShadowToast.getTextOfLatestToast());
		// None of the refused saves wrote a row to any of the three tables.
		assertTrue(rows("select _id from _record_glucose union all select _id from _record_pressure union all select _id from _record_fat").isEmpty());
	}
}

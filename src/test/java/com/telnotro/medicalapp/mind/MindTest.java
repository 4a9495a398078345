/*
 * Tests medicine reminders end to end: the screens reached from MainActivity's 用药提醒, rows in the
 * local _mind table, alarms scheduled with AlarmManager and reminder requests sent to the fake
 * server. The helpers compose: add goes list → AddMind → type → select and choose → times → save,
 * then waits for each alarm. rows, set and alarms read the database and the scheduled alarms back,
 * keyed by HHmm. Each test starts logged in as user 1, with DeamonService bound to its own binder
 * and the server's reminders cleared. Alarms are set on other threads, so checks that follow a
 * save go through await.
 */
package com.telnotro.medicalapp.mind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.service.AlarmActivity;
import com.telnotro.medicalapp.service.DeamonService;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.mind.AddMindActivity;
import com.telnotro.medicalapp.ui.mind.MindListActivity;
import com.telnotro.medicalapp.ui.mind.SelectMedicineActivity;

import clinic.ClinicServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.DeamonBinder;
import unnamed.MedicalDbHelper;
import unnamed.MindDao;
import unnamed.MindRecord;
import unnamed.ScheduleEntry;

/** Medicine reminders (list, delete, add, edit, pick a medicine, change a time, switch, the alarm). */
public class MindTest extends AppTest {
	/**
	 * The medicines as the add screen shows them, with the line break written as "/": the first
	 * catalogue row for glucose and the first for pressure.
	 */
	static final String MET = "二甲双胍(盐酸二甲双胍片)/格华止", NIF = "硝苯地平(硝苯地平控释片)/拜新同";

	/**
	 * The service's binder, returned to the app's bindService calls for DeamonService and also
	 * called directly by nextAlarmOfAReminder.
	 */
	DeamonBinder daemon;

	/** A logged-in user; DeamonService running (MainActivity starts it), bound as Android binds the app's own service. */
	@Before
	public void logInAndRunTheDaemon() {
		context().getSharedPreferences("myapp", 0).edit().putBoolean("isfrist", true).putString("login_userid", "1")
				.putBoolean("login_state", true).putString("user_name", "王芳").commit();
		// onBind(null) is called on the created service to obtain its binder.
		daemon = (DeamonBinder) Robolectric.buildService(DeamonService.class).create().get().onBind(null);
		// From here on, any bindService for DeamonService receives this same binder.
		shadowOf((Application) context()).setComponentNameAndServiceForBindService(new ComponentName(context(), DeamonService.class), daemon);
		// Earlier tests' reminders are removed so that counts such as size() == 2 start from zero.
		server.reminders.clear();
	}

	/** Main → 用药提醒. */
	static MindListActivity list() {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_main_medicine_mind);
		return follow(main, MindListActivity.class);
	}

	/** List → "+" → type → medicine (catalogue row) → times ("-" before a time switches it off) → ✓. */
	static AddMindActivity add(int type, int row, String... times) {
		MindListActivity list = list();
		click(list, R.id.ib_header_right);
		AddMindActivity add = follow(list, AddMindActivity.class);
		click(add, R.id.btn_add_mind_style);
		click(add, type);
		click(add, R.id.btn_style_state_ok);
		// row is the position within whichever catalogue list is visible.
		choose(add, select(add), row);
		times(add, times);
		// The chosen name is read from the button with its line break turned into "/", the same
		// form alarms() reports.
		String name = ((TextView) add.findViewById(R.id.btn_add_mind_medicine)).getText().toString().replace("\n", "/");
		click(add, R.id.ib_header_right);
		for (String t : times) { // its alarms set (they are set on threads)
			// A time switched off needs no alarm. For the others the wait lasts until the alarm at
			// that HHmm lists this medicine, even when another medicine shares the time.
			await(() -> t.startsWith("-") || String.valueOf(alarms().get(t.replace(":", ""))).contains(name));
		}
		return add;
	}

	static SelectMedicineActivity select(AddMindActivity add) {
		click(add, R.id.btn_add_mind_medicine);
		SelectMedicineActivity s = follow(add, SelectMedicineActivity.class);
		// Waits until any of the four catalogue adapters has rows.
		await(() -> s.usageAdapter.getCount() + s.medicineAdapter.getCount() + s.bloodPressureAdapter.getCount() + s.bloodFatAdapter.getCount() > 0);
		return s;
	}

	/** Taps a row of the visible catalogue list; a chosen medicine goes back to AddMind as Android returns a result. */
	static void choose(AddMindActivity add, SelectMedicineActivity s, int row) {
		ListView lv = null;
		// The last of the four lists that is both shown and non-empty is the one tapped.
		for (int id : new int[] { R.id.ListView01, R.id.ListView02, R.id.ListView03, R.id.ListView04 }) {
			ListView l = s.findViewById(id);
			if (shown(l) && l.getAdapter().getCount() > 0) {
				lv = l;
			}
		}
		// row serves as both the child view index and the position, and the id passed is 0.
		lv.performItemClick(lv.getChildAt(row), row, 0);
		// Only a picker that has finished holds a result; after a refused choice it stays open and
		// nothing is delivered.
		if (s.isFinishing()) {
			shadowOf(add).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		}
	}

	static void times(AddMindActivity add, String... times) {
		for (String t : times) {
			click(add, R.id.btn_add_mind_time);
			// With the leading "-" removed, characters 0 and 1 give the hour and those from 3 on
			// give the minute, so "-20:30" sets the wheels to 20 and 30.
			String hm = t.replace("-", "");
			((WheelView) add.findViewById(R.id.hour)).setCurrentItem(Integer.parseInt(hm.substring(0, 2)));
			((WheelView) add.findViewById(R.id.minute)).setCurrentItem(Integer.parseInt(hm.substring(3)));
			click(add, R.id.btn_wheel_state_ok_add);
			if (t.startsWith("-")) {
				// A time marked with "-" is switched off through the toggle on the row just
				// appended at the end of the time list.
				toggle(add, AddMindActivity.getTimeItems(add).size() - 1);
			}
		}
	}

	static void toggle(AddMindActivity add, int row) {
		ListView lv = add.findViewById(R.id.add_mind_time_list);
		// The row's child view is used, so that row must be laid out on screen.
		lv.getChildAt(row).findViewById(R.id.add_mind_time_list_item_toggle).performClick();
	}

	/** `_mind` as "time control name" lines, in row order. */
	static List<String> rows() {
		List<String> out = new ArrayList<>();
		// Reads the app's own database through MedicalDbHelper, in the table's own order.
		SQLiteDatabase db = new MedicalDbHelper(context()).getReadableDatabase();
		Cursor c = db.rawQuery("select _time, _control, _name from _mind", null);
		while (c.moveToNext()) {
			// A line looks like "08:00 0 name"; _control 0 means on and 1 means off, as
			// switchATimeOffAndOn shows.
			out.add(c.getString(0) + " " + c.getInt(1) + " " + c.getString(2).replace("\n", "/"));
		}
		c.close();
		db.close();
		return out;
	}

	/** The medicine alarms set, by "HHmm" (their request code). */
	static Map<String, ShadowAlarmManager.ScheduledAlarm> set() {
		Map<String, ShadowAlarmManager.ScheduledAlarm> out = new TreeMap<>();
		// Only alarms whose intent action is com.mind.alarm.action are kept; any other alarms are
		// skipped.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if ("com.mind.alarm.action".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				// The request code is padded to four digits, so 800 becomes "0800", and the
				// TreeMap orders the keys by time.
				out.put(String.format("%04d", shadowOf(a.operation).getRequestCode()), a);
			}
		}
		return out;
	}

	/** "HHmm" → the names its alarm carries. */
	static Map<String, String> alarms() {
		Map<String, String> out = new TreeMap<>();
		for (Map.Entry<String, ShadowAlarmManager.ScheduledAlarm> e : set().entrySet()) {
			// Joins the name array with commas and turns line breaks into "/", so two medicines at
			// 08:00 give "MET,NIF".
			out.put(e.getKey(), String.join(",", shadowOf(e.getValue().operation).getSavedIntent().getStringArrayExtra("name")).replace("\n", "/"));
		}
		return out;
	}

	/** A finger held on row i of the list until the long press, then lifted: the long press alone acts, no tap follows. */
	static void longPress(ListView lv, int i) {
		View row = lv.getChildAt(i);
		// Aims at the row's centre in list coordinates.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A second of main-looper time passes the long-press timeout before the UP, so the list
		// handles a long press and not a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		await(() -> true);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static List<ClinicServer.Req> sent(String code) {
		// Every logged request with this code, oldest first.
		List<ClinicServer.Req> out = new ArrayList<>();
		for (ClinicServer.Req r : server.requests) {
			if (r.code.equals(code)) {
				out.add(r);
			}
		}
		return out;
	}

	/** An empty list offers its add button; then one row per medicine, lit while any of its times is on. */
	@Test
	public void listShowsOneRowPerMedicine() {
		MindListActivity empty = list();
		assertTrue(shown(empty.emptyView));
		click(empty, R.id.go_add_btn);
		follow(empty, AddMindActivity.class);
		// Glucose is added with 08:00 on and 20:30 off, and pressure with only 12:00, switched
		// off.
		add(R.id.click_glucose, 0, "08:00", "-20:30");
		add(R.id.click_pressure, 0, "-12:00");

		MindListActivity list = list();
		assertFalse(shown(list.emptyView));
		ListView lv = list.findViewById(R.id.list_mindlist);
		assertEquals(2, lv.getAdapter().getCount());
		// The glucose row has a time that is on and shows the lit clock; every pressure time is
		// off, so that row shows the plain clock.
		int[] icons = { R.drawable.alarmclock_light, R.drawable.alarmclock };
		for (int i = 0; i < 2; i++) {
			View row = lv.getChildAt(i);
			String[] name = (i == 0 ? MET : NIF).split("/");
			assertEquals(name[0], ((TextView) row.findViewById(R.id.tv_item_mindlist_medicine)).getText().toString());
			assertEquals(name[1], ((TextView) row.findViewById(R.id.tv_item_mindlist_medicine_part2)).getText().toString().trim());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_item_mindlist_indicator)).getDrawable()).getCreatedFromResId());
		}
	}

	/** Long-press, 是: every row of that medicine goes, its alarms too (a shared time keeps the other medicine), 10202. */
	@Test
	public void deleteRemovesEveryTimeOfTheMedicine() {
		add(R.id.click_glucose, 0, "08:00", "20:00");
		add(R.id.click_pressure, 0, "08:00");
		// 08:00 carries both medicines in one alarm, and 20:00 only the glucose one.
		await(() -> alarms().toString().equals("{0800=" + MET + "," + NIF + ", 2000=" + MET + "}"));
		// Deletes sent before this point are counted, so the new delete can be found by its index.
		int deletes = sent("10202").size();

		MindListActivity list = list();
		ListView lv = list.findViewById(R.id.list_mindlist);
		// Long-pressing row 0, the glucose medicine, opens the confirm dialog and starts no
		// screen.
		longPress(lv, 0);
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("是否删除此条提醒？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		confirm();
		assertEquals("删除成功", toast());
		// Both glucose rows are gone and only the pressure row is left.
		assertEquals(List.of("08:00 0 " + NIF), rows());
		assertEquals(1, lv.getAdapter().getCount());
		// The shared 0800 alarm is set again with the pressure medicine alone, and 2000 is gone.
		await(() -> alarms().toString().equals("{0800=" + NIF + "}"));
		await(() -> sent("10202").size() > deletes);
		ClinicServer.Req del = sent("10202").get(deletes);
		assertEquals("1", del.get("userId"));
		assertEquals("1", del.get("id"));
	}

	/** The code's own checks, then type, medicine and two times saved: 10201 each, a row each, each alarm set. */
	@Test
	public void addSavesEachTimeAndSetsItsAlarm() {
		MindListActivity list = list();
		click(list, R.id.ib_header_right);
		AddMindActivity add = follow(list, AddMindActivity.class);
		// Saving with nothing filled in, picking a medicine before a type, confirming without a
		// type, and adding a time before a medicine each give their own toast.
		click(add, R.id.ib_header_right);
		assertEquals("请将用药信息填写完整", toast());
		click(add, R.id.btn_add_mind_medicine);
		assertEquals("请先选择药物类型", toast());
		click(add, R.id.btn_add_mind_style);
		click(add, R.id.btn_style_state_ok);
		assertEquals("请选择药品类型", toast());
		click(add, R.id.click_glucose);
		click(add, R.id.btn_style_state_ok);
		click(add, R.id.btn_add_mind_time);
		assertEquals("请先选择药物", toast());
		choose(add, select(add), 0);
		assertEquals(MET, ((TextView) add.findViewById(R.id.btn_add_mind_medicine)).getText().toString().replace("\n", "/"));
		click(add, R.id.ib_header_right);
		assertEquals("请将用药信息填写完整", toast());
		// The repeated 08:00 is refused, leaving two times.
		times(add, "08:00", "20:30", "08:00");
		assertEquals("您已经添加过该时间", toast());
		assertEquals(2, AddMindActivity.getTimeItems(add).size());

		click(add, R.id.ib_header_right);
		assertEquals("设置成功，请按时用药！", toast());
		assertTrue(add.isFinishing());
		// Both times are stored as on (control 0) under the same medicine.
		assertEquals(List.of("08:00 0 " + MET, "20:30 0 " + MET), rows());
		assertEquals("血糖", ((MindRecord) new MindDao(context()).listMinds().get(1)).getMedicineStyle());
		await(() -> alarms().toString().equals("{0800=" + MET + ", 2030=" + MET + "}"));
		await(() -> server.reminders.size() == 2);
		for (Map<String, String> r : server.reminders) {
			// Reminders sent on add carry user 1, medicine id 11 and only the first line of the
			// name.
			assertEquals("1|11|二甲双胍(盐酸二甲双胍片)", r.get("userId") + "|" + r.get("medicineInfoId") + "|" + r.get("medicineName"));
			// The remind time is a date, then two spaces, then HH:mm:00.
			assertTrue(r.get("remindTime").matches("\\d{4}-\\d\\d-\\d\\d  (08:00|20:30):00"));
		}
	}

	/** A row opens every time of its medicine; save updates them by _id, adds the new one, re-sets alarms, 10201. */
	@Test
	public void editSavesEveryTimeOfTheMedicine() {
		add(R.id.click_glucose, 0, "08:00", "20:00");
		add(R.id.click_pressure, 0, "12:00");
		MindListActivity list = list();
		((ListView) list.findViewById(R.id.list_mindlist)).performItemClick(null, 0, 0);
		AddMindActivity edit = follow(list, AddMindActivity.class);
		assertEquals(MET, ((TextView) edit.findViewById(R.id.btn_add_mind_medicine)).getText().toString().replace("\n", "/"));
		// In edit mode the medicine button has no listener, so the medicine cannot be changed.
		assertFalse(edit.findViewById(R.id.btn_add_mind_medicine).hasOnClickListeners());
		assertEquals(2, AddMindActivity.getTimeItems(edit).size());
		times(edit, "21:00");
		click(edit, R.id.ib_header_right);
		assertTrue(edit.isFinishing());
		// isEditingMind, a static flag on MindListActivity, is back to false after saving.
		assertFalse(MindListActivity.isEditingMind);
		// Existing rows keep their places, and the new 21:00 is appended after the pressure row.
		assertEquals(List.of("08:00 0 " + MET, "20:00 0 " + MET, "12:00 0 " + NIF, "21:00 0 " + MET), rows());
		await(() -> alarms().size() == 4 && alarms().get("2100") != null);
		// Six reminders in all: three from the two adds and three from the edit's save, one for
		// each glucose time.
		await(() -> server.reminders.size() == 6);
		int edited = 0;
		for (Map<String, String> r : server.reminders) {
			// The edit sends the full name with its line break, unlike an add, so only the three
			// reminders from the edit match.
			edited += r.get("medicineName").equals(MET.replace("/", "\n")) && r.get("medicineInfoId").equals("11") ? 1 : 0;
		}
		assertEquals(3, edited);
	}

	/** The medicine picker: 10205 by type (glucose: two tabs), medicines with a reminder marked and refused, the choice returned; an empty catalogue. */
	@Test
	public void selectMedicineByType() {
		add(R.id.click_glucose, 0, "08:00");
		MindListActivity list = list();
		click(list, R.id.ib_header_right);
		AddMindActivity add = follow(list, AddMindActivity.class);
		click(add, R.id.btn_add_mind_style);
		click(add, R.id.click_glucose);
		click(add, R.id.btn_style_state_ok);
		SelectMedicineActivity s = select(add);
		ClinicServer.Req req = sent("10205").get(sent("10205").size() - 1);
		// Glucose asks for its first tab with medlinkType 1 and usageType 1.
		assertEquals("1/1", req.get("medlinkType") + "/" + req.get("usageType"));
		// The medicine that already has a reminder carries status 1.
		assertEquals(1, ((ScheduleEntry) s.usageItems.get(0)).getStatus());
		choose(add, s, 0);
		// The picker stays open and a dialog explains the refusal.
		assertFalse(s.isFinishing());
		assertEquals("该药物已经添加提醒\n请到我的用药提醒中修改", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		// navigation_right switches to the second glucose tab, requested with usageType 0, which
		// lists one medicine.
		click(s, R.id.navigation_right);
		await(() -> s.medicineAdapter.getCount() == 1);
		assertEquals("0", sent("10205").get(sent("10205").size() - 1).get("usageType"));
		choose(add, s, 0);
		// The button text keeps its raw line break.
		assertEquals("胰岛素(生物合成人胰岛素注射液)\n诺和灵", ((TextView) add.findViewById(R.id.btn_add_mind_medicine)).getText().toString());

		click(add, R.id.btn_add_mind_style);
		click(add, R.id.click_pressure);
		click(add, R.id.btn_style_state_ok);
		// Changing the type clears the medicine already chosen.
		assertEquals("", ((TextView) add.findViewById(R.id.btn_add_mind_medicine)).getText().toString());
		SelectMedicineActivity p = select(add);
		assertFalse(shown(p.findViewById(R.id.medicine_navigation)));
		assertEquals(2, p.bloodPressureAdapter.getCount());
		// Pressure has no tabs: the navigation is hidden and no usageType is sent.
		assertNull(sent("10205").get(sent("10205").size() - 1).get("usageType"));

		// no blood-fat medicine in the catalogue: the spinner closes on the empty list
		Map<String, String> fat = server.list("medicine").stream().filter(m -> "3".equals(m.get("medlinkType"))).findFirst().get();
		// Moving the blood-fat entry to type 0 leaves the fat catalogue empty. finally restores it
		// because the server's lists are shared.
		fat.put("medlinkType", "0");
		try {
			click(add, R.id.btn_add_mind_style);
			click(add, R.id.click_fat);
			click(add, R.id.btn_style_state_ok);
			click(add, R.id.btn_add_mind_medicine);
			SelectMedicineActivity f = follow(add, SelectMedicineActivity.class);
			// With no rows, the wait in select() would never end, so this waits for the loading
			// dialog to close instead.
			await(() -> !SelectMedicineActivity.getLoadingDialog(f).isShowing());
			assertTrue(shown(f.emptyView));
		} finally {
			fat.put("medlinkType", "3");
		}
		add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** A time changed on the wheels moves its row and alarm on save; a long-pressed time goes with its alarm at once. */
	@Test
	public void changeOrRemoveOneTime() {
		add(R.id.click_glucose, 0, "08:00", "20:00", "21:00");
		await(() -> alarms().size() == 3);
		MindListActivity list = list();
		((ListView) list.findViewById(R.id.list_mindlist)).performItemClick(null, 0, 0);
		AddMindActivity edit = follow(list, AddMindActivity.class);
		ListView times = edit.findViewById(R.id.add_mind_time_list);
		// Long-pressing the third time (21:00) opens the confirm dialog without showing the
		// wheels.
		longPress(times, 2);
		assertFalse(shown(edit.wheelLayout));
		confirm();
		// The 21:00 row and its alarm are removed at once, before any save.
		assertEquals(List.of("08:00 0 " + MET, "20:00 0 " + MET), rows());
		await(() -> alarms().keySet().toString().equals("[0800, 2000]"));

		// Tapping the first time opens the wheels for it, and 7 and 15 make 07:15.
		times.performItemClick(null, 0, 0);
		((WheelView) edit.findViewById(R.id.hour)).setCurrentItem(7);
		((WheelView) edit.findViewById(R.id.minute)).setCurrentItem(15);
		click(edit, R.id.btn_wheel_state_ok_add);
		click(edit, R.id.ib_header_right);
		// Saving moves the 08:00 row to 07:15 and its alarm from 0800 to 0715.
		assertEquals(List.of("07:15 0 " + MET, "20:00 0 " + MET), rows());
		await(() -> alarms().keySet().toString().equals("[0715, 2000]"));
	}

	/** A time's switch is saved as _control 1/0 and its alarm cancelled or set (another medicine's at that time kept). */
	@Test
	public void switchATimeOffAndOn() {
		// The pressure medicine is added first at 20:00, so the glucose 20:00 shares its time.
		add(R.id.click_pressure, 0, "20:00");
		add(R.id.click_glucose, 0, "08:00", "-20:00");
		// The glucose 20:00 was added switched off, so the 2000 alarm carries only the pressure
		// medicine.
		assertEquals(List.of("20:00 0 " + NIF, "08:00 0 " + MET, "20:00 1 " + MET), rows());
		await(() -> alarms().toString().equals("{0800=" + MET + ", 2000=" + NIF + "}"));
		MindListActivity list = list();
		((ListView) list.findViewById(R.id.list_mindlist)).performItemClick(null, 1, 0);
		AddMindActivity edit = follow(list, AddMindActivity.class);
		// Row 0 (08:00) is switched off and row 1 (20:00) on.
		toggle(edit, 0);
		toggle(edit, 1);
		click(edit, R.id.ib_header_right);
		assertEquals(List.of("20:00 0 " + NIF, "08:00 1 " + MET, "20:00 0 " + MET), rows());
		// 0800 is cancelled, and the glucose medicine joins the shared 2000 alarm after the
		// pressure one.
		await(() -> alarms().toString().equals("{2000=" + NIF + "," + MET + "}"));
	}

	/** The alarm's broadcast reaches AlarmReceiver, which opens AlarmActivity ringing for every medicine due; 确定 stops it. */
	@Test
	public void alarmRingsForTheMedicinesDue() {
		add(R.id.click_glucose, 0, "08:00");
		// Row 1 of the pressure catalogue is used, so two different medicines share the 08:00
		// alarm.
		add(R.id.click_pressure, 1, "08:00");
		await(() -> alarms().size() == 1 && alarms().get("0800").contains(","));
		// Sending the alarm's PendingIntent delivers its broadcast; a cancelled intent fails the
		// test.
		try {
			set().get("0800").operation.send();
		} catch (PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		await(() -> true);
		// The receiver starts AlarmActivity from the application context, so the intent is read
		// from the application's shadow.
		Intent open = shadowOf((Application) context()).getNextStartedActivity();
		// One time for each medicine due.
		assertEquals("[08:00, 08:00]", Arrays.toString(open.getStringArrayExtra("time")));
		// The default alarm ringtone is registered with the media player shadow as 30 s long so it
		// can be prepared and played.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(30000, 0));
		AlarmActivity alarm = start(AlarmActivity.class, open);
		MediaPlayer player = AlarmActivity.getMediaPlayer(alarm);
		assertTrue(player.isPlaying() && player.isLooping());
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("小麦医生温馨提示", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
		// The message lists the part of each due medicine's name before the parenthesis, one per
		// line.
		assertEquals("您该用药了\n二甲双胍\n缬沙坦\n", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
		confirm();
		// Confirming releases the player (state END) and finishes the screen.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(alarm.isFinishing());

		// left by back instead: the ringtone stops with the screen
		ActivityController<AlarmActivity> left = Robolectric.buildActivity(AlarmActivity.class, open).setup();
		MediaPlayer ringing = AlarmActivity.getMediaPlayer(left.get());
		// Destroying the screen without confirming also releases the player.
		left.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
	}

	/** One list row per medicine, in order of first appearance, carrying its first row; on while any of its times is on. */
	@Test
	public void aListRowStandsForAllTimesOfItsMedicine() {
		// Works on MindDao directly, inserting six rows whose ids follow insert order from 1 to 6.
		MindDao dao = new MindDao(context());
		String[][] minds = { { "A", "08:00", "1" }, { "B", "09:00", "1" }, { "A", "20:00", "0" }, { "C", "07:00", "0" }, { "B", "10:00", "1" }, { "C", "11:00", "1" } };
		for (String[] m : minds) {
			// Names take the form "A(a)\nb", and the third value is _control, where 0 means on.
			dao.insertMind(new MindRecord(0, m[1], m[0] + "(a)\nb", Integer.parseInt(m[2]), "1", "血糖"));
		}
		List<String> shown = new ArrayList<>();
		for (Object o : dao.listDistinctMinds()) {
			MindRecord r = (MindRecord) o;
			shown.add(r.getName().charAt(0) + " " + r.getId() + " " + r.getTime() + " " + r.getControl());
		}
		// Each list row keeps the id and time of its medicine's first row, but its control becomes
		// 0 while any of its times is on. A's 08:00 is off yet shows 0 because its 20:00 is on;
		// both of B's times are off, so B shows 1.
		assertEquals(List.of("A 1 08:00 0", "B 2 09:00 1", "C 4 07:00 0"), shown);
	}

	/** An alarm goes off daily at the next coming HH:mm (today or tomorrow) for every medicine on at that time. */
	@Test
	public void nextAlarmOfAReminder() {
		MindDao dao = new MindDao(context());
		// One time two hours back and one two hours ahead, so both today's and tomorrow's trigger
		// are covered.
		for (int shift : new int[] { -2, 2 }) {
			Calendar at = Calendar.getInstance();
			at.add(Calendar.HOUR_OF_DAY, shift);
			at.set(Calendar.SECOND, 0);
			at.set(Calendar.MILLISECOND, 0);
			// %tR gives HH:mm, so 14:05 becomes code 1405.
			String hm = String.format("%tR", at), code = hm.replace(":", "");
			dao.insertMind(new MindRecord(0, hm, "A(a)\nb", 0, "1", "血糖"));
			// B is switched off, so only A and the daemon's reminder C appear in the alarm.
			dao.insertMind(new MindRecord(0, hm, "B(b)\nb", 1, "2", "血糖"));
			// The reminder added through the binder has a date far from today; only its HH:mm
			// decides the trigger.
			daemon.addReminder("C(c)\nc", "2024-01-01 " + hm);
			await(() -> alarms().containsKey(code));
			assertEquals("A(a)/b,C(c)/c", alarms().get(code));
			if (shift < 0) {
				// A time already past today triggers tomorrow at the same HH:mm.
				at.add(Calendar.DAY_OF_MONTH, 1);
			}
			assertEquals(at.getTimeInMillis(), set().get(code).triggerAtTime);
			// The alarm repeats once a day.
			assertEquals(AlarmManager.INTERVAL_DAY, set().get(code).interval);
		}
	}
}

/*
 * Shared navigation for the doctor tests, where each helper builds on the one before it. login
 * writes the user to the fake server and to the app's myapp preferences. search opens 私家医生 from
 * MainActivity, myDoctors adds relations before opening the user's doctor list, and profile opens
 * the first doctor and waits for the services. A test can therefore start at whichever screen it
 * needs. The remaining helpers wait for started activities, read view and dialog text, and add
 * directory doctors once.
 */
package com.telnotro.medicalapp.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;
import com.telnotro.medicalapp.ui.doctor.PrivateDoctorActivity;
import com.telnotro.medicalapp.ui.doctor.SearchDoctorActivity;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** The private-doctor area's way in, shared by its tests: a logged-in user at 私家医生 and on to a doctor's profile. */
abstract class DoctorTest extends AppTest {

	/** A user the server knows, logged in as the login does, with the base record saved. */
	static void login(String id) {
		// The user is added only when no server record has this id, so repeated logins keep a
		// single record.
		if (server.users.stream().noneMatch(u -> id.equals(u.get("id")))) {
			server.users.add(new HashMap<>(Map.of("id", id, "name", "王芳")));
		}
		// commit() writes the preferences synchronously, so they are in place before MainActivity
		// reads them.
		context().getSharedPreferences("myapp", 0).edit().putBoolean("isfrist", true).putString("login_userid", id)
				.putBoolean("login_state", true).putString("user_name", "王芳").putString("user_sex", "女")
				.putString("user_tel", "13800138000").putBoolean("isbaseQuestionnarire", true).putString("baseQuestionnaireID", "501").commit();
	}

	/** Main → 私家医生 with the base record saved. */
	static SearchDoctorActivity search(String user) {
		login(user);
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_main_private_doctor);
		return follow(main, SearchDoctorActivity.class);
	}

	/** The user's doctors, the server holding the given ones as theirs; Search → header → 我的医生. */
	static PrivateDoctorActivity myDoctors(String user, String... doctorIds) {
		for (String d : doctorIds) {
			// Each doctor id becomes a status 1 relation for this user; relations added by earlier
			// calls stay on the server.
			server.relations.add(new HashMap<>(Map.of("userId", user, "doctorInfoId", d, "status", "1")));
		}
		SearchDoctorActivity s = search(user);
		click(s, R.id.ib_header_right);
		PrivateDoctorActivity mine = follow(s, PrivateDoctorActivity.class);
		// With no ids it waits for the add layout; otherwise it waits for as many rows as ids,
		// capped at 10, so 12 ids wait for 10 rows.
		await(() -> doctorIds.length == 0 ? shown(mine.addLayout) : mine.doctorAdapter.getCount() == Math.min(doctorIds.length, 10));
		return mine;
	}

	/** My doctors → the first row → the doctor's profile with its services loaded (11004). */
	static DoctorInformationActivity profile(String user, String doctorId) {
		PrivateDoctorActivity mine = myDoctors(user, doctorId);
		ListView list = mine.findViewById(R.id.list_privatedoctorlist);
		// The first row sits at list position 1.
		list.performItemClick(null, 1, 1);
		DoctorInformationActivity info = follow(mine, DoctorInformationActivity.class);
		// Waits until the service list has at least one row.
		await(() -> ((ListView) info.findViewById(R.id.doctor_sever)).getAdapter().getCount() > 0);
		return info;
	}

	static void awaitStart(Activity a) {
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Gives null when there is no dialog or it is no longer showing, so the text of a
		// dismissed dialog is never returned.
		TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialog_message);
		return t == null ? null : t.getText().toString();
	}

	/** Eleven more doctors at one hospital, for the directory's pages. */
	static void seedDoctors() {
		// Returns early when the server already lists more than two doctors, so a second call does
		// not add another eleven.
		if (server.list("doctor").size() > 2) {
			return;
		}
		for (int i = 0; i < 11; i++) {
			// Ids and codes run from 150 to 160, and every doctor shares the same province, city,
			// hospital and department.
			Map<String, String> d = new HashMap<>(Map.of("id", "" + (150 + i), "doctorCode", "DOC" + (150 + i), "name", "医生" + i,
					"sex", "男", "province", "广东省", "city", "深圳市", "hospital", "深圳市人民医院", "department", "全科"));
			d.put("jobName", "主治医师");
			server.list("doctor").add(d);
		}
	}
}

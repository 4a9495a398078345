/*
 * Drives a doctor's profile through the DoctorTest helpers and checks both the screens and what
 * the fake server stored. Each test opens a profile, walks on by clicks and follow, and compares
 * list remarks, texts and toasts. remarks flattens a list's adapter into one comparable string,
 * and application finds the record a submission wrote. The server's lists are shared between
 * tests, so each test uses its own user id (84 to 90) to keep its applications apart.
 */
package com.telnotro.medicalapp.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.doctor.ApplyProjectActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorAbout;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorRottaAbout;
import com.telnotro.medicalapp.ui.doctor.DoctorServeAbout;
import com.telnotro.medicalapp.ui.doctor.PrivateDoctorActivity;
import com.telnotro.medicalapp.ui.doctor.QuestionActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.MedicalRecord;
import unnamed.QuestionJsBridge;

/** A doctor's profile with its services and projects, applying for them, the questionnaire page. */
public class DoctorServiceTest extends DoctorTest {

	/**
	 * Joins every MedicalRecord in adapter order as path:remark, separated by commas, so two rows
	 * A/5 and B/1 give "A:5,B:1". An empty adapter gives "".
	 */
	static String remarks(DoctorInformationActivity info, int list) {
		ListAdapter a = ((ListView) info.findViewById(list)).getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			MedicalRecord r = (MedicalRecord) a.getItem(i);
			// The separator depends on whether anything has been appended yet, so the string never
			// starts with a comma.
			sb.append(sb.length() == 0 ? "" : ",").append(r.getPath()).append(':').append(r.getRemark());
		}
		return sb.toString();
	}

	/**
	 * Returns the first server application for this user and service, or null when none matches. A
	 * caller that calls .get on the result then fails with a NullPointerException rather than an
	 * assertion message.
	 */
	static Map<String, String> application(String user, String service) {
		for (Map<String, String> a : server.applications) {
			if (a.get("userId").equals(user) && a.get("projectServiceId").equals(service)) {
				return a;
			}
		}
		return null;
	}

	/** The profile's lists and statuses, the intro, a free service applied for at once, then the chat opens. */
	@Test
	public void profileAndAFreeService() {
		DoctorInformationActivity info = profile("84", "101");
		// The remark 5 on every service means this user has applied for none of them.
		assertEquals("在线问诊:5,血糖管理:5,控糖项目:5", remarks(info, R.id.doctor_sever));
		assertEquals("血糖管理:5", remarks(info, R.id.doctor_Rotta));
		assertEquals("李明", text(info, R.id.doctor_name));

		click(info, R.id.ib_header_right);
		assertEquals("    从事糖尿病诊治二十年。", text(follow(info, DoctorAbout.class), R.id.doctor_about));
		click(info, R.id.doctor_info_add_project_chat_btn);
		// With every service at 5 and none active, the chat button starts no activity.
		assertNull(shadowOf(info).getNextStartedActivity());

		((ListView) info.findViewById(R.id.doctor_sever)).performItemClick(null, 0, 0);
		DoctorServeAbout serve = follow(info, DoctorServeAbout.class);
		assertEquals("免费", text(serve, R.id.doctorservemoney));
		assertEquals("服务天数30天", text(serve, R.id.doctorservenum));
		click(serve, R.id.doctorservepay);
		// The apply request completes off the main thread, so the test waits for the next activity
		// to start before it reads the toast.
		awaitStart(serve);
		assertEquals("已申请", ShadowToast.getTextOfLatestToast());
		DoctorInformationActivity back = follow(serve, DoctorInformationActivity.class);
		// The server now holds state 1 for service 201, and the reloaded profile shows the first
		// service as 1 while the others stay 5.
		assertEquals("1", application("84", "201").get("state"));
		assertEquals("在线问诊:1,血糖管理:5,控糖项目:5", remarks(back, R.id.doctor_sever));
		click(back, R.id.doctor_info_add_project_chat_btn);
		// Once a service is active, the chat button opens the chat, passing the doctor's id in the
		// intent.
		assertEquals("101", follow(back, DoctorChatActivity.class).getIntent().getStringExtra("doctorID"));
	}

	/** A service behind a questionnaire (10707) opens the page; its answer submits the application and returns to the profile. */
	@Test
	public void serviceThroughItsQuestionnaire() throws Exception {
		// User 85 applies for the second service (202), which goes through a questionnaire.
		DoctorInformationActivity info = profile("85", "101");
		((ListView) info.findViewById(R.id.doctor_sever)).performItemClick(null, 1, 1);
		DoctorServeAbout serve = follow(info, DoctorServeAbout.class);
		assertEquals("服务价格99元", text(serve, R.id.doctorservemoney));
		click(serve, R.id.doctorservepay);
		awaitStart(serve);
		QuestionActivity page = follow(serve, QuestionActivity.class);
		WebView web = page.findViewById(R.id.project_question_web);
		String url = shadowOf(web).getLastLoadedUrl();
		// Only the tail of the URL is compared, leaving the host out; it carries the questionnaire
		// id, the user, the client type, the doctor and the service.
		assertTrue(url.endsWith("/page/questionnaire?id=601&type=1&userId=85&clientType=1&doctorInfoId=101&projectServiceId=202"));

		// the page: its form posts the answer, the reply calls the app's bridge
		String reply;
		// The test plays the page's form by requesting the same URL with an answer added, then
		// reads the reply body as UTF-8 text.
		try (InputStream in = new URL(url + "&answer=" + URLEncoder.encode("饮食规律", "UTF-8")).openStream()) {
			reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The reply's script calls clickonAndroid with a numeric id and a one-digit flag. find()
		// is not checked, so a reply without that call fails at group() with an
		// IllegalStateException.
		Matcher m = Pattern.compile("clickonAndroid\\('(\\d+)','(\\d)'\\)").matcher(reply);
		m.find();
		((QuestionJsBridge) shadowOf(web).getJavascriptInterface("AndroidQuestionnaireClick")).clickonAndroid(m.group(1), m.group(2));
		// The bridge registered on the web view is called directly with the two captured values,
		// and the test then waits for the next activity to start.
		awaitStart(page);
		// The profile is reopened with the name extra QuestionActivity1, and the toast reports
		// that the questionnaire was not approved.
		assertEquals("QuestionActivity1", follow(page, DoctorInformationActivity.class).getIntent().getStringExtra("name"));
		assertEquals("您提交的问卷未通过审核", ShadowToast.getTextOfLatestToast());
		Map<String, String> a = application("85", "202");
		// The application records the questionnaire id taken from the reply, with state 0.
		assertEquals(m.group(1), a.get("projectQuestionnaireId"));
		assertEquals("0", a.get("state"));
	}

	/** A project by its code (the code's messages), its terms, the application, and the code refused once applied. */
	@Test
	public void projectByItsCode() {
		DoctorInformationActivity info = profile("86", "101");
		long t = SystemClock.uptimeMillis();
		// The partake_project view is reached by a dispatched ACTION_UP at (0,0), not by
		// performClick.
		info.findViewById(R.id.partake_project).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		ApplyProjectActivity code = follow(info, ApplyProjectActivity.class);
		click(code, R.id.btn_submit_applications);
		// An empty code and an unknown code each get their own toast; prj2026 is accepted and
		// opens the project with its dates and terms.
		assertEquals("服务码不能为空", ShadowToast.getTextOfLatestToast());
		type(code, R.id.enter_project_code, "PRJ2025");
		click(code, R.id.btn_submit_applications);
		assertEquals("服务码输入错误", ShadowToast.getTextOfLatestToast());
		type(code, R.id.enter_project_code, "prj2026");
		click(code, R.id.btn_submit_applications);
		DoctorRottaAbout project = follow(code, DoctorRottaAbout.class);
		assertEquals("2026-01-01至2027-12-31", text(project, R.id.doctorservenum));
		assertEquals("知情同意书", text(project, R.id.doctor_clause_text));

		// The first tap on clause unticks the box, so pay is refused; the second tap ticks it
		// again.
		click(project, R.id.clause);
		click(project, R.id.doctorservepay);
		assertEquals("没有勾选服务条款!", ShadowToast.getTextOfLatestToast());
		click(project, R.id.clause);
		click(project, R.id.doctorservepay);
		awaitStart(project);
		assertEquals("服务申请已提交，请等待医生审核", ShadowToast.getTextOfLatestToast());
		follow(project, DoctorInformationActivity.class);
		// The stored application carries the project's pharmaceuticalFactoryId, 9.
		assertEquals("9", application("86", "203").get("pharmaceuticalFactoryId"));

		// The code screen is still alive. Submitting the same code again starts nothing and is
		// refused, because this user has already applied.
		click(code, R.id.btn_submit_applications);
		assertNull(shadowOf(code).getNextStartedActivity());
		assertEquals("服务码输入错误", ShadowToast.getTextOfLatestToast());
	}

	/** The status of each service from the server's state and end date: none → 5, active → 1, past its end → 4, approved → 3; an expired one or one awaiting payment allows no chat. */
	@Test
	public void serviceStatusFromStateAndDates() {
		// User 87 is given two applications: state 1 with an end date long past, and state 3
		// ending far in the future.
		server.applications.add(new HashMap<>(Map.of("userId", "87", "projectServiceId", "201", "state", "1",
				"startTime", "2020-01-01 00:00:00", "overTime", "2020-01-31 00:00:00")));
		server.applications.add(new HashMap<>(Map.of("userId", "87", "projectServiceId", "202", "state", "3",
				"startTime", "2026-01-01 00:00:00", "overTime", "2099-01-01 00:00:00")));
		DoctorInformationActivity info = profile("87", "101");
		// The past one shows 4, the approved one 3, and the untouched third 5.
		assertEquals("在线问诊:4,血糖管理:3,控糖项目:5", remarks(info, R.id.doctor_sever));
		click(info, R.id.doctor_info_add_project_chat_btn);
		// With only an expired service and an approved one, chat starts no activity.
		assertNull(shadowOf(info).getNextStartedActivity());
		((ListView) info.findViewById(R.id.doctor_sever)).performItemClick(null, 1, 1);
		// The approved service opens with its pay button, whose text is spaced exactly as the
		// layout shows it.
		assertEquals("支  付", text(follow(info, DoctorServeAbout.class), R.id.doctorservepay));
	}

	/** A service list that cannot be read shows the error layout; 重试 loads it again, and 咨询 tapped meanwhile leaves the reply to the profile. */
	@Test
	public void unreadableServicesShowTheErrorLayoutAndRetryLoadsThem() {
		// Removing isQuestionnaire from the first service record makes the service list unreadable
		// to the app. The finally block puts the field back even if an assertion fails, because
		// the server's lists are shared.
		Map<String, String> first = server.list("service").get(0);
		String was = first.remove("isQuestionnaire");
		DoctorInformationActivity info;
		try {
			// The profile is reached by hand rather than through profile(), because that helper
			// waits for a non-empty service list that never arrives here.
			PrivateDoctorActivity mine = myDoctors("90", "101");
			((ListView) mine.findViewById(R.id.list_privatedoctorlist)).performItemClick(null, 1, 1);
			info = follow(mine, DoctorInformationActivity.class);
			// Once the loading dialog has closed, the error layout must be visible.
			await(() -> !DoctorInformationActivity.getLoadingDialog(info).isShowing());
			assertTrue(shown(info.findViewById(R.id.httpLayout)));
		} finally {
			first.put("isQuestionnaire", was);
		}
		// The retry runs with the record restored, and the chat tap comes while it is still
		// loading; afterwards the list shows the usual statuses.
		info.findViewById(R.id.httpLayout).performClick();
		click(info, R.id.doctor_info_add_project_chat_btn);
		await(() -> !DoctorInformationActivity.getLoadingDialog(info).isShowing());
		assertEquals("在线问诊:5,血糖管理:5,控糖项目:5", remarks(info, R.id.doctor_sever));
	}
}

/*
 * Drives the profile area end to end under Robolectric. A user is logged in by writing the login
 * prefs, MainActivity is started, and the test follows it to the details screen. The screens'
 * WebViews are worked through their shadows and the JavaScript bridges they register. The first
 * test walks the base-record form through save, failed validation, the write to a file and the
 * refill on reopening. The second opens a questionnaire from the list, posts an answer straight to
 * the server and checks the re-sorted list on return. Each bridge call is followed by idling the
 * main looper, so anything it posted has run before a dialog or view is checked.
 */
package com.telnotro.medicalapp.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.details.DetailsActivity;
import com.telnotro.medicalapp.ui.details.MyQuestionnaireActivity;
import com.telnotro.medicalapp.ui.details.ShowQuestionnaireActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.FailureJsBridge;
import unnamed.QuestionnaireJsBridge;
import unnamed.SaveJsBridge;
import unnamed.SubmitJsBridge;

/** The profile with the base health record, my questionnaires, one questionnaire's page. */
public class ProfileTest extends AppTest {

	/** Logs the user in as the login does (and gives the stand-in server the account when it is new). */
	static SharedPreferences login(String id) {
		// An account is added only when no user map carries this id, so logging in twice with one
		// id leaves a single server entry.
		if (server.users.stream().noneMatch(u -> id.equals(u.get("id")))) {
			server.users.add(new HashMap<>(Map.of("id", id, "name", "用户" + id)));
		}
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences p = context().getSharedPreferences("myapp", 0);
		// commit, unlike apply, finishes the write before returning, so nothing is left pending
		// when the test moves on to start a screen.
		p.edit().putBoolean("isfrist", true).putString("login_userid", id).putBoolean("login_state", true)
				.putString("user_name", "王芳").putString("user_sex", "女").putString("user_tel", "13800138000").commit();
		return p;
	}

	/**
	 * Reaches a screen the way a user would: start MainActivity, tap the details tile and follow
	 * the DetailsActivity it starts. A button of 0 stops there and casts the details screen to the
	 * requested class, so callers pair 0 with DetailsActivity.class. Any other button id is
	 * clicked, and the activity it starts is followed and returned.
	 */
	static <T extends android.app.Activity> T fromDetails(Class<T> screen, int button) {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_main_detail);
		DetailsActivity details = follow(main, DetailsActivity.class);
		if (button == 0) {
			return screen.cast(details);
		}
		click(details, button);
		return follow(details, screen);
	}

	static ShadowWebView web(android.app.Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id));
	}

	/** The page has loaded (the WebView tells its client). */
	static void finish(ShadowWebView page) {
		// The client gets a null WebView and the last loaded URL, so only its URL argument is
		// usable here.
		page.getWebViewClient().onPageFinished(null, page.getLastLoadedUrl());
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when the newest dialog has been dismissed, so callers can tell a closed
		// dialog from one showing a message.
		return d.isShowing() ? text(d, R.id.dialog_message) : null;
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Name, sex and phone from the prefs; the form page saves through its bridges and is filled back in. */
	@Test
	public void profileSavesTheBaseRecordAndFillsItBackIn() throws Exception {
		SharedPreferences p = login("1");
		// The base-record flag and id are removed, so the form starts as never saved.
		p.edit().remove("isbaseQuestionnarire").remove("baseQuestionnaireID").commit();
		DetailsActivity details = fromDetails(DetailsActivity.class, 0);
		assertEquals("王芳 女 13800138000", text(details, R.id.tv_user_name) + " " + text(details, R.id.tv_user_sex) + " "
				+ text(details, R.id.tv_user_tel));
		ShadowWebView page = web(details, R.id.project_question_web);
		// The form is a bundled asset, and the user id is pushed in through setUserId only once
		// the page reports it has finished loading.
		assertEquals("file:///android_asset/binglijiaAndroid.html", page.getLastLoadedUrl());
		finish(page);
		assertEquals("javascript:setUserId(\"1\" )", page.getLastLoadedUrl());

		// the page's 保存 → "确定保存" → 保存 runs the page's check
		((SubmitJsBridge) page.getJavascriptInterface("AndroidSubmitClick")).clickonAndroidSubmit();
		// Idling runs what the bridge posted to the main looper, so the confirmation dialog exists
		// before its message is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("确定保存", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// Confirming does not save yet. It asks the page to validate, and the page answers through
		// one of two bridges.
		assertEquals("javascript:binglijia_form_validate()", page.getLastLoadedUrl());
		// a required field is missing: the page says so
		((FailureJsBridge) page.getJavascriptInterface("AndroidFaildClick")).clickonAndroidFaild();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请将红框内信息补充完整", dialogMessage());
		// 是 leaves the form open to correct: the saving spinner is gone, and 保存 runs the check again
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// The failure path must close the spinner, and the save repeated below shows that the
		// check can be started again.
		assertFalse(DetailsActivity.getLoadingDialog(details).isShowing());
		((SubmitJsBridge) page.getJavascriptInterface("AndroidSubmitClick")).clickonAndroidSubmit();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(DetailsActivity.getLoadingDialog(details).isShowing());
		// complete: the page hands the form over
		String form = "{\"height\":\"162\",\"weight\":\"55\",\"blood\":\"A\",\"allergy\":\"青霉素\",\"history\":\"\"}";
		((SaveJsBridge) page.getJavascriptInterface("AndroidBaseClick")).clickonAndroid("1", form, 1);
		// The save bridge got user id 1, the form JSON and 1. After idling, the JSON is written
		// byte for byte to questionnaire.txt in the app's files dir, and the isbaseQuestionnarire
		// flag is set.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(form, new String(Files.readAllBytes(new File(details.getFilesDir(), "questionnaire.txt").toPath()), StandardCharsets.UTF_8));
		assertTrue(p.getBoolean("isbaseQuestionnarire", false));

		// reopened, the page is filled back in
		ShadowWebView again = web(fromDetails(DetailsActivity.class, 0), R.id.project_question_web);
		finish(again);
		// JSONObject.quote wraps the form in quotes and escapes its inner quotes, so the saved
		// JSON reaches setDate as one JavaScript string literal.
		assertEquals("javascript:setDate(" + org.json.JSONObject.quote(form) + " )", again.getLastLoadedUrl());

		// saved with the network gone since the page opened: the saving spinner closes all the same
		DetailsActivity.getLoadingDialog(details).show();
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((SaveJsBridge) page.getJavascriptInterface("AndroidBaseClick")).clickonAndroid("1", form, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(DetailsActivity.getLoadingDialog(details).isShowing());
	}

	/** Unfilled then filled questionnaires; a page opened from each, its bridge back to the list. */
	@Test
	public void questionnairesListOpenAndReturn() throws Exception {
		login("7029");
		MyQuestionnaireActivity list = fromDetails(MyQuestionnaireActivity.class, R.id.btn_questionnaire);
		ListView rows = list.findViewById(R.id.questionnaire_done_list);
		// The loading dialog closing is the sign that the server's rows have arrived, and only
		// then is the count of two checked.
		await(() -> !MyQuestionnaireActivity.getLoadingDialog(list).isShowing());
		assertEquals(2, rows.getAdapter().getCount());

		// open 糖尿病饮食调查 (unfilled): the server's page for it; the user answers there
		shadowOf(rows).performItemClick(0);
		ShowQuestionnaireActivity show = follow(list, ShowQuestionnaireActivity.class);
		String url = web(show, R.id.show_question_web).getLastLoadedUrl();
		// The middle query parameters are not pinned, so only the URL's start, with the
		// questionnaire and user ids, and its end, with the push id, are matched.
		assertTrue(url, url.startsWith(unnamed.ApiConfig.baseUrl + "page/questionnaire?id=601&userId=7029&") && url.endsWith("&questionnairePushId=601"));
		// The test posts the answer itself to the page URL's path, bypassing any proxy, and the
		// server records it among its answers.
		HttpURLConnection post = (HttpURLConnection) new URL(url.substring(0, url.indexOf('?'))).openConnection(Proxy.NO_PROXY);
		post.setDoOutput(true);
		post.getOutputStream().write("id=601&userId=7029&questionnairePushId=601&answer=ok".getBytes(StandardCharsets.UTF_8));
		post.getResponseCode();
		((QuestionnaireJsBridge) web(show, R.id.show_question_web).getJavascriptInterface("AndroidQuestionnaireClick")).clickonAndroid("1");
		// Calling the bridge with "1" finishes the questionnaire screen, and idling lets that
		// finish run before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(show.isFinishing());

		MyQuestionnaireActivity back = follow(show, MyQuestionnaireActivity.class);
		await(() -> !MyQuestionnaireActivity.getLoadingDialog(back).isShowing());
		// Following from the finished screen yields a new list, which loads again, so the rows are
		// read afresh instead of reusing the old ListView.
		rows = (ListView) back.findViewById(R.id.questionnaire_done_list);
		assertEquals(2, rows.getAdapter().getCount());
		// After answering, the unfilled questionnaire sorts first and the filled one moves to the
		// second row.
		assertEquals("未填写 睡眠质量问卷", MyQuestionnaireActivity.getQuestionnaires(back).get(0).getState() + " "
				+ MyQuestionnaireActivity.getQuestionnaires(back).get(0).getName());
		assertEquals("已填写 糖尿病饮食调查", MyQuestionnaireActivity.getQuestionnaires(back).get(1).getState() + " "
				+ MyQuestionnaireActivity.getQuestionnaires(back).get(1).getName());
		// The newest server answer is the one just posted. Its id is what the filled row's page
		// URL must carry, together with questionnaireType=0.
		String answerId = server.answers.get(server.answers.size() - 1).get("id");
		shadowOf(rows).performItemClick(1);
		url = web(follow(back, ShowQuestionnaireActivity.class), R.id.show_question_web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://port.questionnaire.example/11105?id=" + answerId + "&userId=7029&questionnaireType=0"));
	}
}

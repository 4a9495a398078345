/*
 * Robolectric tests of the account screens against the shared ClinicServer: login from each gated
 * menu tile, the input checks and server refusals of login and registration, the update check with
 * its APK download, and text feedback. Each test drives the UI with AppTest's helpers and reads
 * results from the latest toast, the "myapp" preferences, and the server's stored users, requests
 * and feedback. Where the reply comes over HTTP, it waits with await. Checks that must not reach
 * the server compare server.requests.size() before and after. Some tests also call response
 * handlers directly with made-up JSON, to cover replies the server never sends.
 */
package com.telnotro.medicalapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.account.FeedbackActivity;
import com.telnotro.medicalapp.ui.account.LoginActivity;
import com.telnotro.medicalapp.ui.account.MoreActivity;
import com.telnotro.medicalapp.ui.account.RegistActivity;
import com.telnotro.medicalapp.ui.details.DetailsActivity;
import com.telnotro.medicalapp.ui.doctor.SearchDoctorActivity;
import com.telnotro.medicalapp.ui.mind.MindListActivity;
import com.telnotro.medicalapp.ui.record.HealthRecordChooseActivity;
import com.telnotro.medicalapp.update.UpdateService;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoginResultHandler;
import unnamed.RegistResponseHandler;
import unnamed.VersionCheckHandler;

/** Log in, register, update check, text feedback, and the home menu's gated tiles after logging in. */
public class AccountTest extends AppTest {

	private static SharedPreferences prefs() {
		return context().getSharedPreferences("myapp", 0);
	}

	/**
	 * Only the latest toast's text is read, so each check must follow the action that shows it.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Main → a gated tile → Login (with the tile's name). */
	private static LoginActivity loginFrom(MainActivity main, int tile) {
		// Clicking a gated tile while logged out starts the login, which follow then builds.
		click(main, tile);
		return follow(main, LoginActivity.class);
	}

	private static void logIn(LoginActivity login, String mobile, String password) {
		type(login, R.id.et_login_mobile, mobile);
		type(login, R.id.et_login_password, password);
		// The click runs the login's own checks first and sends a request only if they pass; the
		// reply comes later, so callers await it.
		click(login, R.id.btn_login_login);
	}

	/** Each gated tile asks for the login, which logs in, sends the push id and opens the tile's screen. */
	@Test
	public void loginOpensTheScreenOfTheGatedTile() {
		// A stored push registration id, which a successful login sends to the server; the last
		// line checks that it arrived as the first user's token.
		prefs().edit().putString("registration_id", "REG-7").commit();
		int[] tiles = { R.id.btn_main_health_record, R.id.btn_main_medicine_mind, R.id.btn_main_detail, R.id.btn_main_private_doctor };
		Class<?>[] screens = { HealthRecordChooseActivity.class, MindListActivity.class, DetailsActivity.class, MainActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			// The flag is reset on every round, so the menu treats the user as logged out and the
			// tile asks for the login again.
			prefs().edit().putBoolean("login_state", false).commit();
			LoginActivity login = loginFrom(start(MainActivity.class, null), tiles[i]);
			logIn(login, "13800138000", "123456");
			// The login finishes only after the server's reply arrives on another thread.
			await(login::isFinishing);
			assertEquals("登录成功", toast());
			// asSubclass narrows Class<?> to an Activity class for follow. The private doctor tile
			// leads back to a new MainActivity.
			Activity next = follow(login, screens[i].asSubclass(Activity.class));
			if (next instanceof MainActivity) { // 私家医生: back to a fresh menu, whose tile now opens the doctor search
				click(next, R.id.btn_main_private_doctor);
				// Once logged in, the doctor tile starts its next screen only after a server round
				// trip, so the test waits for any started intent before following it.
				await(() -> shadowOf(next).peekNextStartedActivity() != null);
				follow(next, SearchDoctorActivity.class);
			}
		}
		// The stored profile matches the server's user with id 1, the account that 13800138000
		// logs into.
		assertTrue(prefs().getBoolean("login_state", false));
		assertEquals("1", prefs().getString("login_userid", ""));
		assertEquals("王芳", prefs().getString("user_name", ""));
		assertEquals("女", prefs().getString("user_sex", ""));
		assertEquals("13800138000", prefs().getString("user_tel", ""));
		// The push id is sent asynchronously, so its arrival is awaited.
		await(() -> "REG-7".equals(server.users.get(0).get("token")));
	}

	/** The login's own checks stop the request; the server's refusal is shown. */
	@Test
	public void loginChecksInputAndShowsTheRefusal() {
		LoginActivity login = loginFrom(start(MainActivity.class, null), R.id.btn_main_health_record);
		// The request count before the local checks; it must not change while they refuse input.
		int sent = server.requests.size();
		// An empty password is refused as incomplete. A mobile that the login's own check rejects,
		// and a five-digit password, both get the wrong-credentials toast without a request.
		logIn(login, "13800138000", "");
		assertEquals("登录信息不全", toast());
		logIn(login, "15412345678", "123456");
		assertEquals("手机号或密码错误，请重新输入", toast());
		logIn(login, "13800138000", "12345");
		assertEquals("手机号或密码错误，请重新输入", toast());
		assertEquals(sent, server.requests.size());

		// A well-formed but wrong password reaches the server; the server's refusal text is shown
		// and the screen stays open.
		logIn(login, "13800138000", "654321");
		await(() -> "手机号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("login_state", false));

		// a reply without type and msg closes the spinner with the failure toast
		LoginActivity.getLoadingDialog(login).show();
		new LoginResultHandler(login).onSuccess(200, "{}");
		assertFalse(LoginActivity.getLoadingDialog(login).isShowing());
		assertEquals("网络不给力，请稍后再试！", toast());
	}

	/** Login → 注册: the server stores the account, and the login then works with it. */
	@Test
	public void registerStoresTheAccountForTheLogin() {
		LoginActivity login = loginFrom(start(MainActivity.class, null), R.id.btn_main_health_record);
		click(login, R.id.btn_login_regist);
		RegistActivity regist = follow(login, RegistActivity.class);
		fillRegist(regist, "张伟", "13900139001", "abc123", "abc123");
		// Sex is picked from a panel: the sex button shows sex_bg, button_man hides it again, and
		// the server stores sex as "1".
		click(regist, R.id.button_regist_sex);
		assertTrue(shown(regist.findViewById(R.id.sex_bg)));
		click(regist, R.id.button_man);
		assertFalse(shown(regist.findViewById(R.id.sex_bg)));
		click(regist, R.id.btn_regist_submit);
		await(regist::isFinishing);
		assertEquals("注册成功，请登录", toast());
		// The newest stored user is the one just registered, and the phone saves its id as
		// login_userid.
		Map<String, String> user = server.users.get(server.users.size() - 1);
		assertEquals("13900139001", user.get("mobile"));
		assertEquals("1", user.get("sex"));
		assertEquals(user.get("id"), prefs().getString("login_userid", ""));

		// The login screen is still under the finished registration, so the same activity logs in
		// with the new account.
		logIn(login, "13900139001", "abc123");
		await(login::isFinishing);
		assertEquals("张伟", prefs().getString("user_name", ""));
		assertEquals("男", prefs().getString("user_sex", ""));
		// The tile that opened the login (health record) decides which screen follows it.
		follow(login, HealthRecordChooseActivity.class);
	}

	private static void fillRegist(RegistActivity regist, String name, String mobile, String password, String confirm) {
		type(regist, R.id.et_regist_name, name);
		type(regist, R.id.et_regist_mobile, mobile);
		type(regist, R.id.et_regist_password, password);
		type(regist, R.id.et_regist_password_confirm, confirm);
	}

	/** Only the first failing check shows, in the code's order; a taken mobile is refused by the server. */
	@Test
	public void registerChecksInOrderAndRefusesATakenMobile() {
		LoginActivity login = loginFrom(start(MainActivity.class, null), R.id.btn_main_detail);
		click(login, R.id.btn_login_regist);
		RegistActivity regist = follow(login, RegistActivity.class);
		int sent = server.requests.size();
		// Every field is wrong at once: the mobile is short, the password short, the confirmation
		// different, and no sex is picked. Each submit shows only the first failing check, and
		// correcting one field brings up the next.
		fillRegist(regist, "李华", "1390013", "123", "456");
		click(regist, R.id.btn_regist_submit); // no sex yet
		// With no sex picked, the emputy_num string comes first.
		assertEquals(context().getString(R.string.emputy_num), toast());
		click(regist, R.id.button_regist_sex);
		// Back while the sex panel is open closes the panel, not the screen.
		regist.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(shown(regist.findViewById(R.id.sex_bg)));
		assertFalse(regist.isFinishing());
		click(regist, R.id.button_regist_sex);
		click(regist, R.id.button_woman);
		click(regist, R.id.btn_regist_submit);
		assertEquals(context().getString(R.string.Regist_wrong_num), toast());
		type(regist, R.id.et_regist_mobile, "13800138000");
		click(regist, R.id.btn_regist_submit);
		assertEquals(context().getString(R.string.Regist_wrong_password), toast());
		type(regist, R.id.et_regist_password, "123456");
		click(regist, R.id.btn_regist_submit);
		assertEquals(context().getString(R.string.different_password), toast());
		// None of the local checks sent a request.
		assertEquals(sent, server.requests.size());

		type(regist, R.id.et_regist_password_confirm, "123456");
		click(regist, R.id.btn_regist_submit);
		// The mobile already belongs to a server user, so the server refuses it and the screen
		// stays open.
		await(() -> "该手机号已注册".equals(toast()));
		assertFalse(regist.isFinishing());

		// a reply without msg closes the spinner, as a failure does
		RegistActivity.getLoadingDialog(regist).show();
		// A reply of type -1 with no msg must still close the spinner.
		new RegistResponseHandler(regist).onSuccess(200, "{\"type\":-1}");
		assertFalse(RegistActivity.getLoadingDialog(regist).isShowing());
	}

	/** 更多 → 检查更新: a newer server version offers 下载, which downloads the APK and hands it to the installer. */
	@Test
	public void updateCheckDownloadsANewerVersion() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// Robolectric keeps started services in one queue, so the daemon's start is taken off
		// here; otherwise the read from the more screen below would get it.
		shadowOf(main).getNextStartedService(); // the daemon's start (AppStartTest)
		click(main, R.id.btn_main_more);
		MoreActivity more = follow(main, MoreActivity.class);
		click(more, R.id.btn_more_update);
		// Waits for a dialog that has a confirm button, which is the offer rather than the loading
		// spinner.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		// The title carries the server's version, 1.0.4 here.
		assertEquals("有新版本1.0.4", ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
		offer.findViewById(R.id.dialog_confirm).performClick();
		assertFalse(offer.isShowing());
		Intent start = shadowOf(more).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

		// The service is built by hand from the intent the offer started, after external storage
		// is marked mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
		// START_REDELIVER_INTENT means the system would hand this intent, with its address, to a
		// service it restarts after killing it.
		assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start, 0, 1)); // a restart after a kill brings the address again
		// stopSelf at the end of UpdateProgressHandler.handleMessage marks the end of the
		// download.
		await(() -> shadowOf(service).isStoppedBySelf());
		// The install intent comes from the success branch of UpdateProgressHandler.
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The saved file's text contains the version, which shows that the server's APK was
		// written.
		assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("1.0.4"));
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 0 holds the success text that the handler set.
		assertEquals("下载完成,点击安装", shadowOf(shadowOf(nm).getNotification(0)).getContentText());
	}

	/** When the server holds no newer version (compared part by part, "1.0" and "0.9.1" are not above "1.0"), 已经是最新版本;
	 * a reply of another type closes the spinner with the failure toast. */
	@Test
	public void updateCheckSaysNewestWhenNotNewer() {
		// The server's version row is changed in place and restored in finally, so other tests
		// still see a newer version.
		Map<String, String> held = server.data.get("version").get(0);
		String was = held.put("versions", "1.0");
		try {
			MainActivity main = start(MainActivity.class, null);
			click(main, R.id.btn_main_more);
			MoreActivity more = follow(main, MoreActivity.class);
			for (String older : new String[] { "1.0", "0.9.1" }) {
				held.put("versions", older);
				// Toasts are reset each round, so the await cannot match the previous round's
				// toast.
				ShadowToast.reset();
				click(more, R.id.btn_more_update);
				await(() -> "已经是最新版本".equals(toast()));
				// The latest dialog is the spinner, closed once the reply is handled; no offer
				// dialog appears.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
			MoreActivity.getLoadingDialog(more).show();
			// A reply of type -1 with an empty msg takes the failure path and gives the failure
			// toast.
			new VersionCheckHandler(more).onSuccess(200, "{\"type\":-1,\"msg\":\"\"}");
			assertFalse(MoreActivity.getLoadingDialog(more).isShowing());
			assertEquals("网络不给力,请稍后再试", toast());
		} finally {
			held.put("versions", was);
		}
	}

	/** 反馈: an empty text is caught; a text is stored by the server and the screen closes with thanks. */
	@Test
	public void feedbackSendsTheText() {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_main_feedback);
		FeedbackActivity feedback = follow(main, FeedbackActivity.class);
		int sent = server.requests.size();
		click(feedback, R.id.btn_feedback_submit_for_text);
		// An empty text is refused locally with the feedback_null string and sends nothing.
		assertEquals(context().getString(R.string.feedback_null), toast());
		assertEquals(sent, server.requests.size());

		type(feedback, R.id.et_feedback_content, "提醒时间希望能按周设置");
		click(feedback, R.id.btn_feedback_submit_for_text);
		await(feedback::isFinishing);
		assertEquals("谢谢您的宝贵意见", toast());
		// The server keeps feedback in arrival order, so the last entry is this one; clientType is
		// "1".
		Map<String, String> stored = server.feedback.get(server.feedback.size() - 1);
		assertEquals("提醒时间希望能按周设置", stored.get("content"));
		assertEquals("1", stored.get("clientType"));
	}
}

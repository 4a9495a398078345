/*
 * Drives MyReceiver with the broadcasts a push SDK would send, then checks what it stores, what
 * notification it posts and which screen that notification opens. push() clears every
 * notification, broadcasts one custom message, drains the main looper and returns the Intent saved
 * in notification 0's contentIntent, so each call sees only what its own message produced. The
 * first test stores a registration id, logs user 1 in through the myapp preferences, and checks
 * that messages for that user open their screens while messages for user 2 post nothing. The
 * second test checks the static column state the receiver keeps for knowledge messages, which
 * forgetColumns resets between cases.
 */
package com.telnotro.medicalapp.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.MyReceiver;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.details.MyQuestionnaireActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity;

import java.util.Map;

import org.junit.Test;

import unnamed.MedicineItem;
import unnamed.PushManager;

/** Push broadcasts to MyReceiver, as the push SDK would send them. */
public class PushTest extends AppTest {

	private static NotificationManager notifications() {
		// Fetched from context() on every call; push() and the tests read the posted notifications
		// through this manager's shadow.
		return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Sends one custom message; returns the intent its notification opens, or null if none was posted. */
	private static Intent push(String json) {
		// Cleared first so that a message which posts nothing returns null here, not the intent
		// left over from the previous push.
		notifications().cancelAll();
		context().sendBroadcast(new Intent(PushManager.ACTION_MESSAGE_RECEIVED).putExtra(PushManager.EXTRA_MESSAGE, json));
		// The broadcast is delivered on the main looper, so idling it runs the receiver before the
		// notification is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the notification under id 0 is read; this is null when nothing was posted under
		// that id.
		Notification n = shadowOf(notifications()).getNotification(0);
		// contentIntent is a PendingIntent; its shadow hands back the wrapped Intent, which the
		// tests pass to start() or inspect.
		return n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
	}

	static void forgetColumns() {
		// These statics keep their values from one push to the next, so clearing them makes the
		// next columnMode depend only on the next message.
		MyReceiver.column1Ids = MyReceiver.column2Ids = MyReceiver.column3Ids = null;
		KnowledgeCategoryListActivity.sourceName = null;
	}

	/** Registration, then messages for the logged-in user (chat, doctor profile, questionnaires) and one for another user. */
	@Test
	public void messagesForTheUserOpenTheirScreens() {
		// Registration comes in as its own action, and the receiver is expected to store the id
		// under registration_id in the myapp preferences.
		context().sendBroadcast(new Intent(PushManager.ACTION_REGISTRATION_ID).putExtra(PushManager.EXTRA_REGISTRATION_ID, "reg-9"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("reg-9", context().getSharedPreferences("myapp", 0).getString("registration_id", null));
		// Logs user 1 in by writing the preferences directly; each message's userId is then
		// matched against login_userid.
		context().getSharedPreferences("myapp", 0).edit().putString("login_userid", "1").putBoolean("login_state", true)
				.putString("user_name", "王芳").commit();

		// Seeds the fake server with the reply for doctor 101 and user 1, so the chat screen
		// opened from the push has that message to load.
		server.messages.add(Map.of("doctorInfoId", "101", "userId", "1", "type", "1", "content", "按时服药", "createTime", "2024-05-01 10:00:00"));
		Intent chat = push("{\"type\":\"1\",\"title\":\"医生回复\",\"content\":\"按时服药\",\"userId\":\"1\",\"doctorInfoId\":\"101\"}");
		Notification n = shadowOf(notifications()).getNotification(0);
		assertEquals("医生回复", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Masking with FLAG_AUTO_CANCEL tests that one bit, whatever other flags the notification
		// also carries.
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals("JPUSH_CHAT", chat.getStringExtra("name"));
		DoctorChatActivity open = start(DoctorChatActivity.class, chat);
		ListAdapter messages = DoctorChatActivity.getChatListView(open).getAdapter();
		// The chat list fills asynchronously, so the test waits until it holds more than two rows
		// before it reads row 1.
		await(() -> messages.getCount() > 2);
		assertEquals("按时服药", ((MedicineItem) messages.getItem(1)).getLabel());

		// Type 5 opens the doctor screen, carrying doctorInfoId 102 as the doctorId extra.
		Intent audit = push("{\"type\":\"5\",\"title\":\"审核通过\",\"content\":\"\",\"userId\":\"1\",\"doctorInfoId\":\"102\"}");
		assertEquals(DoctorInformationActivity.class.getName(), audit.getComponent().getClassName());
		assertEquals("102", audit.getStringExtra("doctorId"));
		Intent survey = push("{\"type\":\"7\",\"title\":\"新问卷\",\"content\":\"\",\"userId\":\"1\"}");
		assertEquals(MyQuestionnaireActivity.class.getName(), survey.getComponent().getClassName());

		// the same messages for another user show nothing
		assertNull(push("{\"type\":\"7\",\"title\":\"新问卷\",\"content\":\"\",\"userId\":\"2\"}"));
		// Types 7 and 1 both post nothing when userId 2 differs from the logged-in 1, so push()
		// returns null.
		assertNull(push("{\"type\":\"1\",\"title\":\"医生回复\",\"content\":\"\",\"userId\":\"2\",\"doctorInfoId\":\"101\"}"));
	}

	/** Type 2 needs no login: it opens the knowledge library on the tab of the first marked category (the marks: KnowledgeTest). */
	@Test
	public void knowledgeMessageMarksUnreadColumns() {
		// No login is set in this test, and the message uses the key tit rather than title; column
		// maps category numbers to arrays of ids.
		Intent library = push("{\"type\":\"2\",\"tit\":\"新知识\",\"content\":\"\",\"column\":{\"1\":[302],\"2\":[303]}}");
		// Column 1's single id 302 is kept as a string and followed by "100000".
		assertArrayEquals(new String[] { "302", "100000" }, MyReceiver.column1Ids);
		KnowledgeCategoryListActivity category = start(KnowledgeCategoryListActivity.class, library);
		// With column 1 marked, the library opens on page 1, the pressure tab, which is coloured
		// click_on after idling.
		assertEquals(1, KnowledgeCategoryListActivity.getViewPager(category).getCurrentItem());
		shadowOf(Looper.getMainLooper()).idle();
		int on = context().getResources().getColor(R.color.click_on);
		assertEquals(on, KnowledgeCategoryListActivity.getPressureTab(category).getCurrentTextColor());
		// Clicking the glucose tab moves the pager to page 0 and gives that tab the click_on
		// colour.
		category.findViewById(R.id.know_blood_glucose).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, KnowledgeCategoryListActivity.getViewPager(category).getCurrentItem());
		assertEquals(on, KnowledgeCategoryListActivity.getGlucoseTab(category).getCurrentTextColor());

		// column 3 ids put the glucose tab first; column 2 alone the fat tab
		push("{\"type\":\"2\",\"tit\":\"新知识\",\"content\":\"\",\"column\":{\"3\":[306]}}");
		// A message with only column 3 ids leaves columnMode at 0; the ids from this push are then
		// cleared, so the next check sees column 2 alone.
		assertEquals(0, MyReceiver.columnMode);
		forgetColumns();
		push("{\"type\":\"2\",\"tit\":\"新知识\",\"content\":\"\",\"column\":{\"2\":[303]}}");
		assertEquals(2, MyReceiver.columnMode);
	}
}

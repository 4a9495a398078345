/*
 * Handles broadcasts from the push manager: it stores the registration id, turns custom JSON
 * messages into system notifications, and only logs the other push events. A custom message's
 * numeric type field chooses which keys are read and which screen the notification opens. Types 1
 * and 3 to 7 are shown only when the message's userId equals the logged-in id from
 * ExampleApplication. Type 2 is shown to everyone and also fills the static column id arrays and
 * columnMode. showNotification posts every notification under id 0, so each one replaces the
 * previous one.
 */
package com.telnotro.medicalapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telnotro.medicalapp.ui.details.MyQuestionnaireActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;
import com.telnotro.medicalapp.ui.doctor.PrivateDoctorActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity;

import unnamed.PushManager;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * These are static, so their values persist across broadcasts. An array absent from a later
	 * type 2 message keeps its earlier contents, and that still affects columnMode.
	 */
	public static String[] column1Ids, column2Ids, column3Ids;
	public static int columnMode;
	/**
	 * Instance fields reused as scratch storage for the message being parsed.
	 */
	public String title, content, userId, doctorInfoId, type;
	public static SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (PushManager.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// The registration id is saved under registration_id in the myapp preferences.
			String regId = bundle.getString(PushManager.EXTRA_REGISTRATION_ID);
			prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString("registration_id", regId);
			editor.commit();

		} else if (PushManager.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String jsonData = bundle.getString(PushManager.EXTRA_MESSAGE);
			System.out.println("-----------------------极光推送Jsondata==="
					+ jsonData);

			try {
				JSONObject jsondata = JSON.parseObject(jsonData);
				type = jsondata.getString("type");
				// A missing or non-numeric type throws NumberFormatException out of onReceive,
				// since only JSONException is caught. Type numbers outside 1 to 7 match no case
				// and show nothing.
				switch (Integer.parseInt(type)) {
				case 1:
					title = jsondata.getString("title");
					content = jsondata.getString("content");
					userId = jsondata.getString("userId");
					doctorInfoId = jsondata.getString("doctorInfoId");
					// A null userId in the message throws here. A push addressed to another
					// account shows nothing.
					if (userId.equals(ExampleApplication
							.getLoginUserId(context))) {
						showNotification(context, Integer.parseInt(type),
								title, content, userId, doctorInfoId);
					}
					break;

				case 2:
					title = jsondata.getString("tit");
					content = jsondata.getString("content");
					JSONObject column = jsondata.getJSONObject("column");
					// Each present column list is copied into an array one longer than the JSON
					// array, with "100000" appended last; for a list ["3","8"] the result is
					// {"3","8","100000"}.
					if (column.get("1") != null) {
						JSONArray column1Array = column.getJSONArray("1");
						column1Ids = new String[column1Array.size() + 1];
						for (int a = 0; a < column1Array.size() + 1; a++) {
							if (a == column1Array.size()) {
								column1Ids[a] = "100000";
							} else {
								column1Ids[a] = column1Array.getString(a);
							}

						}
					}
					if (column.get("2") != null) {
						JSONArray column2Array = column.getJSONArray("2");
						column2Ids = new String[column2Array.size() + 1];
						for (int a = 0; a < column2Array.size() + 1; a++) {
							if (a == column2Array.size()) {
								column2Ids[a] = "100000";
							} else {
								column2Ids[a] = column2Array.getString(a);
							}
						}
					}
					if (column.get("3") != null) {
						JSONArray column3Array = column.getJSONArray("3");
						column3Ids = new String[column3Array.size() + 1];
						for (int a = 0; a < column3Array.size() + 1; a++) {
							if (a == column3Array.size()) {
								column3Ids[a] = "100000";
							} else {
								column3Ids[a] = column3Array.getString(a);
							}
						}
					}
					// The mode is 0 when column 3 ids exist, else 1 when column 1 ids exist, else
					// 2. Because the arrays are static, ids left from an earlier message also
					// count.
					if (column3Ids != null) {
						columnMode = 0;
					} else if (column1Ids != null) {
						columnMode = 1;
					} else {
						columnMode = 2;
					}
					// Type 2 passes empty user and doctor ids because its branch in
					// showNotification only puts a name extra.
					showNotification(context, Integer.parseInt(type), title,
							content, "", "");
					break;

				case 3:
					title = jsondata.getString("title");
					content = jsondata.getString("content");
					userId = jsondata.getString("userId");
					if (userId.equals(ExampleApplication
							.getLoginUserId(context))) {
						showNotification(context, Integer.parseInt(type),
								title, content, userId, "");
					}
					break;
				case 4:
					title = jsondata.getString("title");
					content = jsondata.getString("content");
					userId = jsondata.getString("userId");
					if (userId.equals(ExampleApplication
							.getLoginUserId(context))) {
						showNotification(context, Integer.parseInt(type),
								title, content, userId, "");
					}
					break;
				case 5:
					title = jsondata.getString("title");
					content = jsondata.getString("content");
					userId = jsondata.getString("userId");
					doctorInfoId = jsondata.getString("doctorInfoId");
					if (userId.equals(ExampleApplication
							.getLoginUserId(context))) {
						showNotification(context, Integer.parseInt(type),
								title, content, userId, doctorInfoId);
					}
					break;
				case 6:
					title = jsondata.getString("title");
					content = jsondata.getString("content");
					userId = jsondata.getString("userId");
					if (userId.equals(ExampleApplication
							.getLoginUserId(context))) {
						// Type 6 passes an empty user id; its notification carries an empty
						// Intent, so no user data is needed.
						showNotification(context, Integer.parseInt(type),
								title, content, "", "");
					}
					break;
				case 7:
					title = jsondata.getString("title");
					content = jsondata.getString("content");
					userId = jsondata.getString("userId");
					if (userId.equals(ExampleApplication
							.getLoginUserId(context))) {
						showNotification(context, Integer.parseInt(type),
								title, content, userId, "");
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (PushManager.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Pushed notifications, open events, rich push callbacks and connection changes are
			// only logged here.
			int notifactionId = bundle.getInt(PushManager.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

		} else if (PushManager.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(PushManager.EXTRA_EXTRA));

		} else if (PushManager.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// A missing connection extra is read as connected (true).
			boolean connected = intent.getBooleanExtra(
					PushManager.EXTRA_CONNECTION_CHANGE, true);
			Log.e(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	private void showNotification(Context context, int type, String title,
			String description, String userid, String doctorInfoId) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification auto-cancels when tapped and uses the default sound, vibration and
		// lights. It also sets a blue LED with a 5000 ms on-time.
		Notification notification = new Notification(R.drawable.ic_launcher,
				"健康助手", System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.ledARGB = 0xff0000ff;
		notification.ledOnMS = 5000;
		Intent intent = null;

		// Every branch builds its PendingIntent with request code 0 and FLAG_UPDATE_CURRENT. For
		// activity intents that compare equal, the newest extras replace those held by the earlier
		// pending intent.
		switch (type) {
		case 1:
			intent = new Intent(context, DoctorChatActivity.class);
			// CLEAR_TOP closes any activities above an existing instance of the target screen
			// instead of stacking another copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("userId", userid);
			intent.putExtra("doctorId", doctorInfoId);
			intent.putExtra("name", "JPUSH_CHAT");
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, description,
					pendingIntent);
			nm.notify(0, notification);
			break;
		case 2:
			intent = new Intent(context, KnowledgeCategoryListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("name", "JPUSH_KNOWLEDGE");
			intent.putExtras(bundle);
			PendingIntent pendingIntent2 = PendingIntent.getActivity(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, description,
					pendingIntent2);
			nm.notify(0, notification);
			break;
		case 3:
			intent = new Intent(context, PrivateDoctorActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Types 3 and 7 pass a fixed marker extra plus the user id to their screens.
			intent.putExtra("JPUSH_DOCTOR_RELATION", "PrivateDoctor");
			intent.putExtra("userId", userid);
			PendingIntent pendingIntent3 = PendingIntent.getActivity(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, description,
					pendingIntent3);
			nm.notify(0, notification);
			break;
		case 4:
			// This is an assignment, not |=, so the flags become auto-cancel alone. The empty
			// Intent gives the notification nothing to open.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			PendingIntent pendingIntent4 = PendingIntent.getActivity(context,
					0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, description,
					pendingIntent4);
			nm.notify(0, notification);
			break;
		case 5:
			intent = new Intent(context, DoctorInformationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle2 = new Bundle();
			// Type 5 sends its extras as a Bundle: the name, the doctor id taken from
			// doctorInfoId, and the user id.
			bundle2.putString("name", "JPUSH_SERVICE_RELATION_AUDIT_SUCESS");
			bundle2.putString("doctorId", doctorInfoId);
			bundle2.putString("userId", userid);
			intent.putExtras(bundle2);
			PendingIntent pendingIntent5 = PendingIntent.getActivity(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, description,
					pendingIntent5);
			nm.notify(0, notification);
			break;
		case 6:
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			PendingIntent pendingIntent6 = PendingIntent.getActivity(context,
					0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, description,
					pendingIntent6);
			nm.notify(0, notification);
			break;

		case 7:
			intent = new Intent(context, MyQuestionnaireActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("JPUSH_QUESTIONNAIRE", "MyQuestionnaire");
			intent.putExtra("userId", userid);
			PendingIntent pendingIntent7 = PendingIntent.getActivity(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, description,
					pendingIntent7);
			nm.notify(0, notification);
			break;
		}
	}

}

/*
 * Checks paging and sending in the doctor chat against server messages. The chat shows the newest
 * ten, and a pull-down refresh adds the older ones at the top. A sent message shows in the list at
 * once and reaches the server afterwards.
 */
package com.telnotro.medicalapp.doctor;

import static org.junit.Assert.assertEquals;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.MedicineItem;

/** Messages to a doctor with an active service: the newest page, older ones on pull-down, sending. */
public class DoctorChatTest extends DoctorTest {

	static String message(DoctorChatActivity chat, int i) {
		return ((MedicineItem) DoctorChatActivity.getChatAdapter(chat).getItem(i)).getLabel();
	}

	@Test
	public void historyOlderPagesAndSending() {
		// An application in state 1 whose overTime lies far ahead gives user 88 an active service
		// for doctor 101's chat.
		server.applications.add(new HashMap<>(Map.of("userId", "88", "projectServiceId", "201", "state", "1",
				"startTime", "2026-01-01 00:00:00", "overTime", "2099-01-01 00:00:00")));
		// Twelve messages one minute apart: even i gets type 1 and odd i gets type 2.
		for (int i = 1; i <= 12; i++) {
			server.messages.add(new HashMap<>(Map.of("userId", "88", "doctorInfoId", "101", "type", i % 2 == 0 ? "1" : "2",
					"content", "消息" + i, "createTime", String.format("2026-03-01 10:%02d:00", i))));
		}
		DoctorInformationActivity info = profile("88", "101");
		click(info, R.id.doctor_info_add_project_chat_btn);
		DoctorChatActivity chat = follow(info, DoctorChatActivity.class);
		// The first page holds the ten newest, so messages 1 and 2 are held back and index 0 is
		// message 3.
		await(() -> DoctorChatActivity.getChatAdapter(chat).getCount() == 10);
		assertEquals("消息3", message(chat, 0));
		assertEquals("消息12", message(chat, 9));

		DoctorChatActivity.getChatListView(chat).startRefresh();
		await(() -> DoctorChatActivity.getChatAdapter(chat).getCount() == 12);
		assertEquals("消息1", message(chat, 0));

		// An empty box is refused with a toast before anything is sent.
		click(chat, R.id.doctor_chat_send);
		assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
		type(chat, R.id.doctor_chat_edit, "血糖偏高怎么办");
		chat.findViewById(R.id.doctor_chat_send).performClick();
		// The message is at index 12 right away, while the server copy is awaited. Its type 2
		// matches the odd-numbered seeded messages.
		assertEquals("血糖偏高怎么办", message(chat, 12));
		await(() -> server.messages.size() > 0 && "血糖偏高怎么办".equals(server.messages.get(server.messages.size() - 1).get("content")));
		assertEquals("2", server.messages.get(server.messages.size() - 1).get("type"));
	}
}

/*
 * Drives speech input end to end under Robolectric: each test queues a phrase with
 * SpeechRecognizer.speak, triggers a screen's voice control, and checks that the phrase lands in
 * the right input box and reaches the fake server. When the queue is empty, the test instead
 * checks for the no-speech toast with code 10118. The queue is static and shared, so every test
 * consumes each phrase it speaks; otherwise a later listening session would hear it. speak must
 * come before the action that starts listening, because the recogniser polls the queue only when
 * its posted callback runs.
 */
package com.telnotro.medicalapp.speech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.iflytek.cloud.SpeechRecognizer;
import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.account.FeedbackActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.JsonTextParser;

/** Speech input: feedback by voice, the voice mode of the doctor chat and SpeechMain. */
public class SpeechTest extends AppTest {

	/**
	 * Sends a bare ACTION_UP with zero times and coordinates and no ACTION_DOWN before it, so the
	 * view's touch listener sees only a release; the voice toggles are driven this way rather than
	 * by click.
	 */
	private static void lift(Activity a, int id) {
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** 反馈 tile → voice mode → the dictated text fills the box, back in text mode, and is sent; an error shows its code. */
	@Test
	public void feedbackByVoice() {
		// Committed before start() so the value is already stored when MainActivity launches; the
		// key is used as spelled.
		context().getSharedPreferences("myapp", 0).edit().putBoolean("isfrist", true).commit();
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_main_feedback);
		FeedbackActivity feedback = follow(main, FeedbackActivity.class);
		// Old text is typed first so that the check below proves dictation replaces the box's
		// content instead of appending to it.
		type(feedback, R.id.et_feedback_content, "旧的");
		lift(feedback, R.id.btn_speech);
		// The speech-submit button becoming visible is how the test knows the screen switched to
		// voice mode.
		assertTrue(shown(feedback.findViewById(R.id.btn_feedback_submit_for_speech)));

		SpeechRecognizer.speak("血糖偏高怎么办");
		click(feedback, R.id.btn_feedback_submit_for_speech);
		// This toast is expected when dictation starts through the dialog path, because iat_show
		// has not yet been set false.
		assertEquals("请开始说话", ShadowToast.getTextOfLatestToast());
		assertEquals("血糖偏高怎么办", feedback.contentInput.getText().toString());
		assertTrue(shown(feedback.findViewById(R.id.btn_feedback_submit_for_text)));
		click(feedback, R.id.btn_feedback_submit_for_text);
		// Polls until the fake server has recorded a feedback entry whose content is exactly the
		// dictated phrase.
		await(() -> server.feedback.stream().anyMatch(f -> "血糖偏高怎么办".equals(f.get("content"))));

		// without the dialog the recogniser reports to the screen: nothing said gives its error code
		context().getSharedPreferences("com.telnotro.medicalapp.speech", 0).edit().putBoolean("iat_show", false).commit();
		// Nothing is queued this time, so the session ends with error 10118 instead of a result.
		lift(feedback, R.id.btn_speech);
		click(feedback, R.id.btn_feedback_submit_for_speech);
		assertEquals("您好像没有说话哦.(错误码:10118)", ShadowToast.getTextOfLatestToast());
		assertEquals("", feedback.contentInput.getText().toString());
	}

	/** The chat's voice mode (opened as the doctor profile's chat button does) dictates into the message box, which sends it. */
	@Test
	public void chatDictatesIntoTheMessageBox() {
		// Logged-in state and user id 1 are stored first so the chat has a sender when it posts
		// the message.
		context().getSharedPreferences("myapp", 0).edit().putString("login_userid", "1").putBoolean("login_state", true)
				.putString("user_name", "王芳").commit();
		// These extras are the ones the doctor profile's chat button passes; doctorID 102 is what
		// the server check below matches on.
		DoctorChatActivity chat = start(DoctorChatActivity.class, new Intent().putExtra("doctorID", "102")
				.putExtra("useId", "1").putExtra("name", "DoctorChatInfo"));
		lift(chat, R.id.speech_input);
		EditText box = DoctorChatActivity.getChatInput(chat);
		// In voice mode the text box is hidden until a dictated result switches the screen back to
		// text mode.
		assertFalse(shown(box));

		SpeechRecognizer.speak("最近头晕");
		click(chat, R.id.doctor_chat_button);
		assertTrue(shown(box));
		assertEquals("最近头晕", box.getText().toString());
		click(chat, R.id.doctor_chat_send);
		await(() -> server.messages.stream().anyMatch(m -> "102".equals(m.get("doctorInfoId")) && "最近头晕".equals(m.get("content"))));
	}

	/** SpeechMain listens as it starts and shows what it heard, or the error with its code. */
	@Test
	public void speechMainShowsWhatItHeard() {
		SpeechRecognizer.speak("早餐后血糖");
		SpeechMain heard = start(SpeechMain.class, null);
		// SpeechMain starts listening when it is created, and the recogniser posts its callback to
		// the main looper, so the looper must be idled before the text is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("早餐后血糖", heard.inputText.getText().toString());

		// The first phrase has already been consumed, so this second instance hears nothing and
		// must show the 10118 toast with an empty box.
		SpeechMain silent = start(SpeechMain.class, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", silent.inputText.getText().toString());
		assertEquals("您好像没有说话哦.(错误码:10118)", ShadowToast.getTextOfLatestToast());
	}

	/** The result parser joins the first candidate of every word; broken JSON keeps what was read. */
	@Test
	public void resultParserTakesFirstCandidates() {
		// The first word has two candidates, 血糖 and 雪糖; only the first is kept, and joined with 偏高
		// it gives 血糖偏高.
		assertEquals("血糖偏高", JsonTextParser.extractText(
				"{\"sn\":1,\"ls\":true,\"ws\":[{\"bg\":0,\"cw\":[{\"w\":\"血糖\"},{\"w\":\"雪糖\"}]},{\"cw\":[{\"w\":\"偏高\"}]}]}"));
		// A word with an empty candidate list adds nothing, so the result is just 血糖.
		assertEquals("血糖", JsonTextParser.extractText("{\"ws\":[{\"cw\":[{\"w\":\"血糖\"}]},{\"cw\":[]}]}"));
		// Input that is not JSON at all yields the empty string.
		assertEquals("", JsonTextParser.extractText("没有结果"));
	}
}

/*
 * Runnable that holds one text and, when run, shows it through the speech activity's Toast.
 */
package unnamed;

import com.telnotro.medicalapp.speech.SpeechMain;

public class ShowResultTask implements Runnable {
	final SpeechMain activity;
	private final String text;

	public ShowResultTask(SpeechMain activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		// Reuses the activity's one Toast, replacing its text before each show.
		SpeechMain.getToast(activity).setText(text);
		SpeechMain.getToast(activity).show();
	}
}

/*
 * Receives results from the speech recognition dialog on the chat screen and appends the parsed
 * text to the chat input; errors are ignored.
 */
package unnamed;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

public class VoiceDialogListener
  implements RecognizerDialogListener
{
  final DoctorChatActivity activity;

  public VoiceDialogListener(DoctorChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError(SpeechError error)
  {
  }

  @Override
  public void onResult(RecognizerResult results, boolean isLast)
  {
    // isLast is not checked, so every result, partial or final, is appended and the text builds up
    // across calls.
    String text = JsonTextParser.extractText(results.getResultString());
    // showTextInputFor runs before the append on every result.
    DoctorChatActivity.showTextInputFor(activity);
    DoctorChatActivity.getChatInput(this.activity).append(text);
    // Puts the cursor at the end, after the appended text.
    DoctorChatActivity.getChatInput(this.activity).setSelection(DoctorChatActivity.getChatInput(this.activity).length());
  }
}

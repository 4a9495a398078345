/*
 * Listener for speech recognition without the dialog. It shows tips on the chat screen as speech
 * begins, ends, fails or changes volume, and appends each parsed result to the chat input. Unlike
 * VoiceDialogListener, it does not switch the input mode before appending.
 */
package unnamed;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

public class VoiceRecognizerListener
  implements RecognizerListener
{
  final DoctorChatActivity activity;

  public VoiceRecognizerListener(DoctorChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onBeginOfSpeech()
  {
    DoctorChatActivity.showTip(this.activity, "");
  }

  @Override
  public void onEndOfSpeech()
  {
    DoctorChatActivity.showTip(this.activity, "");
  }

  @Override
  public void onError(SpeechError error)
  {
    // The error's plain description is shown as a tip.
    DoctorChatActivity.showTip(this.activity, error.getPlainDescription(true));
  }

  @Override
  public void onEvent(int eventType, int arg1, int arg2, String msg)
  {
  }

  @Override
  public void onResult(RecognizerResult results, boolean isLast)
  {
    // isLast is not checked, so every result, partial or final, is appended.
    String text = JsonTextParser.extractText(results.getResultString());
    DoctorChatActivity.getChatInput(this.activity).append(text);
    DoctorChatActivity.getChatInput(this.activity).setSelection(DoctorChatActivity.getChatInput(this.activity).length());
  }

  @Override
  public void onVolumeChanged(int volume)
  {
    // Shows a tip with the current volume level on every change.
    DoctorChatActivity.showTip(this.activity, "当前正在说话，音量大小：" + volume);
  }
}

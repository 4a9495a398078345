/*
 * Handles replies to DoctorChatActivity's chat requests, with mode choosing how the reply is used.
 * Modes 0 and 1 turn each entry of the content array into a MedicineItem, store it as the
 * activity's current chat info and insert it at the front of the message list, then pass the list
 * and the mode to showMessages. Mode 0 posts ChatEmptyStateTask when the array is empty; mode 1
 * instead turns pull-to-refresh off. Mode 2 only parses msg. After any reply that parses,
 * ChatRefreshDoneTask is posted through a Handler to stop the refresh.
 */
package unnamed;

import android.os.Handler;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatHistoryCallback extends HttpCallback {
    final DoctorChatActivity activity;
    /**
     * Selects the branch in onSuccess; values other than 0, 1 and 2 skip parsing and only post
     * ChatRefreshDoneTask.
     */
    private final int mode;

    public ChatHistoryCallback(DoctorChatActivity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if(this.mode == 0) {
                JSONObject response = new JSONObject(result);
                // An empty msg marks success. getString throws JSONException when msg or content
                // is missing, and that lands in the catch, which skips ChatRefreshDoneTask.
                if(response.getString("msg").equals("")) {
                    JSONArray messages = response.getJSONArray("content");
                    if(messages.length() != 0) {
                        int index;
                        for(index = 0; index < messages.length(); ++index) {
                            String content = messages.getJSONObject(index).getString("content");
                            int type = messages.getJSONObject(index).getInt("type");
                            String createTime = messages.getJSONObject(index).getString("createTime");
                            // A fresh MedicineItem is stored as the activity's chat info for every
                            // entry, so after the loop the chat info holds the last entry parsed.
                            DoctorChatActivity.setChatInfo(this.activity, new MedicineItem());
                            // Types 1 and 2 both set the same empty medicine code; any other type
                            // leaves the code unset.
                            if(type == 2) {
                                DoctorChatActivity.getChatInfo(this.activity).setMedicineCode("");
                            }
                            else if(type == 1) {
                                DoctorChatActivity.getChatInfo(this.activity).setMedicineCode("");
                            }

                            // The item's fields carry chat data: count holds the message type,
                            // style holds the creation time and label holds the text.
                            DoctorChatActivity.getChatInfo(this.activity).setCount(type);
                            DoctorChatActivity.getChatInfo(this.activity).setStyle(createTime);
                            DoctorChatActivity.getChatInfo(this.activity).setLabel(content);
                            // Inserting at index 0 reverses the server order: entries A, B and C
                            // leave the list starting C, B, A, ahead of the messages already held.
                            DoctorChatActivity.getMessageList(this.activity).add(0, DoctorChatActivity.getChatInfo(this.activity));
                        }

                        this.activity.showMessages(DoctorChatActivity.getMessageList(this.activity), 0);
                    }

                    // An empty first page hands the screen switch to ChatEmptyStateTask through a
                    // Handler.
                    if(messages.length() == 0) {
                        new Handler().post(new ChatEmptyStateTask(this));
                    }
                }
            }
            else if(this.mode == 1) {
                JSONObject response = new JSONObject(result);
                if(response.getString("msg").equals("")) {
                    JSONArray messages = response.getJSONArray("content");
                    if(messages.length() != 0) {
                        int index;
                        for(index = 0; index < messages.length(); ++index) {
                            String content = messages.getJSONObject(index).getString("content");
                            int type = messages.getJSONObject(index).getInt("type");
                            String createTime = messages.getJSONObject(index).getString("createTime");
                            DoctorChatActivity.setChatInfo(this.activity, new MedicineItem());
                            if(type == 2) {
                                DoctorChatActivity.getChatInfo(this.activity).setMedicineCode("");
                            }
                            else if(type == 1) {
                                DoctorChatActivity.getChatInfo(this.activity).setMedicineCode("");
                            }

                            DoctorChatActivity.getChatInfo(this.activity).setCount(type);
                            DoctorChatActivity.getChatInfo(this.activity).setStyle(createTime);
                            DoctorChatActivity.getChatInfo(this.activity).setLabel(content);
                            DoctorChatActivity.getMessageList(this.activity).add(0, DoctorChatActivity.getChatInfo(this.activity));
                        }

                        this.activity.showMessages(DoctorChatActivity.getMessageList(this.activity), 1);
                    }

                    if(messages.length() == 0) {
                        // An empty further page turns pull-to-refresh off at once, without posting
                        // a task.
                        DoctorChatActivity.getChatListView(this.activity).setPullRefreshEnable(false);
                    }
                }
            }
            else if(this.mode == 2) {
                // a sent message only needs a parsable reply
                new JSONObject(result).getString("msg").equals("");
            }

            // This runs for every mode once parsing succeeds; an exception skips it and is only
            // printed.
            new Handler().post(new ChatRefreshDoneTask(this));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens on failure or on finish, so only a reply that parses leads to
     * ChatRefreshDoneTask.
     */
    @Override
    public void onFailure(Throwable error, String message) {
    }

    @Override
    public void onFinish() {
    }
}

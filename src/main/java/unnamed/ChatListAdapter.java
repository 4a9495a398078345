/*
 * Adapts a raw list of MedicineItem messages to reused rows for DoctorChatActivity. setMessages
 * swaps in the whole list and redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

import java.util.List;

/**
 * 留言列表：内容、发送方(类型2为患者，1为医生)和时间
 */
public class ChatListAdapter extends BaseAdapter {
	private DoctorChatActivity activity;
	private List messages;

	public ChatListAdapter(DoctorChatActivity activity, List messages) {
		this.activity = activity;
		this.messages = messages;
	}

	public void setMessages(List list) {
		messages = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null, because the constructor stores it as given.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A row is inflated only when no recycled row is offered; otherwise the recycled row's
			// text views are overwritten.
			view = LayoutInflater.from(activity).inflate(R.layout.item_done_quesnaire, null);
		}
		// The MedicineItem fields are reused here: label holds the text, count holds the sender
		// type (any value other than 2 shows the doctor label), and style holds the time.
		MedicineItem message = (MedicineItem) messages.get(position);
		((TextView) view.findViewById(R.id.tv_quesnaire_done_name)).setText(message.getLabel());
		((TextView) view.findViewById(R.id.tv_quesnaire_done_doctor_name)).setText(message.getCount() == 2 ? "我" : "医生");
		((TextView) view.findViewById(R.id.tv_quesnaire_done_time)).setText(message.getStyle());
		return view;
	}
}

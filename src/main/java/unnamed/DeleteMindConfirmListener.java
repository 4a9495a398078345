/*
 * Confirms deletion of one reminder row. It deletes the row from the database by id and asks the
 * reminder service to update using the row's label. It then drops the row from the list and
 * refreshes the adapter.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.mind.AddMindActivity;

class DeleteMindConfirmListener implements DialogInterface.OnClickListener {
	final AddMindItemLongClickListener owner;

	private final int position;

	DeleteMindConfirmListener(AddMindItemLongClickListener owner, int position) {
		this.owner = owner;
		
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.dataHelper.deleteMind(((AlarmItem) AddMindActivity.getTimeItems(owner.activity).get(position)).getId());
		owner.activity.reminderStore.updateAlarm(((AlarmItem) AddMindActivity.getTimeItems(owner.activity).get(position)).getLabel());
		// Removal comes after both lookups because it shifts later rows down, after which position
		// would point at the next item.
		AddMindActivity.getTimeItems(owner.activity).remove(position);
		AddMindActivity.getTimeAdapter(owner.activity).notifyDataSetChanged();
		dialog.dismiss();
	}
}

/*
 * Closes the delete confirm dialog from AddMindItemLongClickListener without changing any
 * reminder.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final AddMindItemLongClickListener owner;

	CancelDialogListener(AddMindItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}

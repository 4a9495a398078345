/*
 * Forwards a click on a record dialog's confirm button to the builder's confirmListener, passing
 * the dialog and BUTTON_POSITIVE.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class RecordConfirmListener implements View.OnClickListener {

	final DialogBuilder owner;
	private final AppDialog dialog;

	RecordConfirmListener(final DialogBuilder owner, final AppDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

}

/*
 * Forwards a click on a record dialog's back button to the builder's backListener, passing the
 * dialog and BUTTON_NEGATIVE.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class RecordBackListener implements View.OnClickListener {

	final DialogBuilder owner;
	private final AppDialog dialog;

	RecordBackListener(final DialogBuilder owner, final AppDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.backListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}

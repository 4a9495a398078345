/*
 * Builds AppDialog instances from texts and listeners set in a fluent chain, inflating one of
 * three layouts (general, record or special) and filling each by the same steps. Setters only
 * store values and each create method reads them when it runs, so setters must be called first;
 * each call makes a new dialog. Button clicks go to small View listeners that keep this builder
 * and read confirmListener or backListener when clicked. A non-null message takes the place of
 * customView, and a null button text hides that button.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

public class DialogBuilder {
	private Context context;
	private String title;
	private String message;
	private String confirmText;
	private String backText;
	private View customView;
	/**
	 * Package-private so the confirm listener classes can read it at click time; setting a new one
	 * after create changes what an existing dialog's confirm button calls, as long as a listener
	 * was set when that dialog was created.
	 */
	DialogInterface.OnClickListener confirmListener;
	/**
	 * Read the same way by the back listener classes when the back button is clicked.
	 */
	DialogInterface.OnClickListener backListener;
	
	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Inflates the general dialog layout and fills it from the builder fields, returning the
	 * dialog without showing it.
	 */
	@SuppressWarnings("deprecation")
	public AppDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final AppDialog dialog = new AppDialog(context, R.style.Dialog);
		View layout = inflater.inflate(R.layout.dialog, null);
		// Bar holding both buttons; its final visibility depends on step order, since the back
		// step may hide it and the confirm step shows it again.
		LinearLayout button_bg=(LinearLayout) layout.findViewById(R.id.dialog_button_bg);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Only outside touches are kept from cancelling; cancelling by the back key is not changed
		// here.
		dialog.setCanceledOnTouchOutside(false);
		// set the dialog title
		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		// set the message or the custom content view
		if (message != null) {
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
		} else if (customView != null) {
			((LinearLayout) layout.findViewById(R.id.dialog_content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(customView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// set the cancel button
		if (backText != null) {
			// Worked cases: back null and confirm "OK" hides the bar, then shows it again with
			// only the confirm button; both null leave the bar hidden; back set and confirm null
			// keep the bar with only the back button.
			Button btnCancel = ((Button) layout.findViewById(R.id.dialog_back));
			button_bg.setVisibility(View.VISIBLE);
			btnCancel.setText(backText);
			// Without a listener the button shows its text but clicks do nothing, so the dialog
			// must be closed some other way.
			if (backListener != null) {
				btnCancel.setOnClickListener(new DialogBackListener(this,dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_back).setVisibility(View.GONE);
			button_bg.setVisibility(View.GONE);
		}
		// set the confirm button
		if (confirmText != null) {
			Button btnConfirm = ((Button) layout.findViewById(R.id.dialog_confirm));
			button_bg.setVisibility(View.VISIBLE);
			btnConfirm.setText(confirmText);
			if (confirmListener != null) {
				// The listener receives the dialog and BUTTON_POSITIVE; nothing here dismisses the
				// dialog, so the listener must, as the Main and More listeners do.
				btnConfirm.setOnClickListener(new DialogConfirmListener(this,dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
		}
		
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * A null text hides the confirm button in every create method; a null listener keeps it
	 * visible but inert.
	 */
	public DialogBuilder setConfirmButton(String confirmText, DialogInterface.OnClickListener listener) {
		this.confirmText = confirmText;
		this.confirmListener = listener;
		return this;
	}

	/**
	 * Same rules for the back button; a null text also hides the button bar unless confirm text is
	 * set.
	 */
	public DialogBuilder setBackButton(String backText, DialogInterface.OnClickListener listener) {
		this.backText = backText;
		this.backListener = listener;
		return this;
	}
	/**
	 * Same steps as create on the record layout, except the message goes into
	 * dialog_message_record and the buttons use the Record listener classes.
	 */
	@SuppressWarnings("deprecation")
	public AppDialog createRecordDialog() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final AppDialog dialog = new AppDialog(context, R.style.Dialog);
		View layout = inflater.inflate(R.layout.dialog_record, null);
		LinearLayout button_bg=(LinearLayout) layout.findViewById(R.id.dialog_button_bg);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		// set the dialog title
		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		// set the message or the custom content view
		if (message != null) {
			((TextView) layout.findViewById(R.id.dialog_message_record)).setText(message);
		} else if (customView != null) {
			((LinearLayout) layout.findViewById(R.id.dialog_content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(customView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// set the cancel button
		if (backText != null) {
			Button btnCancel = ((Button) layout.findViewById(R.id.dialog_back));
			button_bg.setVisibility(View.VISIBLE);
			btnCancel.setText(backText);
			if (backListener != null) {
				btnCancel.setOnClickListener(new RecordBackListener(this,dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_back).setVisibility(View.GONE);
			button_bg.setVisibility(View.GONE);
		}
		// set the confirm button
		if (confirmText != null) {
			Button btnConfirm = ((Button) layout.findViewById(R.id.dialog_confirm));
			button_bg.setVisibility(View.VISIBLE);
			btnConfirm.setText(confirmText);
			if (confirmListener != null) {
				btnConfirm.setOnClickListener(new RecordConfirmListener(this,dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
		}
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Same steps as create on the dialog_spcial layout, wiring the Special listener classes to the
	 * buttons.
	 */
	@SuppressWarnings("deprecation")
	public AppDialog createWithSpecialLayout(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final AppDialog dialog = new AppDialog(context, R.style.Dialog);
		View layout = inflater.inflate(R.layout.dialog_spcial, null);
		LinearLayout button_bg=(LinearLayout) layout.findViewById(R.id.dialog_button_bg);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		// set the dialog title
		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		// set the message or the custom content view
		if (message != null) {
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
		} else if (customView != null) {
			((LinearLayout) layout.findViewById(R.id.dialog_content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(customView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// set the cancel button
		if (backText != null) {
			Button btnCancel = ((Button) layout.findViewById(R.id.dialog_back));
			button_bg.setVisibility(View.VISIBLE);
			btnCancel.setText(backText);
			if (backListener != null) {
				btnCancel.setOnClickListener(new SpecialBackListener(this,dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_back).setVisibility(View.GONE);
			button_bg.setVisibility(View.GONE);
		}
		// set the confirm button
		if (confirmText != null) {
			Button btnConfirm = ((Button) layout.findViewById(R.id.dialog_confirm));
			button_bg.setVisibility(View.VISIBLE);
			btnConfirm.setText(confirmText);
			if (confirmListener != null) {
				btnConfirm.setOnClickListener(new SpecialConfirmListener(this,dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
		}
		dialog.setContentView(layout);
		return dialog;
	}
}

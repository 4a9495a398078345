/*
 * Long-pressing a reminder row in AddMindActivity opens a confirm dialog. Its confirm button
 * deletes that row through DeleteMindConfirmListener, and its back button just closes it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.ui.mind.AddMindActivity;

/**
 * 心情添加项的长按监听
 *
 */
public class AddMindItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AddMindActivity activity;
	
	public AddMindItemLongClickListener(AddMindActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(final AdapterView parent, final View view, final int position, long id) {
		DialogBuilder builder = new DialogBuilder(activity);  
			builder            
        .setTitle("")  
        .setMessage("")   
        .setConfirmButton("", new DeleteMindConfirmListener(this, position))  
        .setBackButton("", new CancelDialogListener(this));  
		builder.create().show();
		// Returning true consumes the long press, so the list does not also fire an ordinary item
		// click.
		return true;
	}

	
}

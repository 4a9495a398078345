/*
 * Wheel adapter that inflates the tempitem layout for each item and puts, in its tempValue text
 * view, the name of the HourWheelItem at that list position. The item count follows the list's
 * size.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnotro.medicalapp.R;

import java.util.List;

public class TemperatureAdapter extends ItemTextWheelAdapter {
	
    List items;

    public TemperatureAdapter(Context context, List items) {
    	super(context, R.layout.tempitem, 0);
        this.items = items;
        setItemTextResource(R.id.tempValue);
    }
    
    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemLabel(int index) {
        return getItemText(index);
    }
    
    protected String getItemText(int index) {
        // Each element is cast to HourWheelItem; other types throw ClassCastException.
        return ((HourWheelItem) items.get(index)).getName();
    }
    
    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}

}

/*
 * Text wheel adapter over a numeric range that shows one fixed index in a highlight colour, using
 * a sans-serif font at size 16. getItem records the index being built so that the styling hook can
 * tell the selected item apart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// 将选中项的文字显示为高亮
public class HighlightTextAdapter extends TextWheelAdapter {
    
	int currentIndex;
    int selectedIndex;
    
    public HighlightTextAdapter(Context context, int minValue, int maxValue, int selectedIndex) {
    	super(context, minValue, maxValue);
    	this.selectedIndex = selectedIndex;
    	
        setTextSize(16);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
    	// Stored before delegating, because configureTextView has no index parameter and reads
    	// this field instead.
    	currentIndex = index;
        return super.getItem(index, cachedView, parent);
    }

    @Override
    protected void configureTextView(TextView textView) {
        super.configureTextView(textView);
        if (currentIndex == selectedIndex) {
        	// Opaque ARGB colour, applied only when the index matches selectedIndex.
        	textView.setTextColor(0xFF0000F0);
        }
        textView.setTypeface(Typeface.SANS_SERIF);
    }
}

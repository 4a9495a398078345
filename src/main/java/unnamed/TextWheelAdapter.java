/*
 * Wheel adapter that lists the integers from minValue to maxValue, inclusive, as text.
 */
package unnamed;

import android.content.Context;

/**
 * 数字滚轮的适配器: 依次显示 minValue 到 maxValue
 */
public class TextWheelAdapter extends ItemTextWheelAdapter {
	private int minValue;
	private int maxValue;

	public TextWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, TEXT_VIEW_ITEM_RESOURCE, 0);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Both ends count: min 1 and max 12 give 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Index 0 shows minValue, so with min 1 the item at index 4 reads "5".
		return String.valueOf(minValue + index);
	}
}

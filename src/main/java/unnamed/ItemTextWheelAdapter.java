/*
 * Builds the views for wheel entries. Subclasses supply the count and the text. getItem creates a
 * view or reuses one, finds the TextView to fill, sets the label and applies the text style.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器: 每项由布局 itemResource 生成(为 -1 时是一个 TextView),
 * 项的文字填进其中 id 为 itemTextResource 的 TextView(为 0 时即项本身)
 */
public abstract class ItemTextWheelAdapter {
	/**
	 * When itemResource holds this value, getItem builds a bare TextView in code instead of
	 * inflating a layout.
	 */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResource;
	protected int itemTextResource;
	/**
	 * This is in scaled pixels, because the one-argument setTextSize uses sp. A change shows on
	 * the next getItem call.
	 */
	private int textSize = 24;

	protected ItemTextWheelAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	// 项上显示的文字
	protected CharSequence getItemLabel(int index) {
		return getItemText(index);
	}

	/**
	 * A recycled convertView is kept as it is, so a later change to itemResource affects only new
	 * views. With itemTextResource 0, the item view itself must be a TextView, or the cast throws.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = itemResource == TEXT_VIEW_ITEM_RESOURCE ? new TextView(context)
					: inflater.inflate(itemResource, parent, false);
		}
		TextView textView = (TextView) (itemTextResource == 0 ? convertView
				: convertView.findViewById(itemTextResource));
		textView.setText(getItemLabel(index));
		// Styling runs on every bind, so recycled views pick up the current text size.
		configureTextView(textView);
		return convertView;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(0xFF101010);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
	}
}

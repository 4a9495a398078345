/*
 * Draws a vertical picker: onMeasure takes one row's height from item 0 and sizes the view to
 * visibleItems rows, onDraw stacks rows around currentItem, and onTouchEvent turns drags into
 * whole-row steps. Every index change, from code or from touch, goes through setCurrentItem, which
 * checks the index and notifies the listeners.
 */
package com.telnotro.medicalapp.kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemTextWheelAdapter;
import unnamed.OnWheelChangedListener;

/**
 * 滚轮选择控件: 以当前项为中心上下画出 visibleItems 个适配器生成的项,
 * 上下拖动一项高度即换一项; 当前项改变时通知所有监听者
 */
public class WheelView extends View {
	private ItemTextWheelAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean isCyclic;
	private int itemHeight;
	private float lastY;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(ItemTextWheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	// 不做滚动动画, 直接换到该项
	public void setCurrentItem(int index, boolean animated) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// A cyclic wheel wraps the index: with 10 items, -1 becomes 9 and 12 becomes 2. On a
			// non-cyclic wheel an out-of-range request is ignored.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Listeners are told only when the index really changes, and they get both the old and
			// the new index.
			for (int i = 0; i < changingListeners.size(); i++) {
				changingListeners.get(i).onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemsCount() {
		// A missing adapter counts as zero items.
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private View itemView(int index, int width) {
		View view = viewAdapter.getItem(index, null, null);
		// Width 0 lets the item take its natural width; any other width forces the item to exactly
		// that width.
		view.measure(MeasureSpec.makeMeasureSpec(width, width == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Every row is taken to be as tall as item 0.
		itemHeight = itemsCount() == 0 ? 0 : itemView(0, 0).getMeasuredHeight();
		setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemsCount();
		int top = (getHeight() - itemHeight * visibleItems) / 2;
		for (int i = 0; count > 0 && i < visibleItems; i++) {
			// With 5 rows and currentItem 3, the rows show items 1 to 5. On a non-cyclic wheel,
			// indexes outside the list leave empty rows.
			int index = currentItem - visibleItems / 2 + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			canvas.save();
			canvas.translate(0, top + i * itemHeight);
			itemView(index, getWidth()).draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && itemHeight > 0) {
			// 手指上移一项高度, 换到下一项
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				// Only whole rows are consumed: an upward drag of 2.5 rows moves 2 items, and the
				// remaining half row carries over into the next move.
				lastY -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
		}
		// Returning true keeps the later MOVE events coming after DOWN.
		return true;
	}
}

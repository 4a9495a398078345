/*
 * A TextView that always reports itself focused, which lets a marquee ellipsize keep scrolling
 * without real focus.
 */
package com.telnotro.medicalapp.tools.redrawview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @ClassName: AlwaysMarqueeScrollView 
 * 描述: 重新绘制TextView
 */
public class AlwaysMarqueeScrollView extends TextView {

	public AlwaysMarqueeScrollView(Context context) {
		super(context);
	}
	public AlwaysMarqueeScrollView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	public AlwaysMarqueeScrollView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}
	@Override
	public boolean isFocused() {
		return true;
	}
	/**
	 * The empty body skips TextView's own focus handling, so gaining or losing focus does not stop
	 * or restart the scrolling text.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
	}
}

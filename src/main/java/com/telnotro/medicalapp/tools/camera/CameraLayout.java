package com.telnotro.medicalapp.tools.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.LayoutChangeListener;

/**
 * RelativeLayout that reports its layout bounds to an optional listener.
 */
public class CameraLayout extends RelativeLayout{
	private LayoutChangeListener layoutChangeListener;
	
	
	public CameraLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	protected void onLayout(boolean changed,int l,int t,int r,int b){
		super.onLayout(changed, l, t, r, b);
		if(changed && layoutChangeListener != null){
			// Passes the right and bottom edges when the bounds change (the listener's resize lays out again).
			layoutChangeListener.onLayoutChanged(r, b);
		}
	}

	public void setLayoutChangeListener(LayoutChangeListener layoutChangeListener){
		this.layoutChangeListener = layoutChangeListener;
	}

}

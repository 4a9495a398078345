/*
 * A ViewPager whose touch interception swallows IllegalArgumentException thrown by the base
 * implementation, logging it and reporting no interception so the event goes on to the page's
 * child view.
 */
package com.telnotro.medicalapp.tools.photoimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @ClassName: HackyViewPager 
 * 描述: 不使用系统的ViewPager，使用自定义的Viewpager，是图片放大或者缩小时，不影响 图片的平移 
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}
	public HackyViewPager(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try{
			return super.onInterceptTouchEvent(ev);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
			return false;
		}
	}
	

}

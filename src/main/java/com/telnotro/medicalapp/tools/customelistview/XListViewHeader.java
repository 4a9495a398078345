/*
 * A pull-to-refresh style list header: the wrapper adds the inflated header layout at height 0
 * with bottom gravity, so as setVisiableHeight grows or shrinks that layout its content stays
 * against the bottom edge. setState switches among normal, ready and loading, swapping the arrow
 * for the progress bar and playing a 180 ms half-turn on the arrow when entering or leaving ready.
 * getVisiableHeight reads back the laid-out height.
 */
package com.telnotro.medicalapp.tools.customelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

/**
 * @ClassName: XListViewHeader 
 * 描述: 自定义ListView头部
 */
public class XListViewHeader extends LinearLayout {
	/**头部局部布局**/
	private LinearLayout headerLayout;
	/**头部向下滑动图片**/
	private ImageView arrowImage;
	private TextView hintText;
	/**滑动时出现的进度**/
	private ProgressBar progressBar;
	/**
	 * Starts at normal and is changed only at the end of setState, which compares the new value
	 * with it to choose which arrow animation to play.
	 */
	private int state =STATE_NORMAL;
	/**头部向上滑动动画**/
	private Animation rotateUpAnimation;
	/**头部向下滑动动画**/
	private Animation rotateDownAnimation;
	private final int rotationDuration = 180;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	
	public XListViewHeader(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}
	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,0);
		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header,null);
		// Added before the findViewById calls below, which search this view's children; in the
		// other order they would return null.
		addView(headerLayout,lp);
		setGravity(Gravity.BOTTOM);
		arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		rotateUpAnimation = new RotateAnimation(0.0f,-180.0f,
				Animation.RELATIVE_TO_SELF,0.5f,
				Animation.RELATIVE_TO_SELF,0.5f);
		rotateUpAnimation.setDuration(rotationDuration);
		// Keeps the arrow at its end angle once the animation stops; without it the arrow would
		// snap back to 0 degrees.
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f,0.0f,
				Animation.RELATIVE_TO_SELF,0.5f,
				Animation.RELATIVE_TO_SELF,0.5f);
		rotateDownAnimation.setDuration(rotationDuration);
		rotateDownAnimation.setFillAfter(true);
	}
	/**
	 * 设置滑动时的头部状态
	 * @param state
	 */
	public void setState(int state) {
		// A call with the current state does nothing, so a repeated call does not restart an
		// animation.
		if(state == this.state){
			return;
		}
		if(state == STATE_LOADING){
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}else{
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case STATE_NORMAL:
			// Example: READY to NORMAL turns the arrow from -180 back to 0; LOADING to NORMAL only
			// clears the animation, so the arrow shows at 0 with no turn.
			if (this.state==STATE_READY) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if(this.state==STATE_LOADING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if(this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_LOADING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		this.state = state;
	}
	/**
	 * 获取头部高度
	 * @return
	 */
	public int getVisiableHeight() {
		// Returns the last laid-out height, which can lag a setVisiableHeight call until the next
		// layout pass.
		return headerLayout.getHeight();
	}
	/**
	 * 用来设置头部布局的高度
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		// Negative heights are clamped, so for example -15 collapses the header to 0 rather than
		// reaching the layout params.
		if(height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
				headerLayout.getLayoutParams();
		lp.height=height;
		headerLayout.setLayoutParams(lp);
	}
}

/*
 * Base for the app's screens: initHeaderViews, called after a subclass sets its content view,
 * finds the shared header's left and right buttons and marquee title, and the other header helpers
 * do nothing while those fields are null. The left button gets a BaseActivityClickListener and the
 * right one goes to the subclass's onClick. Each resume and pause is reported to Umeng analytics,
 * and getResources pins the configuration to defaults.
 */
package com.telnotro.medicalapp.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.redrawview.AlwaysMarqueeScrollView;

import unnamed.BaseActivityClickListener;

/**
 * @ClassName: BaseActivity 
 * 描述: 程序所有 Activity基类，主要管理Activity 标题，标题的LOGO，标题名称，基本的方法跳转和关闭
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public ImageButton leftButton; //基本Button 头部左按钮
	public ImageButton rightButton; //基本Button 头部右按钮
	public AlwaysMarqueeScrollView titleView;
	
	
	
	@Override
	public Resources getResources() {
		// Each call resets the configuration to defaults, such as font scale 1.0, so text sizes
		// ignore the system font-size setting.
		Resources scaledResources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		scaledResources.updateConfiguration(configuration, scaledResources.getDisplayMetrics());
		return scaledResources;
	}

	/**
	 * 设置头部的文字
	 * @param resId 字符Id
	 */
	public void setHeaderTitle(int resId) {
		if(titleView != null){
			titleView.setText(getString(resId));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		}
	}
	
	/**
	 * 设置头部右按钮图片并显示
	 */
	public void setRightButtonImage(int resId) {
		if(rightButton != null) {
			rightButton.setImageResource(resId);
			rightButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化头部视图
	 */
	public void initHeaderViews() {
		// findViewById returns null when the layout has no such header view, so this must run
		// after setContentView; missing buttons are just skipped.
		leftButton = (ImageButton) this.findViewById(R.id.ib_header_left);
		rightButton = (ImageButton) this.findViewById(R.id.ib_header_right);
		titleView = (AlwaysMarqueeScrollView) this.findViewById(R.id.tv_header_title);
		if(leftButton != null){
			leftButton.setOnClickListener(new BaseActivityClickListener(this));
		}
		if(rightButton != null){
			rightButton.setOnClickListener(this);	
		}
	}
	
	/**
	 * 设置头部文字
	 * @param title 要设置的文字（可以是中文）
	 */
	public void setHeaderTitle(String title) {
		if(titleView != null) {
			titleView.setText(title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		}
	}
	
	/**
	 * 关闭Activity
	 */
	public void exitActivity(){
		this.finish();
	}

	/** 头部左按钮：默认关闭，子类可改 */
	public void onHeaderBack() {
		exitActivity();
	}
	
	public void showToast(String info){
		// Null or empty text shows nothing.
		if(!TextUtils.isEmpty(info)){
			Toast.makeText(this, info, 1000).show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

/*
 * Splash screen that waits 1.5 s, then opens either the guide pager or the home screen and closes
 * itself. onCreate prepares a RequestBuilder with the hospital dao version as its department and
 * posts a SplashStartRunnable given this activity; navigateToNextPage is reachable from outside
 * only through the static proceedFromSplash.
 */
package com.telnotro.medicalapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;

import unnamed.RequestBuilder;
import unnamed.SplashStartRunnable;

public class SplashActivity extends BaseActivity {

	Handler 			handler;
	boolean 			backPressed = false;
	RequestBuilder  requestBuilder;
	String 			hospitalDaoVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		hospitalDaoVersion = ExampleApplication.getHospitalDaoVersion(this);
		requestBuilder = new RequestBuilder(1);
		requestBuilder.setDepartment(hospitalDaoVersion);
		scheduleNavigation();
	}
	
	/**
	 * 启动 启动动画
	 */
	public void scheduleNavigation(){
		handler = new Handler();
		handler.postDelayed(new SplashStartRunnable(this), 1500L);
	}
	
	public static void proceedFromSplash(SplashActivity activity) {
		activity.navigateToNextPage();
	}
	
	private void navigateToNextPage(){
		// A back press during the delay sets this flag, so the delayed step then opens nothing.
		if(backPressed) {
			return;
		}
		// When isFirstLaunch reports false the guide pager opens; ViewPagerDefault's onClickHome
		// calls markFirstLaunch before moving on.
		if (!ExampleApplication.isFirstLaunch(this)) {
			/**是第一次启动应用，跳转到新特入门布页*/
			Intent newIntent = new Intent(this,ViewPagerDefault.class);
			startActivity(newIntent);
		} else {
			/**往程序启动首页界面跳转*/
			Intent i = new Intent();
			Bundle bundle= new Bundle();
			// Any viewAnimation value makes MainActivity animate its tiles.
			bundle.putString("viewAnimation","animation");
			i.putExtras(bundle);
			i.setClass(SplashActivity.this,MainActivity.class);
			System.out.println("----SplashActivity intent "+i.getExtras().getString("viewAnimation"));
			startActivity(i);
			this.overridePendingTransition(R.anim.anim_fade_in0000, R.anim.push_left_in0000);
		}
		/**跳转一个界面就把当前界面关闭*/
		finish();
	}
	
	@Override
	public void onBackPressed() {
		backPressed = true;
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
}

/*
 * First-run guide: initViews inflates four pages, one per entry of guideImages, and setupAdapter
 * installs a GuidePagerAdapter on the pager. The page list is shared through the static getPages,
 * which returns the same list instance built in initViews. onClickHome records the first launch,
 * opens MainActivity with a viewAnimation extra so its tiles animate, and closes the guide.
 */
package com.telnotro.medicalapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePagerAdapter;

/**
 * @ClassName: ViewPagerDefault 
 * 描述 :程序第一次启动，新特性 程序引导页 
 */
public class ViewPagerDefault extends Activity {

	private int[] 					guideImages;
	private ViewPager 				viewPager;
	/**
	 * Raw List of inflated page views, filled in initViews and handed out by getPages.
	 */
	private List 					pages;
	private LayoutInflater 			inflater;
	private Button 					guideButton;
	private ImageView				dot1,dot2,dot3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		initViews();
		setupAdapter();
	}
	
	/**
	 * 初始化界面
	 */
	private void 		initViews(){
		/**新特性页面*/
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		/**引导按钮*/
		guideButton = (Button) findViewById(R.id.guide_button);
		/**界面小点*/
		dot1 = (ImageView)findViewById(R.id.dot_1);
		dot2 = (ImageView)findViewById(R.id.dot_2);
		dot3 = (ImageView)findViewById(R.id.dot_3);
		
		//创建界面视图
		inflater = getLayoutInflater();
		//将要添加的页面添加到list集合中
		pages = new ArrayList();
		//使用图片加载页面内容	
		guideImages = new int[]{
				R.drawable.guide1,
				R.drawable.guide2,
				R.drawable.guide3,
				R.drawable.guide4
		};
		
		// Page i takes guideImages[i] as its background, for i from 0 to 3. Page 0 uses
		// activity_layout and pages 1 to 3 their own layouts, e.g. i = 2 gives
		// activity_page3_layout over guide3.
		for (int i = 0; i < guideImages.length; i++) {
			View updatepage = inflater.inflate(R.layout.activity_layout, null);
			if(i==1){
				updatepage = inflater.inflate(R.layout.activity_page2_layout, null);
			}else if(i==2){
				updatepage = inflater.inflate(R.layout.activity_page3_layout, null);
			}else if(i==3){
				System.out.println("id=="+i);
				updatepage = inflater.inflate(R.layout.activity_btn_layout, null);
			}
			updatepage.setBackgroundResource(guideImages[i]);
			pages.add(updatepage);
		}
	}
	


	private void setupAdapter() {
		GuidePagerAdapter adapter = new GuidePagerAdapter(this, null);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Public with a single View argument, the form an XML onClick attribute calls.
	 */
	public void onClickHome(View v) {
		ExampleApplication.markFirstLaunch(this);
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("viewAnimation", "strAnimation");
		i.putExtras(bundle);
		i.setClass(ViewPagerDefault.this,MainActivity.class);
		startActivity(i);
		finish();
		
	}

	public static List getPages(ViewPagerDefault activity) {

		return activity.pages;
	}

	
}

/*
 * Hosts the three blood knowledge list activities as pages of a ViewPager, using a
 * LocalActivityManager to start each one and take its window's decor view. The page order is
 * glucose 0, pressure 1 and fat 2, and the tab click listeners use the same indices. onCreate
 * reads sourceName from the launch extras and sets up the manager before calling initUi. The order
 * inside initUi matters, because the indicator geometry must exist before the page-change listener
 * copies it. After a push launch, back and exit go to MainActivity if a child activity has set its
 * fromPush flag.
 */
package com.telnotro.medicalapp.ui.knowledge;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotro.medicalapp.MyReceiver;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryTabClickListener;
import unnamed.CategoryTabOneColorUpdater;
import unnamed.CategoryTabThreeColorUpdater;
import unnamed.CategoryTabTwoColorUpdater;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class KnowledgeCategoryListActivity extends BaseActivity {
	private TextView glucoseTab;
	private TextView pressureTab;
	private TextView fatTab;
	private Context context = null;
	private LocalActivityManager localActivityManager = null;
	private Bundle extras;
	// Static and read by the child activities; the value JPUSH_KNOWLEDGE marks a push launch.
	public static String sourceName;
	private ViewPager viewPager = null;
	int indicatorWidth;
	ImageView indicatorView;
	// Left margin that centres the indicator image inside one third of the screen width.
	int tabOffset = 0;
	// Page the indicator currently sits under; onPageSelected uses it to pick where the animation
	// starts.
	int currentIndex = 0;

	@Override
	public void onClick(View v) {

	}
	/* 根据标签 启动Activty, 得到tab页面所需要的View */
	@SuppressWarnings("deprecation")
	private View getTabView(String label, Intent activityIntent) {
		// Needs localActivityManager, which is why onCreate builds it before initUi runs.
		return localActivityManager.startActivity(label, activityIntent)
				.getDecorView();
	}

	/**
	 * 绑定标签事件
	 */
	private void bindTabs() {
		glucoseTab = (TextView) findViewById(R.id.know_blood_glucose);
		pressureTab = (TextView) findViewById(R.id.know_blood_pressure);
		fatTab = (TextView) findViewById(R.id.know_blood_fat);
		// These indices match the page order used in initViewPager.
		glucoseTab.setOnClickListener(new CategoryTabClickListener(this, 0));
		pressureTab.setOnClickListener(new CategoryTabClickListener(this, 1));
		fatTab.setOnClickListener(new CategoryTabClickListener(this, 2));
	}

	// Static accessors that expose the private tabs and pager to helper classes holding the
	// activity.
	public static TextView getGlucoseTab(KnowledgeCategoryListActivity obj) {
		return obj.glucoseTab;
	}
	public static TextView getPressureTab(KnowledgeCategoryListActivity obj) {
		return obj.pressureTab;
	}
	public static TextView getFatTab(KnowledgeCategoryListActivity obj) {
		return obj.fatTab;
	}

	public static ViewPager getViewPager(KnowledgeCategoryListActivity obj) {
		return obj.viewPager;
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		ArrayList<View> tabViews = new ArrayList<View>();

		// The children are created here in page order, and each one's onCreate triggers its first
		// load.
		tabViews.add(getTabView("KnowBloodGlucoseActivity", new Intent(context,
				KnowBloodGlucoseActivity.class)));
		tabViews.add(getTabView("KnowBloodPressureActivity", new Intent(
				context, KnowBloodPressureActivity.class)));
		tabViews.add(getTabView("KnowBloodFatActivity", new Intent(context,
				KnowBloodFatActivity.class)));
		viewPager.setAdapter(new MyPagerAdapter(this, tabViews));
		// A push launch opens on the page in MyReceiver.columnMode, with the listener attached
		// before the jump; otherwise the pager opens on page 0.
		if ("JPUSH_KNOWLEDGE".equals(KnowledgeCategoryListActivity.sourceName)) {
			viewPager.setAdapter(new MyPagerAdapter(this, tabViews));
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
			viewPager.setCurrentItem(MyReceiver.columnMode);
		} else {
			viewPager.setAdapter(new MyPagerAdapter(this, tabViews));
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		}

	}
	private void initIndicator() {

		indicatorView = (ImageView) findViewById(R.id.knowindex);
		Bitmap indicatorBitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.knowindex);
		indicatorWidth = indicatorBitmap.getWidth();// 获取图片宽度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;// 获取分辨率宽度
		// Example: a 1080-pixel screen with a 120-pixel indicator gives (360 - 120) / 2 = 120,
		// which centres the image in the first third.
		tabOffset = (screenWidth / 3 - indicatorWidth) / 2;
		Matrix matrix = new Matrix();
		// Sets only the starting offset in the image matrix; later moves come from
		// TranslateAnimation in onPageSelected.
		matrix.postTranslate(tabOffset, 0);
		indicatorView.setImageMatrix(matrix);
	}

	/*** 初始化界面 */
	public void initUi() {
		setHeaderTitle("知识库");
		// Must run before initViewPager, because the MyOnPageChangeListener constructor copies
		// tabOffset and indicatorWidth.
		initIndicator();// 高亮活动指示标
		bindTabs();
		initViewPager();// 内容
	}
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blood_main);
		extras = getIntent().getExtras();

		if (extras != null) {
			// Overwritten only when extras exist; otherwise the static field keeps its previous
			// value.
			sourceName = extras.getString("name");
		}
		context = this;
		localActivityManager = new LocalActivityManager(this, true);
		// The manager receives the saved state so it can restore its hosted activities; it must be
		// ready before initUi starts them.
		localActivityManager.dispatchCreate(savedInstanceState);
		initHeaderViews();
		initUi();

	}

	@Override
	public void exitActivity() {
		// Checks the child flags in the order glucose, fat, pressure. Only the first flag that is
		// set gets cleared, and it sends the user to MainActivity with CLEAR_TOP instead of just
		// finishing.
		if ("JPUSH_KNOWLEDGE".equals(KnowledgeCategoryListActivity.sourceName)) {
			if (KnowBloodGlucoseActivity.fromPush) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
				finish();
				KnowBloodGlucoseActivity.fromPush = false;

			} else if (KnowBloodFatActivity.fromPush) {

				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
				finish();
				KnowBloodFatActivity.fromPush = false;

			} else if (KnowBloodPressureActivity.fromPush) {

				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
				finish();
				KnowBloodPressureActivity.fromPush = false;
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the hosted child activities and passes whether this activity is finishing.
		localActivityManager.dispatchDestroy(isFinishing());
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key follows the same branches as exitActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断是否为推送消息
			if ("JPUSH_KNOWLEDGE"
					.equals(KnowledgeCategoryListActivity.sourceName)) {
				if (KnowBloodGlucoseActivity.fromPush) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(this, MainActivity.class);
					startActivity(intent);
					finish();
					KnowBloodGlucoseActivity.fromPush = false;

				} else if (KnowBloodFatActivity.fromPush) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(this, MainActivity.class);
					startActivity(intent);
					finish();
					KnowBloodFatActivity.fromPush = false;
				} else if (KnowBloodPressureActivity.fromPush) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(this, MainActivity.class);
					startActivity(intent);
					finish();
					KnowBloodPressureActivity.fromPush = false;
				

				} else {
					finish();
				}
			} else {

				finish();

			}
		}

		// Returns false for every key, including a back press handled above.
		return false;

	}

	// Serves the prebuilt decor views from initViewPager and never creates new ones.
	public static class MyPagerAdapter extends PagerAdapter {
		final KnowledgeCategoryListActivity activity;
		List views;

		public MyPagerAdapter(KnowledgeCategoryListActivity activity, ArrayList list) {
			this.activity = activity;
			views = new ArrayList();
			views = list;
		}

		/**
		 * Pages are only detached here; the same View objects are added again in instantiateItem.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) views.get(position));

		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView((View) views.get(position));
			// Returns the view itself as the page key, which is why isViewFromObject compares by
			// identity.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores whatever it receives.
			return null;
		}

		@Override
		public void restoreState(Parcelable savedState, ClassLoader classLoader) {
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	// Slides the indicator and recolours the tabs when a page is selected.
	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		final KnowledgeCategoryListActivity activity;
		int middleTabX;
		int lastTabX;

		public MyOnPageChangeListener(KnowledgeCategoryListActivity activity) {
			this.activity = activity;
			// With the numbers above, middleTabX = 2 * 120 + 120 = 360, one third of the screen
			// width, and lastTabX = 720.
			middleTabX = 2 * activity.tabOffset + activity.indicatorWidth;
			lastTabX = 2 * middleTabX;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// The start point depends on currentIndex: moving from page 0 to page 2 animates from
			// tabOffset to lastTabX, while moving from 1 to 2 starts at middleTabX.
			switch (position) {
				case 0: // 对应于第1个标签
					if (activity.currentIndex == 1) {
						animation = new TranslateAnimation(middleTabX, 0, 0, 0);
					} else if (activity.currentIndex == 2) {
						animation = new TranslateAnimation(lastTabX, 0, 0, 0);
					}
					// The tab colour change is posted to the current thread's message queue rather
					// than done inline.
					new Handler().post(new CategoryTabOneColorUpdater(this));
					break;
				case 1: // 对应于第2个标签
					if (activity.currentIndex == 0) {
						animation = new TranslateAnimation(activity.tabOffset, middleTabX, 0, 0);
					} else if (activity.currentIndex == 2) {
						animation = new TranslateAnimation(lastTabX, middleTabX, 0, 0);
					}
					new Handler().post(new CategoryTabTwoColorUpdater(this));
					break;
				case 2:// 对应于第3个标签
					if (activity.currentIndex == 0) {
						animation = new TranslateAnimation(activity.tabOffset, lastTabX, 0, 0);
					} else if (activity.currentIndex == 1) {
						animation = new TranslateAnimation(middleTabX, lastTabX, 0, 0);
					}
					new Handler().post(new CategoryTabThreeColorUpdater(this));
					break;

				default:
					break;
			}
			// Updated before the animation starts, so the next selection animates from this page.
			activity.currentIndex = position;
			// Without fill-after, the indicator would jump back to its matrix offset when the
			// animation ends.
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回滚
			animation.setDuration(300);// 设置动画时间为300毫秒
			activity.indicatorView.startAnimation(animation);// 启动动画
		}

		/**
		 * Exposes the owning activity to code that holds only the listener.
		 */
		public static KnowledgeCategoryListActivity getActivity(MyOnPageChangeListener obj) {
			return obj.activity;
		}

	}
}

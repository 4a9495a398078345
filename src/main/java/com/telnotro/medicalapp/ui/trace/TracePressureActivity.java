/*
 * Shows one month of blood-pressure readings as a chart, with one tab per state entry and a
 * year/month wheel that picks the month. onCreate sets selectedMonth to the current "yyyy-MM",
 * then initViews binds the views and wheels, and initTabs builds the tabs and loads state 0. Every
 * load goes through loadState, which asks the DoctorRepository for the state's list in
 * selectedMonth and hands it to showPressureData. showPressureData either shows the empty layout
 * or builds parallel systolic/diastolic point lists for MyPressureTraceView. The back key,
 * exitActivity and the add-reminder button all start BloodPressureHealthActivity and finish this
 * one.
 */
package com.telnotro.medicalapp.ui.trace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.record.BloodPressureHealthActivity;
import com.telnotro.medicalapp.ui.trace.adapter.ViewPagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.DoctorInfo;
import unnamed.DoctorRepository;
import unnamed.DoctorRepositoryImpl;
import unnamed.HighlightTextAdapter;
import unnamed.HourWheelItem;
import unnamed.PickerDataSource;
import unnamed.PressureTimeComparator;
import unnamed.TracePageChangeListener;
import unnamed.TracePressureWheelListener;

@SuppressLint("NewApi")
public class TracePressureActivity extends BaseActivity implements
		View.OnTouchListener {
	
	/**
	 * ClickOk reloads the chart for this index; nothing in this class writes it.
	 */
	public int stateIndex;	
	
	RelativeLayout traceLayout;
	private RelativeLayout emptyLayout;
	
	ImageButton tabLeftButton, tabRightButton;
	ImageButton addRemindButton;

	ViewPager tabPager;

	/**
	 * Both lists are rebuilt on every showPressureData call and stay index-aligned, because a
	 * record is added to both or to neither.
	 */
	List systolicList, diastolicList;
	/**
	 * Scratch maps for the current loop iteration; a new pair is made for every record, so entries
	 * already in the lists are never shared.
	 */
	HashMap systolicEntry, diastolicEntry;
	LinearLayout wheelLayout;
	Button okButton, cancelButton;
	HorizontalScrollView pressureScrollView;
	MyPressureTraceView pressureTraceView;
	DoctorRepository traceDataLoader;
	TextView monthTitle;
	/**
	 * Holds the "yyyy" and "MM" parts of selectedMonth, split once in initViews; index 1 gives the
	 * month for the title.
	 */
	String[] dateParts;
	
	String stateName;
	/**
	 * Always in "yyyy-MM" form, because onCreate and updateSelectedDate both format it with that
	 * pattern.
	 */
	String selectedMonth;	
	
	/**
	 * Hides the picker without reloading, so the chart keeps the data it already shows.
	 */
	public void ClickCancel(View v) {
		wheelLayout.setVisibility(View.GONE);
	}

	/**
	 * The reload uses whatever selectedMonth holds now; onTouch changes the month title, not this
	 * method.
	 */
	public void ClickOk(View v) {
		wheelLayout.setVisibility(View.GONE);
		loadState(stateIndex);
	}	
	
	/**
	 * Needs selectedMonth to be set first (onCreate does this), and must run before initTabs,
	 * which uses tabPager.
	 */
	public void initViews() {
		dateParts = selectedMonth.split("-");
		setHeaderTitle(R.string.trace_pressure_title);
		setRightButtonImage(R.drawable.icon_date_selector);
		
		// initWheels runs after dateParts is taken and rewrites selectedMonth from the wheel
		// positions, which start on the current year and month.
		initWheels();
		
		tabPager = (ViewPager) findViewById(R.id.pager_trace_tab);
		okButton = (Button) findViewById(R.id.btn_wheel_trace_pressure_ok);
		cancelButton = (Button) findViewById(R.id.btn_wheel_trace_pressure_cancel);
		wheelLayout=(LinearLayout)findViewById(R.id.wheel_layout);
		pressureScrollView = (HorizontalScrollView) findViewById(R.id.sc_pressure);
		pressureTraceView = (MyPressureTraceView) findViewById(R.id.myView_pressure);
		traceLayout=(RelativeLayout)findViewById(R.id.trace_layout);
		
		// This second lookup replaces the view assigned from trace_layout just above, so
		// showPressureData toggles layout_pressure.
		traceLayout = (RelativeLayout) findViewById(R.id.layout_pressure);
		emptyLayout = (RelativeLayout) findViewById(R.id.press_trace_layout);
		
		tabLeftButton = (ImageButton) findViewById(R.id.btn_trace_tab_left);
		tabRightButton = (ImageButton) findViewById(R.id.btn_trace_tab_right);

		// Touches on both arrows go to onTouch, which moves the pager on ACTION_UP.
		tabLeftButton.setOnTouchListener(this);
		tabRightButton.setOnTouchListener(this);
		

		addRemindButton=(ImageButton) findViewById(R.id.add_remind_trace_btn);
		monthTitle=(TextView)findViewById(R.id.press_trace_month);
		// parseInt drops the leading zero: a month part of "03" gives the title "3月曲线图".
		monthTitle.setText(Integer.parseInt(dateParts[1])+"月曲线图");
		
		addRemindButton.setOnClickListener(this);
		// onTouch refreshes the month title from selectedMonth when the OK button is touched.
		okButton.setOnTouchListener(this);
		wheelLayout.setOnClickListener(this);
	}
	
	/**
	 * Year index 0 means the current year minus 10, which matches the range initWheels gives the
	 * year adapter; the month index is 0-based, like Calendar.MONTH. The day is set to 1 before
	 * the calendar computes its time, so a day such as the 31st cannot roll a shorter month over
	 * into the next. For example, year item 12 with month item 0 gives January of the current year
	 * plus 2.
	 */
	public void updateSelectedDate(WheelView year, WheelView month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				- 10
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		selectedMonth = new SimpleDateFormat("yyyy-MM").format(new Date(
				calendar.getTimeInMillis()));
	}	
	
	@SuppressLint("SimpleDateFormat")
	public void showPressureData(List doctorList) {
		if(doctorList==null||doctorList.size()<=0){
			emptyLayout.setVisibility(View.VISIBLE);
			traceLayout.setVisibility(View.GONE);
			pressureTraceView.setVisibility(View.GONE);
			return;
		}
		if(doctorList!=null||doctorList.size()!=0){
			emptyLayout.setVisibility(View.GONE);
			traceLayout.setVisibility(View.VISIBLE);
			pressureTraceView.setVisibility(View.VISIBLE);
		}
		
		systolicList = new ArrayList<HashMap<String, Object>>();
		diastolicList = new ArrayList<HashMap<String, Object>>();
		// Sorts the caller's list in place, so the chart points follow the comparator's order.
		Collections.sort(doctorList, new PressureTimeComparator(this));

		int listSize = doctorList.size();
		Date date[] = new Date[listSize];
		String Sdate[] = new String[listSize];
		double[] systolic = new double[listSize];
		double[] diastolic = new double[listSize];
		SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

		for (int i = 0; i < listSize; i++) {
			try {
				systolicEntry = new HashMap<String, Object>();
				diastolicEntry = new HashMap<String, Object>();
				// getCode is parsed as "yyyy-MM-dd"; a code ending in "-03-05" gives the label
				// "03-05". If a code fails to parse, that record goes into neither list.
				date[i] = fullDateFormat.parse(((DoctorInfo) doctorList.get(i)).getCode());
				Sdate[i] = monthDayFormat.format(date[i]);
				systolic[i] = ((DoctorInfo) doctorList.get(i)).getSystolic();
				diastolic[i] = ((DoctorInfo) doctorList.get(i)).getDiastolic();
				systolicEntry.put("date", Sdate[i]);
				// Date.getYear counts from 1900, so 1900 is added back; only the systolic points
				// carry the year.
				systolicEntry.put("year", date[i].getYear() + 1900);
				systolicEntry.put("value", systolic[i]);
				systolicList.add(systolicEntry);
				diastolicEntry.put("date", Sdate[i]);
				diastolicEntry.put("value", diastolic[i]);
				diastolicList.add(diastolicEntry);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		pressureTraceView.setData(systolicList, diastolicList, 300);
	}	
	
	/**
	 * Tab order follows getTempEntries, and a tab's position is the state index passed to
	 * loadState. The repository is created here, so loadState must not run before this method.
	 */
	public void initTabs() {
		traceDataLoader = new DoctorRepositoryImpl();
		List states = PickerDataSource.getInstance().getTempEntries();
		List labels = new ArrayList(10);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (Object state : states) {
			TextView label = (TextView) inflater.inflate(
					R.layout.item_record_state, null);
			label.setText(((DoctorInfo) state)
					.getNameAlias());
			labels.add(label);
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter(labels);
		tabPager.setAdapter(adapter);
		tabPager
				.setOnPageChangeListener(new TracePageChangeListener(this));
		// Fills the first tab's chart for the month selectedMonth holds at start-up.
		loadState(0);
	}
	
	/**
	 * If listDoctors throws, the stack trace is printed and the list stays null, so the empty
	 * layout is shown rather than a crash.
	 */
	public void loadState(int state) {
		List doctorList = null;
		try {
			Log.i("tag", "state:" + state + "  time:" + selectedMonth);
			doctorList = traceDataLoader.listDoctors(this, state,
					selectedMonth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showPressureData(doctorList);
	}	
	
	@Override
	public void exitActivity() {
		Intent intent= new Intent();
		intent.setClass(this, BloodPressureHealthActivity.class);
		startActivity(intent);
		finish();
	}	
	
	/**
	 * The month adapter spans 1 to 12 and the year adapter spans the current year minus 10 to plus
	 * 20, which is 31 items. Item 10 is the current year, the same offset updateSelectedDate
	 * reverses. Only the month wheel wraps around.
	 */
	void initWheels() {
		Calendar calendar = Calendar.getInstance();
		WheelView month = (WheelView) findViewById(R.id.month);
		WheelView year = (WheelView) findViewById(R.id.year);
		TracePressureWheelListener listener = new TracePressureWheelListener(this,
				year, month);

		int curMonth = calendar.get(Calendar.MONTH);
		HighlightTextAdapter monthAdapter = new HighlightTextAdapter(this, 1,
				12, curMonth);
		monthAdapter.setItemResource(R.layout.wheel_text_item);
		monthAdapter.setItemTextResource(R.id.text);
		month.setViewAdapter(monthAdapter);
		month.setCyclic(true);
		month.setCurrentItem(curMonth);
		month.addChangingListener(listener);

		int curYear = calendar.get(Calendar.YEAR);
		HighlightTextAdapter yearAdapter = new HighlightTextAdapter(this, curYear
				- 10, curYear
				+ 20, curYear);
		yearAdapter.setItemResource(R.layout.wheel_text_item);
		yearAdapter.setItemTextResource(R.id.text);
		year.setViewAdapter(yearAdapter);
		year.setCurrentItem(10);
		year.addChangingListener(listener);

		// Sets selectedMonth to match the wheels' starting positions.
		updateSelectedDate(year, month);
	}
	
	/*
	 * 监听控件事件侦听器
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The header's right button toggles the picker; the animation call runs in both
		// directions.
		if (v.getId() == R.id.ib_header_right) {
			AnimationHelper.wvPushUpOut(wheelLayout,this);
			if(wheelLayout.getVisibility()==View.VISIBLE){
				wheelLayout.setVisibility(View.GONE);
			}else{
				wheelLayout.setVisibility(View.VISIBLE);
			}
			
		}else if(v.getId() == R.id.add_remind_trace_btn){
			// The current tab index selects the entry whose name is passed on as the "stateName"
			// extra.
			int state=tabPager.getCurrentItem();
			stateName = ((HourWheelItem) PickerDataSource
					.getInstance().getTempEntries().get(state)).getName();
			Intent intent= new Intent();
			intent.putExtra("stateName", stateName);
			intent.setClass(this, BloodPressureHealthActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/*
	 * Activity创建事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace_pressure);
		selectedMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
		initHeaderViews();
		initViews();
		initTabs();
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including back after it has navigated away.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent= new Intent();
			intent.setClass(this, BloodPressureHealthActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the touch is never consumed and click handling on the same views still
		// runs.
		int currentIndex = 0;
		switch (v.getId()) {
		//上一个状态			
		case R.id.btn_trace_tab_left:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				currentIndex = tabPager.getCurrentItem();
				// The wrap bounds are fixed at 0 and 2, so they fit a tab list of exactly three
				// entries.
				if (currentIndex == 0) {
					tabPager.setCurrentItem(2);
				} else {
					tabPager.setCurrentItem(--currentIndex);
				}
			}
			break;
 		//下一个状态		
		case R.id.btn_trace_tab_right:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				currentIndex = tabPager.getCurrentItem();
				if (currentIndex == 2) {
					tabPager.setCurrentItem(0);
				} else {
					tabPager.setCurrentItem(++currentIndex);
				}
			}
			break;
		case R.id.btn_wheel_trace_pressure_ok:
			// Runs for every touch action on OK, so the title is refreshed on both down and up.
			String[] time=selectedMonth.split("-");
			monthTitle.setText(Integer.parseInt(time[1])+"月曲线图");
			break;
		}
		return false;
	}
}

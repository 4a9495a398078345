/*
 * Screen that charts one month of readings, with one ViewPager page for each time slot from
 * PickerDataSource. onCreate sets selectedMonth to the current month, builds the views and the
 * year and month wheels, then loads page 0. loadPage asks the ScheduleRepository for that slot and
 * month and passes the result to showData. showData sorts the items, turns each into a
 * date/year/value map and hands the list to MyTraceView with a base value of 33, or shows the
 * empty layout when there is no data. The wheels rewrite selectedMonth, which ClickOk and the OK
 * button's touch handler read to reload the data and retitle the month.
 */
package com.telnotro.medicalapp.ui.trace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.telnotro.medicalapp.ui.record.BloodGlucoseHealthActivity;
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
import unnamed.HighlightTextAdapter;
import unnamed.HourWheelItem;
import unnamed.PageChangeListener;
import unnamed.PickerDataSource;
import unnamed.RecordTimeComparator;
import unnamed.ScheduleInfo;
import unnamed.ScheduleRepository;
import unnamed.ScheduleRepositoryImpl;
import unnamed.TraceWheelListener;

/**
 * 自定义波形图
 * 
 */
@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class TraceActivity extends BaseActivity implements View.OnTouchListener {

	ViewPager pager; // 滑动view
	Button cancelButton; // 取消按钮
	Button okButton; // 确定按钮
	LinearLayout wheelLayout; // 滚轮layouts
	ImageButton tabLeftButton;
	ImageButton tabRightButton;
	ImageButton addButton;
	private RelativeLayout emptyLayout;
	private TextView monthText;
	HorizontalScrollView scrollView;
	MyTraceView traceView;
	
	// Maps in the date/year/value form that MyTraceView.setData reads.
	List records;
	HashMap recordMap;

	// Read by ClickOk; no method in this class assigns it, so it stays 0 unless set from outside.
	public int pageIndex;
	// Month in "yyyy-MM" form, passed to the repository and split for the title.
	String selectedMonth;
	String timeState;
	String[] dateParts;

	ScheduleRepository loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trace);
		// Has to be set before initViews, which splits it for the month title.
		selectedMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
		initHeaderViews();
		initViews();
		initPager();
	}

	public void initViews() {
		setHeaderTitle(R.string.trace_title);
		setRightButtonImage(R.drawable.icon_date_selector);
		// Split before initWheels rewrites selectedMonth, so the title shows the month set in
		// onCreate.
		dateParts = selectedMonth.split("-");

		initWheels();

		pager = (ViewPager) findViewById(R.id.pager_trace_tab);
		okButton = (Button) findViewById(R.id.btn_wheel_trace_glucose_ok);
		cancelButton = (Button) findViewById(R.id.btn_wheel_trace_glucose_cancel);
		wheelLayout = (LinearLayout) findViewById(R.id.wheel_layout);
		scrollView = (HorizontalScrollView) findViewById(R.id.sc);
		traceView = (MyTraceView) findViewById(R.id.myView);
		emptyLayout = (RelativeLayout) findViewById(R.id.trace_layout);
		tabLeftButton = (ImageButton) findViewById(R.id.btn_trace_tab_left);
		tabRightButton = (ImageButton) findViewById(R.id.btn_trace_tab_right);
		addButton = (ImageButton) findViewById(R.id.add_trace_btn);
		monthText = (TextView) findViewById(R.id.glucose_trace_month);

		// parseInt drops the leading zero, so "03" is shown as 3.
		monthText.setText(Integer.parseInt(dateParts[1])+"月曲线图");

		tabLeftButton.setOnTouchListener(this);
		tabRightButton.setOnTouchListener(this);
		addButton.setOnClickListener(this);
		wheelLayout.setOnClickListener(this);
		// Only the title update runs here; onTouch returns false, so the button's normal click
		// handling still follows.
		okButton.setOnTouchListener(this);
	}

	public void initPager() {
		loader = new ScheduleRepositoryImpl();
		List<HourWheelItem> slots = PickerDataSource.getInstance()
				.getSlotItems();
		List<TextView> views = new ArrayList<TextView>(10);
		LayoutInflater inflater = LayoutInflater.from(this);
		// One page label per slot, in slot order, so a pager index is also a slot index for
		// loadPage and onClick.
		for (HourWheelItem item : slots) {
			TextView view = (TextView) inflater.inflate(
					R.layout.item_record_state, null);
			view.setText(((ScheduleInfo) item).getNameAlias());
			views.add(view);
		}
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(TraceActivity.this));
		loadPage(0);
	}

	public void loadPage(int pageIndex) {
		List schedules = null;
		// A failed load leaves schedules null, which showData treats as no data.
		try {
			schedules = loader.listSchedules(TraceActivity.this, pageIndex, selectedMonth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showData(schedules);
	}

	void initWheels() {
		Calendar calendar = Calendar.getInstance();

		WheelView month = (WheelView) findViewById(R.id.month);
		WheelView year = (WheelView) findViewById(R.id.year);

		TraceWheelListener listener = new TraceWheelListener(TraceActivity.this, year, month);

		// month
		int curMonth = calendar.get(Calendar.MONTH);
		// Month items 1 to 12 sit at 0-based positions, so the item index equals Calendar.MONTH;
		// March, for example, is item 2.
		HighlightTextAdapter monthAdapter = new HighlightTextAdapter(TraceActivity.this, 1, 12,
				curMonth);
		monthAdapter.setItemResource(R.layout.wheel_text_item);
		monthAdapter.setItemTextResource(R.id.text);
		month.setViewAdapter(monthAdapter);
		month.setCyclic(true);
		month.setCurrentItem(curMonth);
		month.addChangingListener(listener);

		// year
		int curYear = calendar.get(Calendar.YEAR);
		// Years from ten back to twenty ahead; item 10 is the current year, which
		// updateSelectedMonth relies on when it adds the item index to the current year minus 10.
		HighlightTextAdapter yearAdapter = new HighlightTextAdapter(TraceActivity.this, curYear - 10,
				curYear + 20, curYear);
		yearAdapter.setItemResource(R.layout.wheel_text_item);
		yearAdapter.setItemTextResource(R.id.text);
		year.setViewAdapter(yearAdapter);
		year.setCurrentItem(10);
		year.addChangingListener(listener);

		updateSelectedMonth(year, month);

	}

	public void updateSelectedMonth(WheelView year, WheelView month) {
		Calendar calendar = Calendar.getInstance();
		// Item 12, for example, gives two years after the current one.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 10
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// Calendar.set only records fields until getTimeInMillis, so fixing day 1 stops a late day
		// such as 31 from rolling a short month like February into the next month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		selectedMonth = new SimpleDateFormat("yyyy-MM")
				.format(new Date(calendar.getTimeInMillis()));
	}

	public void ClickCancel(View view) {
		wheelLayout.setVisibility(View.GONE);
	}

	public void ClickOk(View view) {
		wheelLayout.setVisibility(View.GONE);
		// Reloads with the pageIndex field, not the pager's current item.
		loadPage(pageIndex);
	}

	@Override
	public void onClick(View v) {
		// The header button toggles the wheel panel.
		if (v.getId() == R.id.ib_header_right) {
			if (wheelLayout.getVisibility() == View.VISIBLE) {
				wheelLayout.setVisibility(View.GONE);
			} else {
				AnimationHelper.wvPushUpOut(wheelLayout, TraceActivity.this);
				wheelLayout.setVisibility(View.VISIBLE);
			}
		}else if(v.getId() == R.id.add_trace_btn){
			List<HourWheelItem> slots = PickerDataSource.getInstance()
					.getSlotItems();
			// The slot of the page on screen tells the next screen which time state to record.
			timeState = slots.get(pager.getCurrentItem()).getName(); 
			Intent intent = new Intent();
			intent.putExtra("timeState", timeState);
			intent.setClass(this, BloodGlucoseHealthActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void showData(List<ScheduleInfo> data) {
		System.out.println("---------------------data==="+(data == null ? null : data.size()));
		if (data != null && data.size() > 0) {
			if (data != null || data.size() != 0) {
				emptyLayout.setVisibility(View.GONE);
				traceView.setVisibility(View.VISIBLE);
			}
			//初始化存放数据的List
			records = new ArrayList();
			//对原始数据进行排序
			Collections.sort(data, new RecordTimeComparator(TraceActivity.this));
			int size = data.size();
			SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
			Date[] date = new Date[size];
			String[] dateStr = new String[size];
			double[] value = new double[size];
				for (int i = 0; i < size; i++) {
					try {
						//初始化HashMap
						recordMap = new HashMap();
						// getCode must be in yyyy-MM-dd form; a code that fails to parse skips
						// that record.
						date[i] = fullDateFormat.parse(data.get(i).getCode());
						// MyTraceView splits this MM-dd text for the month and the day.
						dateStr[i] = monthDayFormat.format(date[i]);
						value[i] = data.get(i).getRate();
						recordMap.put("date", dateStr[i]);
						// The chart counts the days of the month in this year.
						recordMap.put("year", date[i].getYear() + 1900);
						recordMap.put("value", value[i]);
						records.add(recordMap);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			// With MyTraceView's 11 rows of 3, a base of 33 puts the top label at the chart's top
			// edge, where valueToY(33) is 0.
			traceView.setData(records, 33);
		}else{
			emptyLayout.setVisibility(View.VISIBLE);
			traceView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_trace_tab_left:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				int index = pager.getCurrentItem();
				if (index == 0) {
					// Left and right wrap between page 0 and page 6, treating 6 as the last page.
					pager.setCurrentItem(6);
				} else {
					pager.setCurrentItem(index - 1);
				}
			}
			break;
		case R.id.btn_trace_tab_right:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				int index = pager.getCurrentItem();
				if (index == 6) {
					pager.setCurrentItem(0);
				} else {
					pager.setCurrentItem(index + 1);
				}
			}
			break;

		case R.id.btn_wheel_trace_glucose_ok:
			String[] parts;
			parts = selectedMonth.split("-");
			// Shows the wheel month from selectedMonth, e.g. "2024-03" gives 3.
			monthText.setText(Integer.parseInt(parts[1])+"月曲线图");
			break;
		}

		// Returning false lets each touch go on to the view's own handling.
		return false;
	}
}

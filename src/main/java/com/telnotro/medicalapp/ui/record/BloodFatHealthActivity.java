/*
 * Lets the user enter four blood-fat readings and a record date on two swipeable pages, then
 * confirm and send them to a server. Tapping a reading row or the date button opens one shared
 * bottom panel (llWheel); setWheelMode decides whether it shows the digit wheels or the
 * year/month/day wheels. OK copies pickedValue into the reading whose hasEdit flag is set, and
 * Cancel puts back the text saved at the last OK. The wheel listeners and dialog listeners are
 * separate classes that reach this activity's private state through the static accessors at the
 * end. Saving goes through a confirmation dialog before saveRecord posts the record code and the
 * four readings.
 */
package com.telnotro.medicalapp.ui.record;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.AnimationHelper;
import unnamed.DialogBuilder;
import unnamed.HighlightTextAdapter;
import unnamed.HttpHelper;
import unnamed.PickerDataSource;
import unnamed.RecordStore;
import unnamed.RecordWriter;
import com.loopj.android.http.RequestParams;
import unnamed.ResetDialogListener;
import unnamed.SaveCallback;
import unnamed.SaveClickListener;
import unnamed.SelectWheelListener;
import unnamed.ServiceItem;
import unnamed.TemperatureAdapter;
import unnamed.ThreeWheelListener;
import unnamed.FirstScoreListener;
import unnamed.SecondScoreListener;
import unnamed.ThirdScoreListener;
import unnamed.FourthScoreListener;

/**
 * onTouch from View.OnTouchListener only changes the date button's pressed image; all taps go to
 * onClick, which overrides a BaseActivity method.
 */
public class BloodFatHealthActivity extends BaseActivity implements View.OnTouchListener{
	/**
	 * Picker lists filled from PickerDataSource in onCreate; each feeds one TemperatureAdapter in
	 * bindControls, so they must be set before that call.
	 */
	public List records;
	public List integerValues;
	public List decimalSecondValues;
	public List decimalValues;
	List hundredsValues;

	TemperatureAdapter stateAdapter;
	TemperatureAdapter integerAdapter;
	TemperatureAdapter decimalAdapter;
	TemperatureAdapter hundredsAdapter;
	TemperatureAdapter decimalSecondAdapter;
	
	/**
	 * Starts as the first entry of records and is set back to it on Cancel, so onCreate relies on
	 * records being non-empty.
	 */
	public ServiceItem selectedRecord;
	public int selectedIndex;
	/**
	 * Read only by the OK handler, which stores it into the single reading being edited.
	 */
	public float pickedValue;
	public float currentValue;
	public float lastValue;
	public int pendingIndex;
	/**
	 * Date as yyyy-MM-dd; updateDayWheel recomputes it whenever the date wheels are rebuilt, and
	 * OK copies it into dateText.
	 */
	public String selectedDate;
	Button btnSave;
	String source;
	/**
	 * Confirmed readings, assigned by the OK handler and zeroed by clearValuesOf; outside
	 * listeners read them through the static getters.
	 */
	private float ganyouValue;
	private float danguchunValue;
	private float highDanguchunValue;
	private float lowDanguchunValue;
	/**
	 * Static, so every instance of this activity shares one flag; OK, Cancel, the back key and
	 * exitActivity all clear it.
	 */
	public static boolean wheelShowing=false;
	public SharedPreferences preferences;
	public RecordWriter recordStore;
	LinearLayout valueWheelLayout;
	public DialogBuilder dialog;
	private TextView ganyouValueText;
	private TextView danguchunValueText;
	private TextView highDanguchunValueText;
	private TextView lowDanguchunValueText;
	/**
	 * Edit flags: OK and Cancel test them in the fixed else-if order ganyou, danguchun, high, low,
	 * then date, so only the first one set is acted on and cleared.
	 */
	private boolean hasEditGanyou;
	private boolean hasEditDanguchun;
	private boolean hasEditHighDanguchun;
	private boolean hasEditLowDanguchun;
	Button btnOk;
	Button btnCancel;
	ImageButton btnDate;
	
	LinearLayout llWheelDate;
	WheelView wheelState;
	public WheelView wheelTemper;
	public WheelView wheelDecimal;
	public WheelView wheelHundreds;
	public WheelView wheelDecimalSecond;

	public TextView dateText;
	LinearLayout llWheel;
	private boolean hasEditDate;
	private ViewPager viewPager;
	private List pageViews;
	private ViewpagerAdapter pagerAdapter;
	private LinearLayout pageItem1;
	private LinearLayout pageItem2;
	
	private LinearLayout ganyouValueiLayout;
	private LinearLayout danguchunValueLayout;
	private LinearLayout highDanguchunValueLayout;
	private LinearLayout lowDanguchunValueLayout;
	/**
	 * Snapshot of the four shown texts taken on OK; Cancel restores from it, showing "0" instead
	 * when the snapshot is null, "0" or "0.0".
	 */
	String ganyouValueStr;
	String danguchunValueStr;
	String highDanguchunValueStr;
	String lowDanguchunValueStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferences = getSharedPreferences("myapp", Context.MODE_PRIVATE);
		// Layout must be set before initHeaderViews and bindControls look up views by id.
		setContentView(R.layout.activity_blood_fat_record);
		
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			source = extras.getString("name");
		}

		recordStore = new RecordStore();
		initHeaderViews();
	
		records = PickerDataSource.getInstance().getTempRecords();
		integerValues = PickerDataSource.getInstance().getDigits10();
		decimalValues = PickerDataSource.getInstance().getDecimalFractions();
		hundredsValues = PickerDataSource.getInstance().getDigits4();
		decimalSecondValues = PickerDataSource.getInstance().getDecimalDigits();
		selectedRecord = (ServiceItem)records.get(0);
		bindControls();
		 
		// Must run after bindControls: initDateWheels builds the day wheel while it is still at
		// index 0, which leaves selectedDate on day 1 of the current month, and this line sets it
		// to today.
		selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The list must exist before initPageViews fills it, and both must happen before the pager
		// adapter is built over it.
		pageViews = new ArrayList<View>();
		initPageViews();
		viewPager = (ViewPager) findViewById(R.id.login_main_viewpager_vp);
		pagerAdapter = new ViewpagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
	}
	/**
	 * Inflates the two pages once; pageItem1 holds the ganyou and danguchun rows and pageItem2 the
	 * high and low rows, and a tap on any row reaches onClick.
	 */
	private void initPageViews(){
		pageItem1 = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.pager_item1, null);
		pageItem2 = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.pager_item2, null);
		pageItem1.setOnClickListener(this);
		

		pageViews.add(pageItem1);
		pageViews.add(pageItem2);
		
		
		ganyouValueiLayout=(LinearLayout) pageItem1.findViewById(R.id.btn_set_ganyou_value);
		ganyouValueiLayout.setOnClickListener(this);
		danguchunValueLayout=(LinearLayout) pageItem1.findViewById(R.id.btn_set_danguchun_value);
		danguchunValueLayout.setOnClickListener(this);
		highDanguchunValueLayout=(LinearLayout) pageItem2.findViewById(R.id.btn_set_hight_danguchun_value);
		highDanguchunValueLayout.setOnClickListener(this);
		lowDanguchunValueLayout=(LinearLayout) pageItem2.findViewById(R.id.btn_set_low_danguchun_value);
		lowDanguchunValueLayout.setOnClickListener(this);
		
		ganyouValueText=(TextView) pageItem1.findViewById(R.id.tv_record_ganyou_value);
		danguchunValueText=(TextView) pageItem1.findViewById(R.id.tv_record_danguchun_value);
		highDanguchunValueText=(TextView) pageItem2.findViewById(R.id.tv_record_hight_dangu_value);
		lowDanguchunValueText=(TextView) pageItem2.findViewById(R.id.tv_record_low_dangu_value);
	}
	
	/**
	 * Finds the panel views, gives every wheel its adapter at index 0, and attaches one changing
	 * listener per wheel. It then builds the date wheels and routes the panel and save buttons to
	 * onClick.
	 */
	public void bindControls() {
		
		setHeaderTitle(R.string.healthrecord_blood_fat_title);
		btnOk = (Button) findViewById(R.id.btn_wheel_fat_ok);
		btnDate = (ImageButton) findViewById(R.id.btn_record_fat_time);
		btnSave = (Button) findViewById(R.id.btn_record_fat_save);
		btnCancel = (Button) findViewById(R.id.btn_wheel_fat_cancel);
		dateText = (TextView) findViewById(R.id.tv_fat_time);
		wheelState = (WheelView) findViewById(R.id.wheel_state);
		llWheelDate = (LinearLayout) findViewById(R.id.wheel_date);
		wheelHundreds = (WheelView) findViewById(R.id.wheel_value_integer_hundres);
		wheelTemper = (WheelView) findViewById(R.id.wheel_value_integer);
		wheelDecimal =  (WheelView) findViewById(R.id.wheel_value_decimal);
		wheelDecimalSecond = (WheelView) findViewById(R.id.wheel_value_decimal_second);
		valueWheelLayout = (LinearLayout) findViewById(R.id.wheel_value);
		llWheel = (LinearLayout) findViewById(R.id.wheel_layout);		
		// The state wheel shows 4 rows; each digit wheel shows 5.
		wheelState.setVisibleItems(4);
		wheelTemper.setVisibleItems(5);
		wheelDecimal.setVisibleItems(5);
		wheelHundreds.setVisibleItems(5);
		wheelDecimalSecond.setVisibleItems(5);
		
		stateAdapter = new TemperatureAdapter(this, records);
		
		integerAdapter = new TemperatureAdapter(this, integerValues);
		decimalAdapter = new TemperatureAdapter(this, decimalValues);
		hundredsAdapter = new TemperatureAdapter(this, hundredsValues);
		decimalSecondAdapter = new TemperatureAdapter(this, decimalSecondValues);
		
		wheelHundreds.setViewAdapter(hundredsAdapter);
		wheelHundreds.setCurrentItem(0);
		wheelState.setViewAdapter(stateAdapter);
		wheelState.setCurrentItem(0);
		wheelTemper.setViewAdapter(integerAdapter);
		wheelTemper.setCurrentItem(0);
		wheelDecimal.setViewAdapter(decimalAdapter);
		wheelDecimal.setCurrentItem(0);
		wheelDecimalSecond.setViewAdapter(decimalSecondAdapter);
		wheelDecimalSecond.setCurrentItem(0);
		// Listeners are added only after every wheel is placed at index 0, so the initial
		// positioning does not reach them.
		wheelState.addChangingListener(new SelectWheelListener(this));
		wheelHundreds.addChangingListener(new FirstScoreListener(this));
		wheelTemper.addChangingListener(new SecondScoreListener(this));
		wheelDecimal.addChangingListener(new ThirdScoreListener(this));
		wheelDecimalSecond.addChangingListener(new FourthScoreListener(this));
		
		initDateWheels();
		btnSave.setOnClickListener(this);
		btnDate.setOnClickListener(this);
		// The date button gets both listeners: touch for its pressed image and click to open the
		// date wheels.
		btnDate.setOnTouchListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false leaves the touch unconsumed, so the button still receives its click.
		switch (v.getId()) {

		case R.id.btn_record_fat_time:
			
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				btnDate.setBackgroundResource(R.drawable.test_fat_time_p);
			else if (event.getAction() == MotionEvent.ACTION_UP)
				btnDate.setBackgroundResource(R.drawable.test_fat_time_np);
			break;
		
		}
		return false;
	}
	// 重置滚轮为默认值
	private void resetWheels() {
		// Only the four digit wheels go back to index 0; the state wheel and the date wheels keep
		// their positions.
		wheelTemper.setCurrentItem(0);
		wheelDecimal.setCurrentItem(0);
		wheelHundreds.setCurrentItem(0);
		wheelDecimalSecond.setCurrentItem(0);
	}

	/**
	 * Builds a cyclic month wheel (1 to 12) and a year wheel (current year -10 to +20), both on
	 * today, then the day wheel. Month index equals Calendar.MONTH, which is 0-based, so index 0
	 * shows 1.
	 */
	void initDateWheels() {

		Calendar calendar = Calendar.getInstance();

		WheelView month = (WheelView) findViewById(R.id.month);
		WheelView year = (WheelView) findViewById(R.id.year);
		WheelView day = (WheelView) findViewById(R.id.day);

		ThreeWheelListener timeAdapters = new ThreeWheelListener(this, year, month, day);

		int curMonth = calendar.get(Calendar.MONTH);
		HighlightTextAdapter montha = new HighlightTextAdapter(this, 1, 12, curMonth);
		montha.setItemResource(R.layout.wheel_text_item);
		montha.setItemTextResource(R.id.text);
		month.setViewAdapter(montha);
		month.setCyclic(true);
		month.setCurrentItem(curMonth);

		month.addChangingListener(timeAdapters);

		int curYear = calendar.get(Calendar.YEAR);
		HighlightTextAdapter yeara = new HighlightTextAdapter(this, curYear - 10, curYear + 20, curYear);
		yeara.setItemResource(R.layout.wheel_text_item);
		yeara.setItemTextResource(R.id.text);
		year.setViewAdapter(yeara);
		// The year adapter starts ten years back, so index 10 is the current year; updateDayWheel
		// uses the same offset, e.g. index 12 maps to the current year + 2.
		year.setCurrentItem(10);
		year.addChangingListener(timeAdapters);

		// Runs before the day wheel is positioned so that wheel already has an adapter sized to
		// the current month.
		updateDayWheel(year, month, day);

		// Day index is day-of-month minus 1, e.g. the 15th is index 14; the listener is added
		// afterwards so this move does not reach ThreeWheelListener.
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.addChangingListener(timeAdapters);

	}
	/**
	 * Rebuilds the day wheel for the chosen year and month, keeps the chosen day when it still
	 * fits, and recomputes selectedDate from the result.
	 */
	public void updateDayWheel(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// 先定位到当月1日，避免切换年月时日期溢出到下个月
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The fresh Calendar holds the current year, so this gives current year - 10 + index.
		// Without the earlier move to day 1, a day of 31 combined with a 30-day month would roll
		// the date into the following month.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 10 + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// 根据月份来设置日的最大值
		int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		HighlightTextAdapter adapter = new HighlightTextAdapter(this, 1, maxday, maxday-1);
		adapter.setItemResource(R.layout.wheel_text_item);
		adapter.setItemTextResource(R.id.text);
		day.setViewAdapter(adapter);
		day.setCyclic(true);
		// Clamps the kept day to the new month, e.g. index 30 (day 31) in a 30-day month gives
		// min(30, 31) = 30, so index 29.
		int currentDay = Math.min(maxday, day.getCurrentItem() + 1);
		day.setCurrentItem(currentDay - 1, true);
		calendar.set(Calendar.DATE, currentDay);

		selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis()));
	}

	/**
	 * Confirmation dialog whose confirm handler is a ResetDialogListener built with the caller's
	 * key.
	 */
	public void showConfirmDialog(int key, String message) {
		dialog = new DialogBuilder(this);
		dialog.setMessage(message);
		dialog.setTitle("提示");
		dialog.setConfirmButton("确认", new ResetDialogListener(this, key));
		dialog.create().show();

	}

	/**
	 * Builds the form for ApiConfig.url11207 from the record's code and its four readings, each
	 * number sent as its string form; the response goes to a SaveCallback holding this activity
	 * and the record.
	 */
	public void saveRecord(String userId, ServiceItem record) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("recordTiem", record.getCode());
		params.put("bloodFatTg", record.getTg()+"");
		params.put("bloodFatTc", record.getTc()+"");
		params.put("bloodFatHdl", record.getHdl()+"");
		params.put("bloodFatLdl", record.getLdl()+"");
		params.put("clientType", "1");
		HttpHelper.postWithUid(ApiConfig.url11207, params, new SaveCallback(
				this, record), null);
	}

	/**
	 * When started with the name extra "mainHealth", sets ApiConfig.debugMode and returns to
	 * MainActivity with CLEAR_TOP before finishing; otherwise it only finishes. The back key runs
	 * the same steps.
	 */
	@Override
	public void exitActivity() {
		wheelShowing = false;
		if ("mainHealth".equals(source)) {
			ApiConfig.debugMode = true;
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_set_ganyou_value) {
			
			hasEditGanyou=true;
			// The text is read before resetWheels and written back after, so anything the digit
			// wheels' changing listeners write while the wheels return to 0 is undone.
			String text = ganyouValueText.getText().toString();
			resetWheels();
			// Mode 2 shows the digit wheels; setWheelMode toggles the panel, so a second tap while
			// it is open hides it.
			setWheelMode(2);
			ganyouValueText.setText(text);
		}else if (v.getId() == R.id.btn_set_danguchun_value) {
			
			hasEditDanguchun=true;
			String text = danguchunValueText.getText().toString();
			resetWheels();
			setWheelMode(2);
			danguchunValueText.setText(text);
		
		}else if (v.getId() == R.id.btn_set_hight_danguchun_value) {
		
			hasEditHighDanguchun=true;
			String text = highDanguchunValueText.getText().toString();
			resetWheels();
			setWheelMode(2);
			highDanguchunValueText.setText(text);
		}else if (v.getId() == R.id.btn_set_low_danguchun_value) {
		
			String text = lowDanguchunValueText.getText().toString();
			hasEditLowDanguchun=true;
			resetWheels();
			setWheelMode(2);
			lowDanguchunValueText.setText(text);
		
		}else if (v.getId() == R.id.btn_record_fat_time) {

			hasEditDate = true;
			// Mode 3 also disables the save button until OK or Cancel enables it again.
			setWheelMode(3);
		} else if (v.getId() == R.id.btn_wheel_fat_cancel) {
			// 重置甘油三酯
			if (hasEditGanyou) {
				hasEditGanyou = false;
				// Restores the text from the last OK.
				if (ganyouValueStr != null&&!ganyouValueStr.equals("0")&&!ganyouValueStr.equals("0.0")) {
					ganyouValueText.setText(ganyouValueStr);
				}else {
					ganyouValueText.setText("0");
				}
				
			}else
			// 重置胆固醇
				if (hasEditDanguchun) {
				hasEditDanguchun = false;
				if (danguchunValueStr != null&&!danguchunValueStr.equals("0")&&!danguchunValueStr.equals("0.0")) {
					danguchunValueText.setText(danguchunValueStr);
				}else {
					danguchunValueText.setText("0");
				}
			}
			
			// 重置高密度胆固醇
			else if (hasEditHighDanguchun) {
				hasEditHighDanguchun = false;
				if (highDanguchunValueStr != null&&!highDanguchunValueStr.equals("0")&&!highDanguchunValueStr.equals("0.0")) {
					highDanguchunValueText.setText(highDanguchunValueStr);
				}else {
					highDanguchunValueText.setText("0");
				}
				
			}else
			// 重置低密度胆固醇
			 if (hasEditLowDanguchun) {
				hasEditLowDanguchun = false;
				if (lowDanguchunValueStr != null&&!lowDanguchunValueStr.equals("0")&&!lowDanguchunValueStr.equals("0.0")) {
					lowDanguchunValueText.setText(lowDanguchunValueStr);
				}else {
					lowDanguchunValueText.setText("0");
				}
			}
			// 重置时间
			else if (hasEditDate) {
				hasEditDate =false;
			}
			
			// Whichever branch ran, save is enabled again (mode 3 disabled it), the panel hides,
			// and the record, date and digit wheels return to defaults: first record, today, index
			// 0.
			btnSave.setClickable(true);
			wheelShowing = false;	
			llWheel.setVisibility(View.GONE);
			selectedRecord = (ServiceItem) records.get(0);
			selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			resetWheels();
		} else if (v.getId() == R.id.btn_wheel_fat_ok) {
			// All four texts are saved first, including any text written during this edit, so a
			// later Cancel returns to these values.
			ganyouValueStr = ganyouValueText.getText().toString();
			danguchunValueStr= danguchunValueText.getText().toString();
			highDanguchunValueStr= highDanguchunValueText.getText().toString();
			lowDanguchunValueStr= lowDanguchunValueText.getText().toString();
			
			
			if (hasEditGanyou) {
				
				// pickedValue is taken as the value picked on the wheels. Only the field whose
				// flag is set receives it.
				ganyouValue = pickedValue;
				
				if(danguchunValueText.getText().equals("0")||danguchunValueText.getText().equals("0.0")){
				}
				hasEditGanyou = false;
			}else if (hasEditDanguchun) {
				
				danguchunValue = pickedValue;
				
				if(ganyouValueText.getText().equals("0")||ganyouValueText.getText().equals("0.0")){
				}
				hasEditDanguchun = false;
			}else if (hasEditHighDanguchun) {
				
				highDanguchunValue = pickedValue;
				
				hasEditHighDanguchun = false;
			}else if (hasEditLowDanguchun) {
				
				lowDanguchunValue = pickedValue;
				
				hasEditLowDanguchun = false;
			}
			else if (hasEditDate) {
				// dateText changes only here; its colour marks the date as chosen, and the save
				// check compares it with the placeholder "选择日期".
				dateText.setTextColor(getResources().getColor(R.color.choose_hospital));
				dateText.setText(selectedDate);
				hasEditDate = false;
				
			}
			btnSave.setClickable(true);
			
			wheelShowing = false;
			// The panel is hidden directly rather than through setWheelMode, so no mode is
			// switched.
			llWheel.setVisibility(View.GONE);
			
		} else if (v.getId() == R.id.btn_record_fat_save) {
			
			// Warns only when all four fields show "0" or "0.0"; one non-zero reading is enough to
			// pass this check.
			if((ganyouValueText.getText().equals("0")||ganyouValueText.getText().equals("0.0"))&&
					(danguchunValueText.getText().equals("0")||danguchunValueText.getText().equals("0.0"))&&
					(highDanguchunValueText.getText().equals("0")||highDanguchunValueText.getText().equals("0.0"))&&
					(lowDanguchunValueText.getText().equals("0")||lowDanguchunValueText.getText().equals("0.0"))){
				showToast("为详细记录您的血脂情况，请将信息填写完整");
			}else
			if (dateText.getText().equals("选择日期")){
				showToast("为详细记录您的血脂情况，请将信息填写完整");
			}else{
				
				// The save request itself is started by SaveClickListener after the user confirms.
				DialogBuilder builder = new DialogBuilder(this);
				builder.setMessage("确认保存？");
				builder.setTitle("提示");
				builder.setConfirmButton("确认", new SaveClickListener(this));
				builder.create().show();
			}
		}
	}

	/**
	 * Mode 1 shows the state wheel, mode 2 the digit wheels, mode 3 the date wheels. The panel's
	 * visibility is flipped first, whatever the mode, with an animation when it opens; only modes
	 * 1 and 2 set wheelShowing.
	 */
	void setWheelMode(int mode) {

		if(llWheel.getVisibility() == View.VISIBLE){
			llWheel.setVisibility(View.GONE);
		}else{
			AnimationHelper.wvPushUpOut(llWheel, this);
			llWheel.setVisibility(View.VISIBLE);
		}
		switch (mode) {
		case 1:
			wheelShowing = true;
			llWheelDate.setVisibility(View.GONE);
			valueWheelLayout.setVisibility(View.GONE);
			wheelState.setVisibility(View.VISIBLE);
			break;
		case 2:
			wheelShowing = true;
			llWheelDate.setVisibility(View.GONE);
			wheelState.setVisibility(View.GONE);
			valueWheelLayout.setVisibility(View.VISIBLE);	
			break;
		case 3:
			btnSave.setClickable(false);
			valueWheelLayout.setVisibility(View.GONE);
			wheelState.setVisibility(View.GONE);
			llWheelDate.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same exit steps as exitActivity and still returns false after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			wheelShowing = false;
		
			if ("mainHealth".equals(source)) {
				ApiConfig.debugMode = true;
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
			}
			finish();
			
		}
		return false;

	}
	
	/**
	 * Static accessors let the separate listener classes read and change this activity's private
	 * state.
	 */
	public static float getGanyouValue(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.ganyouValue;
	}
	public static float getDanguchunValue(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.danguchunValue;
	}
	public static float getHighDanguchunValue(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.highDanguchunValue;
	}
	public static float getLowDanguchunValue(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.lowDanguchunValue;
	}
	/**
	 * Lets a listener put the digit wheels back to index 0.
	 */
	public static void resetWheelsOf(BloodFatHealthActivity bloodFatHealthActivity) {
		bloodFatHealthActivity.resetWheels();
		
	}
	/**
	 * Zeroes the confirmed readings only; the shown texts and their snapshots are left as they
	 * are.
	 */
	public static void clearValuesOf(BloodFatHealthActivity bloodFatHealthActivity) {
		bloodFatHealthActivity.ganyouValue = 0;
		bloodFatHealthActivity.danguchunValue = 0;
		bloodFatHealthActivity.highDanguchunValue = 0;
		bloodFatHealthActivity.lowDanguchunValue = 0;
	}
	public static TextView getGanyouText(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.ganyouValueText;
	}
	public static TextView getDanguchunText(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.danguchunValueText;

	}
	public static TextView getHighDanguchunText(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.highDanguchunValueText;

	}
	public static TextView getLowDanguchunText(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.lowDanguchunValueText;

	}
	public static boolean isEditingHighDanguchun(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.hasEditHighDanguchun;
	}
	public static boolean isEditingGanyou(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.hasEditGanyou;
	}
	public static boolean isEditingDanguchun(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.hasEditDanguchun;
	}	
	public static boolean isEditingLowDanguchun(BloodFatHealthActivity bloodFatHealthActivity) {
		return bloodFatHealthActivity.hasEditLowDanguchun;
	}	

	/**
	 * Pager over views built once in initPageViews; pages are added and removed but never
	 * recreated.
	 */
	public static class ViewpagerAdapter extends PagerAdapter{
		  private List pages;
		  final BloodFatHealthActivity activity;
		  
		public ViewpagerAdapter(BloodFatHealthActivity activity, List pages){
			this.activity = activity;
			
			this.pages=pages;
		}
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Only detaches the view; the same view object is added back when instantiateItem is
			// called for that position.
			container.removeView((View) pages.get(position));
			
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check is enough because instantiateItem returns the page view itself as
			// the page key.
			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView((View) pages.get(position));
			return pages.get(position);
		}
		
	}
}

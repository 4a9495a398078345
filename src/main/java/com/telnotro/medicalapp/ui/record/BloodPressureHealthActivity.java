/*
 * Records one blood-pressure reading using a bottom panel that holds a period chooser, value
 * wheels or date wheels, and asks for confirmation before saving. onCreate loads the picker lists
 * from PickerDataSource and picks the starting period from the "stateName" extra. It then calls
 * initViews, which builds the wheel adapters from those lists and wires the buttons to onClick and
 * onTouch. Opening a panel sets an editing or selecting flag; the OK or cancel branch of onClick
 * reads that flag, applies or restores the value and hides the panel. uploadRecord posts a
 * record's period, both pressures and its code as the record time.
 */
package com.telnotro.medicalapp.ui.record;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.trace.TracePressureActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.BloodPressureDecimalChangeListener;
import unnamed.BloodPressureHighChangeListener;
import unnamed.BloodPressureLowChangeListener;
import unnamed.BloodPressureResetListener;
import unnamed.BloodPressureSaveCallback;
import unnamed.BloodPressureSaveListener;
import unnamed.BloodPressureWheelsListener;
import unnamed.DialogBuilder;
import unnamed.DoctorInfo;
import unnamed.DoctorRepository;
import unnamed.DoctorRepositoryImpl;
import unnamed.HighlightTextAdapter;
import unnamed.HourWheelItem;
import unnamed.ApiConfig;
import unnamed.AnimationHelper;
import unnamed.HttpHelper;
import unnamed.PickerDataSource;
import com.loopj.android.http.RequestParams;
import unnamed.ScoreItem;
import unnamed.TemperatureAdapter;

/** 
 * 
 * 血压记录页面 Activity
 * 页面中有保存血压数据的功能
 *
 */
public class BloodPressureHealthActivity extends BaseActivity implements
		OnClickListener, OnTouchListener {
	/**
	 * Static, so it is shared by every instance; it is set true when the period or value panel
	 * opens and false on OK, cancel, back and exit.
	 */
	public static boolean isWheelActive = false;
	TemperatureAdapter hundredsAdapter;
	TemperatureAdapter integerAdapter;
	TemperatureAdapter decimalAdapter;
	/**
	 * Backs hundredsWheel through hundredsAdapter; filled in onCreate before initViews reads it.
	 */
	List hundredsList;
	public List<ScoreItem> integerList;
	public List<ScoreItem> decimalList;
	TemperatureAdapter stateAdapter;
	/**
	 * Period entries cast to DoctorInfo when chosen; indexes 0, 1 and 2 belong to the morning,
	 * noon and night buttons in onTouch.
	 */
	List stateList;
	public int decimalPart;
	public int integerPart;
	/**
	 * The chosen period entry from stateList: entry 0 by default, replaced by the stateName match
	 * in onCreate or by a morning, noon or night press; OK shows its name in stateText.
	 */
	public DoctorInfo currentRecord;

	public TextView timeText;
	public TextView stateText;
	LinearLayout wheelLayout;
	LinearLayout wheelValueLayout;
	LinearLayout wheelDateLayout;
	LinearLayout chooseStateLayout;
	LinearLayout shrinkValueLayout;
	LinearLayout diastolicValueLayout;

	Button okButton;
	Button cancelButton;
	Button saveButton;

	public TextView shrinkText;
	public TextView diastolicText;
	ImageButton stateButton;
	ImageButton timeButton;
	ImageButton traceButton;
	ImageButton morningButton;
	ImageButton noonButton;
	ImageButton nightButton;
	TextView morningText;
	TextView noonText;
	TextView nightText;
	public WheelView integerWheel;
	public WheelView decimalWheel;
	public WheelView hundredsWheel;

	public int selectedValue; // 滚轮选择的值
	public String selectedDate; // 滚轮选择的日期
	/**
	 * Snapshot taken on every OK; cancel restores shrinkText from it, or "0" when it is null, "0"
	 * or "0.0".
	 */
	String savedShrinkValue; // 保存的收缩压值
	String savedDiastolicValue; // 保存的舒张压值
	/**
	 * Set when the systolic value panel opens; while it is set, OK copies selectedValue into
	 * shrinkValue and cancel restores the saved text, both then clearing it.
	 */
	private boolean isShrinkEditing;
	private boolean isDiastolicEditing;
	/**
	 * True only when the tap on the state button opened the panel, so OK knows to write the period
	 * into stateText.
	 */
	private boolean isStateSelecting;
	/**
	 * Same rule as isStateSelecting, for the date panel and timeText.
	 */
	private boolean isTimeSelecting;
	public DialogBuilder dialog;

	/**
	 * Written only by OK, from selectedValue; the text views hold what the user sees.
	 */
	private float shrinkValue;
	private float diastolicValue;

	String stateName;
	/**
	 * Holds the "name" extra; "mainHealth" makes back and exit reopen MainActivity.
	 */
	String sourceName; // 从哪儿跳转过来的

	public SharedPreferences preferences;

	public DoctorRepository recordHelper;

	public float currentValue;

	/**
	 * These static accessors give read access to private value and editing fields, taking the
	 * activity as a parameter.
	 */
	public static float getShrinkValue(
			BloodPressureHealthActivity bloodPressureHealthActivity) {
		return bloodPressureHealthActivity.shrinkValue;
	}

	public static float getDiastolicValue(
			BloodPressureHealthActivity bloodPressureHealthActivity) {
		return bloodPressureHealthActivity.diastolicValue;
	}

	public static boolean isShrinkEditing(
			BloodPressureHealthActivity bloodPressureHealthActivity) {
		return bloodPressureHealthActivity.isShrinkEditing;
	}

	public static boolean isDiastolicEditing(
			BloodPressureHealthActivity bloodPressureHealthActivity) {
		return bloodPressureHealthActivity.isDiastolicEditing;
	}

	/** Initializes date wheels */
	void initDateWheels() {
		// All three date wheels share one listener. The year wheel spans curYear - 10 to curYear +
		// 20, and updateDayWheel maps an index back with the same offset, e.g. index 12 gives this
		// year plus 2. Month items 0 to 11 match Calendar.MONTH directly.
		Calendar calendar = Calendar.getInstance();

		WheelView month = (WheelView) findViewById(R.id.month);
		WheelView year = (WheelView) findViewById(R.id.year);
		WheelView day = (WheelView) findViewById(R.id.day);

		BloodPressureWheelsListener listener = new BloodPressureWheelsListener(this, year,
				 month, day);

		// month
		int curMonth = calendar.get(Calendar.MONTH);
		HighlightTextAdapter monthAdapter = new HighlightTextAdapter(this, 1, 12,
				curMonth);
		monthAdapter.setItemResource(R.layout.wheel_text_item);
		monthAdapter.setItemTextResource(R.id.text);
		month.setViewAdapter(monthAdapter);
		month.setCyclic(true);
		month.setCurrentItem(curMonth);

		month.addChangingListener(listener);

		// year
		int curYear = calendar.get(Calendar.YEAR);
		HighlightTextAdapter yearAdapter = new HighlightTextAdapter(this, curYear - 10,
				curYear + 20, curYear);
		yearAdapter.setItemResource(R.layout.wheel_text_item);
		yearAdapter.setItemTextResource(R.id.text);
		year.setViewAdapter(yearAdapter);

		// Index 10 is curYear because the adapter starts ten years back.
		year.setCurrentItem(10);
		year.addChangingListener(listener);

		// day
		updateDayWheel(year, month, day);
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		day.addChangingListener(listener);
	}

	// 根据年、月更新日的滚轮，并更新选中的日期
	public void updateDayWheel(WheelView year, WheelView month, WheelView day) {
		// Starts from the current time and overwrites year and month, then reads maxDay from that
		// calendar.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 10
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		HighlightTextAdapter dayAdapter = new HighlightTextAdapter(this, 1, maxDay,
				maxDay - 1);
		dayAdapter.setItemResource(R.layout.wheel_text_item);
		dayAdapter.setItemTextResource(R.id.text);
		day.setViewAdapter(dayAdapter);
		day.setCyclic(true);

		// Keeps the selected day inside the new range: day index 30 (the 31st) with a maxDay of 30
		// gives min(30, 31) = 30, so index 29 is selected.
		int currentDay = Math.min(maxDay, day.getCurrentItem() + 1);
		day.setCurrentItem(currentDay - 1, true);
		calendar.set(Calendar.DAY_OF_MONTH, currentDay);

		// 更新选中的日期。格式为：年-月-日，2016-09-23之类的。
		selectedDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(calendar.getTimeInMillis()));
	}

	/**
	 * Sends one reading to ApiConfig.url11205 through HttpHelper.postWithUid, and the response
	 * goes to a BloodPressureSaveCallback holding the same record. Numeric fields become strings
	 * by concatenating with "".
	 */
	public void uploadRecord(String userId, DoctorInfo info) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		// The record time comes from getCode.
		params.put("recordTiem", info.getCode());
		params.put("systolicPressure", info.getSystolic() + "");
		params.put("diastolicPressure", info.getDiastolic() + "");
		// Every occurrence of 血压 is removed from the alias before it is sent as recordType.
		params.put("recordType",
				info.getNameAlias().replace("血压", ""));
		params.put("clientType", "1");

		HttpHelper.postWithUid(ApiConfig.url11205, params,
				new BloodPressureSaveCallback(this, info), null);
	}

	/**
	 * Must run after onCreate has filled stateList, integerList, decimalList and hundredsList,
	 * because the adapters are built from them here. The three value wheels show five items each
	 * and start at item 0.
	 */
	public void initViews() {
		setHeaderTitle(R.string.healthrecord_blood_pressure_title);

		wheelValueLayout = (LinearLayout) findViewById(R.id.wheel_value);
		wheelLayout = (LinearLayout) findViewById(R.id.wheel_layout);
		okButton = (Button) findViewById(R.id.btn_wheel_pressure_ok);
		stateButton = (ImageButton) findViewById(R.id.btn_record_pressure_state);
		timeButton = (ImageButton) findViewById(R.id.btn_record_pressure_time);
		saveButton = (Button) findViewById(R.id.btn_record_pressure_save);
		cancelButton = (Button) findViewById(R.id.btn_wheel_pressure_cancel);
		traceButton = (ImageButton) findViewById(R.id.btn_trace_blood_pressure);
		shrinkText = (TextView) findViewById(R.id.tv_pressure_shrink_value);
		diastolicText = (TextView) findViewById(R.id.tv_pressure_diastolic_value);
		shrinkValueLayout = (LinearLayout) findViewById(R.id.btn_pressure_shrink_value);
		diastolicValueLayout = (LinearLayout) findViewById(R.id.btn_pressure_diastolic_value);

		morningButton = (ImageButton) findViewById(R.id.btn_record_morning);
		noonButton = (ImageButton) findViewById(R.id.btn_record_noon);
		nightButton = (ImageButton) findViewById(R.id.btn_record_night);

		morningText = (TextView) findViewById(R.id.tv_record_morning);
		noonText = (TextView) findViewById(R.id.tv_record_noon);
		nightText = (TextView) findViewById(R.id.tv_record_night);
		timeText = (TextView) findViewById(R.id.tv_pressure_time);
		stateText = (TextView) findViewById(R.id.tv_pressure_state);

		chooseStateLayout = (LinearLayout) findViewById(R.id.record_choose_state);
		wheelDateLayout = (LinearLayout) findViewById(R.id.wheel_date);

		integerWheel = (WheelView) findViewById(R.id.wheel_value_integer);
		decimalWheel = (WheelView) findViewById(R.id.wheel_value_decimal);
		hundredsWheel = (WheelView) findViewById(R.id.wheel_value_integer_hundres);

		integerWheel.setVisibleItems(5);
		decimalWheel.setVisibleItems(5);
		hundredsWheel.setVisibleItems(5);

		stateAdapter = new TemperatureAdapter(this, stateList);
		integerAdapter = new TemperatureAdapter(this, integerList);
		decimalAdapter = new TemperatureAdapter(this, decimalList);
		hundredsAdapter = new TemperatureAdapter(this, hundredsList);

		hundredsWheel.setViewAdapter(hundredsAdapter);
		hundredsWheel.setCurrentItem(0);
		integerWheel.setViewAdapter(integerAdapter);
		integerWheel.setCurrentItem(0);
		decimalWheel.setViewAdapter(decimalAdapter);
		decimalWheel.setCurrentItem(0);

		// Each value wheel gets its own change listener holding this activity.
		hundredsWheel.addChangingListener(new BloodPressureHighChangeListener(this));
		integerWheel.addChangingListener(new BloodPressureLowChangeListener(this));
		decimalWheel.addChangingListener(new BloodPressureDecimalChangeListener(this));

		initDateWheels();

		// The state and time buttons get both listeners; onTouch returns false, so the click still
		// reaches onClick.
		stateButton.setOnClickListener(this);
		stateButton.setOnTouchListener(this);
		saveButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		timeButton.setOnTouchListener(this);
		shrinkValueLayout.setOnClickListener(this);
		diastolicValueLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		traceButton.setOnClickListener(this);
		morningButton.setOnTouchListener(this);
		noonButton.setOnTouchListener(this);
		nightButton.setOnTouchListener(this);

		// A period passed in by extra is shown at once as if already confirmed, so the save check
		// against 选择时段 passes without opening the panel.
		if (stateName != null) {
			stateText.setText(stateName + "血压");
			stateText.setTextColor(getResources().getColor(
					R.color.choose_hospital));
			isStateSelecting = false;
		}
	}

	/**
	 * Opens the panel if it is hidden and closes it if it is shown, then shows only the section
	 * for wheelType: 1 period, 2 values, 3 date. Any other value only toggles the panel.
	 */
	void showPanel(int wheelType) {
		if (wheelLayout.getVisibility() == View.VISIBLE) {
			wheelLayout.setVisibility(View.GONE);
		} else {
			AnimationHelper.wvPushUpOut(wheelLayout, this);
			wheelLayout.setVisibility(View.VISIBLE);
		}

		switch (wheelType) {
		case 1:
			isWheelActive = true;
			wheelDateLayout.setVisibility(View.GONE);
			wheelValueLayout.setVisibility(View.GONE);
			chooseStateLayout.setVisibility(View.VISIBLE);
			// Save stays disabled while the period or date panel is open. OK and cancel turn it
			// back on, and so does closing the panel with a second tap.
			saveButton.setClickable(wheelLayout.getVisibility() != View.VISIBLE);
			break;
		// The value section leaves the save button's clickable state unchanged.
		case 2:
			isWheelActive = true;
			wheelDateLayout.setVisibility(View.GONE);
			chooseStateLayout.setVisibility(View.GONE);
			wheelValueLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			saveButton.setClickable(wheelLayout.getVisibility() != View.VISIBLE);
			wheelValueLayout.setVisibility(View.GONE);
			chooseStateLayout.setVisibility(View.GONE);
			wheelDateLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void exitActivity() {
		if ("mainHealth".equals(sourceName)) {
			ApiConfig.debugMode = true;
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(BloodPressureHealthActivity.this, MainActivity.class);
			startActivity(intent);
		}
		isWheelActive = false;
		finish();
	}

	public void showRangeWarning() {
		dialog = new DialogBuilder(BloodPressureHealthActivity.this);
		dialog.setMessage("测量值不可超出300mmHg");
		dialog.setTitle("提示");
		dialog.setConfirmButton("确认", new BloodPressureResetListener(this));
		dialog.create().show();
	}

	public void initData() {
	}

	/**
	 * Click handling for the page's buttons, told apart by id. The trace button opens
	 * TracePressureActivity and finishes this page.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_trace_blood_pressure) {
			Intent intent = new Intent(BloodPressureHealthActivity.this,
					TracePressureActivity.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.btn_record_pressure_state) {
			// Computed before showPanel toggles the panel: true only when this tap opens it, false
			// when it closes it.
			isStateSelecting = wheelLayout.getVisibility() != View.VISIBLE;
			showPanel(1); // 1代表选择时段的面板，2代表血压值面板
			// Opening the period chooser resets all three period icons and labels to their
			// unpressed look.
			morningButton.setBackgroundResource(R.drawable.morning_icon_np);
			noonButton.setBackgroundResource(R.drawable.noon_icon_np);
			nightButton.setBackgroundResource(R.drawable.night_icon_np);
			morningText.setTextColor(getResources().getColor(
					R.color.state_text_np_color));
			noonText.setTextColor(getResources().getColor(
					R.color.state_text_np_color));
			nightText.setTextColor(getResources().getColor(
					R.color.state_text_np_color));
		} else if (v.getId() == R.id.btn_pressure_shrink_value) {
			isShrinkEditing = true;
			showPanel(2);
			// The text is read before the wheels go back to item 0 and written back afterwards, so
			// the shown value survives the reset.
			String tempValue = shrinkText.getText().toString();
			hundredsWheel.setCurrentItem(0);
			integerWheel.setCurrentItem(0);
			decimalWheel.setCurrentItem(0);
			shrinkText.setText(tempValue);
		} else if (v.getId() == R.id.btn_pressure_diastolic_value) {
			isDiastolicEditing = true;
			showPanel(2);
			String tempValue = diastolicText.getText().toString();
			hundredsWheel.setCurrentItem(0);
			integerWheel.setCurrentItem(0);
			decimalWheel.setCurrentItem(0);
			diastolicText.setText(tempValue);
		} else if (v.getId() == R.id.btn_record_pressure_time) {
			isTimeSelecting = wheelLayout.getVisibility() != View.VISIBLE;
			showPanel(3);
		} else if (v.getId() == R.id.btn_wheel_pressure_cancel) {
			// Only one value edit is undone, systolic first, otherwise diastolic; the remaining
			// cleanup runs for any open panel.
			if (isShrinkEditing) {
				isShrinkEditing = false;
				if (savedShrinkValue == null || savedShrinkValue.equals("0")
						|| savedShrinkValue.equals("0.0")) {
					shrinkText.setText("0");
				} else {
					shrinkText.setText(savedShrinkValue);
				}
			} else if (isDiastolicEditing) {
				isDiastolicEditing = false;
				if (savedDiastolicValue == null
						|| savedDiastolicValue.equals("0")
						|| savedDiastolicValue.equals("0.0")) {
					diastolicText.setText("0");
				} else {
					diastolicText.setText(savedDiastolicValue);
				}
			}
			saveButton.setClickable(true);
			isWheelActive = false;
			isStateSelecting = false;
			isTimeSelecting = false;
			wheelLayout.setVisibility(View.GONE);
			selectedDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date()); // 取消的时候，要把日期恢复成当前日期。
			hundredsWheel.setCurrentItem(0);
			integerWheel.setCurrentItem(0);
			decimalWheel.setCurrentItem(0);
		} else if (v.getId() == R.id.btn_wheel_pressure_ok) {
			// Both texts are snapshotted on every OK, whichever panel was open; a later cancel
			// restores from these.
			savedShrinkValue = shrinkText.getText().toString();
			savedDiastolicValue = diastolicText.getText().toString();
			// The period branch takes precedence if both selecting flags were set.
			if (isStateSelecting) {
				stateText.setText(currentRecord.getName() + "血压");
				stateText.setTextColor(getResources().getColor(
						R.color.choose_hospital));
				isStateSelecting = false;
			} else if (isTimeSelecting) {
				timeText.setText(selectedDate);
				timeText.setTextColor(getResources().getColor(
						R.color.choose_hospital));
				isTimeSelecting = false;
			}
			if (isShrinkEditing) {
				this.shrinkValue = selectedValue;
				isShrinkEditing = false;
			} else if (isDiastolicEditing) {
				// Dots are stripped and the texts parsed as integers before comparing, e.g. a
				// diastolic of 120 against a systolic of 90 is rejected and the diastolic text
				// reset to "0".
				if (Integer.parseInt(diastolicText.getText().toString()
						.replace(".", "")) > Integer.parseInt(shrinkText
						.getText().toString().replace(".", ""))) {
					showToast("收缩压不得低于舒张压");
					diastolicText.setText("0");
				} else {
					this.diastolicValue = selectedValue;
				}
				isDiastolicEditing = false;
			}
			saveButton.setClickable(true);
			isWheelActive = false;
			wheelLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_record_pressure_save) {
			isShrinkEditing = false;
			isDiastolicEditing = false;
			// Save requires both values to be non-zero and a period and date chosen; then the same
			// diastolic check runs, and only after that a confirmation dialog whose confirm button
			// runs BloodPressureSaveListener.
			if (shrinkText.getText().equals("0")
					|| shrinkText.getText().equals("0.0")
					|| diastolicText.getText().equals("0")
					|| diastolicText.getText().equals("0.0")
					|| stateText.getText().equals("选择时段")
					|| timeText.getText().equals("选择日期")) {
				showToast("为详细记录您的血压情况，请将信息填写完整");
			} else {
				if (Integer.parseInt(diastolicText.getText().toString()
						.replace(".", "")) > Integer.parseInt(shrinkText
						.getText().toString().replace(".", ""))) {
					showToast("收缩压不得低于舒张压");
					return;
				}
				DialogBuilder saveDialog = new DialogBuilder(BloodPressureHealthActivity.this);
				saveDialog.setMessage("确认保存？");
				saveDialog.setTitle("提示");
				saveDialog.setConfirmButton("确认", new BloodPressureSaveListener(this));
				saveDialog.create().show();
			}
		}
	}

	/**
	 * Order matters: the lists and currentRecord must exist before initViews builds adapters and
	 * shows the period, and selectedDate is reset to today last.
	 */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("myapp", Context.MODE_PRIVATE);
		setContentView(R.layout.activity_blood_pressure_record);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			sourceName = bundle.getString("name");
		}
		recordHelper = new DoctorRepositoryImpl();
		initHeaderViews();
		stateList = PickerDataSource.getInstance().getTempEntries();
		integerList = PickerDataSource.getInstance().getMinuteDigits();
		decimalList = PickerDataSource.getInstance().getHourDigits();
		hundredsList = PickerDataSource.getInstance().getQuarterDigits();
		// Entry 0 is the default period; the cast requires the entries to be DoctorInfo.
		currentRecord = (DoctorInfo) stateList.get(0);
		stateName = intent.getStringExtra("stateName");
		if (stateName != null) {
			// The loop does not break, so if several names match, the last one wins.
			for (int i = 0; i < stateList.size(); i++) {
				if (stateName.equals(((HourWheelItem) stateList.get(i))
						.getName())) {
					// The entry whose name equals stateName becomes current. If nothing matches,
					// entry 0 stays.
					currentRecord = (DoctorInfo) stateList.get(i);
				}
			}
		}
		initViews();
		initData();
		// Replaces the date produced by initDateWheels with today's date, formatted the same way.
		selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Back repeats the steps of exitActivity. Returning false for every key leaves the event
	 * unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("mainHealth".equals(sourceName)) {
				ApiConfig.debugMode = true;
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(BloodPressureHealthActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
			isWheelActive = false;
			finish();
		}
		return false;
	}

	/**
	 * Swaps pressed and unpressed images on down and up for the time and state buttons. Morning,
	 * noon and night select stateList entries 0, 1 and 2 on ACTION_DOWN alone, highlighting the
	 * pressed one and dimming the others.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_record_pressure_time:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				timeButton.setBackgroundResource(R.drawable.test_date_p);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				timeButton.setBackgroundResource(R.drawable.test_date_np);
			}
			break;
		case R.id.btn_record_pressure_state:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				stateButton.setBackgroundResource(R.drawable.test_state_p);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				stateButton.setBackgroundResource(R.drawable.test_state_np);
			}
			break;
		case R.id.btn_record_morning:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				morningButton
						.setBackgroundResource(R.drawable.morning_icon_hp);
				noonButton.setBackgroundResource(R.drawable.noon_icon_np);
				nightButton.setBackgroundResource(R.drawable.night_icon_np);
				morningText.setTextColor(getResources().getColor(
						R.color.state_text_p_color));
				noonText.setTextColor(getResources().getColor(
						R.color.state_text_np_color));
				nightText.setTextColor(getResources().getColor(
						R.color.state_text_np_color));
				currentRecord = (DoctorInfo) stateList.get(0);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			break;
		case R.id.btn_record_noon:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				morningButton.setBackgroundResource(R.drawable.morning_icon_np);
				noonButton.setBackgroundResource(R.drawable.noon_icon_hp);
				nightButton.setBackgroundResource(R.drawable.night_icon_np);
				morningText.setTextColor(getResources().getColor(
						R.color.state_text_np_color));
				noonText.setTextColor(getResources().getColor(
						R.color.state_text_p_color));
				nightText.setTextColor(getResources().getColor(
						R.color.state_text_np_color));
				currentRecord = (DoctorInfo) stateList.get(1);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			break;
		case R.id.btn_record_night:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				morningButton.setBackgroundResource(R.drawable.morning_icon_np);
				noonButton.setBackgroundResource(R.drawable.noon_icon_np);
				nightButton.setBackgroundResource(R.drawable.night_icon_hp);
				morningText.setTextColor(getResources().getColor(
						R.color.state_text_np_color));
				noonText.setTextColor(getResources().getColor(
						R.color.state_text_np_color));
				nightText.setTextColor(getResources().getColor(
						R.color.state_text_p_color));
				currentRecord = (DoctorInfo) stateList.get(2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			break;
		}
		// Returning false lets the view still handle the touch, so taps on the state and time
		// buttons also reach onClick.
		return false;
	}
}

/*
 * Lets the user record a blood glucose reading by choosing a time slot, a date and a value on
 * wheel pickers that share one sliding panel, then confirming a save. onCreate binds the views and
 * wires the listeners through bindViews, which also builds the date wheels, and then loadData
 * fills the slot and digit wheels from the PickerDataSource singleton. When a button opens the
 * panel it sets isStateSelecting or isTimeSelecting, and OK reads these flags to decide which
 * label to commit. Cancel resets the selection fields. At save time the value is assembled from
 * hundredsDigit, integerDigit and decimalValue, and saveRecord posts the chosen ScheduleInfo to
 * the server with BloodGlucoseSaveCallback.
 */
package com.telnotro.medicalapp.ui.record;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.trace.TraceActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.AnimationHelper;
import unnamed.BloodGlucoseDecimalChangeListener;
import unnamed.BloodGlucoseHighChangeListener;
import unnamed.BloodGlucoseItemChangeListener;
import unnamed.BloodGlucoseLowChangeListener;
import unnamed.BloodGlucoseResetListener;
import unnamed.BloodGlucoseSaveCallback;
import unnamed.BloodGlucoseSaveListener;
import unnamed.BloodGlucoseWheelsListener;
import unnamed.DialogBuilder;
import unnamed.HighlightTextAdapter;
import unnamed.HttpHelper;
import unnamed.PickerDataSource;
import com.loopj.android.http.RequestParams;
import unnamed.ScheduleInfo;
import unnamed.ScheduleRepository;
import unnamed.ScheduleRepositoryImpl;
import unnamed.ScoreItem;
import unnamed.TemperatureAdapter;

public class BloodGlucoseHealthActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Each adapter wraps one of the lists loaded in loadData and feeds exactly one wheel.
     */
    TemperatureAdapter decimalAdapter;
    TemperatureAdapter stateAdapter;
    TemperatureAdapter integerAdapter;
    TemperatureAdapter hundredsAdapter;

    ImageButton stateButton;
    ImageButton timeButton;
    Button saveButton;
    Button okButton;
    Button cancelButton;
    RelativeLayout setValueButton;
    LinearLayout wheelLayout;
    LinearLayout stateLayout;
    LinearLayout dateLayout;
    LinearLayout valueLayout;
    public WheelView hundredsWheel;
    public WheelView decimalWheel;
    public WheelView integerWheel;
    WheelView stateWheel;
    ImageButton traceButton;
    public DialogBuilder dialog;
    public TextView timeText;
    public TextView stateText;
    public TextView valueText;
    /**
     * Static, so it is shared by every instance of this activity. It is set when the slot or value
     * panel opens and cleared by OK, Cancel, the back key and exitActivity.
     */
    public static boolean isWheelOpen = false;

    /**
     * True only while the panel was opened by the slot or date button. OK uses these flags to
     * decide which label receives the selection.
     */
    boolean isStateSelecting;
    boolean isTimeSelecting;
    String sourceName;
    String timeState;
    /**
     * Value text captured on each OK. Cancel puts it back, or shows "0" when it is null, "0" or
     * "0.0".
     */
    String savedText;

    /**
     * Computed at save as hundredsDigit * 10 + integerDigit + decimalValue. For example, 1, 2 and
     * 0.5 give 12.5.
     */
    public float recordValue;
    public List<ScoreItem> decimalList;
    public List<ScoreItem> integerList;
    public List<ScoreItem> hundredsList;
    public List<ScheduleInfo> stateList;

    public float decimalValue;
    public int integerDigit;
    public int hundredsDigit;
    /**
     * Kept in yyyy-MM-dd form. It is set to today by loadData and Cancel, and rewritten by
     * updateDayWheel whenever the date wheels move.
     */
    public String selectedDate;
    public String recordText;
    /**
     * The slot committed by OK. It starts as the first entry of stateList, Cancel resets it to
     * that entry, and onNewIntent may replace it.
     */
    public ScheduleInfo currentRecord;
    public ScheduleRepository dataHandler;
    public SharedPreferences preferences;

    /**
     * Must run after setContentView and before loadData, because loadData configures the wheels
     * found here. Taps go to onClick and presses on the two image buttons go to onTouch.
     */
    public void bindViews() {
        setHeaderTitle(R.string.healthrecord_blood_glucose_title);

        valueLayout = (LinearLayout)findViewById(R.id.wheel_value);
        wheelLayout = (LinearLayout)findViewById(R.id.wheel_layout);
        okButton = (Button)findViewById(R.id.btn_wheel_state_ok);
        stateButton = (ImageButton)findViewById(R.id.btn_glucose_state);
        timeButton = (ImageButton)findViewById(R.id.btn_glucose_time);
        saveButton = (Button)findViewById(R.id.btn_glucose_save);
        cancelButton = (Button)findViewById(R.id.btn_wheel_state_cancel);
        setValueButton = (RelativeLayout)findViewById(R.id.btn_set_value);
        traceButton = (ImageButton)findViewById(R.id.btn_trace_blood_glucose);
        valueText = (TextView)findViewById(R.id.tv_record_value);
        timeText = (TextView)findViewById(R.id.tv_glucose_time);
        stateText = (TextView)findViewById(R.id.tv_glucose_state);
        stateWheel = (WheelView)findViewById(R.id.wheel_state);
        stateLayout = ((LinearLayout)findViewById(R.id.wheel_state_layout));
        dateLayout = (LinearLayout)findViewById(R.id.wheel_date);
        integerWheel = (WheelView)findViewById(R.id.wheel_value_integer);
        decimalWheel = (WheelView)findViewById(R.id.wheel_value_decimal);
        hundredsWheel = (WheelView)findViewById(R.id.wheel_value_integer_hundreds);

        stateWheel.addChangingListener(new BloodGlucoseItemChangeListener(this));
        hundredsWheel.addChangingListener(new BloodGlucoseHighChangeListener(this));
        integerWheel.addChangingListener(new BloodGlucoseLowChangeListener(this));
        decimalWheel.addChangingListener(new BloodGlucoseDecimalChangeListener(this));

        // The date wheels are built before loadData runs, so loadData's assignment of today to
        // selectedDate overwrites whatever updateDayWheel stored here.
        initDateWheels();

        stateButton.setOnClickListener(this);
        stateButton.setOnTouchListener(this);
        saveButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        timeButton.setOnTouchListener(this);
        setValueButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        traceButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btn_glucose_state:
                // ACTION_DOWN and ACTION_UP swap the pressed and normal backgrounds. Returning
                // false lets the click listener still fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stateButton.setBackgroundResource(R.drawable.test_state_p);
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stateButton.setBackgroundResource(R.drawable.test_state_np);
                    return false;
                } else {
                    return false;
                }
            case R.id.btn_glucose_time:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    timeButton.setBackgroundResource(R.drawable.test_date_p);
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    timeButton.setBackgroundResource(R.drawable.test_date_np);
                    return false;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Toggles the panel: a second call while it is shown hides it, yet the inner layouts below
     * are still switched. Type 1 shows the state wheel, 2 the value wheels, 3
     * the date wheels; any other type only toggles.
     */
    void showWheelPanel(int type) {
        if (wheelLayout.getVisibility() == View.VISIBLE) {
            wheelLayout.setVisibility(View.GONE);
        } else {
            AnimationHelper.wvPushUpOut(wheelLayout, this);
            wheelLayout.setVisibility(View.VISIBLE);
        }
        switch (type) {
        default:
            break;

        case 1:
            isWheelOpen = true;
            dateLayout.setVisibility(View.GONE);
            valueLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            break;

        case 2:
            isWheelOpen = true;
            dateLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.GONE);
            valueLayout.setVisibility(View.VISIBLE);
            break;

        // Opening the date panel does not set isWheelOpen, and it disables Save until OK or Cancel
        // turns it back on; closing it with a second tap turns it back on too.
        case 3:
            // The visibility read here is the state after the toggle above. Save therefore becomes
            // unclickable when the panel has just appeared and clickable when it has just hidden.
            saveButton.setClickable(wheelLayout.getVisibility() != View.VISIBLE);
            valueLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_glucose_state) {
            // Read before showWheelPanel toggles the panel, so the flag is true only when this tap
            // opens the panel. A tap that closes the panel clears it.
            isStateSelecting = wheelLayout.getVisibility() != View.VISIBLE;
            showWheelPanel(1);
        } else if (v.getId() == R.id.btn_trace_blood_glucose) {
            Intent intent = new Intent();
            intent.setClass(this, TraceActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_set_value) {
            // The shown value is kept in temp and put back after the three value wheels are reset
            // to item 0, so opening the value panel keeps the displayed reading.
            String temp = valueText.getText().toString();
            hundredsWheel.setCurrentItem(0);
            integerWheel.setCurrentItem(0);
            decimalWheel.setCurrentItem(0);
            showWheelPanel(2);
            valueText.setText(temp);
        } else if (v.getId() == R.id.btn_glucose_time) {
            isTimeSelecting = wheelLayout.getVisibility() != View.VISIBLE;
            showWheelPanel(3);
        } else if (v.getId() == R.id.btn_wheel_state_cancel) {
            // Cancel restores the defaults: Save is clickable, both flags are off, the slot is the
            // first entry, the date is today and the value wheels are at zero. The slot and date
            // labels themselves are not touched.
            saveButton.setClickable(true);
            isWheelOpen = false;
            isStateSelecting = false;
            isTimeSelecting = false;
            wheelLayout.setVisibility(View.GONE);
            currentRecord = stateList.get(0);
            selectedDate = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
            hundredsWheel.setCurrentItem(0);
            integerWheel.setCurrentItem(0);
            decimalWheel.setCurrentItem(0);
            // A missing or zero saved value shows as "0"; otherwise the last value confirmed by OK
            // reappears.
            if (savedText==null || TextUtils.equals(savedText,"0") || TextUtils.equals(savedText,"0.0")) {
                valueText.setText("0");
            } else {
                valueText.setText(savedText);
            }
        } else if (v.getId() == R.id.btn_wheel_state_ok) {
            // Captured on every OK, including a slot or date confirmation, so Cancel always
            // returns to the most recent confirmed text.
            savedText = valueText.getText().toString();
            // The date mode is checked first; the slot name is copied only when the date mode is
            // off.
            if (isTimeSelecting) {
                saveButton.setClickable(true);
                timeText.setText(selectedDate);
                timeText.setTextColor(getResources().getColor(R.color.choose_hospital));
                isTimeSelecting = false;
            } else {
                if (isStateSelecting) {
                    stateText.setText(currentRecord.getName());
                    stateText.setTextColor(getResources().getColor(R.color.choose_hospital));
                    isStateSelecting = false;
                }
            }
            wheelLayout.setVisibility(View.GONE);
            isWheelOpen = false;
        } else if (v.getId() == R.id.btn_glucose_save) {
            recordValue = (float)(hundredsDigit * 10) + (float)integerDigit + decimalValue;
            // Save is blocked when the value is not positive or when either label still shows its
            // initial prompt text, which is compared literally.
            if (recordValue <= 0.0F || timeText.getText().equals("选择日期") || stateText.getText().equals("选择时段")) {
                showToast("为详细记录您的血糖情况，请将信息填写完整");
            } else {
                // This local dialog shadows the dialog field. Its confirm action is handled by
                // BloodGlucoseSaveListener.
                DialogBuilder dialog = new DialogBuilder(this);
                dialog.setMessage("\u786E\u8BA4\u4FDD\u5B58\uFF1F");
                dialog.setTitle("\u63D0\u793A");
                dialog.setConfirmButton("\u786E\u8BA4", new BloodGlucoseSaveListener(this));
                dialog.create().show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_glucose_record);
        initHeaderViews();
        bindViews();
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("mainHealth".equals(sourceName)) {
                ApiConfig.debugMode = true;
                Intent intent = new Intent();
                // CLEAR_TOP brings an existing MainActivity back rather than stacking it again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            }
            isWheelOpen = false;
            finish();
        }
        return false;
    }

    @Override
    public void exitActivity() {
        if ("mainHealth".equals(sourceName)) {
            ApiConfig.debugMode = true;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        isWheelOpen = false;
        finish();
    }

    /**
     * Reads the launch source from the "name" extra when extras exist, then loads the four picker
     * lists from PickerDataSource and attaches them to the wheels at item 0.
     */
    public void loadData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            sourceName = bundle.getString("name");
        }
        stateList = PickerDataSource.getInstance().getSlotItems();
        integerList = PickerDataSource.getInstance().getUnitDigits();
        decimalList = PickerDataSource.getInstance().getFractionItems();
        hundredsList = PickerDataSource.getInstance().getSecondDigits4();
        // stateList must be non-empty, because get(0) is read both here and in Cancel.
        currentRecord = stateList.get(0);
        selectedDate = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
        dataHandler = new ScheduleRepositoryImpl();
        // Opened in private mode under the name "myapp".
        preferences = getSharedPreferences("myapp", MODE_PRIVATE);
        stateWheel.setVisibleItems(4);
        integerWheel.setVisibleItems(5);
        decimalWheel.setVisibleItems(5);
        hundredsWheel.setVisibleItems(5);
        stateAdapter = new TemperatureAdapter(this, stateList);
        hundredsAdapter = new TemperatureAdapter(this, hundredsList);
        integerAdapter = new TemperatureAdapter(this, integerList);
        decimalAdapter = new TemperatureAdapter(this, decimalList);
        stateWheel.setViewAdapter(stateAdapter);
        stateWheel.setCurrentItem(0);
        hundredsWheel.setViewAdapter(hundredsAdapter);
        hundredsWheel.setCurrentItem(0);
        integerWheel.setViewAdapter(integerAdapter);
        integerWheel.setCurrentItem(0);
        decimalWheel.setViewAdapter(decimalAdapter);
        decimalWheel.setCurrentItem(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        timeState = getIntent().getStringExtra("timeState");
        int size = stateList.size();
        // The slot whose name equals timeState becomes the current one; with duplicates the last
        // match wins.
        for (int i = 0; i < size; i++){
            if (timeState.equals(stateList.get(i).getName())) {
                currentRecord = stateList.get(i);
            }
        }
        // The label is set even when no slot name matches. In that case currentRecord keeps its
        // previous value.
        stateText.setText(timeState);
        stateText.setTextColor(getResources().getColor(R.color.choose_hospital));
        isStateSelecting = false;
    }

    /**
     * The month wheel holds 1 to 12 and is cyclic, so the 0-based Calendar.MONTH is used as the
     * item index. The year wheel spans Y-10 to Y+20 for the current year Y, which puts Y at item
     * 10.
     */
    void initDateWheels() {
        Calendar calendar = Calendar.getInstance();
        WheelView monthWheel = (WheelView)findViewById(R.id.month);
        WheelView yearWheel = (WheelView)findViewById(R.id.year);
        WheelView dayWheel = (WheelView)findViewById(R.id.day);

        BloodGlucoseWheelsListener wheelsListener = new BloodGlucoseWheelsListener(this, yearWheel, monthWheel, dayWheel);
        int monthInYear = calendar.get(Calendar.MONTH);
        HighlightTextAdapter dateAdapter = new HighlightTextAdapter(this, 1, 12, monthInYear);
        dateAdapter.setItemResource(R.layout.wheel_text_item);
        dateAdapter.setItemTextResource(R.id.text);
        monthWheel.setViewAdapter(dateAdapter);
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(monthInYear);
        monthWheel.addChangingListener(wheelsListener);
        int baseYear = calendar.get(Calendar.YEAR);
        dateAdapter = new HighlightTextAdapter(this, baseYear - 10, baseYear + 20, baseYear);
        dateAdapter.setItemResource(R.layout.wheel_text_item);
        dateAdapter.setItemTextResource(R.id.text);
        yearWheel.setViewAdapter(dateAdapter);
        yearWheel.setCurrentItem(10);
        yearWheel.addChangingListener(wheelsListener);
        // The day wheel has no listener yet, so the setCurrentItem below cannot trigger
        // wheelsListener.
        updateDayWheel(yearWheel, monthWheel, dayWheel);
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayWheel.addChangingListener(wheelsListener);
    }

    /**
     * The dialog is stored in the public dialog field, and its confirm action is handled by
     * BloodGlucoseResetListener.
     */
    public void showValueLimitDialog() {
        dialog = new DialogBuilder(this);
        dialog.setMessage("\u6D4B\u91CF\u503C\u4E0D\u53EF\u8D85\u51FA33.3mmol/L");
        dialog.setTitle("\u63D0\u793A");
        dialog.setConfirmButton("\u786E\u8BA4", new BloodGlucoseResetListener(this));
        dialog.create().show();
    }

    /**
     * Sends the slot's code, its rate as a string and its name alias as form fields, with
     * clientType "1", using the key names exactly as written. The same scheduleInfo is handed to
     * the callback.
     */
    public void saveRecord(String userId, ScheduleInfo scheduleInfo) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("recordTiem", scheduleInfo.getCode());
        params.put("recordValue", String.valueOf(scheduleInfo.getRate()));
        params.put("recordType", scheduleInfo.getNameAlias());
        params.put("clientType", "1");
        HttpHelper.postWithUid(ApiConfig.url11201Alt, params, new BloodGlucoseSaveCallback(this, scheduleInfo), null);
    }

    /**
     * Rebuilds the day wheel for the selected year and month, clamps the chosen day into range and
     * rewrites selectedDate from the result.
     */
    public void updateDayWheel(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        Calendar calendar = Calendar.getInstance();
        // the year wheel starts ten years before the current year
        int year = (calendar.get(Calendar.YEAR) - 10) + yearWheel.getCurrentItem();
        calendar.set(Calendar.YEAR, year);
        // The month item is 0-based, which matches Calendar.MONTH directly.
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        // the first of the month, so today's 29th-31st does not roll into the next month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int maxDayInYearMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        HighlightTextAdapter dayAdapter = new HighlightTextAdapter(this, 1, maxDayInYearMonth, maxDayInYearMonth - 1);
        dayAdapter.setItemTextResource(R.id.text);
        dayAdapter.setItemResource(R.layout.wheel_text_item);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCyclic(true);
        // Clamps the day when the month shrinks. For example, with the 31st chosen and a 30-day
        // month selected, min(30, 31) gives 30, so item 29 is shown.
        int currentItem = Math.min(maxDayInYearMonth, dayWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(currentItem - 1, true);
        calendar.set(Calendar.DAY_OF_MONTH, currentItem);
        // The date is formatted from the adjusted calendar, so selectedDate always holds a valid
        // day.
        selectedDate = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(calendar.getTimeInMillis()));
    }
}

/*
 * Shows a menu of three record types (blood glucose, blood fat and blood pressure) and opens the
 * matching record activity. onCreate reads the optional "name" extra into sourceName and then
 * wires the views. The icons and their captions report to onTouch, which highlights an icon on
 * press and opens its activity on release. The row layouts and the help icon report to onClick.
 * Leaving through exitActivity or the back key finishes the screen, and when sourceName is
 * "mainHealth" it first brings MainActivity back to the top.
 */
package com.telnotro.medicalapp.ui.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;

import unnamed.DialogBuilder;
import unnamed.HealthRecordDismissListener;

/**
 * **************************************************
 *
 * 选择血糖、血压、血脂
 *
 **************************************************
 */
public class HealthRecordChooseActivity extends BaseActivity implements View.OnTouchListener {

    LinearLayout bloodFatLayout;
    LinearLayout bloodPressureLayout;
    LinearLayout bloodGlucoseLayout;

    ImageButton bloodGlucoseButton;
    ImageButton bloodFatButton;
    ImageButton bloodPressureButton;

    TextView bloodGlucoseText;
    TextView bloodFatText;
    TextView bloodPressureText;

    ImageButton helpButton;

    /**
     * Holds the "name" extra, or null when the intent carries no extras. Only the value
     * "mainHealth" changes how the screen exits.
     */
    String sourceName;

    Bundle extras;

    /**
     * Must run after setContentView, because each findViewById searches the inflated layout. An id
     * missing from that layout yields null, and the listener calls below would then throw.
     */
    public void initViews() {
        setHeaderTitle(R.string.healthrecord_title);

        bloodGlucoseButton = (ImageButton) findViewById(R.id.btn_health_record_choose_blood_glucose);
        bloodFatButton = (ImageButton) findViewById(R.id.btn_health_record_choose_blood_fat);
        bloodPressureButton = (ImageButton) findViewById(R.id.btn_health_record_choose_blood_pressure);

        bloodFatLayout = (LinearLayout) findViewById(R.id.layout_blood_fat);
        bloodPressureLayout = (LinearLayout) findViewById(R.id.layout_blood_pressure);
        bloodGlucoseLayout = (LinearLayout) findViewById(R.id.layout_blood_glucose);

        bloodGlucoseText = (TextView) findViewById(R.id.tv_health_record_choose_blood_glucose);
        bloodFatText = (TextView) findViewById(R.id.tv_health_record_choose_blood_fat);
        bloodPressureText = (TextView) findViewById(R.id.tv_health_record_choose_blood_pressure);

        helpButton=(ImageButton)findViewById(R.id.help_img);

        // Icons and captions get the touch listener so that onTouch can swap the highlight
        // drawables and caption colours on press and release.
        bloodGlucoseButton.setOnTouchListener(this);
        bloodFatButton.setOnTouchListener(this);
        bloodPressureButton.setOnTouchListener(this);

        bloodGlucoseText.setOnTouchListener(this);
        bloodFatText.setOnTouchListener(this);
        bloodPressureText.setOnTouchListener(this);

       // setOnClickListener(this) compiles only because BaseActivity makes this activity a
       // View.OnClickListener. Tapping a row opens the same activity as pressing its icon.
       bloodFatLayout.setOnClickListener(this);
       bloodPressureLayout.setOnClickListener(this);
       bloodGlucoseLayout.setOnClickListener(this);
       helpButton.setOnClickListener(this);
    }

    public void initData() {
    }

    /**
     * With sourceName "mainHealth", starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an
     * existing MainActivity in the task comes forward and the activities above it are finished. In
     * every case this screen then finishes.
     */
    @Override
    public void exitActivity() {
        if ("mainHealth".equals(sourceName)) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(HealthRecordChooseActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Dispatches on the view id. Each row layout starts its record activity. The help icon builds
     * a dialog of thirteen blood-pressure measuring tips, whose single button is handled by
     * HealthRecordDismissListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_blood_fat) {
            startActivity(new Intent(HealthRecordChooseActivity.this, BloodFatHealthActivity.class));
        }else if(v.getId() == R.id.layout_blood_glucose){
            startActivity(new Intent(HealthRecordChooseActivity.this, BloodGlucoseHealthActivity.class));
            }else if(v.getId() ==R.id.layout_blood_pressure){
            startActivity(new Intent(HealthRecordChooseActivity.this, BloodPressureHealthActivity.class));
        }else if (v.getId() == R.id.help_img) {
              DialogBuilder builder = new DialogBuilder(this);
              builder.setTitle("如何正确测量血压");
              builder.setMessage("1、测量前30分钟不能喝咖啡、吸烟或运动。\n" +
								"2、在有靠背的椅子上坐位休息至少5分钟后，开始测量血压。\n" +
								"3、选择合适的袖带。\n" +
								"4、绑袖带时需要充分暴露上臂。\n" +
								"5、手臂要有支撑，袖带与心脏齐平。\n" +
								"6、两腿松开、落地。\n" +
								"7、测量左右上臂，以血压高的一侧作为测量上肢。\n" +
								"8、记录内容应包括测量血压者姓名、测量日期与时间、收缩压、舒张压。\n" +
								"9、每日早、晚各测量血压2次。\n" +
								"10、早上测压在起床后数小时内进行，但应在早上服降用压药之前。\n" +
								"11、应尽可能在早饭前测量血压。\n" +
								"12、晚上建议测量晚饭后、洗浴后、服药后的“就寝前血压”。\n" +
								"13、血压计在使用期间，应进行定期校准，每年至少1次。");
	          	  builder.setBackButton("知道了", new HealthRecordDismissListener(this)).createRecordDialog().show();
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initHeaderViews and initViews look up views. sourceName is
        // read first so that exitActivity and onKeyDown can see it.
        setContentView(R.layout.activity_healthrecord_choose);
        extras = this.getIntent().getExtras();
        if (extras != null)
            this.sourceName = extras.getString("name");
        initHeaderViews();
        initViews();
        initData();
    }

    /**
     * For the back key, repeats the same exit steps as exitActivity; other keys pass through
     * untouched. Returning false reports the key as unhandled even after finish() has been called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("mainHealth".equals(sourceName)) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(HealthRecordChooseActivity.this,
                        MainActivity.class);
                startActivity(intent);
            }
            finish();
        }

        return false;
    }

    /**
     * On ACTION_DOWN, switches the icon to its highlighted drawable and the caption to blue. On
     * ACTION_UP, restores both and starts the record activity. Returning false leaves each event
     * to the view's own handling as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btn_health_record_choose_blood_glucose:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bloodGlucoseButton.setBackgroundResource(R.drawable.bloodglucose_icon_hl);
                    bloodGlucoseText.setTextColor(getResources().getColor(R.color.add_blue));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bloodGlucoseButton.setBackgroundResource(R.drawable.bloodglucose_icon);
                    bloodGlucoseText.setTextColor(getResources().getColor(R.color.white));
                    startActivity(new Intent(HealthRecordChooseActivity.this, BloodGlucoseHealthActivity.class));
                }
                break;

            case R.id.btn_health_record_choose_blood_fat:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bloodFatButton.setBackgroundResource(R.drawable.bloodfat_icon_hl);
                    bloodFatText.setTextColor(getResources().getColor(R.color.add_blue));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bloodFatButton.setBackgroundResource(R.drawable.bloodfat_icon);
                    bloodFatText.setTextColor(getResources().getColor(R.color.white));
                    startActivity(new Intent(HealthRecordChooseActivity.this, BloodFatHealthActivity.class));
                }
                break;

            case R.id.btn_health_record_choose_blood_pressure:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bloodPressureButton.setBackgroundResource(R.drawable.bloodpressure_icon_hl);
                    bloodPressureText.setTextColor(getResources().getColor(R.color.add_blue));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bloodPressureButton.setBackgroundResource(R.drawable.bloodpressure_icon);
                    bloodPressureText.setTextColor(getResources().getColor(R.color.white));
                    startActivity(new Intent(HealthRecordChooseActivity.this, BloodPressureHealthActivity.class));
                }
                break;
        }

        return false;
    }
}

/*
 * Lets the user build or edit a list of medication reminders: pick one of three medication types,
 * then a medicine through SelectMedicineActivity, then one or more HH:MM times from hour and
 * minute wheels, shown in a list. Edit mode starts when the launching intent carries a MindRecord
 * under "info"; every stored record with the same medicine name is then loaded as a time row. On
 * save, each time is posted to the server, written through RecordDaoImpl, and scheduled or re-set
 * through the binder received from DeamonService, which onCreate binds. Static flags on
 * MindListActivity and SelectMedicineActivity carry the add/edit mode and the medicine-chosen
 * state between screens.
 */
package com.telnotro.medicalapp.ui.mind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.service.DeamonService;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AddMindHttpCallback;
import unnamed.AddMindItemClickListener;
import unnamed.AddMindItemLongClickListener;
import unnamed.AddMindServiceConnection;
import unnamed.AlarmItem;
import unnamed.AlarmTimeAdapter;
import unnamed.ApiConfig;
import unnamed.AnimationHelper;
import unnamed.DeamonBinder;
import unnamed.HourWheelItem;
import unnamed.HourWheelListener;
import unnamed.HttpHelper;
import unnamed.MindDao;
import unnamed.MindRecord;
import unnamed.MinuteWheelListener;
import unnamed.PickerDataSource;
import unnamed.RecordDao;
import unnamed.RecordDaoImpl;
import com.loopj.android.http.RequestParams;
import unnamed.TemperatureAdapter;

/**
 * Screen state lives in fields; the wheel and list listeners are given this activity and reach its
 * public fields and the static accessors at the end of the class.
 */
@SuppressLint("ResourceAsColor")
public class AddMindActivity extends BaseActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

	// 时、分的显示wheels
	WheelView hourWheel;
	WheelView minuteWheel;

	/**
	 * Wheel entries from PickerDataSource, cast to HourWheelItem when read; indexes 9 and 30 are
	 * the default positions here and in initWheels.
	 */
	public List hourItems;
	public List minuteItems;

	/**
	 * Joined as selectedHour + ":" + selectedMinute into a time label; in edit mode they come from
	 * substring(0, 2) and substring(3, 5) of the stored time, so "08:15" gives "08" and "15".
	 */
	public String selectedHour;
	public String selectedMinute;
	/**
	 * styleName is the shown type text saved into each record; styleCode is "1" for glucose, "2"
	 * for pressure and "3" for fat, and is passed to medicine selection as "MedcineStyle".
	 */
	String styleName;
	String styleCode;

	// 用药名称
	private Button medicineButton;
	/**
	 * Name returned by medicine selection; add mode uploads this plain name, edit mode uploads the
	 * button text.
	 */
	String medicineName;
	/**
	 * Stays null until the service connection sets it; save uses it to add, cancel and re-set
	 * alarms.
	 */
	public DeamonBinder reminderStore;
	ServiceConnection deamonConnection;
	String medicineId;
	// 提醒时间
	private Button timeButton;
	// 用药类型
	private Button styleButton;
	private Button wheelOkButton;
	private Button wheelCancelButton;
	private Button styleOkButton;
	private Button styleCancelButton;
	/**
	 * Confirmed type names; after each confirm it holds one entry, and a second entry is compared
	 * with the first to detect a type change.
	 */
	private List selectedStyles = new ArrayList();
	/**
	 * timeSelected is set only when the time wheel is opened; styleSelected is set by touching or
	 * clicking a type and cleared on confirm or cancel.
	 */
	boolean timeSelected;
	boolean styleSelected;

	RecordDao reminderDao;
	// "添加提醒"页面下方时间选择轮子布局
	public LinearLayout wheelLayout;
	public LinearLayout wheelTimeLayout;
	// "添加提醒"页面选择药品类型布局
	LinearLayout styleLayout;
	// 选择药品类型里面三个按钮
	private ImageButton glucoseButton;
	private ImageButton fatButton;
	private ImageButton pressureButton;

	// 提交时间轴
	private ListView listView;
	/**
	 * -1 means the wheel OK button appends a new time; any other value is the index in timeItems
	 * whose label is replaced.
	 */
	public int editIndex = -1;

	LinearLayout glucoseLayout;
	LinearLayout fatLayout;
	LinearLayout pressureLayout;
	TemperatureAdapter hourAdapter;
	TemperatureAdapter minuteAdapter;
	private AlarmTimeAdapter timeAdapter;
	// 药品类型文字
	TextView glucoseText;
	TextView fatText;
	TextView pressureText;
	// 编辑状态保存需要数据库
	private MindRecord editRecord;
	// 保存到数据库的时间字段
	private List timeItems = new ArrayList();
	/**
	 * Medicine name and chemical name joined by a newline; save refuses to run while this is null
	 * or empty, and it becomes the medicine name of every saved record.
	 */
	String medicineDisplayName;

	String chemistryName;
	public MindDao dataHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_mind);
		dataHelper = new MindDao(this);

		hourItems = PickerDataSource.getInstance().getHourItems();
		minuteItems = PickerDataSource.getInstance().getMinuteItems();

		// Defaults match the wheel positions set in initWheels: the tenth hour item and the
		// thirty-first minute item.
		selectedHour = ((HourWheelItem) hourItems.get(9)).getName();
		selectedMinute = ((HourWheelItem) minuteItems.get(30)).getName();

		reminderDao = new RecordDaoImpl();

		// Views must be found before the intent is read, because edit mode writes straight into
		// the buttons.
		initHeaderViews();
		initViews();
		// 判断是否编辑状态
		Intent intent = getIntent();
		if (intent != null) {
			editRecord = (MindRecord) intent.getSerializableExtra("info");
			if (editRecord != null) {
				medicineButton.setText(editRecord.getMedicineName());
				medicineDisplayName = editRecord.getMedicineName();

				// Assumes the stored time is "HH:MM", with the colon at index 2.
				selectedHour = editRecord.getTime().substring(0, 2);
				selectedMinute = editRecord.getTime().substring(3, 5);
				styleName = editRecord.getStyleName();
				medicineId = editRecord.getMedicineId();
				styleButton.setText(editRecord.getStyleName());

				RecordDao mDao = new RecordDaoImpl();
				List reminderList = null;
				try {
					// Exceptions from loadAll are only printed.
					reminderList = mDao.loadAll(AddMindActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				List selectReminderList = new ArrayList();
				// Matches on medicine name, so every stored reminder for this medicine becomes a
				// row, not only the edited one.
				for (int i = 0; i < reminderList.size(); i++) {
					if (((MindRecord) reminderList.get(i)).getMedicineName()
							.equals(editRecord.getMedicineName())) {
						selectReminderList.add(reminderList.get(i));
					}
				}
				for (int i = 0; i < selectReminderList.size(); i++) {
					AlarmItem item = new AlarmItem();
					MindRecord reminder = (MindRecord) selectReminderList
							.get(i);
					// Stored status 0 means enabled; save maps enabled back to 0 and disabled to
					// 1.
					item.setEnabled(reminder.getStatus() == 0);
					item.setLabel(reminder.getTime());
					// The stored id lets save update this exact row instead of inserting a
					// duplicate.
					item.setId(reminder.getId());
					timeItems.add(item);
				}

			}
		}
		// Runs after edit mode has set selectedHour and selectedMinute; the wheels still open at
		// the default positions.
		initWheels();

		// BIND_AUTO_CREATE creates the service if it is not already running.
		deamonConnection = new AddMindServiceConnection(this);
		bindService(new Intent(this, DeamonService.class), deamonConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Pairs with bindService in onCreate so the connection is released with the activity.
		unbindService(deamonConnection);
		super.onDestroy();
	}

	/**
	 * Picks blood fat (code 3): highlights its icon and text and greys the other two; nothing is
	 * committed until the type OK button is pressed.
	 */
	public void clickFat(View v) {
		styleSelected = true;
		styleCode = "3";
		glucoseButton.setBackgroundResource(R.drawable.blood_glucose);
		fatButton.setBackgroundResource(R.drawable.blood_fat_hl);
		pressureButton.setBackgroundResource(R.drawable.blood_pressure);
		glucoseText.setTextColor(getResources().getColor(R.color.add_gray));
		fatText.setTextColor(getResources().getColor(R.color.add_blue));
		pressureText.setTextColor(getResources().getColor(R.color.add_gray));
		styleName = getResources().getString(R.string.blood_fat);

	}

	/**
	 * Same as clickFat for blood glucose, code 1.
	 */
	public void clickGlucose(View v) {
		styleSelected = true;
		styleCode = "1";
		glucoseButton.setBackgroundResource(R.drawable.blood_glucose_hl);
		fatButton.setBackgroundResource(R.drawable.blood_fat);
		pressureButton.setBackgroundResource(R.drawable.blood_pressure);
		glucoseText.setTextColor(getResources().getColor(R.color.add_blue));
		fatText.setTextColor(getResources().getColor(R.color.add_gray));
		pressureText.setTextColor(getResources().getColor(R.color.add_gray));
		styleName = getResources().getString(R.string.blood_glucose);
	}

	/**
	 * Same as clickFat for blood pressure, code 2.
	 */
	public void clickPressure(View v) {
		styleSelected = true;
		styleCode = "2";
		glucoseButton.setBackgroundResource(R.drawable.blood_glucose);
		fatButton.setBackgroundResource(R.drawable.blood_fat);
		pressureButton.setBackgroundResource(R.drawable.blood_pressure_hl);
		glucoseText.setTextColor(getResources().getColor(R.color.add_gray));
		fatText.setTextColor(getResources().getColor(R.color.add_gray));
		pressureText.setTextColor(getResources().getColor(R.color.add_blue));
		styleName = getResources().getString(R.string.blood_pressure);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	/**
	 * 重写返回函数恢复编辑标志为false
	 */
	@Override
	public void exitActivity() {
		// Clears the static flags so the next opening of this screen starts neither in edit mode
		// nor with a medicine marked as chosen.
		if (MindListActivity.isEditingMind) {
			MindListActivity.isEditingMind = false;
		}
		SelectMedicineActivity.fromMindList = false;
		super.exitActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}

		// 1000 is the request code used when opening SelectMedicineActivity from the medicine
		// button.
		if (requestCode == 1000) {
			medicineName = data.getExtras().getString("medicine_name");
			System.out.println("-----------------medcineName==" + medicineName);
			// 化学成分
			chemistryName = data.getExtras().getString("ChemistryName");
			// 药品id
			medicineId = data.getExtras().getString("id");
			// For a name "A" and chemical name "B" both the field and the button become "A\nB".
			medicineDisplayName = medicineName + '\n' + chemistryName;
			medicineButton.setText(medicineName + '\n' + chemistryName);
			// The time row turns black only when a non-empty name came back.
			if (medicineName != null && medicineName.length() != 0) {
				timeButton.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Opening the type panel first resets all three icons to the unselected look; if the time
		// wheel is showing it is hidden so only one panel is visible.
		if (v.getId() == R.id.btn_add_mind_style) {
			glucoseButton.setBackgroundResource(R.drawable.blood_glucose);
			fatButton.setBackgroundResource(R.drawable.blood_fat);
			pressureButton.setBackgroundResource(R.drawable.blood_pressure);
			glucoseText.setTextColor(getResources().getColor(R.color.add_gray));
			fatText.setTextColor(getResources().getColor(R.color.add_gray));
			pressureText
					.setTextColor(getResources().getColor(R.color.add_gray));
			if (wheelLayout.getVisibility() == View.VISIBLE
					&& wheelTimeLayout.getVisibility() == View.VISIBLE) {
				AnimationHelper.wvPushUpIn(wheelLayout, this);
				wheelLayout.setVisibility(View.GONE);
				wheelTimeLayout.setVisibility(View.GONE);
				AnimationHelper.pushUpOut(styleLayout, this);
				styleLayout.setVisibility(View.VISIBLE);
			} else {
				AnimationHelper.pushUpOut(styleLayout, this);
				styleLayout.setVisibility(View.VISIBLE);
			}

		} else if (v.getId() == R.id.btn_style_state_ok) {// “确定”
			// Confirm requires a type touched since the panel was last closed.
			if (styleSelected) {
				selectedStyles.add(styleName);
				// 先判断当前选中对象是否和之前选择对象一样
				if (selectedStyles.size() == 2) {
					for (int i = 0; i < selectedStyles.size(); i++) {
						if (selectedStyles.get(0).equals(selectedStyles.get(1))) {
							selectedStyles.remove(1);
						} else {
							medicineButton.setText("");
							timeButton
									.setTextColor(getResources().getColor(R.color.alerm));
							medicineDisplayName = null;
							selectedStyles.remove(0);
							SelectMedicineActivity.fromMindList = false;
							// 药品类型改变时清空已添加的时间
							for (int j = 0; j < timeItems.size(); j++) {
								timeItems.clear();
							}
							timeAdapter.setItems(timeItems);
							break;
						}
					}
				}
				// The button text is what the medicine and time buttons check to see whether a
				// type exists.
				styleButton.setText(styleName);
				// 药品一栏提示文字置黑
				medicineButton.setHintTextColor(getResources().getColor(R.color.black));
				// 需要置为否则之前的点击状态会被保留
				styleSelected = false;
				AnimationHelper.pushUpIn(styleLayout, this);
				styleLayout.setVisibility(View.GONE);

			} else {
				showToast("请选择药品类型");
			}
		} else if (v.getId() == R.id.btn_style_state_cancel) {// “取消”
			// 需要置为否则之前的点击状态会被保留
			styleSelected = false;
			AnimationHelper.pushUpIn(styleLayout, this);
			styleLayout.setVisibility(View.GONE);

		} else if (v.getId() == R.id.btn_add_mind_medicine) { // 点击选择药品
			// 用户必须先选择类型
			if(!TextUtils.isEmpty(styleButton.getText()) ){
				// A type must already be shown on the type button before medicine selection opens.
				styleLayout.setVisibility(View.GONE);
				Intent intent = new Intent(this, SelectMedicineActivity.class);
				intent.putExtra("MedcineStyle", styleCode);
				startActivityForResult(intent, 1000);
			}else {
				showToast("请先选择药物类型");
			}
		} else if (v.getId() == R.id.btn_add_mind_time) { // 点击修改时间
			
		 	// The wheel opens only when a medicine is marked chosen and a type is shown; with the
		 	// flag set but no type text, nothing happens and no toast appears.
		 	if (SelectMedicineActivity.fromMindList && !TextUtils.isEmpty(styleButton.getText()) ) {
				styleLayout.setVisibility(View.GONE);
				AnimationHelper.wvPushUpOut(wheelLayout, this);
				wheelTimeLayout.setVisibility(View.VISIBLE);
				wheelLayout.setVisibility(View.VISIBLE);
				// 点击时间一栏代表添加不是编辑
				editIndex = -1;
				// Marks that the wheel was opened, which the save path checks when the list is
				// empty.
				timeSelected = true;
				// Only the wheel positions are reset; selectedHour and selectedMinute keep
				// whatever values they had.
				hourWheel.setCurrentItem(9);
				this.minuteWheel.setCurrentItem(30);
			} else if(!SelectMedicineActivity.fromMindList && TextUtils.isEmpty(styleButton.getText())){
				 showToast("请先选择药物类型");
			}else if(!SelectMedicineActivity.fromMindList){
				 showToast("请先选择药物");
			}

		} else if (v.getId() == R.id.btn_wheel_state_ok_add) {// 时间选择“确定”
			// Acts only while the time part of the wheel layout is visible.
			if (wheelTimeLayout.getVisibility() == View.VISIBLE) {

				if (editIndex < 0) {
					// Re-binds the list before checking, so the adapter shows the current items
					// even if the check returns early.
					timeAdapter.setItems(timeItems);
					for (int i = 0; i < timeItems.size(); i++) {
						// Compares full "HH:MM" labels; on a match the method returns before the
						// wheel is hidden, so it stays open.
						if (((AlarmItem) timeItems.get(i))
								.getLabel()
								.equals(selectedHour + ":"
										+ selectedMinute)) {
							// 相同时间不重复添加
							showToast("您已经添加过该时间");
							return;
						}
					}
					// New rows start enabled and have no stored id, so in edit mode save stores
					// them as new records.
					AlarmItem item = new AlarmItem();
					item.setLabel(selectedHour + ":"
							+ selectedMinute);
					item.setEnabled(true);
					timeItems.add(item);
					// 点击确认时间按钮时同步数字到当前listview对象(刷新数据)
					timeAdapter.setItems(timeItems);

				} else {
					// 校验之前添加时间和新添加时间
					for (int i = 0; i < timeItems.size(); i++) {

						// The check includes the row being edited, so choosing the time it already
						// has is refused as well.
						if (((AlarmItem) timeItems.get(i))
								.getLabel()
								.equals(selectedHour + ":"
										+ selectedMinute)) {
							// 相同时间不重复添加
							showToast("您已经添加过该时间");
							return;
						}
					}
					// 编辑状态将选中的替换掉不能重复添加
					((AlarmItem) timeItems.get(editIndex)).setLabel(selectedHour + ":"
							+ selectedMinute);

					timeAdapter.setItems(timeItems);
				}
			}
			// Reached after a successful add or edit, or when the time layout was hidden.
			AnimationHelper.wvPushUpIn(wheelLayout, this);
			wheelLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_wheel_state_cancel_add) {// 时间选择“取消”
			AnimationHelper.wvPushUpIn(wheelLayout, this);
			wheelLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.ib_header_right) {// "确定"设置提醒
			// 不曾选择时间时提示
			if (timeItems.size() <= 0) {
				// With no times, the toast appears only if the medicine is missing or the wheel
				// was never opened; otherwise the press does nothing.
				if (TextUtils.isEmpty(medicineDisplayName) || !timeSelected) { //用药信息不完善
					showToast("请将用药信息填写完整");
				}
			} else {
				// 用药信息完整时保存提醒
				if (timeItems.size() < 1 || !TextUtils.isEmpty(medicineDisplayName)) {
					// timeItems is non-empty here, so the condition reduces to the medicine
					// display name being non-empty.
					SelectMedicineActivity.fromMindList = false;

					// The user id is read from the "myapp" preferences under "login_userid",
					// defaulting to an empty string.
					SharedPreferences sharedPreferences = this.getSharedPreferences(
							"myapp", Context.MODE_PRIVATE);
					
					// The pattern ends with a space, so for a label "08:15" the uploaded value is
					// the date, two spaces and "08:15:00".
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
					Date currentTime = new Date();

					String strDate = format.format(currentTime);	
					String userId = sharedPreferences.getString("login_userid", "");
					// 编辑状态保存时间参数直接从药品主页获取
					if (MindListActivity.isEditingMind) {
						// One upload per time; edit mode sends the button text, which holds the
						// name and chemical name.
						for (int i = 0; i < timeItems.size(); i++) {
							uploadRemindTime(
									medicineButton.getText().toString(),
									userId,
									medicineId,
									strDate
											+ " "
											+ ((AlarmItem) timeItems
													.get(i)).getLabel()
											+ ":00");
						}

					} else {
						// 添加状态保存时间从药品选择界面跳转过来带上的
						for (int i = 0; i < timeItems.size(); i++) {
							// Add mode sends the plain medicine name from the selection result.
							uploadRemindTime(
									medicineName,
									userId,
									medicineId,
									strDate
											+ " "
											+ ((AlarmItem) timeItems
													.get(i)).getLabel()
											+ ":00");
						}
					}
					// Each time is stored and then scheduled or re-set on its own, so one failure
					// does not stop the rest.
					for (int i = 0; i < timeItems.size(); i++) {
						AlarmItem alarmItem = (AlarmItem) timeItems.get(i);
						boolean state = alarmItem.isEnabled();
						try {
							MindRecord reminder;
							// Enabled rows get status 0 and disabled rows get status 1, the same
							// mapping onCreate reads.
							int status = 1;
							if (state) {
								status = 0;
							}
							if (editRecord != null) {
								// 编辑状态时，先取消该时间的提醒
								reminderStore.cancelReminder(((AlarmItem) timeItems.get(i))
										.getLabel());
								// Snapshot taken before writing so the old time of this row can be
								// found after it is overwritten.
								List before = dataHelper.listMinds();
								// The loop index becomes the record's first value; the time is
								// rebuilt from the label's first two and last two characters.
								reminder = new MindRecord(
										i,
										alarmItem.getLabel().substring(
												0, 2)
												+ ":"
												+ alarmItem.getLabel()
														.substring(
																3,
																5),
										medicineDisplayName,
										status,
										medicineId, styleName);
							
								// If updateAt reports success, the record is saved again under the
								// same id; otherwise it is stored as a new record.
								if (reminderDao
										.updateAt(
												this,
												((AlarmItem) timeItems.get(i))
														.getId(),
												reminder)) {
									reminderDao
											.saveAt(
													this,
													reminder,
													((AlarmItem) timeItems
															.get(i))
															.getId());
								} else {
									reminderDao.save(this, reminder);
								}
								// 时间在滚轮上改过时，改之前的时间按库里剩下的提醒重设（没有则取消）
								for (Object row : before) {
									if (((MindRecord) row).getId() == alarmItem.getId()) {
										reminderStore.updateAlarm(((MindRecord) row).getTime());
									}
								}
							} else {
								// 非编辑状态，直接插入数据
								reminder = new MindRecord(
										i,
										alarmItem.getLabel().substring(
												0, 2)
												+ ":"
												+ alarmItem.getLabel()
														.substring(
																3,
																5),
										medicineDisplayName,
										status,
										medicineId, styleName);
								// Add mode always inserts; nothing is cancelled or re-set first.
								reminderDao.save(this, reminder);
							}
							// Only enabled items are scheduled; a disabled item's time is re-set from
							// the other reminders at it. reminderStore must already be set by the
							// service connection, or the call throws into the catch below.
							if (status == 0) {
								// The date string already ends in a space, so this gives the date,
								// one space and "HH:MM".
								reminder.setDateTime(strDate
										+ alarmItem.getLabel().substring(0,
												2)
										+ ":"
										+ alarmItem.getLabel().substring(3,
												5));
								// The medicine display name and the "HH:MM" time are passed to the
								// service for scheduling.
								reminderStore.addReminder(
										reminder.getMedicineName(),
										reminder.getTime());
								showToast("设置成功，请按时用药！");
							} else if (status == 1) {
								// A disabled row is not scheduled; its time is passed to
								// updateAlarm instead.
								reminderStore.updateAlarm(reminder.getTime());
							}
							// finish only asks the system to close the screen; the loop still
							// processes the remaining times in this call.
							finish();

						} catch (Exception e) {
							e.printStackTrace();
							// A failure for one time shows a toast and moves on to the next.
							showToast("添加提醒失败");
						}
					}
					// Save ends edit mode so the list screen does not stay in it.
					if (MindListActivity.isEditingMind) {
						MindListActivity.isEditingMind = false;
					}
				} else {
					showToast("请将用药信息填写完整");
				}
			}

		}
	}

	private void uploadRemindTime(String reminderName, String userId,
			String id, String reminderTime) {
		// Form fields for one reminder time; clientType is always "1" and the time is the full
		// date-time string built by the caller.
		RequestParams reqVals = new RequestParams();
		reqVals.put("userId", userId);
		reqVals.put("medicineInfoId", id);
		reqVals.put("medicineName", reminderName);
		reqVals.put("clientType", "1");
		reqVals.put("remindTime", reminderTime);
		System.out.println("--------------------recirdTime===" + reminderTime);
		// The response goes to AddMindHttpCallback, which is given this activity.
		HttpHelper.postWithUid(ApiConfig.url10201, reqVals,
				new AddMindHttpCallback(this), null);
	}

	public void initViews() {
		// Header title and the save icon come from BaseActivity helpers; the save icon's id
		// ib_header_right is the save branch in onClick.
		setHeaderTitle(R.string.addmind_title);
		setRightButtonImage(R.drawable.icon_save_selector);

		styleButton = (Button) findViewById(R.id.btn_add_mind_style);
		medicineButton = (Button) findViewById(R.id.btn_add_mind_medicine);
		timeButton = (Button) findViewById(R.id.btn_add_mind_time);
		wheelOkButton = (Button) findViewById(R.id.btn_wheel_state_ok_add);
		wheelCancelButton = (Button) findViewById(R.id.btn_wheel_state_cancel_add);
		styleOkButton = (Button) findViewById(R.id.btn_style_state_ok);
		styleCancelButton = (Button) findViewById(R.id.btn_style_state_cancel);

		wheelLayout = (LinearLayout) findViewById(R.id.wheel_layout);
		styleLayout = (LinearLayout) findViewById(R.id.style_layout);
		wheelTimeLayout = (LinearLayout) findViewById(R.id.wheel_time);
		hourWheel = (WheelView) findViewById(R.id.hour);
		minuteWheel = (WheelView) findViewById(R.id.minute);

		glucoseText = (TextView) findViewById(R.id.blood_glucose_text);
		fatText = (TextView) findViewById(R.id.blood_fat_text);
		pressureText = (TextView) findViewById(R.id.blood_pressure_text);

		glucoseLayout = (LinearLayout) findViewById(R.id.click_glucose);
		fatLayout = (LinearLayout) findViewById(R.id.click_fat);
		pressureLayout = (LinearLayout) findViewById(R.id.click_pressure);
		glucoseButton = (ImageButton) findViewById(R.id.blood_glucose);
		fatButton = (ImageButton) findViewById(R.id.blood_fat);
		pressureButton = (ImageButton) findViewById(R.id.blood_pressure);

		// onTouch returns false, so these icons still get their normal click handling.
		glucoseButton.setOnTouchListener(this);
		fatButton.setOnTouchListener(this);
		pressureButton.setOnTouchListener(this);

		// 编辑状态下药品和类型置灰，不设置点击监听
		if (MindListActivity.isEditingMind) {
			// In edit mode the medicine and type buttons are greyed and get no click listener, so
			// neither can change.
			medicineButton.setTextColor(getResources().getColor(R.color.text_gray));
			styleButton.setTextColor(getResources().getColor(R.color.text_gray));
			timeButton.setTextColor(getResources().getColor(R.color.black));
		} else if (MindListActivity.isAddingMind) {
			// In add mode both become clickable; when neither flag is set they get no listener at
			// all.
			medicineButton.setOnClickListener(this);
			
			styleButton.setOnClickListener(this);
			styleButton.setHintTextColor(getResources().getColor(R.color.black));
			// The adding flag is consumed here, so it applies to one opening of this screen only.
			MindListActivity.isAddingMind = false;
			medicineButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.adding_medication, 0);
			styleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.adding_medication, 0);
		}
		// Time, wheel and type panel buttons are clickable in every mode.
		timeButton.setOnClickListener(this);
		wheelOkButton.setOnClickListener(this);
		wheelCancelButton.setOnClickListener(this);
		styleOkButton.setOnClickListener(this);
		styleCancelButton.setOnClickListener(this);

		// 时间
		listView = (ListView) findViewById(R.id.add_mind_time_list);
		// 添加点击监听修改时间点
		listView.setOnItemClickListener(new AddMindItemClickListener(this));
		// 长按删除时间点
		listView.setOnItemLongClickListener(new AddMindItemLongClickListener(
				this));
		// The adapter shares timeItems, and each change is pushed to it with setItems.
		timeAdapter = new AlarmTimeAdapter(AddMindActivity.this, timeItems);
		listView.setAdapter(timeAdapter);

	}

	/**
	 * 初始化时间选择的wheels
	 */
	public void initWheels() {
		// Both wheels use TemperatureAdapter over the item lists loaded in onCreate.
		hourAdapter = new TemperatureAdapter(AddMindActivity.this, hourItems);
		minuteAdapter = new TemperatureAdapter(AddMindActivity.this,
				minuteItems);

		hourWheel.setViewAdapter(hourAdapter);
		minuteWheel.setViewAdapter(minuteAdapter);

		// 初始化时间选择轮子，默认选中第10和31个时间
		hourWheel.setCurrentItem(9);
		minuteWheel.setCurrentItem(30);

		// The listeners are given this activity.
		hourWheel.addChangingListener(new HourWheelListener(this));
		minuteWheel.addChangingListener(new MinuteWheelListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) resets the flags and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (MindListActivity.isEditingMind) {
				MindListActivity.isEditingMind = false;
			}
			SelectMedicineActivity.fromMindList = false;
			
			finish();
		}
		// Always returns false, so the key event also goes on to default handling.
		return false;
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Any touch on a registered icon counts as a choice, including the down event of a gesture
		// that is later cancelled.
		styleSelected = true;
		switch (view.getId()) {
		case R.id.blood_glucose:
			// The code is set on press, but the look and styleName change only on release, so a
			// cancelled press leaves the code changed and the name unchanged.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				styleCode = "1";
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				glucoseButton.setBackgroundResource(R.drawable.blood_glucose_hl);
				fatButton.setBackgroundResource(R.drawable.blood_fat);
				pressureButton.setBackgroundResource(R.drawable.blood_pressure);
				glucoseText.setTextColor(getResources().getColor(R.color.add_blue));
				fatText.setTextColor(getResources().getColor(R.color.add_gray));
				pressureText.setTextColor(getResources()
						.getColor(R.color.add_gray));
				styleName = getResources().getString(R.string.blood_glucose);
			}
			break;
		case R.id.blood_fat:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				styleCode = "3";
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				glucoseButton.setBackgroundResource(R.drawable.blood_glucose);
				fatButton.setBackgroundResource(R.drawable.blood_fat_hl);
				pressureButton.setBackgroundResource(R.drawable.blood_pressure);
				glucoseText.setTextColor(getResources().getColor(R.color.add_gray));
				fatText.setTextColor(getResources().getColor(R.color.add_blue));
				pressureText.setTextColor(getResources().getColor(R.color.add_gray));
				styleName = getResources().getString(R.string.blood_fat);
			}
			break;
		case R.id.blood_pressure:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				styleCode = "2";
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				glucoseButton.setBackgroundResource(R.drawable.blood_glucose);
				fatButton.setBackgroundResource(R.drawable.blood_fat);
				pressureButton.setBackgroundResource(R.drawable.blood_pressure_hl);
				glucoseText.setTextColor(getResources().getColor(R.color.add_gray));
				fatText.setTextColor(getResources().getColor(R.color.add_gray));
				pressureText.setTextColor(getResources().getColor(R.color.add_blue));
				styleName = getResources().getString(R.string.blood_pressure);
			}
			break;
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}

	// 供时间列表监听器访问已添加的时间
	public static List getTimeItems(AddMindActivity activity) {
		// Hands the list listeners the same list object the adapter shows, not a copy.
		return activity.timeItems;
	}

	/**
	 * Lets the list listeners refresh the same adapter this screen updates.
	 */
	public static AlarmTimeAdapter getTimeAdapter(AddMindActivity activity) {
		return activity.timeAdapter;
	}

}

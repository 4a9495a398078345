/*
 * Lets the user give a photo, received as the intent's data Uri, a title, a hospital and a visit
 * date, and then upload or store it. onCreate runs initViews, which sets up the buttons and the
 * year, month and day wheels, and then initData, which loads a thumbnail and sets createTime to
 * today. Wheel changes reach updateDate through WheelChangeListener and rewrite createTime. The OK
 * button copies createTime onto the date button, and cancel resets it. The hospital popup lists
 * the loaded cities, and DistrictItemClick and HospitalPopupDismiss handle picking and closing.
 * The upload button checks the fields, then either posts the photo to the server when logged in or
 * hands a MedicalRecord to uploader and opens PhotoListActivity. Both back paths go through one
 * exit dialog.
 */
package com.telnotro.medicalapp.ui.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.AppDialog;
import unnamed.ChooseListAdapter;
import unnamed.DataProviderFactory;
import unnamed.DialogBuilder;
import unnamed.DismissDialogClick;
import unnamed.DistrictItemClick;
import unnamed.HighlightTextAdapter;
import unnamed.HospitalListAdapter;
import unnamed.HospitalPopupDismiss;
import unnamed.HttpHelper;
import unnamed.ItemDetail;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.PermissionChecker;
import unnamed.PhotoListDialogClick;
import unnamed.MedicalRecord;
import unnamed.PicUploadCallback;
import unnamed.SyncChecker;
import unnamed.WheelChangeListener;
import com.loopj.android.http.RequestParams;

public class UpLoadPicActivity extends BaseActivity {

	public EditText titleEdit;
	String userId;
	SharedPreferences preferences;
	Button dateButton;
	public Button hospitalButton;
	LinearLayout datePickerLayout;
	Button uploadOkButton, cancelButton, choosePhotoButton;
	Uri photoUri;
	ImageView photoImage;
	/**
	 * The field is static, so the popup is shared by every instance and is reachable from the
	 * helper classes without an activity reference.
	 */
	public static PopupWindow popupWindow;
	public View popupView, backgroundMask;
	public HospitalListAdapter hospitalAdapter;
	public ChooseListAdapter cityAdapter;
	public ListView cityListView, secondListView;
	public String photoPath, pendingTitle;
	File photoFile;
	public String createTime;
	public ItemDetail pickerHelper;
	public static String lastHospital;
	/**
	 * Read once when the activity is constructed; deleteRecursively tests this snapshot rather
	 * than the current storage state.
	 */
	private String storageState = Environment.getExternalStorageState();
	private Dialog uploadingDialog;
	public Bitmap photoBitmap = null;
	View rootView;
	/**
	 * Declared as PermissionChecker but holds the SyncChecker built in initViews; it is used only
	 * on the not-logged-in upload path.
	 */
	public PermissionChecker uploader;
	private AppDialog exitDialog;

	// Accessor used by the upload callback.
	public static Dialog getUploadingDialog(UpLoadPicActivity activity) {
		return activity.uploadingDialog;
	}

	public void initViews() {
		setHeaderTitle(R.string.detail_upload_pic);
		initWheelViews();
		uploader = new SyncChecker();
		backgroundMask = findViewById(R.id.set_backgroud_alpha);
		photoImage = (ImageView) findViewById(R.id.surface_photo);
		hospitalButton = (Button) findViewById(R.id.btn_choose_hospitai);
		hospitalButton.setOnClickListener(this);
		dateButton = (Button) findViewById(R.id.btn_choose_date);
		dateButton.setOnClickListener(this);
		uploadOkButton = (Button) findViewById(R.id.btn_upload_ok);
		uploadOkButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_upload_cancel);
		cancelButton.setOnClickListener(this);
		titleEdit = (EditText) findViewById(R.id.enter_title);
		choosePhotoButton = (Button) findViewById(R.id.btn_upload_photo);
		choosePhotoButton.setOnClickListener(this);
		datePickerLayout = (LinearLayout) findViewById(R.id.layout_wheel_date);
		pickerHelper = new ItemDetail();
	}

	/**
	 * The popup is as wide as the screen and one third as tall. xPos centres it, but because the
	 * popup width equals the screen width it is always 0 (for a 1080-pixel screen, 540 - 540 = 0).
	 * A background drawable is set so that outside touches can dismiss it.
	 */
	public void showHospitalPopup(View v, List cities) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.choose_popwindow, null);
		cityListView = (ListView) popupView
				.findViewById(R.id.choose_citylistview);
		cityAdapter = new ChooseListAdapter(UpLoadPicActivity.this, cities);
		cityListView.setAdapter(cityAdapter);
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		popupWindow = new PopupWindow(popupView, manager.getDefaultDisplay()
				.getWidth(), manager.getDefaultDisplay().getHeight() / 3);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int xPos = ((manager.getDefaultDisplay().getWidth() / 2) - popupWindow
				.getWidth() / 2);
		Log.i("coder", "xPos:" + xPos);

		popupWindow.showAsDropDown(v, xPos, 0);
		popupWindow
				.setOnDismissListener(new HospitalPopupDismiss(
						UpLoadPicActivity.this));
		cityListView.setOnItemClickListener(new DistrictItemClick(
				UpLoadPicActivity.this, cities));
	}

	/**
	 * Year item i maps to (current year - 10 + i), matching the year adapter, which starts ten
	 * years back. Month items 0-11 match Calendar's zero-based months. The day wheel is rebuilt
	 * for the month's length, and the chosen day is clamped. For example, the 31st (item 30)
	 * moving to a non-leap February gives maxNum 28, so curr = min(28, 31) = 28, and the result is
	 * item 27 and the 28th.
	 */
	public void updateDate(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 10
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// the first of the month, so today's 29th-31st does not roll into the next month
		calendar.set(Calendar.DATE, 1);
		int maxNum = calendar.getActualMaximum(Calendar.DATE);
		HighlightTextAdapter numericWheelAdapter = new HighlightTextAdapter(
				this, 1, maxNum, maxNum - 1);
		numericWheelAdapter.setItemResource(R.layout.wheel_detail_text_item);
		numericWheelAdapter.setItemTextResource(R.id.text);
		day.setViewAdapter(numericWheelAdapter);
		day.setCyclic(true);
		int curr = Math.min(maxNum, day.getCurrentItem() + 1);
		day.setCurrentItem(curr - 1, true);
		calendar.set(Calendar.DATE, curr);
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		createTime = dateFormatter.format(new Date(calendar.getTimeInMillis()));
	}

	/**
	 * Deletes only while storage was mounted at construction time. It removes a plain file, or
	 * empties a directory depth-first and then removes the directory itself.
	 */
	public void deleteRecursively(File f) {
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			if (f.exists()) {
				if (f.isFile()) {
					f.delete();
				} else if (f.isDirectory()) {
					File[] allFiles = f.listFiles();
					for (int i = 0; i < allFiles.length; i++) {
						deleteRecursively(allFiles[i]);
					}
				}
				f.delete();
			}
		}
	}

	public void initData() {
		preferences = getSharedPreferences("myapp", MODE_PRIVATE);
		// Unlike the questionnaire screen, a missing login id falls back to an empty string here.
		userId = preferences.getString("login_userid", "");
		Intent intent = getIntent();
		photoUri = null;
		if (intent != null) {
			photoUri = intent.getData();
		}
		// The Uri path is used directly as a file path. If it names no existing file, no preview
		// is shown, but photoPath and photoFile are still kept and later sent.
		photoPath = photoUri.getPath();
		photoFile = new File(photoPath);
		if (photoFile.exists()) {
			photoBitmap = BitmapFactory.decodeFile(photoPath);
			// The full image is decoded and then cropped and scaled about its centre to a 280x280
			// preview.
			photoBitmap = ThumbnailUtils
					.extractThumbnail(photoBitmap, 280, 280);
			photoImage.setImageBitmap(photoBitmap);
		}
		// Runs after initViews, so it replaces whatever createTime the initial updateDate call
		// left with today's date.
		resetCreateTime();

		// Can be null if the window has no decor view yet; the keyboard-hiding code in onClick
		// checks for this.
		rootView = getWindow().peekDecorView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_pic);
		initHeaderViews();
		initViews();
		initData();// 获取照片信息
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_choose_hospitai:
			List cities = DataProviderFactory.getInstance()
					.load(this, 1);
			showHospitalPopup(v, cities);
			backgroundMask.setVisibility(View.VISIBLE);
			// Alpha 150 of 255 dims the screen behind the popup or picker. The keyboard is hidden
			// so it does not cover them.
			backgroundMask.getBackground().setAlpha(150);
			// 隐藏输入法
			if (rootView != null && rootView.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			}
			break;
		case R.id.btn_choose_date:
			datePickerLayout.setVisibility(View.VISIBLE);
			backgroundMask.setVisibility(View.VISIBLE);
			backgroundMask.getBackground().setAlpha(150);
			// 隐藏输入法
			if (rootView != null && rootView.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

			}

			break;
		case R.id.btn_upload_ok:
			datePickerLayout.setVisibility(View.GONE);
			backgroundMask.setVisibility(View.GONE);
			// createTime already holds the date last set by the wheels through updateDate.
			dateButton.setText(createTime);
			break;
		case R.id.btn_upload_cancel:
			datePickerLayout.setVisibility(View.GONE);
			backgroundMask.setVisibility(View.GONE);
			// Only createTime returns to today; the wheels keep their position and the date button
			// keeps its text.
			resetCreateTime();
			break;
		case R.id.btn_upload_photo:
			// Upload needs a non-empty title, and both buttons must differ from their fixed
			// initial strings and be non-empty.
			if ((titleEdit.getText().length() == 0) || hospitalButton.getText().equals("选择医院")
					|| (hospitalButton.getText().length() == 0) || dateButton.getText().equals("选择看病日期")
					|| (dateButton.getText().length() == 0)) {
				showToast("请完善照片信息后上传");
			} else if (LoginChecker.isLoggedIn(this)) {
				uploadAndShowProgress();
			} else {
				MedicalRecord record = new MedicalRecord(0, -1, createTime,
						titleEdit.getText().toString(), 0, photoPath,
						hospitalButton.getText().toString());
				try {
					// Any exception from storing the record is only printed, and PhotoListActivity
					// is opened in every case.
					uploader.check(this, record);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(this, PhotoListActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传我的照片
	 * 
	 * @param photoFile
	 */
	private void uploadPhoto(final File photoFile) {
		// "name" is the title plus ".jpg", and "o1" carries the Uri path. If the file cannot be
		// attached, the error is printed and the request is still posted without it.
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("clientType", "1");
		params.put("title", titleEdit.getText().toString());
		params.put("createTime", createTime);
		params.put("o1", photoUri.getPath());
		params.put("hospital", hospitalButton.getText().toString());
		params.put("name", titleEdit.getText().toString() + ".jpg");
		try {
			params.put("file", photoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpHelper.postWithUid(ApiConfig.url11109, params, new PicUploadCallback(
				this), null);

	}

	private void resetCreateTime() {
		// Today's date in yyyy-MM-dd form, which is both the initial value and the value cancel
		// restores.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		createTime = df.format(new Date()); // 初始化创建日期
	}

	private void uploadAndShowProgress() {
		// The request is started before uploadingDialog is assigned. PicUploadCallback reads that
		// field through getUploadingDialog, so it depends on running after this method returns.
		uploadPhoto(photoFile);
		uploadingDialog = LoadingDialog.show(UpLoadPicActivity.this,
				"正在上传请稍后....");
		uploadingDialog.show();
	}

	@SuppressLint("ResourceAsColor")
	void initWheelViews() {

		final Calendar calendar = Calendar.getInstance();

		WheelView month = (WheelView) findViewById(R.id.month);
		WheelView year = (WheelView) findViewById(R.id.year);
		WheelView day = (WheelView) findViewById(R.id.day);

		WheelChangeListener listener = new WheelChangeListener(this, year,
				month, day);

		// month
		int curMonth = calendar.get(Calendar.MONTH);
		// Months show 1-12, while the item index equals Calendar.MONTH, so item 0 shows 1.
		HighlightTextAdapter numericWheelAdapter = new HighlightTextAdapter(
				this, 1, 12, curMonth);
		numericWheelAdapter.setItemResource(R.layout.wheel_detail_text_item);
		numericWheelAdapter.setItemTextResource(R.id.text);
		month.setViewAdapter(numericWheelAdapter);
		month.setCyclic(true);
		month.setCurrentItem(curMonth);
		month.addChangingListener(listener);

		// year
		int curYear = calendar.get(Calendar.YEAR);
		// The year range runs from ten years back to twenty ahead, 31 items in all. Item 10 is the
		// current year, which is the offset updateDate assumes.
		numericWheelAdapter = new HighlightTextAdapter(this, curYear - 10,
				curYear + 20, curYear);
		numericWheelAdapter.setItemResource(R.layout.wheel_detail_text_item);
		numericWheelAdapter.setItemTextResource(R.id.text);
		year.setViewAdapter(numericWheelAdapter);
		// Each listener is added only after its wheel is positioned, so the initial setCurrentItem
		// calls do not trigger updateDate.
		year.setCurrentItem(10);

		year.addChangingListener(listener);

		// day
		updateDate(year, month, day);
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.addChangingListener(listener);

	}

	private void createExitDialog() {
		// Built once on first use and reused afterwards. The back button dismisses it through
		// DismissDialogClick, and the confirm button goes through PhotoListDialogClick.
		DialogBuilder dialogBuilder = new DialogBuilder(this);
		dialogBuilder.setTitle("提示");
		dialogBuilder.setMessage("退出本次编辑？");
		dialogBuilder.setBackButton("取消", new DismissDialogClick(this));
		dialogBuilder.setConfirmButton("退出", new PhotoListDialogClick(this));
		exitDialog = dialogBuilder.create();
	}

	@Override
	public void onHeaderBack() {
		if (exitDialog == null) {
			createExitDialog();
		}
		exitDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key opens the same exit dialog as the header back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitDialog == null) {
				createExitDialog();
			}
			exitDialog.show();
		}
		return false;
	}

}

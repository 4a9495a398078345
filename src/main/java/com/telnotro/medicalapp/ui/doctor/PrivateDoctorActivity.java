/*
 * Lists the patient's doctors in a pull-to-refresh XListView and leads on to doctor details, the
 * doctor search or the doctor chooser. Each onResume calls loadDoctors, which registers this
 * activity with the bridge and starts a refresh. The DoctorPageView methods then update the
 * screen: showPage swaps in a new list, showLoading reports failure and stops the list's
 * indicators, and showRefreshed turns load-more on or off. Tapping a row stores that doctor as the
 * bridge's sessionUser before DoctorInformationActivity opens. Back and exitActivity both lead to
 * SearchDoctorActivity.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.customelistview.XListView;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BridgeProvider;
import unnamed.DataBridge;
import unnamed.DoctorListAdapter;
import unnamed.DoctorPageView;
import unnamed.LoginChecker;
import unnamed.PhotoGroup;
import unnamed.PrivateDoctorShowTask;
import unnamed.ProjectSubmitCallback;
import com.loopj.android.http.RequestParams;

public class PrivateDoctorActivity extends BaseActivity implements AdapterView.OnItemClickListener, DoctorPageView {
	public XListView doctorList;
	public DoctorListAdapter doctorAdapter;
	public boolean loginFlag;
	public String userId;
	/**
	 * Current rows. Whether this is empty decides if a failed load shows the full error page or
	 * only a toast.
	 */
	public List doctors;
	public DataBridge doctorManager;
	public String sourceName;
	public Bundle extras;
	public String pageSize = "10";
	public String startIndex = "0";
	/**
	 * Tap guard for onItemClick, where 0 means a tap may be handled. onResume also resets it to 0.
	 */
	public int itemClickBusy;
	private boolean navigating;
	public boolean loadingFlag;
	public RelativeLayout addLayout;
	public RelativeLayout errorLayout;
	public ImageView errorImage;
	public ImageButton addButton;

	public void loadDoctors() {
		// The listener is registered again on every call, because onResume calls this method each
		// time the screen comes back.
		doctorManager.setDepartmentListener(this);
		if (LoginChecker.isNetworkAvailable(this)) {
			// With a network, this starts the pull-to-refresh cycle. Without one, the list is
			// hidden and the error layout and a toast are shown instead.
			doctorList.startRefresh();
		} else {
			doctorList.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			this.showToast((String) this.getText(R.string.isconect_internet));
		}
	}

	// 刷新服务器加载的列表
	public void updateDoctor(RequestParams params, int start) {
		doctorManager.forwardRequest(params, start, 1);
	}

	public void initViews() {
		userId = ExampleApplication.getLoginUserId(this);
		loginFlag = ExampleApplication.isLoggedIn(this);
		doctors = new ArrayList();
		doctorManager = BridgeProvider.getBridge();
		this.setHeaderTitle("我的示例健康");
		errorLayout = (RelativeLayout) findViewById(R.id.httpLayout);
		errorImage = (ImageView) findViewById(R.id.http_errorimg);
		addLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutAdd);
		addButton = (ImageButton) findViewById(R.id.privateDoctorAdd);
		doctorList = (XListView) this.findViewById(R.id.list_privatedoctorlist);
		// The adapter starts with no data, and load-more stays off until showRefreshed turns it
		// on.
		doctorAdapter = new DoctorListAdapter(this, null);
		doctorList.setPullLoadEnable(false);
		doctorList.setAdapter(doctorAdapter);
		doctorList.setOnItemClickListener(this);
		doctorList.setXListViewListener(new ProjectSubmitCallback(this));
	}

	// 点击错误页面时刷新加载列表
	public void HttpError(View v) {
		// Tapping the error page retries. With a network it restarts the refresh and swaps the
		// error layout back for the list; without one it repeats the offline branch of
		// loadDoctors.
		if (LoginChecker.isNetworkAvailable(this)) {
			doctorList.startRefresh();
			doctorList.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else {
			doctorList.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			this.showToast((String) this.getText(R.string.isconect_internet));
		}

	}

	public void PrivateAdd(View view) {
		navigating = true;
		Intent intent = new Intent();
		intent.setClass(PrivateDoctorActivity.this, SearchDoctorActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void showPage(List page, int start) {
		// A non-empty page replaces the rows whether or not rows already exist. An empty page is
		// ignored when rows exist. Only when both are empty is PrivateDoctorShowTask posted to a
		// new Handler on the calling thread.
		if (doctors.size() > 0) {
			if (page.size() > 0) {
				doctors = page;
				this.doctorAdapter.setDoctors(doctors);
			}
		} else {
			if (page.size() > 0) {
				doctors = page;
				this.doctorAdapter.setDoctors(doctors);
			} else {
				Handler handler = new Handler();
				handler.post(new PrivateDoctorShowTask(this));
			}
		}
	}

	@Override
	public void showLoading(boolean success) {
		// 请求失败时提示网络错误，列表为空则显示错误页面
		if (!success) {
			if (doctors.isEmpty()) {
				errorLayout.setVisibility(View.VISIBLE);
				doctorList.setVisibility(View.GONE);
				this.showToast((String) this
						.getText(R.string.isconect_internet));
			} else {
				Toast.makeText(
						PrivateDoctorActivity.this,
						this.getText(R.string.isconect_internet),
						Toast.LENGTH_SHORT).show();
			}
		}
		refreshList();
	}

	private void refreshList() {
		doctorList.stopLoadMore();
		doctorList.stopRefresh();
		// The refresh time is stored as the current epoch milliseconds turned into a string.
		doctorList.setRefreshTime(System.currentTimeMillis() + "");
	}

	@Override
	public void showRefreshed(boolean listCount) {
		// The flag from the bridge turns pull-up load-more on or off.
		doctorList.setPullLoadEnable(listCount);
	}

	@Override
	public void exitActivity() {
		// CLEAR_TOP returns to an existing SearchDoctorActivity, and this screen finishes before
		// the base class's exit logic runs.
		Intent personal = new Intent();
		personal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		personal.setClass(PrivateDoctorActivity.this,
				SearchDoctorActivity.class);
		startActivity(personal);
		finish();
		super.exitActivity();
	}

	@Override
	public void onClick(View view) {
		int clickId = view.getId();

		// Only the header's right button is handled; it opens ChooseDoctorActivity and keeps this
		// screen on the stack.
		if (clickId == R.id.ib_header_right) {
			navigating = true;
			Intent personal = new Intent();
			personal.setClass(PrivateDoctorActivity.this,
					ChooseDoctorActivity.class);
			startActivity(personal);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_doctor);
		this.initHeaderViews();
		this.initViews();
		// Extras are read after initViews. sourceName stays null when the intent carries no
		// extras.
		extras = getIntent().getExtras();
		if (extras != null) {
			sourceName = extras.getString("name");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (itemClickBusy == 0) {
			itemClickBusy = itemClickBusy + 1;
			// The adapter index is one lower than the list position, so list position 1 maps to
			// adapter item 0.
			PhotoGroup doctor = doctorAdapter.getDoctor(position - 1);
			// The chosen doctor is handed to the next screen through the bridge's sessionUser
			// rather than through intent extras.
			BridgeProvider.getBridge().sessionUser = doctor;
			navigating = true;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", "privatedoctor");
			intent.putExtras(bundle);
			intent.setClass(PrivateDoctorActivity.this,
					DoctorInformationActivity.class);
			startActivity(intent);
			itemClickBusy = 0;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event is handled, not key repeats; it goes to SearchDoctorActivity
		// with CLEAR_TOP and finishes this screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Intent privateDoctor = new Intent();
			privateDoctor.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			privateDoctor.setClass(PrivateDoctorActivity.this,
					SearchDoctorActivity.class);
			startActivity(privateDoctor);
			finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the tap guard and reloads each time the screen comes back, so the list is
		// refreshed after returning from another screen.
		itemClickBusy = 0;
		loadDoctors();
	}

}

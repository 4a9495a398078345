/*
 * Lists doctors in a pull-to-refresh XListView and filters them through two dropdown popups, one
 * for hospitals and one for departments. The activity registers itself with the bridge as
 * DoctorListView. The bridge answers through onListLoaded for departments, onPageLoaded for doctor
 * pages, onLoading for request status and onRefreshed to toggle load-more. UI changes from these
 * callbacks are posted on a new Handler as Runnable classes that receive this activity, and clicks
 * go to listener classes that also hold it. Departments are fetched once and cached in
 * departmentList, while hospitals are loaded again on every open.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.customelistview.XListView;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BridgeProvider;
import unnamed.DataProviderFactory;
import unnamed.DoctorItemClickListener;
import unnamed.DoctorListAdapter;
import unnamed.DoctorListView;
import unnamed.DoctorQueryListener;
import unnamed.DropdownDismissListener;
import unnamed.DropdownItemClickListener;
import unnamed.HideListRunnable;
import unnamed.DoctorHospitalListAdapter;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.ChooseListAdapter;
import unnamed.ReloadRunnable;
import com.loopj.android.http.RequestParams;
import unnamed.ShowListRunnable;
import unnamed.StringListAdapter;

/**
 * Doctor list filtered through hospital and department dropdowns. The static fields outlive the
 * activity: each new instance overwrites the views in bindViews and initListView, and doctorList
 * in initListView and onPageLoaded.
 */
public class ChooseDoctorActivity extends BaseActivity implements DoctorListView {

	public static PopupWindow popupWindow;
	public static XListView doctorListView;// 医生列表
	/**
	 * Replaced, not filled: onPageLoaded assigns the list it receives, and onLoading checks its
	 * emptiness to choose between the error page and a plain toast.
	 */
	public static List doctorList = new ArrayList();// 存放医生的数据源
	
	private Dialog loadingDialog;// 正在加载Dialog
	public ListView cityListView;
	public ListView itemListView;

	public static Button hospitalButton;
	public static Button departmentButton;
	public static String selectedHospitalId;
	public static String selectedDepartmentId;
	public static String selectedRegionId;

	public LinearLayout hospitalArrow;
	public LinearLayout departmentArrow;
	public View colorView;
	public View hospitalLine;
	public View departmentLine;
	public RelativeLayout departmentLayout;
	public RelativeLayout hospitalLayout;
	public RelativeLayout noDoctorLayout;// 空提示页面
	public RelativeLayout httpErrorLayout;// 连接错误提示页面
	public View popupView;
	public String pageSize = "10";// 每页10个数据
	public String pageStart = "0";// 当前页起始
	
	public DoctorListAdapter doctorAdapter;
	public ChooseListAdapter hospitalAdapter;
	public StringListAdapter departmentAdapter;
	public DoctorHospitalListAdapter areaAdapter;
	/**
	 * Empty until a non-empty onListLoaded; onClickDepartment uses its emptiness to choose between
	 * fetching and opening the popup. After a load, index 0 holds the "全部科室" entry.
	 */
	public List departmentList= new ArrayList();// 存放科室的数据源
	public int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_activity);
		initHeaderViews();
		initViews();
		// Must follow initViews, because doctorListView is assigned in initListView.
		doctorListView.startRefresh();
	}

	public void initViews() {
		setHeaderTitle(R.string.choosetitle);
		bindViews();
	}

	/** 绑定View */
	private void bindViews() {

		colorView = this.findViewById(R.id.viewColor);
		hospitalLine = this.findViewById(R.id.hospitalline);
		departmentLine = this.findViewById(R.id.departmentline);

		departmentButton = (Button) this.findViewById(R.id.department);
		hospitalButton = (Button) this.findViewById(R.id.hospital);

		hospitalArrow = (LinearLayout) this.findViewById(R.id.hospital_arrow);
		departmentArrow = (LinearLayout) this.findViewById(R.id.department_arrow);

		departmentLayout = (RelativeLayout) this.findViewById(R.id.Relativedepartment);
		hospitalLayout = (RelativeLayout) this.findViewById(R.id.Relativehospital);
		// 无网络，提示页面
		httpErrorLayout = (RelativeLayout) this.findViewById(R.id.httpLayout);
		// 为空，提示页面
		noDoctorLayout = (RelativeLayout) this.findViewById(R.id.choosenodoctor);

		initListView();

	}

	/**
	 * 初始化
	 */
	private void initListView() {
		// 取得标签，连接市级、区县列表
		BridgeProvider.getBridge().setDoctorListListener(this);
		// Registration above comes first, so bridge callbacks can reach this instance once the
		// list starts loading.
		doctorListView = (XListView) this.findViewById(R.id.choosedoctor_listview);
		// 对列表项进行响应
		doctorListView.setOnItemClickListener(new DoctorItemClickListener(this));
		// 初始化adapter
		doctorAdapter = new DoctorListAdapter(this, null);
		// A fresh list for each new instance, because the static field would otherwise still hold
		// the previous activity's doctors.
		doctorList = new ArrayList();
		// Load-more starts disabled; onRefreshed later switches it from the bridge's flag.
		doctorListView.setPullLoadEnable(false);
		// 初始化listview
		doctorListView.setAdapter(doctorAdapter);
		doctorListView.setXListViewListener(new DoctorQueryListener(this));
	}

	/** 停止刷新 */
	private void stopRefresh() {
		doctorListView.stopLoadMore();
		doctorListView.stopRefresh();
		// Records the current time in milliseconds, as a decimal string, as the last refresh time.
		doctorListView.setRefreshTime(System.currentTimeMillis() + "");
	}

	private void showLoadingDialog() {
		loadingDialog = LoadingDialog.show(this, "加载中....");
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {
	}
	
	public void onClickDepartment(View v){
		// On the first open this path shows the dialog, asks the bridge and highlights the tab,
		// but does not open the popup; onListLoaded posts a ReloadRunnable once data arrives.
		// Later opens reuse the cached list directly.
		if(departmentList.isEmpty()){
			if (LoginChecker.isConnected(this)) {// 网络可用
				showLoadingDialog();
				BridgeProvider.getBridge().loadDepartments(this);
				showDepartmentTab();
			} else {// 网络不可用
				showToast((String) getText(R.string.isconect_internet));
			}	
		}else{
			showDepartmentTab();
			showPopupWindow(v, 2,departmentList);
		}
	}
	public void onClickHospital(View v){
		showHospitalTab();
		// Hospitals are loaded from DataProviderFactory with argument 0 on every click, unlike the
		// cached departments.
		showPopupWindow(v, 1,DataProviderFactory.getInstance().load(this, 0));
	}

	/** 弹出窗口 */
	@SuppressWarnings("deprecation")
	public void showPopupWindow(View view, int screenIndex,List list) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.choose_popwindow, null);
		cityListView = (ListView) popupView.findViewById(R.id.choose_citylistview);
		// screenIndex 1 uses the hospital adapter and 2 the department adapter; any other value
		// leaves the list without an adapter. The same index is handed to the dismiss and
		// item-click listeners.
		if(screenIndex==1){
			hospitalAdapter = new ChooseListAdapter(ChooseDoctorActivity.this, list);
			cityListView.setAdapter(hospitalAdapter);
		}else if(screenIndex==2){
			departmentAdapter = new StringListAdapter(ChooseDoctorActivity.this, list);
			cityListView.setAdapter(departmentAdapter);
		}
		
		final WindowManager wm = (WindowManager)this.getSystemService(WINDOW_SERVICE);
		// Full screen width by a third of the height; for example, a 1080x1920 display gives a
		// 1080x640 popup.
		popupWindow = new PopupWindow(popupView,wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()/3);
		popupWindow.setFocusable(true);// 点击空白处时，隐藏掉pop窗口
		popupWindow.setOutsideTouchable(true);
		// A background drawable, together with focusable and outside-touchable, is what lets a tap
		// outside close the popup on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// Centres the popup horizontally; since its width equals the screen width, this is 0, for
		// example 1080/2 - 1080/2.
		int xPos = wm.getDefaultDisplay().getWidth()/2-popupWindow.getWidth()/2;
		
    	Log.i("coder", "xPos:"+xPos);
		popupWindow.showAsDropDown(view,xPos, 0);

		popupWindow.setOnDismissListener(new DropdownDismissListener(this, screenIndex));
		
		cityListView.setOnItemClickListener(new DropdownItemClickListener(this,screenIndex));
	}

	public void requestDoctors(RequestParams params, int type) {
		BridgeProvider.getBridge().forwardRequest(params, type, 2);
	}

	@Override
	public void onListLoaded(List data) {
		// Dismisses the dialog opened in onClickDepartment, so this callback expects that path to
		// have run first.
		loadingDialog.dismiss();
		departmentList=data;
		// An empty result is treated as a network problem and keeps departmentList empty, so the
		// next department click fetches again.
		if(departmentList.isEmpty()){
			showToast((String) getText(R.string.isconect_internet));
			return ;
		}
		// Inserts into the same list object the bridge passed in.
		departmentList.add(0, "全部科室");
		new Handler().post(new ReloadRunnable(ChooseDoctorActivity.this));
	}

	/**
	 * 分页加载医生
	 */
	@Override
	public void onPageLoaded(List doctors,int type) {
		// Each page replaces doctorList instead of appending to it; a non-empty page posts
		// ShowListRunnable and an empty one HideListRunnable.
		doctorList = doctors;
		if(doctorList.size()>0){
			new Handler().post(new ShowListRunnable(ChooseDoctorActivity.this));
		}else{
			new Handler().post(new HideListRunnable(ChooseDoctorActivity.this));
		}
	}
	
	
	/**
	 * 网络出错reload
	 * @param view
	 */
	public void HttpError(View view) {
		// Retry handler for the error page: with a network it hides the error page and refreshes
		// again; without one it keeps the error page up.
		if (LoginChecker.isConnected(this)) {// 网络可用
			doctorListView.startRefresh();
			doctorListView.setVisibility(View.VISIBLE);
			httpErrorLayout.setVisibility(View.GONE);
		} else {// 网络不可用
			doctorListView.setVisibility(View.GONE);
			httpErrorLayout.setVisibility(View.VISIBLE);
			showToast((String) getText(R.string.isconect_internet));
		}
	}

	@Override
	public void onLoading(boolean success) {
		// Only failures are handled. With no doctors yet, the list is swapped for the error page;
		// otherwise a short toast leaves the existing rows visible. Both indicators stop in every
		// case.
		if(!success){
			if (doctorList.isEmpty()) {
				httpErrorLayout.setVisibility(View.VISIBLE);
				doctorListView.setVisibility(View.GONE);
				showToast((String) getText(R.string.isconect_internet));
			} else {
				Toast.makeText(this,getText(R.string.isconect_internet), Toast.LENGTH_SHORT).show();
			}
		}
		stopRefresh();
	}

	/**
	 * 指定医院显示高亮效果	
	 */
	public void showHospitalTab(){
		// The active tab's text uses rgb(38,171,212) and the other tab's text rgb(136,135,140);
		// only the active tab's arrow shows, and its underline is hidden.
		departmentButton.setTextColor(Color.rgb(136, 135, 140));

		hospitalButton.setTextColor(Color.rgb(38, 171, 212));

		departmentArrow.setVisibility(View.GONE);
		hospitalArrow.setVisibility(View.VISIBLE);
		departmentLine.setVisibility(View.VISIBLE);
		hospitalLine.setVisibility(View.GONE);

		// Alpha 30 out of 255 makes colorView's background about 12% opaque.
		colorView.getBackground().setAlpha(30);
		colorView.setVisibility(View.VISIBLE);
	}
	/**
	 * 科室显示高亮效果
	 */
	public void showDepartmentTab(){
		hospitalButton.setTextColor(Color.rgb(136, 135, 140));

		departmentButton.setTextColor(Color.rgb(38, 171, 212));

		departmentArrow.setVisibility(View.VISIBLE);
		hospitalArrow.setVisibility(View.GONE);
		departmentLine.setVisibility(View.GONE);
		hospitalLine.setVisibility(View.VISIBLE);

		colorView.getBackground().setAlpha(30);
		colorView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/** 页面退出 */
	@Override
	public void exitActivity() {
		this.finish();
		super.exitActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only on its first press; the method returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}

	@Override
	public void onRefreshed(boolean type) {
		doctorListView.setPullLoadEnable(type);
	}

}

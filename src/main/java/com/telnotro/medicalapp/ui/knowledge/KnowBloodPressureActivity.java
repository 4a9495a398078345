/*
 * Shows the blood-pressure knowledge categories as a pull-to-refresh list, the second page of the
 * knowledge tab pager. The activity registers with the shared PresenterManager, attaches a paging
 * callback and refreshes on creation when the network is up. Results flow back through the
 * ListCallback methods to decide whether the list, the empty layout or the error layout is shown.
 * A tap removes the category id from MyReceiver.column1Ids, clears its unread count and opens
 * KnowledgeListActivity with column type 1.
 */
package com.telnotro.medicalapp.ui.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnotro.medicalapp.MyReceiver;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.customelistview.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BloodPressurePageCallback;
import unnamed.KnowledgeCategoryAdapter;
import unnamed.ListCallback;
import unnamed.LoginChecker;
import unnamed.MedicineRecord;
import unnamed.PresenterFactory;
import unnamed.PresenterManager;

public class KnowBloodPressureActivity extends Activity implements
		AdapterView.OnItemClickListener, ListCallback {
	public RelativeLayout emptyLayout;
	PresenterManager presenterManager;
	KnowledgeCategoryAdapter adapter;
	XListView listView;
	/**
	 * Overwritten by each onList call; row clicks index into this list.
	 */
	public List items = new ArrayList();
	public String pageIndex = "0";
	/**
	 * Static so KnowledgeCategoryListActivity can read and reset it; only a row tap during a push
	 * launch sets it.
	 */
	static boolean fromPush;
	/*** 网络访问提示 **/
	public RelativeLayout httpErrorLayout;
	String key;

	/**
	 * Retry handler: refresh when the network is available, otherwise show the error layout and a
	 * network-unavailable toast.
	 */
	public void HttpError(View view) {

		if (LoginChecker.isNetworkAvailable(this)) {

			listView.startRefresh();

		} else {
			listView.setVisibility(View.GONE);
			httpErrorLayout.setVisibility(View.VISIBLE);
			Toast.makeText(this, "当前网络不可用，请稍后再试", 800).show();
		}
	}

	private void fetchData(String keyword, String param, String url,
			String currentPage) {

		// Passing this activity as the callback means every result is handled by the methods
		// below.
		presenterManager.load(keyword, param, url, currentPage, this, "");

	}

	public static void loadData(KnowBloodPressureActivity activity, String keyword,
			String param, String url, String currentPage) {

		// Gives code holding only the activity access to the private fetchData.
		activity.fetchData(keyword, param, url, currentPage);
	}

	public void initViews() {
		emptyLayout = (RelativeLayout) findViewById(R.id.knownomsg);
		httpErrorLayout = (RelativeLayout) findViewById(R.id.httpLayout);
		presenterManager = PresenterFactory.getInstance();// 内容
		// The registration has to exist before the first refresh; onDestroy removes it.
		presenterManager.register(this, 1);
		listView = (XListView) findViewById(R.id.know_blood_list);
		listView.setXListViewListener(new BloodPressurePageCallback(this));
		adapter = new KnowledgeCategoryAdapter(this, null);
		// Off until the first load finishes and onLoading(false) enables it.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_know_blood_list);
		// 第一次加载数据
		initViews();
		if (LoginChecker.isNetworkAvailable(KnowBloodPressureActivity.this)) {

			listView.startRefresh();

		} else {
			listView.setVisibility(View.GONE);
			httpErrorLayout.setVisibility(View.VISIBLE);
			Toast.makeText(this, "当前网络不可用，请稍后再试", 800).show();
		}

	}

	@Override
	public void onComplete() {

		refreshList();
	}

	@SuppressWarnings("static-access")
	public void removeKey(String key) {

		// Matching ids are overwritten by shifting the rest left, with no change in length, so
		// {"p","q"} with key "p" becomes {"q","q"}.
		for (int con = 0; con < MyReceiver.column1Ids.length; con++) {
			if (MyReceiver.column1Ids[con].equals(key)) {

				for (int temp = con; temp < MyReceiver.column1Ids.length - 1; temp++) {
					MyReceiver.column1Ids[temp] = MyReceiver.column1Ids[temp + 1];
				}

			}
		}

	}

	@Override
	public void onList(List items) {
		this.items = items;
		// Rows go to the adapter only when there are some; otherwise the empty layout replaces the
		// list.
		if (items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			httpErrorLayout.setVisibility(View.GONE);
			adapter.setItems(items);

		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			httpErrorLayout.setVisibility(View.GONE);

		}
	}
	@Override
	public void onLoading(boolean isLoading) {
		// Load-more is disabled during a load and re-enabled when it ends.
		if (!isLoading) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Reverses the register call in initViews.
		presenterManager.unregister(this);
		adapter = null;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		if ("JPUSH_KNOWLEDGE"
				.equals(KnowledgeCategoryListActivity.sourceName)) {
			fromPush = true;

		}
		Intent intent = new Intent(this, KnowledgeListActivity.class);
		// 根据key删除对应项
		key = ((MedicineRecord) items.get(position - 1)).getId();
		if (MyReceiver.column1Ids != null) {
			removeKey(key);

		}

		((MedicineRecord) items.get(position - 1)).setUnreadCount(0);
		// Setting the items and the adapter again redraws the row without its unread count.
		adapter.setItems(items);
		listView.setAdapter(adapter);

		// Type 1 pairs with column1Ids; the other tabs use 2 and 3.
		intent.putExtra("columnType", 1 + "");
		intent.putExtra("k_list", ((MedicineRecord) items.get(position - 1))
				.getId());// 传值 主题
		intent.putExtra("title_name", ((MedicineRecord) items.get(position - 1))
				.getTitle());
		startActivity(intent);

	}

	private void refreshList() {
		// Stops both indicators, then sets the refresh time to the current epoch milliseconds.
		listView.stopLoadMore();
		listView.stopRefresh();
		String time = String.valueOf(System.currentTimeMillis());
		listView.setRefreshTime(time);
	}

	@Override
	public void onFailed() {

		// Only the error layout remains visible after a failure.
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		httpErrorLayout.setVisibility(View.VISIBLE);
		
	}






}

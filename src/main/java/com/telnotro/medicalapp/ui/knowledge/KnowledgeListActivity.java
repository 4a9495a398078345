/*
 * Shows a pull-to-refresh list of knowledge entries of one column type, and opens
 * KnowledgeDetailActivity for a tapped entry. initListView registers with the presenter under type
 * 2 and gives the XListView a listener built from this activity; onCreate then starts a refresh
 * when the network is up. Loads reach the presenter through loadKnowledge, which other classes
 * call through loadKnowledgeFor. Results return through the ListCallback methods, which fill the
 * adapter or switch to the empty or error layout and end the refresh indicators. onDestroy
 * unregisters from the same presenter.
 */
package com.telnotro.medicalapp.ui.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.customelistview.XListView;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.KnowledgeAdapter;
import unnamed.KnowledgeListLoadCallback;
import unnamed.ListCallback;
import unnamed.LoginChecker;
import unnamed.MedicineNote;
import unnamed.PresenterFactory;
import unnamed.PresenterManager;

public class KnowledgeListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ListCallback {
	public RelativeLayout errorLayout;
	public RelativeLayout emptyLayout;
	XListView listView;
	KnowledgeAdapter adapter;

	/**
	 * The public fields here can be read by other classes, but among them the shown code only
	 * replaces items.
	 */
	public String columnType;

	public List items = new ArrayList();

	public String pageNo = "0";

	String title;
	public String listId;
	PresenterManager presenter;

	private void loadKnowledge(int count, String parameter, String key,
			String pageNo, String columnType, String cityId) {
		// The count argument is dropped; only the other five values go to presenter.load, along
		// with this activity as the callback.
		presenter.load(parameter, key, pageNo, columnType, this, cityId);
	}

	/**
	 * This static entry point lets other classes run the private loadKnowledge on a given
	 * activity.
	 */
	public static void loadKnowledgeFor(KnowledgeListActivity activity,
			int count, String parameter, String key, String pageNo,
			String columnType, String cityId) {
		activity.loadKnowledge(count, parameter, key, pageNo, columnType,
				cityId);
	}

	private void stopRefreshing() {
		listView.stopLoadMore();
		listView.stopRefresh();
		// The refresh time is set to the current epoch milliseconds as a decimal string.
		listView.setRefreshTime(System.currentTimeMillis() + "");
	}

	public void HttpError(View view) {
		// On retry with the network up, the list refresh restarts through the list's listener;
		// offline, the list stays hidden behind the error layout and a toast is shown.
		if (LoginChecker.isNetworkAvailable(KnowledgeListActivity.this)) {
			listView.startRefresh();
		} else {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			Toast.makeText(this, "当前网络不可用，请稍后再试", 800).show();

		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.knownomsg);
		errorLayout = (RelativeLayout) findViewById(R.id.httpLayout);
		title = getIntent().getStringExtra("title_name");
		listId = getIntent().getStringExtra("k_list");
		columnType = getIntent().getStringExtra("columnType");

		initHeaderViews();
		initListView();
		// initListView has already registered this activity with the presenter, so a refresh
		// started here can deliver results.
		if (LoginChecker.isNetworkAvailable(this)) {
			listView.startRefresh();
		} else {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			showToast((String) getText(R.string.isconect_internet));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the presenter instance that initListView registered; registration
		// happens whether or not the network was up.
		presenter.unregister(this);
		adapter = null;
	}

	public void initListView() {
		presenter = PresenterFactory.getInstance();
		presenter.register(this, 2);
		setHeaderTitle(title);
		listView = (XListView) findViewById(R.id.list_knowledgelist);
		listView.setXListViewListener(new KnowledgeListLoadCallback(this));
		adapter = new KnowledgeAdapter(this, null);
		// Load-more starts out disabled, and only onLoading(false) turns it on later.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 展示详情
	 *
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, KnowledgeDetailActivity.class);
		// Positions are offset by one: tapping position 1 opens items.get(0), and position 3 opens
		// items.get(2).
		intent.putExtra("knowledge", ((MedicineNote) items.get(position - 1))
				.getId());
		intent.putExtra("knowledgename",
				((MedicineNote) items.get(position - 1)).getName());
		startActivity(intent);

	}

	@Override
	public void onComplete() {
		// Each finished load stops both the refresh and load-more indicators and records the
		// refresh time.
		stopRefreshing();
	}

	/**
	 * 列表为空时显示空白页面，否则显示列表
	 *
	 */
	@Override
	public void onList(List items) {

		// The incoming list replaces the field, and the same object goes to the adapter, so
		// onItemClick indexes exactly what is displayed.
		this.items = items;
		System.out.println("--------" + this.items.size());
		if (this.items.size() > 0) {

			listView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			adapter.setItems(this.items);
		} else {

			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);

		}

	}

	/**
	 * 如果加载完成， 还原PullLoadEnable true
	 *
	 */
	@Override
	public void onLoading(boolean isLoading) {
		if (!isLoading) {
			listView.setPullLoadEnable(true);
		} else {
			// Load-more is blocked while a load is running, so a second page request cannot start
			// until onLoading(false) arrives.
			listView.setPullLoadEnable(false);
		}

	}

	@Override
	public void onFailed() {

		// A failure hides the list and the empty layout, leaving only the error layout, which
		// HttpError can retry from.
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);

	}
}

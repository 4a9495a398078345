/*
 * Photo download screen: on start it reads the user id from the "myapp" preferences and collects
 * the ids of photos already recorded locally through PhotoDao. When a network is available, it
 * requests the user's remote photo list with DownLoadListCallback while a loading dialog shows;
 * otherwise a no-internet placeholder appears. The header's right button starts a background
 * download of the selected URLs through downloadRunnable. Most static methods are accessors
 * through which the adapter, callbacks, runnables and DownloadHandler share the lists, bitmap,
 * current item and dialogs held here. saveBitmap, downloadBytes and readStream do the file and
 * network work, and back or exit returns to PhotoListActivity.
 */
package com.telnotro.medicalapp.ui.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ApiConfig;
import unnamed.AppDialog;
import unnamed.DialogBuilder;
import unnamed.DownLoadListCallback;
import unnamed.DownloadAdapter;
import unnamed.DownloadHandler;
import unnamed.DownloadItem;
import unnamed.DownloadItemClickListener;
import unnamed.DownloadRunnable;
import unnamed.ExitOnClickListener;
import unnamed.HttpHelper;
import unnamed.IdComparator;
import unnamed.ItemDetail;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.PhotoDao;
import unnamed.RefreshRunnable;
import com.loopj.android.http.RequestParams;

/**
 * 照片下载页面
 * 
 */
@SuppressLint("HandlerLeak")
public class DownLoadActivity extends BaseActivity {

	private RelativeLayout noInternetLayout;
	private RelativeLayout noPicLayout;
	/**
	 * initData passes this same list object to DownloadAdapter.
	 */
	private List items;
	private List selectedPositions;
	private List photoRecords;
	/**
	 * Ids of locally recorded photos, each kept as the string form of ItemDetail.getLevel().
	 */
	private List localIds;
	private List downloadIds;
	private PhotoDao photoDao;
	private List selectedUrls;
	private List matchedIds;
	private DownloadAdapter downloadAdapter;
	private ListView listView;
	private Bitmap bitmap;
	private DownloadItem currentItem;
	private Dialog loadingDialog, downloadDialog;
	private AppDialog promptDialog;
	private SharedPreferences preferences;
	private String userId;
	private String osVersion;

	/**
	 * Fills the three fields declared at the bottom of the class. They have no initializers of
	 * their own, so these values stay in place. picBaseUrl is the base for picture addresses and
	 * is exposed through getBaseUrl.
	 */
	public DownLoadActivity() {
		picBaseUrl = "http://port.example/pic/";
		downloadRunnable = new DownloadRunnable(this);
		handler = new DownloadHandler(this);
	}

	public static List<DownloadItem> getItems(DownLoadActivity activity) {
		return activity.items;
	}

	public static void setPreviewBitmap(DownLoadActivity activity, Bitmap bitmap) {
		activity.bitmap = bitmap;
	}

	public static Bitmap getBitmap(DownLoadActivity activity) {
		return activity.bitmap;
	}

	public static void setCurrentItem(DownLoadActivity activity,
			DownloadItem downloadItem) {
		activity.currentItem = downloadItem;
	}

	public static DownloadItem getCurrentItem(DownLoadActivity activity) {
		return activity.currentItem;
	}

	public static List getSelectedUrls(DownLoadActivity activity) {
		return activity.selectedUrls;
	}
	
	public static List getLocalIds(DownLoadActivity activity) {
		return activity.localIds;
	}

	public static void buildNoticeDialog(DownLoadActivity activity, String msg) {
		activity.showMessageDialog(msg);
	}

	public static void setDownloadIds(DownLoadActivity activity, List list) {
		activity.downloadIds = list;
	}

	public static List getDownloadIds(DownLoadActivity activity) {
		return activity.downloadIds;
	}

	public static DownloadAdapter getAdapter(DownLoadActivity activity) {
		return activity.downloadAdapter;
	}

	public static String getBaseUrl(DownLoadActivity activity) {
		return activity.picBaseUrl;
	}

	public static void setMatchedIds(DownLoadActivity activity, List list) {
		activity.matchedIds = list;
	}

	public static List getMatchedIds(DownLoadActivity activity) {
		return activity.matchedIds;
	}

	public static Dialog getLoadingDialog(DownLoadActivity activity) {
		return activity.loadingDialog;
	}

	public static RelativeLayout getNoInternetLayout(DownLoadActivity activity) {
		return activity.noInternetLayout;
	}

	public static String getVersion(DownLoadActivity activity) {
		return activity.osVersion;
	}

	public static AppDialog getNoticeDialog(DownLoadActivity activity) {
		return activity.promptDialog;
	}

	public static void reloadItems(DownLoadActivity activity) {
		activity.loadData();
	}

	public void initViews() {
		setHeaderTitle(R.string.detail_download_title);
		setRightButtonImage(R.drawable.download_pic);
		noInternetLayout = (RelativeLayout) findViewById(R.id.no_internet_bg);
		noPicLayout = (RelativeLayout) findViewById(R.id.no_pic_bg);
		osVersion = Build.VERSION.RELEASE;
		// The lists are created here, before initData passes items to the adapter and before any
		// click reads selectedUrls.
		items = new ArrayList();
		selectedUrls = new ArrayList();
		selectedPositions = new ArrayList();
		listView = (ListView) findViewById(R.id.download_pic_list);
		listView.setOnItemClickListener(new DownloadItemClickListener(this));
	}

	public static List<String> getSelectedPositions(DownLoadActivity activity) {
		return activity.selectedPositions;
	}

	public static Dialog getProgressDialog(DownLoadActivity activity) {
		return activity.downloadDialog;
	}

	private void showLoading() {
		loadingDialog = LoadingDialog.show(this, "加载数据中....");
		loadingDialog.show();
	}

	/**
	 * The download runs on a new thread. The dialog is shown right after the thread starts.
	 * onClick only calls this when selectedUrls is non-empty.
	 */
	private void startDownload() {
		new Thread(downloadRunnable).start();
		downloadDialog = LoadingDialog.show(this, "下载中,请稍后");
		downloadDialog.show();
	}

	/**
	 * The request is issued before the loading dialog is created, so loadingDialog is only set
	 * once this has run. When initData finds no network, this is not called and getLoadingDialog
	 * returns null.
	 */
	private void loadData() {
		requestRemoteList();
		showLoading();
	}

	// 请求当前用户的图片列表
	private void requestRemoteList() {
		RequestParams params = new RequestParams();
		// userId is empty rather than null when the preference is missing, because initData reads
		// it with an empty default.
		params.put("userId", userId);
		HttpHelper.getWithUid(ApiConfig.url11110, params,
				new DownLoadListCallback(this), null);
	}

	/**
	 * Creates promptDialog without showing it, replacing any earlier one. The confirm listener
	 * receives the same message text.
	 */
	private void showMessageDialog(String msg) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setConfirmButton("确认", new ExitOnClickListener(this, msg));
		promptDialog = builder.create();
	}

	public static RelativeLayout getEmptyView(DownLoadActivity activity) {
		return activity.noPicLayout;
	}

	// 保存图片文件至本地
	public void saveBitmap(Bitmap bitmap, String name) throws IOException {
		// mkdir creates a single level, so MedLink and then its camera folder are made in two
		// steps.
		File picPath = new File(Environment.getExternalStorageDirectory(),
				"MedLink");
		if (!picPath.isDirectory()) {
			picPath.mkdir();
		}
		picPath = new File(picPath.getAbsoluteFile(), "camera");
		if (!picPath.isDirectory()) {
			picPath.mkdir();
		}
		// The file is named after the given name plus .jpg; for example, name 42 gives
		// .../MedLink/camera/42.jpg. FileOutputStream truncates any existing file of that name.
		File picFile = new File(picPath.getPath() + File.separator + name
				+ ".jpg");
		FileOutputStream fos = new FileOutputStream(picFile);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
	}

	// 两个列表中只出现在其中一个的元素，不含"-1"
	private List diffLists(List list1, List list2) {
		// Puts the longer list's values in a map marked 1 and marks those also found in the
		// shorter list as 2. Shorter-list values missing from the map are added directly. Keys
		// still marked 1 are then appended, and every "-1" is removed. Example: with list1
		// ["1","2","-1"] and list2 ["2","3"], the lists swap and the map holds 1, 2 and -1. "3" is
		// added and "2" is marked; then "1" and "-1" join, and "-1" is dropped, giving ["3","1"].
		List listDiff = new ArrayList();
		if (list2.size() <= list1.size()) {
			List tempList = list1;
			list1 = list2;
			list2 = tempList;
		}
		// Duplicates in the longer list collapse into one key and are reported once. Duplicates in
		// the shorter list that are missing from the map are added each time. With equal sizes the
		// lists also swap, so list1's values fill the map.
		Map<String, Integer> map = new HashMap<String, Integer>(list2.size());
		for (Iterator iterator = list2.iterator(); iterator.hasNext();) {
			String string = (String) iterator.next();
			map.put(string, 1);
		}
		for (Iterator iterator = list1.iterator(); iterator.hasNext();) {
			String string = (String) iterator.next();
			if (map.get(string) != null) {
				map.put(string, 2);
				continue;
			}
			listDiff.add(string);
		}
		// HashMap iteration order is unspecified, so the values found only in the longer list
		// follow the shorter-list-only ones in no fixed order.
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			if (((Integer) entry.getValue()).intValue() == 1) {
				listDiff.add((String) entry.getKey());
			}
		}
		for (int i = 0; i < listDiff.size(); i++) {
			if (((String) listDiff.get(i)).equals("-1")) {
				// Decrementing i after remove makes the loop recheck the element that moved into
				// this index.
				listDiff.remove(i--);
			}
		}

		return listDiff;
	}

	public static List matchIds(DownLoadActivity activity, List list1,
			List list2) {
		return activity.diffLists(list1, list2);
	}

	@SuppressLint("UseValueOf")
	public void sortItems(List list) {
		Collections.sort(list, new IdComparator(this));
	}

	// 获取网络上图片的byte字节流数据
	public static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bout = null;
		try {
			bout = new ByteArrayOutputStream();
			// Reads in 1 KB chunks until read returns -1 at the end of the stream, copying only
			// the len bytes each read filled.
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a read cut short is no picture: the caller gets the failure, not the bytes so far
			throw e;
		} finally {
			// Both streams are closed whether or not the read succeeded. Closing a
			// ByteArrayOutputStream has no effect, so toByteArray still returns the collected
			// bytes.
			bout.close();
			bout.flush();
			inputStream.close();
		}
		return bout.toByteArray();
	}

	public byte[] downloadBytes(String fullName) throws IOException {
		HttpURLConnection con = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(fullName);
			con = (HttpURLConnection) url.openConnection();
			// A 5 second connect timeout is set; no read timeout is set here.
			con.setConnectTimeout(5 * 1000);
			con.setRequestMethod("GET");
			int code = con.getResponseCode();
			// Bytes come back only for HTTP 200. Any other status, or an exception caught below,
			// makes the method return null, so callers must treat null as a failed download.
			if (code == HttpURLConnection.HTTP_OK) {
				inputStream = con.getInputStream();
				return readStream(inputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}

	public void initData() {
		preferences = getSharedPreferences("myapp",
				android.content.Context.MODE_PRIVATE);
		userId = preferences.getString("login_userid", "");
		downloadAdapter = new DownloadAdapter(this, items);
		listView.setAdapter(downloadAdapter);
		photoDao = new PhotoDao(this);
		photoRecords = photoDao.getAllPhotos();
		localIds = new ArrayList<>();
		// Each record's level is turned into a string, matching the String casts diffLists applies
		// to list elements.
		for (int i = 0; i < photoRecords.size(); i++) {
			localIds.add(String.valueOf(((ItemDetail) photoRecords.get(i))
					.getLevel()));
		}
		// Without a network only the placeholder is shown; no request is sent and no loading
		// dialog is opened.
		if (!LoginChecker.isNetworkAvailable(this)) {
			noInternetLayout.setVisibility(View.VISIBLE);
		} else {
			loadData();
		}
	}

	@Override
	public void exitActivity() {
		Intent intent = new Intent(this, PhotoListActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_header_right) {
			// An empty selection shows a prompt instead of starting a download with nothing to
			// fetch. A non-empty selection still needs a network before startDownload runs.
			if (selectedUrls.size() != 0) {
				if (!LoginChecker.isNetworkAvailable(this)) {
					showToast("当前网络不可用，请稍后再试");
				} else {
					startDownload();
				}
			} else {
				// Built again on each empty-selection click, since buildNoticeDialog replaces
				// promptDialog with its own message.
				showMessageDialog("请选择照片后进行下载!");
				promptDialog.show();
			}
		} else if (id == R.id.down_refresh_button) {
			if (LoginChecker.isNetworkAvailable(this)) {
				// The new Handler is bound to the UI thread's looper here, so RefreshRunnable runs
				// after this click returns.
				new Handler().post(new RefreshRunnable(this));
			} else {
				showToast("当前网络不可用,请稍后再试");
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_pic);
		initHeaderViews();
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reopens PhotoListActivity and finishes this screen. false is returned for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, PhotoListActivity.class);
			startActivity(intent);
			this.finish();
		}
		return false;
	}

	private String picBaseUrl;
	private Runnable downloadRunnable;
	public Handler handler;

}

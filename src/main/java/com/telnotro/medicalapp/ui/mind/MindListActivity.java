/*
 * Shows the user's pending reminders in a list that is rebuilt from local storage on every resume,
 * with a placeholder layout when none load. Tapping a row opens AddMindActivity with that record
 * for editing, and the header button or the add button opens it for adding; before starting it,
 * the public static flags isAddingMind or isEditingMind and SelectMedicineActivity.fromMindList
 * are set. A long press asks for confirmation before a delete request is posted to the server.
 * DeamonService is bound in onCreate and unbound in onDestroy through the same connection object.
 */
package com.telnotro.medicalapp.ui.mind;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.service.DeamonService;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.DeamonBinder;
import unnamed.DialogBuilder;
import unnamed.HttpHelper;
import unnamed.MindDao;
import unnamed.MindDeleteListener;
import unnamed.MindListAdapter;
import unnamed.MindListCallback;
import unnamed.MindListDismissListener;
import unnamed.MindListMessageHandler;
import unnamed.MindListServiceConnection;
import unnamed.RecordDao;
import unnamed.RecordDaoImpl;
import com.loopj.android.http.RequestParams;

public class MindListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    ListView listView;
    /**
     * Set to true whenever the add screen is opened from here; nothing in this class resets it.
     */
    public static boolean isAddingMind;
    /**
     * Set to true on a row tap just before AddMindActivity starts; this class never clears it.
     */
    public static boolean isEditingMind;
    MindListAdapter mindAdapter;
    ServiceConnection serviceConnection;
    /**
     * Replaced on every loadMinds call, and the adapter is built from this same list, so a row
     * position is also its index here.
     */
    public List mindList;
    public Handler handler;
    /**
     * Holds the "name" extra; it stays null when the screen is started without extras, and exits
     * then only finish.
     */
    String sourceName;
    public DeamonBinder reminderStore;
    public RelativeLayout emptyView;
    public MindDao mindDao;
    Bundle extras;
    SharedPreferences preferences;
    /**
     * Read from the "myapp" preferences under "login_userid"; it is "" when that key is absent.
     */
    public String loginUserId;

    public MindListActivity() {
        mindList = null;
    }

    /**
     * Public static bridge so code outside this class can reach the private delete request.
     */
    public static void deleteMind(MindListActivity activity, String userId, String id) {
        activity.deleteMind(userId, id);
    }

    /**
     * Posts userId and id to url10202, and the reply goes to a MindListCallback bound to this
     * activity; mindList itself is not changed here.
     */
    private void deleteMind(String userId, String id) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("id", id);
        HttpHelper.postWithUid(ApiConfig.url10202, params, new MindListCallback(this), null);
    }

    private void confirmDelete(int position) {
        // The handler is created on the first delete confirmation and reused by later ones.
        if (handler == null) {
            handler = new Handler(new MindListMessageHandler(this));
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle("\u63D0\u793A");
        builder.setMessage("\u662F\u5426\u5220\u9664\u6B64\u6761\u63D0\u9192\uFF1F");
        builder.setBackButton("\u5426", new MindListDismissListener(this));
        // The tapped row position goes to the confirm listener.
        builder.setConfirmButton("\u662F", new MindDeleteListener(this, position)).create().show();
    }

    /**
     * Must run after setContentView, because every view is looked up by id from that layout.
     */
    public void initViews() {
        setHeaderTitle(R.string.mindlist_title);
        setRightButtonImage(R.drawable.icon_add_selector);
        listView = (ListView) findViewById(R.id.list_mindlist);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        emptyView = (RelativeLayout) findViewById(R.id.none_bg);
        preferences = getSharedPreferences("myapp", MODE_PRIVATE);
        loginUserId = preferences.getString("login_userid", "");
    }

    public void loadMinds() {
        RecordDao recordDao = new RecordDaoImpl();
        try {
            // If loading throws, the error is printed and an empty list is used, so the
            // placeholder shows instead of the screen failing.
            mindList = recordDao.loadPending(this);
        } catch (Exception exception) {
            exception.printStackTrace();
            mindList = new ArrayList();
        }
        // The placeholder shows only when no pending reminder is loaded.
        if (mindList.size() != 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A new adapter is made on each call, so the list always reflects the latest read.
        mindAdapter = new MindListAdapter(this, mindList);
        listView.setAdapter(mindAdapter);
    }

    @Override
    public void exitActivity() {
        // Only a screen opened with name "mainMindList" returns to MainActivity. With
        // FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity comes to the front and the activities
        // above it close.
        if ("mainMindList".equals(sourceName)) {
            ApiConfig.debugMode = true;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        // Every exit finishes this screen, whatever the source.
        finish();
    }

    @Override
    public void onClick(View view) {
        // The header add button and the go_add_btn button both lead to the same add flow.
        if (view.getId() == R.id.ib_header_right) {
            isAddingMind = true;
            Intent intent = new Intent(this, AddMindActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.go_add_btn) {
            isAddingMind = true;
            Intent intent = new Intent(this, AddMindActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mindDao = new MindDao(this);
        setContentView(R.layout.activity_mind_list);
        extras = getIntent().getExtras();
        if (extras != null) {
            sourceName = extras.getString("name");
        }
        // The header views are set up before initViews, which sets the header title and right
        // button image.
        initHeaderViews();
        initViews();
        serviceConnection = new MindListServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if needed. The connection is kept in a field so
        // onDestroy can unbind it.
        bindService(new Intent(this, DeamonService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Uses the connection stored in onCreate, so the unbind matches that bind.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, AddMindActivity.class);
        // For example, tapping the third row passes mindList.get(2); each record must be
        // Serializable to travel as the "info" extra.
        intent.putExtra("info", (Serializable) mindList.get(position));
        SelectMedicineActivity.fromMindList = true;
        isEditingMind = true;
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        confirmDelete(position);
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // gesture.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as exitActivity: return to MainActivity only for "mainMindList", then
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("mainMindList".equals(sourceName)) {
                ApiConfig.debugMode = true;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        // Returns false for every key, including back after finish.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so the first display and every return from AddMindActivity
        // reload the list.
        loadMinds();
    }
}

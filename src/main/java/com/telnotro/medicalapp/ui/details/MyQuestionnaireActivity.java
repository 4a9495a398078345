/*
 * Lists the user's questionnaires in a ListView whose adapter wraps the questionnaires list,
 * filled by a server request. onCreate sets up the header, takes userId and a push id from the
 * intent and wires the views, then initData reads the userId saved in shared preferences, binds
 * the adapter and starts the request under a loading dialog. The callback, item-click and refresh
 * helper classes are given this activity and reach its list, adapter, dialog and selection and its
 * request methods through the static accessors. Leaving returns to DetailsActivity with the stack
 * above it cleared when returnToDetails is set, otherwise it just finishes.
 */
package com.telnotro.medicalapp.ui.details;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.FilledQuestionnaireCallback;
import unnamed.HttpHelper;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.MyQuestionnaireRefresher;
import unnamed.QuestionnaireItemClickListener;
import unnamed.QuestionnaireItem;
import unnamed.QuestionnaireAdapter;
import unnamed.UnfilledQuestionnaireCallback;
import com.loopj.android.http.RequestParams;

public class MyQuestionnaireActivity extends BaseActivity {

    public RelativeLayout noneBgLayout;

    private ListView listView;
    private List questionnaires;
    private boolean returnToDetails;
    private QuestionnaireAdapter adapter;
    private QuestionnaireItem selectedQuestionnaire;

    private String userId;

    private SharedPreferences preferences;

    private String pushQuestionnaireId;
    public RelativeLayout noInternetLayout;
    private Dialog loadingDialog;

    private void loadDoneList() {
        // Emptied before each request; the adapter wraps this same list object, so items from an
        // earlier load are gone once it next redraws.
        questionnaires.clear();

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("type", "0");
        HttpHelper.getWithUid(ApiConfig.url11108, params ,new UnfilledQuestionnaireCallback(this),null);
    }

    /**
     * The request is sent before the dialog appears; the dialog is kept in loadingDialog, and
     * getLoadingDialog hands it to the helper classes.
     */
    private void loadWithDialog() {
        loadDoneList();
        loadingDialog = LoadingDialog.show(this, "正在加载请稍后....");
        loadingDialog.show();
    }

    private void requestUserData() {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        HttpHelper.getWithUid(ApiConfig.url11107, params,new FilledQuestionnaireCallback(this),null);
    }

    public void initViews() {
        setHeaderTitle(R.string.detail_my_questionnaire);
        listView = (ListView) findViewById(R.id.questionnaire_done_list);
        noneBgLayout = (RelativeLayout) findViewById(R.id.none_bg);
        noInternetLayout = (RelativeLayout)findViewById(R.id.no_internet_bg);
        listView.setOnItemClickListener(new QuestionnaireItemClickListener(this));
    }

    @Override
    public void setHeaderTitle(int resId) {
        if (titleView != null) {
            titleView.setText(getString(resId));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
    }

    public void initData() {
        preferences = getSharedPreferences("myapp", MODE_PRIVATE);
        // The saved login id replaces any userId taken from the intent in onCreate; it is an empty
        // string when no login has been stored.
        userId = preferences.getString("login_userid", "");

        questionnaires = new ArrayList();
        adapter = new QuestionnaireAdapter(this, questionnaires);
        listView.setAdapter(adapter);
        loadWithDialog();
    }

    @Override
    public void exitActivity() {
        // CLEAR_TOP brings an existing DetailsActivity forward and removes the activities above
        // it; the flag is then reset so a later exit only finishes.
        if (returnToDetails) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, DetailsActivity.class);
            startActivity(intent);
            finish();
            returnToDetails = false;
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ques_refresh_button:
                // Posting to a new Handler runs the refresher on a later pass of the current
                // thread's message loop instead of inside this click.
                new Handler().post(new MyQuestionnaireRefresher(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_questionnaire);
        initHeaderViews();
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            pushQuestionnaireId = intent.getStringExtra("JPUSH_QUESTIONNAIRE");
        }
        initViews();
        initData();
        // The request has already been sent by initData; when offline only the no-internet
        // background is revealed.
        if (!LoginChecker.isNetworkAvailable(this)){
            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back repeats the same choice as exitActivity.
                if (returnToDetails) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(this, DetailsActivity.class);
                    startActivity(intent);
                    finish();
                    returnToDetails = false;
                }else {
                    finish();
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Static accessors let the helper classes read and change private state and start the private
     * requests.
     */
    public static void startLoadWithDialog(MyQuestionnaireActivity activity) {
        activity.loadWithDialog();
    }

    public static void setSelectedQuestionnaire(MyQuestionnaireActivity activity, QuestionnaireItem questionnaire) {
        activity.selectedQuestionnaire = questionnaire;
    }

    public static void setReturnToDetails(MyQuestionnaireActivity activity, boolean bReturnToDetails) {
        activity.returnToDetails = bReturnToDetails;
    }

    public static List<QuestionnaireItem> getQuestionnaires(MyQuestionnaireActivity activity) {
        return activity.questionnaires;
    }

    public static QuestionnaireItem getSelectedQuestionnaire(MyQuestionnaireActivity activity) {
        return activity.selectedQuestionnaire;
    }

    public static QuestionnaireAdapter getAdapter(MyQuestionnaireActivity activity) {
        return activity.adapter;
    }

    public static Dialog getLoadingDialog(MyQuestionnaireActivity activity) {
        return activity.loadingDialog;
    }

    public static void startRequestUserData(MyQuestionnaireActivity activity) {
        activity.requestUserData();
    }
}

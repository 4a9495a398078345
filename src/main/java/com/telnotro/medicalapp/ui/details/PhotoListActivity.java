/*
 * Shows the photos stored by PhotoDao in a grid, with an edit mode whose bar offers upload,
 * download, delete and cancel for the photos checked in the grid. Upload and delete each check the
 * selection first and then show a confirmation dialog that is built on first use and reused. The
 * static accessors expose the selection lists, the upload dialog and the upload and remote-delete
 * actions to the listener and callback classes created with this activity. Each upload is a
 * separate multipart POST carrying the stored user id, and onResume reloads the full photo list
 * from the DAO on each resume. The onclick methods taking a View repeat the matching onClick
 * branches.
 */
package com.telnotro.medicalapp.ui.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.ApiConfig;
import unnamed.AppDialog;
import unnamed.DeletePhotoCallback;
import unnamed.DeletePhotosListener;
import unnamed.DialogBuilder;
import unnamed.HttpHelper;
import unnamed.ImageGridAdapter;
import unnamed.ItemDetail;
import unnamed.LoadingDialog;
import unnamed.PhotoDao;
import unnamed.PhotoDeleteCancelListener;
import unnamed.PhotoDismissListener;
import unnamed.PhotoItemClickListener;
import unnamed.PhotoListDismissListener;
import unnamed.PhotoStateRestoreListener;
import unnamed.UploadPhotoCallback;
import com.loopj.android.http.RequestParams;

public class PhotoListActivity extends BaseActivity {
    LinearLayout editLayout, uploadLayout, downloadLayout, deleteLayout, cancelLayout;

    public boolean uploadAllowed;
    public PhotoDao photoDataManager;
    public List photoList;
    public RelativeLayout noneBgLayout;
    public ImageGridAdapter photoAdapter;
    private GridView gridView;
    ImageButton uploadButton, downloadButton, deleteButton, cancelButton, cameraButton, editButton;
    String deviceModel;
    /**
     * Holds picture ids from the DAO lookup of the adapter's selected paths, filled on each delete
     * press.
     */
    private ArrayList selectedPhotos = new ArrayList();
    private List selectedIds = new ArrayList();
    private List selectedPaths = new ArrayList();

    /**
     * Parallel lists: entry i of selectedPaths, titles, hospitals, createTimes and otherInfos must
     * describe the same photo when startUpload reads them, and each needs at least
     * selectedPaths.size() entries or the loop indexes past its end.
     */
    private List titles = new ArrayList();
    private List createTimes = new ArrayList();
    private List otherInfos = new ArrayList();
    private List hospitals = new ArrayList();
    private Dialog uploadDialog;
    String extraName;
    File cameraDir = null;
    String userId;
    /**
     * Width and height are read from it in onCreate before initViews, which passes them to the
     * grid adapter.
     */
    Display display;
    SharedPreferences preferences;
    // 系统的屏幕宽度和高度
    int screenWidth, screenHeight;

    private AppDialog deleteDialog;
    private AppDialog wifiDialog;
    private AppDialog duplicateDialog;


    /**
     * Builds one multipart request per photo; the file name sent is the title plus .jpg, e.g.
     * title scan becomes scan.jpg.
     */
    private void uploadPhoto(File file, String title, String hospital, String time, String otherInfo) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("title", title);
        params.put("createTime", time);
        params.put("hospital", hospital);
        params.put("o1", otherInfo);
        params.put("clientType", "1");
        params.put("name", title + ".jpg");

        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpHelper.postWithUid(ApiConfig.url11109, params, new UploadPhotoCallback(this, file), null);
    }

    private void deleteRemote(ArrayList list) {
        RequestParams params = new RequestParams();
        // All ids go in one request under idList.
        params.put("idList", list);
        HttpHelper.postWithUid(ApiConfig.url11111, params, new DeletePhotoCallback(this), null);
    }

    /**
     * Reports only whether the device declares the camera feature.
     */
    private boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))
            return true;
        return false;
    }

    public static ArrayList getSelectedPhotos(PhotoListActivity activity) {
        return activity.selectedPhotos;
    }

    /**
     * The setters replace the list object rather than its contents, so a reference to the old list
     * no longer reflects the activity's state.
     */
    public static void setSelectedPhotos(PhotoListActivity activity, ArrayList selectedPhotos) {
        activity.selectedPhotos = selectedPhotos;
    }

    public static void setHospitals(PhotoListActivity activity, List hospitals) {
        activity.hospitals = hospitals;
    }

    public static void startUpload(PhotoListActivity activity) {
        activity.startUpload();
    }

    public static void deleteRemoteFor(PhotoListActivity activity, ArrayList idList) {
        activity.deleteRemote(idList);
    }

    public static void setTitles(PhotoListActivity activity, List titles) {
        activity.titles = titles;
    }

    public static List getSelectedIds(PhotoListActivity activity) {
        return activity.selectedIds;
    }

    public static void setCreateTimes(PhotoListActivity activity, List createTimes) {
        activity.createTimes = createTimes;
    }

    public static List getSelectedPaths(PhotoListActivity activity) {
        return activity.selectedPaths;
    }

    public static void setOtherInfos(PhotoListActivity activity, List otherInfos) {
        activity.otherInfos = otherInfos;
    }

    public static Dialog getUploadDialog(PhotoListActivity activity) {
        return activity.uploadDialog;
    }

    /**
     * Built on the first delete press that passes the checks and reused after that; cancel goes to
     * PhotoListDismissListener and confirm to DeletePhotosListener.
     */
    private void buildDeleteDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("确定进行删除？");
        builder.setBackButton("取消", new PhotoListDismissListener(this));
        builder.setConfirmButton("删除", new DeletePhotosListener(this));
        deleteDialog = builder.create();
    }

    public static void resetSelection(PhotoListActivity activity) {
        activity.clearSelections();
    }

    /**
     * Built on the first upload press that passes the checks; cancel goes to
     * PhotoDeleteCancelListener and confirm to PhotoStateRestoreListener.
     */
    private void buildWifiDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("建议您在wifi环境下上传");
        builder.setBackButton("取消", new PhotoDeleteCancelListener(this));
        builder.setConfirmButton("继续上传", new PhotoStateRestoreListener(this));
        wifiDialog = builder.create();
    }

    private void buildDuplicateDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("请勿重复上传!");
        builder.setConfirmButton("确认", new PhotoDismissListener(this));
        duplicateDialog = builder.create();
    }

    @Override
    public void setHeaderTitle(int resId) {
        if (titleView != null) {
            titleView.setText(getString(resId));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
    }

    public void initViews() {

        setHeaderTitle(R.string.detail_my_photo);

        uploadButton = (ImageButton) findViewById(R.id.detail_upload);
        downloadButton = (ImageButton) findViewById(R.id.detail_download);
        deleteButton = (ImageButton) findViewById(R.id.detail_delete);
        cancelButton = (ImageButton) findViewById(R.id.detail_cancel);
        cameraButton = (ImageButton) findViewById(R.id.detail_camera);
        editButton = (ImageButton) findViewById(R.id.detail_edit_photo);
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        gridView = (GridView) findViewById(R.id.GridView1);
        uploadLayout = (LinearLayout) findViewById(R.id.layout_upload);
        downloadLayout = (LinearLayout) findViewById(R.id.layout_download);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        cancelLayout = (LinearLayout) findViewById(R.id.layout_cancel);
        noneBgLayout = (RelativeLayout) findViewById(R.id.none_bg);

        cameraDir = new File(Environment.getExternalStorageDirectory() + File.separator + "MedLink" + File.separator + "camera");
        uploadButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);

        // The DAO kept here is reused by onResume, which creates one only if this is still null.
        photoDataManager = new PhotoDao(this);
        photoList = photoDataManager.getAllPhotos();


        // The empty-state background is shown only when the DAO returns no photos.
        if (photoList.size() == 0) {
            noneBgLayout.setVisibility(View.VISIBLE);
        } else {
            noneBgLayout.setVisibility(View.GONE);
        }
        photoAdapter = new ImageGridAdapter(this, photoList, screenWidth, screenHeight);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        photoAdapter.setItems(photoList);
    }

    @Override
    public void exitActivity() {
        Intent intent = new Intent(this, DetailsActivity.class);
        startActivity(intent);
        finish();
    }

    public void loadUserInfo() {
        preferences = getSharedPreferences("myapp", MODE_PRIVATE);
        userId = preferences.getString("login_userid", "");
    }

    /**
     * Leaves edit mode and empties the five parallel lists in place; selectedPhotos is left as it
     * is.
     */
    private void clearSelections() {
        photoAdapter.setEditMode(false);
        editLayout.setVisibility(View.GONE);
        selectedIds.clear();
        selectedPaths.clear();
        hospitals.clear();
        titles.clear();
        createTimes.clear();
        otherInfos.clear();
    }

    /**
     * Sends one request per selected path in order, using entry i of each parallel list, e.g. two
     * paths mean two posts, then shows a single loading dialog for all of them after the requests
     * are sent.
     */
    private void startUpload() {

        for (int i = 0; i < selectedPaths.size(); i++) {
            uploadPhoto(new File((String) selectedPaths.get(i)), (String) titles.get(i), (String) hospitals.get(i), (String) createTimes.get(i), (String) otherInfos.get(i));
        }

        uploadDialog = LoadingDialog.show(this, "上传中请稍后....");
        uploadDialog.show();
    }

    /**
     * Unlike clearSelections, this keeps every selection list.
     */
    public void hideEditMode() {
        photoAdapter.setEditMode(false);
        editLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_edit_photo:
                photoAdapter.setEditMode(true);
                AnimationHelper.pushDownIn(editLayout, this);
                editLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.detail_camera:
                if (hasCamera(this)) {
                    Intent intent = new Intent(this, DetailCameraActivity.class);
                    startActivity(intent);
                } else
                    showToast("请打开相机权限");
                break;
            case R.id.detail_upload:
                // Any checked photo with count 1, i.e. already uploaded, shows the duplicate
                // dialog and stops the scan with uploadAllowed false. It starts false on each
                // press, so the empty and no-selection paths show no wifi dialog.
                uploadAllowed = false;
                if (photoList.size() == 0) {
                    showToast("您暂无照片可上传");
                } else {
                    // The adapter's list replaces the field, so the next startUpload reads
                    // whatever the adapter returned here.
                    selectedPaths = photoAdapter.getCheckedPaths();
                    if (selectedPaths.size() != 0) {
                        // The scan walks photoList and its isChecked flags, not selectedPaths, so
                        // both must agree on which photos are checked.
                        for (int i = 0; i < photoList.size(); i++) {
                            if (((ItemDetail) photoList.get(i)).isChecked()) {
                                if (((ItemDetail) photoList.get(i)).getCount() == 1) {
                                    if (duplicateDialog == null) {
                                        buildDuplicateDialog();
                                    }
                                    duplicateDialog.show();

                                    uploadAllowed = false;
                                    break;
                                } else {
                                    // E.g. checked counts 0, 0, 1 set the flag true twice, then
                                    // the third resets it and shows the duplicate dialog, so no
                                    // wifi dialog appears.
                                    uploadAllowed = true;
                                }
                            }
                        }
                    } else {
                        showToast("请先选择照片，再进行上传");
                    }
                }
                // Nothing is uploaded in this handler; it only shows the wifi dialog, built on
                // first use.
                if (uploadAllowed) {
                    if (wifiDialog == null) {
                        buildWifiDialog();
                    }
                    wifiDialog.show();
                }
                break;
            case R.id.detail_download:
                hideEditMode();
                startActivity(new Intent(this, DownLoadActivity.class));
                break;
            case R.id.detail_delete:

                // collectSelected runs first so the adapter's static selectedPaths is current
                // before the DAO maps those paths to picture ids; this lookup runs even when the
                // grid has no photos.
                photoAdapter.collectSelected();
                selectedPhotos = (ArrayList) new PhotoDao(this).findPicIdsByPath(ImageGridAdapter.selectedPaths);

                if (photoList.size() == 0) {
                    showToast("您暂无照片可删除");
                } else {
                    if (selectedPhotos.size() == 0) {
                        showToast("请选择照片，再进行删除");
                    } else {
                        if (deleteDialog == null)
                            buildDeleteDialog();
                        deleteDialog.show();
                    }
                }
                break;

            case R.id.detail_cancel:
                hideEditMode();
                break;
            // Button on the empty-state background opens the camera screen.
            case R.id.photo_none_button:
                startActivity(new Intent(this, DetailCameraActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);

        // getWidth and getHeight give the display size in pixels.
        display = getWindowManager().getDefaultDisplay();

        // 获取系统的宽度和高度
        screenWidth = display.getWidth();

        screenHeight = display.getHeight();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            extraName = extras.getString("name");

        }
        // Spaces are stripped from the model name, e.g. "A B 1" becomes "AB1".
        deviceModel = Build.MODEL;
        deviceModel = deviceModel.replace(" ", "");
        // initHeaderViews must precede initViews so setHeaderTitle finds titleView; loadUserInfo
        // runs last, so userId stays null until then.
        initHeaderViews();
        initViews();
        loadUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always goes to DetailsActivity and finishes this screen, whatever screen
                // was below.
                Intent intent = new Intent(this, DetailsActivity.class);
                startActivity(intent);
                finish();
                break;

            default:
                break;

        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads every photo on each resume, including the first one right after onCreate, so
        // the grid reflects photos added or removed on other screens.
        if (photoDataManager == null) {
            photoDataManager = new PhotoDao(this);
        }
        photoList = photoDataManager.getAllPhotos();
        photoAdapter.setItems(photoList);

    }

    /**
     * Has the single View parameter a layout click handler needs; it leaves edit mode without
     * clearing the selection lists.
     */
    public void onclickCancel(View v) {
        hideEditMode();
    }

    /**
     * Repeats the delete branch of onClick: the adapter selection is collected and mapped to ids
     * before the empty-list and no-selection checks.
     */
    public void onclickDelete(View v) {

        photoAdapter.collectSelected();
        selectedPhotos = (ArrayList) new PhotoDao(this).findPicIdsByPath(ImageGridAdapter.selectedPaths);
        if (photoList.size() == 0) {
            showToast("您暂无照片可删除");
        } else {
            if (selectedPhotos.size() == 0) {
                showToast("请选择照片，再进行删除");
            } else {
                if (deleteDialog == null) {
                    buildDeleteDialog();
                }
                deleteDialog.show();
            }
        }

    }

    public void onclickDownload(View v) {
        hideEditMode();
        startActivity(new Intent(this, DownLoadActivity.class));
    }

    /**
     * Repeats the upload branch of onClick: the wifi dialog appears only when at least one photo
     * is checked and every checked photo has a count other than 1.
     */
    public void onclickUpload(View v) {

        uploadAllowed = false;
        if (photoList.size() == 0) {
            showToast("您暂无照片可上传");
        } else {
            selectedPaths = photoAdapter.getCheckedPaths();
            if (selectedPaths.size() != 0) {
                for (int i = 0; i < photoList.size(); i++) {
                    if (((ItemDetail) photoList.get(i)).isChecked()) {
                        if (((ItemDetail) photoList.get(i)).getCount() == 1) {
                            if (duplicateDialog == null) {
                                buildDuplicateDialog();
                            }
                            duplicateDialog.show();

                            uploadAllowed = false;
                            break;
                        } else {
                            uploadAllowed = true;
                        }
                    }
                }
            } else {
                showToast("请先选择照片，再进行上传");
            }
        }


        if (uploadAllowed) {

            if (wifiDialog == null) {
                buildWifiDialog();
            }
            wifiDialog.show();

        }

    }


}

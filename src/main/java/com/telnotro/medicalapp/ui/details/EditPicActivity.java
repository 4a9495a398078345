package com.telnotro.medicalapp.ui.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.io.File;

public class EditPicActivity extends BaseActivity {

    String imagePath;

    Bitmap bitmap = null;

    private ImageView editPhotoView;
    private ImageView backButton;
    private ImageView deleteButton;
    private ImageView saveButton;

    private Uri imageUri;

    /**
     * Read when the screen is created, so deleteRecursive acts on the storage state seen then.
     */
    private String storageState = Environment.getExternalStorageState();


    public void initViews() {
        editPhotoView = (ImageView) findViewById(R.id.edit_photo);
        backButton = (ImageView) findViewById(R.id.camera_back);
        saveButton = (ImageView) findViewById(R.id.camera_save);
        deleteButton = (ImageView) findViewById(R.id.camera_delete);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Deletes a file, or a directory's contents depth first and then the directory itself, since a
     * directory can only be removed once it is empty. Does nothing when the path is missing or
     * storage was not mounted when the screen was created.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            if (fileOrDirectory.exists()) {
                if (fileOrDirectory.isFile()) {
                    fileOrDirectory.delete();
                } else if (fileOrDirectory.isDirectory()) {
                    File[] subFiles = fileOrDirectory.listFiles();
                    for (int i = 0; i < subFiles.length; i++) {
                        deleteRecursive(subFiles[i]);
                    }
                }
                // Also runs for plain files, where the file is already gone and this second delete
                // just returns false.
                fileOrDirectory.delete();
            }
        }
    }


    /**
     * The image path comes from the data URI of the launching intent. When the file is missing,
     * nothing is decoded, the view stays empty and bitmap stays null.
     */
    public void loadImage() {
        Intent intent = getIntent();
        imageUri = null;
        if (intent != null) {
            imageUri = intent.getData();
        }
        imagePath = imageUri.getPath();

        File file = new File(imagePath);
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(imagePath);
            editPhotoView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_back:
                deleteRecursive(new File(imagePath));
                startActivity(new Intent(EditPicActivity.this, DetailCameraActivity.class));
                finish();
                break;
            case R.id.camera_save:
                Intent intent = new Intent();
                intent.setClass(this, UpLoadPicActivity.class);
                intent.setData(imageUri);
                // The upload screen only receives the URI, not the bitmap, so the bitmap can be
                // recycled right after starting it, once the view no longer draws it.
                startActivityForResult(intent,1001);
                // no bitmap was decoded when the image file was missing
                if (bitmap != null) {
                    editPhotoView.setImageBitmap(null);
                    bitmap.recycle();
                }
                break;
            case R.id.camera_delete:
                // This activity is not finished here, unlike the back branch.
                deleteRecursive(new File(imagePath));
                startActivity(new Intent(EditPicActivity.this, PhotoListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_editpic);
        initHeaderViews();
        // Views must be bound before loadImage, which writes into editPhotoView.
        initViews();
        loadImage();
    }
}

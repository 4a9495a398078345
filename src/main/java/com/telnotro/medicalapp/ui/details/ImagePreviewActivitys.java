/*
 * Shows every photo stored by PhotoDao in a swipeable pager that opens at the index passed as the
 * "position" extra, with a header for the name, label, description and upload state of a record.
 * onCreate loads all records, copies each record's code into photoPaths as the image location, and
 * fills photoViews with one placeholder PhotoView per path, so the adapter's page count equals the
 * record count. The adapter swaps in a fresh PhotoView at each position as a page is built and
 * asks the ImageLoader singleton to load the image into it. onPageSelected tracks currentPosition
 * and refreshes the header.
 */
package com.telnotro.medicalapp.ui.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.photoimage.HackyViewPager;
import com.telnotro.medicalapp.tools.photoimage.PhotoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemDetail;
import unnamed.PhotoDao;

public class ImagePreviewActivitys extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener {
    private PhotoDao dataManager;
    List photoViews;
    private HackyViewPager viewPager;
    private PhotoView photoView;
    private ViewpagerAdapter adapter;
    DisplayImageOptions displayOptions = null;
    ArrayList photoPaths;
    List records;
    TextView titleView, stateView, dateView, hospitalView;
    View alphaView;
    int currentPosition;


    /**
     * Back starts PhotoListActivity, finishes this screen and applies a fade transition, and then
     * the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PhotoListActivity.class));
        this.finish();
        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_preview_new);
        photoViews = new ArrayList();


        titleView = (TextView) findViewById(R.id.tv_title);
        dateView = (TextView) findViewById(R.id.tv_date);
        hospitalView = (TextView) findViewById(R.id.tv_hospital);
        stateView = (TextView) findViewById(R.id.tv_state);
        alphaView = findViewById(R.id.alpha_view);


        Intent intent = getIntent();
        dataManager = new PhotoDao(this);
        records = dataManager.getAllPhotos();
        photoPaths = new ArrayList();
        // Codes are read in record order, so index i in photoPaths, photoViews and records all
        // refer to the same photo.
        for (int i = 0; i < records.size(); i++) {
            photoPaths.add(((ItemDetail)records.get(i)).getCode());
        }
        // Defaults to the first page when the intent carries no position extra.
        currentPosition = intent.getIntExtra("position", 0);
        if (photoPaths != null)
            for (int i = 0; i < photoPaths.size(); i++) {
                photoView = new PhotoView(this);
                photoViews.add(photoView);
            }
        viewPager = (HackyViewPager) findViewById(R.id.viewPager_new);
        adapter = new ViewpagerAdapter(this, photoViews);
        viewPager.setAdapter(adapter);
        // The page is set before the listener is registered, so onPageSelected does not run for
        // the opening page; its header text comes from instantiateItem.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(this);


    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Background alpha runs from 0 to 255, so 150 leaves the header backdrop partly
        // see-through.
        alphaView.getBackground().setAlpha(150);
        titleView.setText(((ItemDetail)records.get(currentPosition)).getName());
        dateView.setText(((ItemDetail)records.get(currentPosition)).getLabel());
        hospitalView.setText(((ItemDetail)records.get(currentPosition)).getDescription());

        // A count of exactly 1 shows the uploaded label; any other count shows the not-uploaded
        // one.
        if (((ItemDetail)records.get(currentPosition)).getCount() == 1) {
            stateView.setText("已上传");
        } else {
            stateView.setText("未上传");
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity; it reaches the activity's lists and
     * header views through the explicit activity field.
     */
    public static class ViewpagerAdapter extends PagerAdapter {
        final ImagePreviewActivitys activity;


        public ViewpagerAdapter(ImagePreviewActivitys activity, List photoViews) {
            super();
            this.activity = activity;
            this.photoViews = photoViews;
        }

        private List photoViews;

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(((View) object));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photo = new PhotoView(container.getContext());

            // Replaces the placeholder at this index so photoViews holds the view now attached for
            // the page; the list size, and so getCount, stays the same.
            this.activity.photoViews.remove(position);
            this.activity.photoViews.add(position, photo);
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            String uri = (String) activity.photoPaths.get(position);
            if (!uri.contains("http")) {
                uri = "file://" + uri;
            }
            ImageLoader.getInstance().displayImage(uri, photo, activity.displayOptions);
            activity.alphaView.getBackground().setAlpha(150);
            // The header is filled from the record at currentPosition, not at position, so
            // building a neighbouring page ahead of time keeps the selected record's text.
            activity.titleView.setText(((ItemDetail)activity.records.get(activity.currentPosition)).getName());
            activity.dateView.setText(((ItemDetail)activity.records.get(activity.currentPosition)).getLabel());
            activity.hospitalView.setText(((ItemDetail)activity.records.get(activity.currentPosition)).getDescription());

            if (((ItemDetail)activity.records.get(activity.currentPosition)).getCount() == 1) {
                activity.stateView.setText("已上传");
            } else {
                activity.stateView.setText("未上传");
            }

            return photo;
        }
    }
}

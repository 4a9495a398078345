package com.telnotro.medicalapp.ui.details;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotro.medicalapp.tools.photoimage.PhotoView;

import java.util.List;

import unnamed.ItemDetail;

/**
 * Creates each page as a new PhotoView on demand and loads its image through the shared image
 * loader.
 */
public class ImagePreviewActivitys$ViewpagerAdapter extends PagerAdapter {
    final ImagePreviewActivitys activity;


    public ImagePreviewActivitys$ViewpagerAdapter(ImagePreviewActivitys activity, List photoViews) {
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
        // A page's key object is the view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(((View) object));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photo = new PhotoView(container.getContext());

        // Swaps the placeholder in place, so the list size, and with it getCount, never changes.
        this.activity.photoViews.remove(position);
        this.activity.photoViews.add(position, photo);
        // -1 is MATCH_PARENT for both width and height.
        container.addView(photo, -1, -1);

        String uri = (String) activity.photoPaths.get(position);
        if (!uri.contains("http")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, photo, activity.displayOptions);
        activity.alphaView.getBackground().setAlpha(150);
        // Reads activity.currentPosition, not position. The pager also builds neighbouring pages,
        // and this keeps the header on the current record.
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

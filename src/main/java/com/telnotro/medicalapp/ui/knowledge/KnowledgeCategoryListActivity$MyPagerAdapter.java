package com.telnotro.medicalapp.ui.knowledge;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeCategoryListActivity$MyPagerAdapter extends PagerAdapter {
    final KnowledgeCategoryListActivity activity;
    List views;

    public KnowledgeCategoryListActivity$MyPagerAdapter(KnowledgeCategoryListActivity activity, ArrayList list) {
        this.activity = activity;
        views = new ArrayList();
        views = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader classLoader) {
    }

    @Override
    public void startUpdate(View container) {

    }
}

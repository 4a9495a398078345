/*
 * Feeds a ViewPager from a list of pre-built page views. instantiateItem adds the view at the
 * requested position to the pager and returns that same view as its key, destroyItem removes it,
 * and getCount reports the list size.
 */
package com.telnotro.medicalapp.ui.record.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    List pages;

    @Override
    public void startUpdate(View pager) {
    }

    @Override
    public void finishUpdate(View pager) {
    }

    @Override
    public boolean isViewFromObject(View pager, Object obj) {

        // The first argument is a page view. It matches because instantiateItem returned the view
        // itself as the key.
        return pager == obj;

    }

    @Override
    public void destroyItem(View pager, int position, Object obj) {

        ((ViewPager) pager).removeView((View) pages.get(position));

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {

        return null;

    }

    @Override
    public int getCount() {

        return pages.size();

    }

    @Override
    public Object instantiateItem(View pager, int position) {

        ((ViewPager) pager).addView((View) (pages.get(position)), 0);
        return pages.get(position);

    }

}

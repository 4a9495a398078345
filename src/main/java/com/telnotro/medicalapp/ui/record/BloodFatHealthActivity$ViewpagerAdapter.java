package com.telnotro.medicalapp.ui.record;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

	public class BloodFatHealthActivity$ViewpagerAdapter extends PagerAdapter{
		  private List pages;
		  final BloodFatHealthActivity activity;
		  
		/**
		 * Serves a fixed list of page views. The same view objects are added and removed, never
		 * recreated.
		 */
		public BloodFatHealthActivity$ViewpagerAdapter(BloodFatHealthActivity bloodfathealthactivity, List pages){
			activity = bloodfathealthactivity;
			
			this.pages=pages;
		}
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) pages.get(position));
			
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the right check.
			return arg0==arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView((View) pages.get(position));
			return pages.get(position);
		}
		
	}

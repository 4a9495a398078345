package com.telnotro.medicalapp.ui.knowledge;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import unnamed.CategoryTabOneColorUpdater;
import unnamed.CategoryTabThreeColorUpdater;
import unnamed.CategoryTabTwoColorUpdater;

public class KnowledgeCategoryListActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final KnowledgeCategoryListActivity activity;
    int middleTabX;
    int lastTabX;

    public KnowledgeCategoryListActivity$MyOnPageChangeListener(KnowledgeCategoryListActivity activity) {
        this.activity = activity;
        middleTabX = 2 * activity.tabOffset + activity.indicatorWidth;
        lastTabX = 2 * middleTabX;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        switch (position) {
            case 0: // 对应于第1个标签
                if (activity.currentIndex == 1) {
                    animation = new TranslateAnimation(middleTabX, 0, 0, 0);
                } else if (activity.currentIndex == 2) {
                    animation = new TranslateAnimation(lastTabX, 0, 0, 0);
                }
                new Handler().post(new CategoryTabOneColorUpdater(this));
                break;
            case 1: // 对应于第2个标签
                if (activity.currentIndex == 0) {
                    animation = new TranslateAnimation(activity.tabOffset, middleTabX, 0, 0);
                } else if (activity.currentIndex == 2) {
                    animation = new TranslateAnimation(lastTabX, middleTabX, 0, 0);
                }
                new Handler().post(new CategoryTabTwoColorUpdater(this));
                break;
            case 2:// 对应于第3个标签
                if (activity.currentIndex == 0) {
                    animation = new TranslateAnimation(activity.tabOffset, lastTabX, 0, 0);
                } else if (activity.currentIndex == 1) {
                    animation = new TranslateAnimation(middleTabX, lastTabX, 0, 0);
                }
                new Handler().post(new CategoryTabThreeColorUpdater(this));
                break;

            default:
                break;
        }
        activity.currentIndex = position;
        animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回滚
        animation.setDuration(300);// 设置动画时间为300毫秒
        activity.indicatorView.startAnimation(animation);// 启动动画
    }

    public static KnowledgeCategoryListActivity getActivity(KnowledgeCategoryListActivity$MyOnPageChangeListener obj) {
        return obj.activity;
    }

}

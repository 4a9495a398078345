/*
 * Serves the pages held by ViewPagerDefault to a ViewPager. The size of the page list is the page
 * count, and each page view is added to the container when it is needed and removed when it leaves
 * the pager's cache.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telnotro.medicalapp.ui.ViewPagerDefault;

public class GuidePagerAdapter extends PagerAdapter{
	final ViewPagerDefault pager;
	
	/**
	 * Private, so construction goes through the two-argument form.
	 */
	private GuidePagerAdapter(ViewPagerDefault pager){
		this.pager = pager;
	}
	/**
	 * The second argument is ignored; it only forwards to the private constructor.
	 */
	public GuidePagerAdapter(ViewPagerDefault pager,GuidePagerAdapter unused){
		this(pager);
	}
	@Override
	public void destroyItem(ViewGroup container,int position,Object object){ //PagerAdapter只会缓存三张要显示的图片，
		//如果滑动的图片超出了缓存的范围，就会调用这个方法，将图片销毁
		container.removeView((View)ViewPagerDefault.getPages(this.pager).get(position));
	}
	
	@Override
	public int getCount(){//返回要滑动的VIew的个数
		return ViewPagerDefault.getPages(this.pager).size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container,int position){//这个方法用来实例化
		//当前的图片，此方法可以理解为创建每一个View的实例
		container.addView((View)ViewPagerDefault.getPages(this.pager).get(position));
		// The page view is its own key, which isViewFromObject matches by identity.
		return ViewPagerDefault.getPages(this.pager).get(position);
	}
	@Override
	public boolean isViewFromObject(View view,Object obj){//判断当前的视图是否来源于 obj
		return view ==obj;
	}
}

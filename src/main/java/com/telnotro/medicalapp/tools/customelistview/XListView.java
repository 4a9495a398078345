/*
 * ListView with pull-down refresh and pull-up load-more. onTouchEvent tracks finger travel in raw
 * Y. At the top it grows the header's visible height, and at the end the footer's bottom margin,
 * each by the travel divided by 1.8. On release a header taller than refreshHeight starts a
 * refresh, and a footer margin above 50 starts a load, each notifying the ListLoadCallback. A
 * Scroller then animates the pulled view back, and computeScroll applies each step to the header
 * or footer chosen by scrollMode. The caller ends each operation with stopRefresh or stopLoadMore.
 */
package com.telnotro.medicalapp.tools.customelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import unnamed.ListLoadCallback;
import unnamed.XListViewClickListener;
import unnamed.XListViewGestureListener;
import unnamed.XListViewItemClickListener;
import unnamed.XListViewLayoutListener;
import unnamed.XListViewPreDrawListener;
import unnamed.XListViewScrollListener;

/*重新定义ListView*/
/*合并XListViewFooter和XListViewHeader的方法*/
public class XListView extends ListView implements AbsListView.OnScrollListener{
	
	/**
	 * -1 means no reference point; it is reset on every release so the next drag starts fresh.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Client listener; the list registers itself with super, and onScroll and onScrollStateChanged
	 * forward to this one.
	 */
	private AbsListView.OnScrollListener scrollListener;//滚动监听
	private XListViewHeader header;//下拉刷新
	private XListViewFooter footer;//加载更多
	//0：滚动头视图，1：滚动底部视图
	private int scrollMode;
	
	
	//Description:拉动距离
	private int refreshHeight = 0;
	//Description:是否允许下拉刷新
		private boolean pullRefreshEnabled = true;
	//Description:是否允许加载更多
	private boolean pullLoadEnabled;	
	//Description:是否正在下拉刷新
	private boolean refreshing = false;	
	//Description:是否正在加载更多
	private boolean loading;
	//Description:是否已加入底部视图
	private boolean footerAdded = false;
	//Description:顶部视图内容
	private RelativeLayout headerContent;
	//Description：刷新时间段
	private TextView headerTime;
	
	//Description:加载更多监听器
	private ListLoadCallback listener;
	//Description:数据记录总数
	private int totalItemCount;
	
	/**
	 * Decides in onInterceptTouchEvent whether touches are taken from child views.
	 */
	private GestureDetector gestureDetector;
	
	public static RelativeLayout getHeaderContent(XListView listView){
		return listView.headerContent;
	}
	
	public XListView(Context context){
		super(context);
		initView(context);
	}
	//Description:添加完成手势的
	public XListView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
		
	}
	public XListView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/*更新头视图高度*/
	private void updateHeaderHeight(float deltaY){
		// E.g. height 30 plus deltaY 50 gives 80; with refreshHeight 60 the header goes to state
		// 1, at 60 or below to state 0. While refreshing the state is left alone.
		header.setVisiableHeight((int)deltaY + header.getVisiableHeight());
		if(pullRefreshEnabled && !refreshing){
			if(header.getVisiableHeight() > refreshHeight){
				header.setState(1);
			}else{
				header.setState(0);
			}
		}
		// Keeps the first row pinned while the header grows.
		setSelection(0);//滚到开始部分
	}
	
	
	private void initView(Context context){
		// Every constructor comes here, so each list has the gestureDetector onInterceptTouchEvent uses.
		gestureDetector = new GestureDetector(new XListViewGestureListener(this));
		scroller = new Scroller(context, new DecelerateInterpolator());//减速
		// super is used because this class's own setOnScrollListener only stores the client
		// listener.
		super.setOnScrollListener(this);//监听滚动
		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The header is attached at construction; the footer waits for the first setAdapter.
		addHeaderView(header);//设置头视图
		
		footer = new XListViewFooter(context);//设置底部加载更多
		//测量到某个视图树中的一种方法。这是让在配置改变前所有的测量和布局工作停住。
		header.getViewTreeObserver().addOnPreDrawListener(new XListViewPreDrawListener(XListView.this));
		//可以让用户在整个视图树发生改变时或是一些可视元素的可见性变化时收到提示
		header.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(XListView.this));
	}

	/*设置不用自动拉出来的情况下的拉动距离*/
	public static void setRefreshHeight(XListView xListView,int refreshHeight){
		xListView.refreshHeight = refreshHeight;
	}
	
	
	/*更新底部加载更多高度*/
	private void updateFooterMargin(float deltaY){
		// E.g. margin 40 plus 20 gives 60, above 50, so state 1; the same 50 is the release
		// threshold in onTouchEvent.
		int bottomMargin = footer.getBottomMargin() + (int)deltaY;
		if(pullLoadEnabled && !loading){
			if(bottomMargin > 50){
				footer.setState(1);
			}else{
				footer.setState(0);
			}
		}
		footer.setBottomMargin(bottomMargin);
	}
	
	
	public static void triggerHeaderRefresh(XListView xListView){
		xListView.scrollHeaderToRefresh();
	}
	public static void triggerLoadMore(XListView xListView){
		xListView.startLoadMore();
	}
	
	/*滚动时，调用用户自定义的滚动方法*/
	private void notifyScrolling(){
		// Only an XListViewScrollListener hears about header and footer movement; a plain
		// OnScrollListener does not.
		if(scrollListener instanceof XListViewScrollListener){
			((XListViewScrollListener) scrollListener).onScrolledView(this);
		}
	}

	/*头视图回弹，正在刷新时停在刷新高度*/
	private void scrollHeaderBack(){
		// Not refreshing ends at 0. Refreshing above refreshHeight stops there, e.g. 180 with
		// refreshHeight 100 scrolls by -80. Refreshing at or below it also ends at 0.
		int finalPosition = 0;
		int startPosition = header.getVisiableHeight();
		if(refreshing){
			if(startPosition > refreshHeight)
				finalPosition = refreshHeight;
		}
		
		scrollMode = 0;
		// The Scroller only computes values over 300 ms; invalidate leads to computeScroll, which
		// applies them.
		scroller.startScroll(0, startPosition, 0, finalPosition - startPosition,300);
		invalidate();
	}
	/*滚动到要去刷新*/
	private void scrollHeaderToRefresh(){
		int finalPosition = 0 ;
		int startPosition = header.getVisiableHeight();
		// Refreshing ends at refreshHeight on both branches; otherwise the header goes to 0.
		if(refreshing){
			if(refreshHeight != 0)
				finalPosition = refreshHeight;
			else{
				headerContent.getHeight();
				finalPosition= refreshHeight;
			}
		}
		
		scrollMode = 0;
		scroller.startScroll(0, startPosition,0, finalPosition - startPosition,300);
		invalidate();
	}
	
	/*底部视图回弹*/
	private void scrollFooterBack(){
		int bottomMargin = footer.getBottomMargin();
		// A zero margin needs no animation, so scrollMode is left as it was.
		if(bottomMargin > 0){
			scrollMode = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,300);
			invalidate();
		}
	}
	//开始加载更多（Footer）
	private void startLoadMore(){
		// State 2 means a load is running, so a repeated trigger does not call onLoadMore again.
		if(footer.getState() == 2){
			//正在加载，不处理
		}else{
			loading = true;
			footer.setState(2);
			if(null != listener){
				listener.onLoadMore();
			}
		}
		
	}
	
	
	/*停止刷新*/
	public void stopRefresh(){
		// Calls while not refreshing do nothing.
		if(refreshing == true){
			refreshing = false;
			scrollHeaderBack();
		}
	}
	
	/*停止加载*/
	public void  stopLoadMore(){
		if(loading == true){
			loading = false;
			footer.setState(0);
		}
	}
	
	/*开始刷新*/
	public void startRefresh(){
		// Same steps as a release past refreshHeight, but the header is then scrolled to
		// refreshHeight rather than back.
		refreshing = true;
		header.setState(2);
		if(null != listener){
			listener.onRefresh();
		}
		scrollHeaderToRefresh();
	}
	
	public void computeScroll(){
		// True while an animation runs; postInvalidate schedules another frame, so this repeats
		// until the scroller finishes.
		if(scroller.computeScrollOffset()){
			if(scrollMode == 0){
				header.setVisiableHeight(scroller.getCurrY());
			}else{
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrolling();
		}
		super.computeScroll();
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super runs for its own touch tracking but its result is dropped; the gesture detector
        // alone decides interception.
        super.onInterceptTouchEvent(ev);
        boolean retValue = gestureDetector.onTouchEvent(ev);
        Log.i("XListView","onInterceptTouchEvent:"+retValue);
        return retValue;
    }
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Kept for onTouchEvent's end check against totalItemCount - 1; the count includes header
		// and footer views.
		this.totalItemCount = totalItemCount;
		if(scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if(scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Covers a drag whose ACTION_DOWN never reached this method.
		if(lastY == -1){
			lastY = event.getRawY();
		}
		
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE://移动时有move事件函数
				final float deltaY = event.getRawY() - lastY;
					lastY = event.getRawY();
					// A visible header is resized by any move, so moving up shrinks it; a hidden
					// one only opens on a downward move. 90 px of finger travel adds 50 px.
					if(getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)){
						updateHeaderHeight(deltaY /1.8f);
						notifyScrolling();
					}else if(getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)){
						updateFooterMargin(-deltaY /1.8f);
						
					}
				break;
			// UP, CANCEL and every other action end the drag.
			default:
				lastY = -1;
				if(getFirstVisiblePosition() == 0){
					// refreshing is set before scrollHeaderBack, so the header stops at
					// refreshHeight, e.g. released at 150 with refreshHeight 100 it settles at
					// 100.
					if(pullRefreshEnabled && header.getVisiableHeight() > refreshHeight){
						refreshing = true;
						header.setState(2);
						if(null != listener){
							listener.onRefresh();
						}
					}
					scrollHeaderBack();
				}else if(this.getLastVisiblePosition() == totalItemCount - 1){
						if(pullLoadEnabled && footer.getBottomMargin() > 50){
							startLoadMore();
						}
						scrollFooterBack();
				}
				break;
		}
		// Every event still reaches ListView for normal scrolling and clicks.
		boolean retValue = super.onTouchEvent(event);
        Log.i("XListView","onTouchEvent:"+retValue);
		return retValue;
	}
		
	/*设置底部的区域*/
	@Override
	public void setAdapter(ListAdapter adapter){
		// The footer is added only once, before the adapter is set; older platforms accept footers
		// only before setAdapter.
		if(!footerAdded){
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}
	
	/*设置底部底部的区域的文本*/
	public void setFooterText(String text){
		footer.setHintViewText(text);
	}

	/*设置Item点击事件的监听器*/
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener l){
		// The client listener is wrapped in an XListViewItemClickListener.
		super.setOnItemClickListener(new XListViewItemClickListener(this,l));

	}
	
	/*设置滚动事件监听函数,调用在onScroll,onScrollStateChanged*/
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l){
		// Not passed to super, so the list stays registered as its own scroll listener.
		this.scrollListener = l;
	}
	
	/*设置是否开启下拉刷新特性*/
	public void setPullRefreshEnable(boolean enable){
		pullRefreshEnabled = enable;
		if(!pullRefreshEnabled){
			// INVISIBLE hides the header content but keeps its space.
			headerContent.setVisibility(View.INVISIBLE);
		}else{
			headerContent.setVisibility(View.VISIBLE);
		}
	}
	public void setPullLoadEnable(boolean enable){
		pullLoadEnabled = enable;
		// Disabling hides the footer content and drops its click handler. Enabling resets loading
		// and the state to 0, and makes a footer click an XListViewClickListener.
		if(!pullLoadEnabled){
			footer.hideContent();
			footer.setOnClickListener(null);
		}else{
			loading = false;
			footer.showContent();
			footer.setState(0);
			footer.setOnClickListener(new XListViewClickListener(this));
		}
	}
	
	/*连接用户声明的扩展监听器*/
	public void setXListViewListener(ListLoadCallback l){
		// Receives onRefresh and onLoadMore; null is allowed because every call site checks it.
		listener = l;
	}
	
	/*设置刷新时间*/
	public void setRefreshTime(String time){
		headerTime.setText(time);
	}
		
}

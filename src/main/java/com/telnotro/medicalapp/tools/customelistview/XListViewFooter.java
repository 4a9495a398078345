/*
 * Footer row for XListView's load-more, inflated from R.layout.xlistview_footer, holding a content
 * view, a progress bar and a hint text. The list drives it through two values. One is the content
 * view's bottom margin, which grows as the user pulls up past the end and is animated back to
 * zero. The other is an int state that chooses what is shown. The content view's layout params are
 * cast to LinearLayout.LayoutParams throughout, so its parent must be a LinearLayout.
 */
package com.telnotro.medicalapp.tools.customelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

/*加载更多*/
public class XListViewFooter extends LinearLayout{
    
    private Context context;
    //状态：0为普通，1为准备好，2为正在加载
    private int state;
    private View contentView;
    private View progressBar;
    private TextView hintView;

	public XListViewFooter(Context context){
		super(context);
		initView(context);
		}
	
	public XListViewFooter(Context context,AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}


	private void initView(Context context){
		this.context = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		// Full width and the height of its content inside this LinearLayout.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView  = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	public void hideContent(){
		//隐藏底部内容
	    LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Height 0 plus GONE removes the content from layout; showContent restores WRAP_CONTENT
		// and visibility.
		lp.height = 0;//不占用空间
		contentView.setLayoutParams(lp);
		contentView.setVisibility(View.GONE);
	}
	
	public void showContent(){
		LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setVisibility(View.VISIBLE);
		contentView.setLayoutParams(lp);
	}
	
	/*获取底部边距*/
	public int getBottomMargin(){
		LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/*返回状态*/
	public int getState(){
		// The last value given to setState; XListView checks for 2 to skip a duplicate load.
		return state;
	}
	
	public void setBottomMargin(int height){
		// Negative values are dropped, leaving the previous margin in place.
		if(height < 0) return;
		
		LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public void setHintViewText(String text){
		hintView.setText(text);
	}
	
	/**
	 * Every state first hides the hint and the progress bar. State 1 then shows the ready hint,
	 * state 2 shows only the progress bar, and any other value shows the hint with the normal
	 * text.
	 */
	public void setState(int state){
		this.state = state;
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if(state == 1){
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		}else if(state == 2){
			progressBar.setVisibility(View.VISIBLE);
		}else{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}

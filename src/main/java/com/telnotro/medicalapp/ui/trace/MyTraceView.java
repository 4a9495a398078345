/*
 * Draws one month of readings as a line chart, day of month against value, and shows the value of
 * a tapped point. setData stores a list of maps keyed "date" (MM-dd), "year" and "value", sets the
 * column count from the first record's month, then asks for layout and a redraw. onMeasure then
 * derives the column width and row height, and onDraw paints the layers back to front, each
 * covering the ones before it. valueToY and indexToX map data to pixels for both drawing and
 * touch. drawDataPoints fills pointList in dataList order, so an index found in onTouchEvent is
 * also a dataList index. One Paint field is shared by every step, so each step sets the color and
 * text size it needs.
 */
package com.telnotro.medicalapp.ui.trace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CalendarUtils;

@SuppressLint("ResourceAsColor")
public class MyTraceView extends View {
	
	/**
	 * Days shown on the X axis, set by setData from CalendarUtils.getDaysInMonth for the first
	 * record's year and month; it stays zero until data arrives, and then the measured width is
	 * only leftMargin.
	 */
	private int columnCount;	
	/**
	 * The column width is the measured width minus leftMargin, split into this many parts, while
	 * the chart spans columnCount columns, so a month longer than seven days measures wider than
	 * the width it was given.
	 */
	private int columnDivisor = 7;  //默认的横坐标份数
	/**
	 * valueToY divides values by 3 against this count, so with 11 rows the top edge is value 33
	 * and the divider line is value 0.
	 */
	private int rowCount = 11;  //默认的纵坐标份数
	private int leftMargin = 100;  //默认左边距
	private int bottomMargin = 100;  //默认底边距
	
	private int viewWidth;  //视图的宽度
	private int viewHeight;  //视图的高度
	private int columnWidth;  //坐标列的宽度
	private int rowHeight;  //坐标行的高度
	
	private int measureCount;  //onMeasure()的执行次数
	private boolean hasData = false;  //宽度测量有效后才进行绘制
	
	private List dataList;  //存储用户传入的值
	private String[] dateParts;  //存储日期的数组
	/**
	 * Reset to -1 at the end of each drawDataPoints with data, so the value label appears only in
	 * the draw that directly follows a tap.
	 */
	private int selectedIndex = -1;  //记录上一次点击的点的索引
	private int baseValue; //Y坐标从该值依次与3的差
	private List pointList;  //存储每个点的X，Y坐标
	/**
	 * Replaced with a new map for each point; only pointList keeps them all.
	 */
	private HashMap pointMap;  //存储每个点的X，Y坐标
	private Paint paint = new Paint();
	/**
	 * Index whose label was shown last; tapping that point again clears both indexes instead of
	 * showing the label again.
	 */
	private int lastSelectedIndex = -1;
	
	private Animation alphaAnim = null;
	private Animation scaleAnim = null;
	private Animation translateAnim = null;
	private Animation rotateAnim = null;
	
	public MyTraceView(Context context) {
		super(context);
	}
	
	public MyTraceView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	private void drawRect(int left, int top, int width, int height, Canvas canvas, Paint paint){
		//确定矩形四个顶点位置(1,2为左上角顶点，3,4为右下角定点)
		int x1 = left;
		int y1 = top;
		int x3 = left + width;
		int y3 = top + height;
		canvas.drawRect(x1, y1, x3, y3, paint);
	}
	
	private void drawBackground(Canvas canvas, Paint paint){
		// Fills the full-height left margin strip behind the Y-axis labels.
		setPaintColor(getResources().getColor(R.color.bg_left), paint);
		drawRect(0, 0, leftMargin, viewHeight, canvas, paint);
	}
	
	private void setPaintColor(Integer color, Paint paint){
		paint.setColor(color);
	}
	
	private void drawLabel(String txt, int left, int top, Canvas canvas, Paint paint){
		paint.setTextSize(25);
		canvas.drawText(txt, left, top, paint);
	}
	
	private void drawLine(int x1, int y1, int x2, int y2, Canvas canvas, Paint paint){
		//确定线的起始位置 start（X，Y）,stop（X，Y）
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
	
	private void drawDivider(Canvas canvas, Paint paint){
		setPaintColor(getResources().getColor(R.color.bg_left), paint);
		// Bottom strip that holds the date labels, spanning the full chart width.
		drawRect(0, viewHeight-bottomMargin, columnWidth*columnCount+leftMargin, viewHeight, canvas, paint);
		
		setPaintColor(getResources().getColor(R.color.diver), paint);
		drawLine(0, viewHeight-bottomMargin, columnWidth*columnCount+leftMargin, viewHeight - bottomMargin, canvas, paint);
	}
	
	//画Y轴的数值
	private void drawYAxisLabels(Canvas canvas, Paint paint){
		//画字
		setPaintColor(getResources().getColor(R.color.text_color), paint);
		
		for(int i = 0; i < rowCount; i++){
			// Row 0 lies at y 0, where text drawn on its baseline would fall above the view, so
			// its label goes at y 30 and reads baseValue plus 0.3, e.g. 33.3.
			if(i == 0){
				drawLabel(String.valueOf(baseValue + 0.3), leftMargin/2, 30, canvas, paint);
			}else{
				// Row i shows baseValue minus 3i at y = i*rowHeight; with baseValue 33 this
				// matches valueToY, e.g. row 2 reads 27 and valueToY(27) = (11-9)*rowHeight.
				drawLabel(String.valueOf(baseValue - i * 3), leftMargin/2, i*rowHeight, canvas, paint);
			}
		}
	}
	
	//画X轴的数值(日期和点)
	private void drawXAxisLabels(Canvas canvas, Paint paint){
		//画字
		setPaintColor(getResources().getColor(R.color.text_color), paint);
		
		for(int i = 0; i < columnCount; i++){
			// Label i+1 sits at indexToX(i+1), shifted 20 px left; dateParts[0] is the first
			// record's month, giving e.g. "03-5".
			drawLabel(dateParts[0]+"-"+(i+1), i*columnWidth + leftMargin - 20, viewHeight - bottomMargin + 30, canvas, paint);
			//画日期下方的点
			canvas.drawCircle(i*columnWidth + leftMargin, viewHeight - bottomMargin + 3, 3, paint);
		}
	}
	
	//画列的背景
	private void drawColumnBands(Canvas canvas, Paint paint){
		// Fill style stays on the shared paint for every later shape.
		paint.setStyle(Paint.Style.FILL);
		
		for(int i = 0; i < columnCount; i++){
			// Columns alternate, starting with blue at day 1.
			if(i % 2 == 0){
				//蓝
				setPaintColor(getResources().getColor(R.color.bg_blue), paint);
			}else{
				//白
				setPaintColor(getResources().getColor(R.color.bg_white), paint);
			}
			drawRect(i*columnWidth + leftMargin, 0, columnWidth, viewHeight - bottomMargin, canvas, paint);
		}
	}
	
	//画表格的骨架
	private void drawGridLines(Canvas canvas, Paint paint){
		//画水平线
		for(int i = 0; i < rowCount; i++){
			setPaintColor(getResources().getColor(R.color.bg_line), paint);
			drawLine(leftMargin, i*rowHeight, leftMargin + columnWidth*columnCount, i*rowHeight, canvas, paint);
		}
		setPaintColor(getResources().getColor(R.color.normal_color), paint);
		// setColor sets all four channels, so this alpha lasts only until the next setPaintColor
		// call.
		paint.setAlpha(150);//设置透明度
		// Translucent band between the values 8 and 4, with valueToY(8) as the top; with rowHeight
		// 100 the top is (11-8/3)*100 ≈ 833 and the bottom is (11-4/3)*100 ≈ 966.
		canvas.drawRect(leftMargin, (int)valueToY(8),columnWidth*columnCount+leftMargin, (int)valueToY(4), paint);
	}
	
	@SuppressLint("UseSparseArrays")
	private void drawDataPoints(Canvas canvas, Paint paint){
		// Rebuilt on every draw, so hit-testing uses the positions from the last frame; it stays
		// null until the first draw with data.
		pointList = new ArrayList();
		setPaintColor(getResources().getColor(R.color.point_color), paint);
		if(dataList.size() != 0){
			for(int i = 0; i < dataList.size(); i++){
				String dateStr = ((HashMap) dataList.get(i)).get("date").toString();
				// Keeps the day: "03-07" becomes "-07", then replace and parseInt give 7, which
				// indexToX turns into a column.
				String dateStr2 = dateStr.substring(dateStr.indexOf("-"), dateStr.length());
				String valueStr = ((HashMap) dataList.get(i)).get("value").toString();
				// Cuts at the decimal point, so 5.8 is plotted at 5.
				String valueStr2 = valueStr.substring(0, valueStr.indexOf("."));
				// A radius of 15 matches the 15 px tolerance of isNearX and isNearY.
				canvas.drawCircle(indexToX(Integer.parseInt(dateStr2.replace("-", ""))), valueToY(Integer.parseInt(valueStr2)), 15, paint);
				
				pointMap = new HashMap();
				pointMap.put("X",indexToX(Integer.parseInt(dateStr2.replace("-", ""))));
				pointMap.put("Y", (int)valueToY(Integer.parseInt(valueStr2)));
				pointList.add(pointMap);
			}	
			if(selectedIndex != -1){
				paint.setTextSize(20);
				//采血值
				Double.toString(((Double)((HashMap)dataList.get(selectedIndex)).get("value")).doubleValue());
				// Shows the full value to one decimal, 10 px right of and 24 px above its dot,
				// recomputing the position the same way as the loop.
				canvas.drawText(String.format("%.1f", (Double)((HashMap)dataList.get(selectedIndex)).get("value")), indexToX(Integer.parseInt(((HashMap)dataList.get(selectedIndex)).get("date").toString().substring(((HashMap)dataList.get(selectedIndex)).get("date").toString().indexOf("-"), ((HashMap)dataList.get(selectedIndex)).get("date").toString().length()).replace("-", ""))) + 10, valueToY(Integer.parseInt(((HashMap)dataList.get(selectedIndex)).get("value").toString().substring(0, ((HashMap)dataList.get(selectedIndex)).get("value").toString().indexOf(".")))) - 24, paint);
				
				lastSelectedIndex = selectedIndex;
			}
			selectedIndex = -1;
		}
	}
	
	private void drawDataLines(Canvas canvas, Paint paint){
		setPaintColor(getResources().getColor(R.color.line_color), paint);
		
		// This width also applies to later steps and frames that use the shared paint.
		paint.setStrokeWidth(3);
		if(dataList.size() != 0){
			if(dataList.size() >= 2){
				// Each record is joined to the next in list order, so records must arrive sorted
				// by date; n records give n-1 segments.
				for(int i = 0; i < dataList.size()-1; i++){
					String dateStr = ((HashMap) dataList.get(i)).get("date").toString();
					String dateStr2 = dateStr.substring(dateStr.indexOf("-"), dateStr.length());
					String valueStr = ((HashMap) dataList.get(i)).get("value").toString();
					String valueStr2 = valueStr.substring(0, valueStr.indexOf("."));
					String dateStr3 = ((HashMap) dataList.get(i+1)).get("date").toString();
					
					String dateStr4 = dateStr3.substring(dateStr3.indexOf("-"), dateStr3.length());
					String valueStr3 = ((HashMap) dataList.get(i+1)).get("value").toString();
					String valueStr4 = valueStr3.substring(0, valueStr3.indexOf("."));
					canvas.drawLine(indexToX(Integer.parseInt(dateStr2.replace("-", ""))), valueToY(Integer.parseInt(valueStr2)), indexToX(Integer.parseInt(dateStr4.replace("-", ""))), valueToY(Integer.parseInt(valueStr4)), paint);
				}
			}
		}
	}
	
	private void setAnimation(int animType){
		switch(animType){
		case 1:
			alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_anim);
			startAnimation(alphaAnim);
			break;
		case 2:
			rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
			startAnimation(rotateAnim);
			break;
		case 3:
			scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
			startAnimation(scaleAnim);
			break;
		case 4:
			translateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_anim);
			startAnimation(translateAnim);
			break;
		case 5:
			translateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_anim);
			alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_anim);
			AnimationSet animSet = new AnimationSet(true);
			animSet.addAnimation(translateAnim);
			animSet.addAnimation(alphaAnim);
			animSet.setDuration(1000);
			startAnimation(animSet);
			break;
		default:				
		}
	}
	
	public float valueToY(float value){
		// With rowHeight 100: a value of 6 gives (11-2)*100 = 900, 33 gives 0, and 0 gives 1100,
		// the divider line.
		return (rowCount - value / 3)*rowHeight;
	}
	
	public int indexToX(int index){
		// Day 1 maps to leftMargin; with columnWidth 100, day 5 maps to 4*100+100 = 500.
		return (index-1)*columnWidth + leftMargin;
	}
	
	public void setData(List dataList, int baseValue){
		System.out.println("------------------setdata中的size==="+dataList.size());
		
		this.dataList = dataList;
		this.baseValue = baseValue;
		if(dataList.size() != 0){
			String dateStr = String.valueOf(((HashMap)dataList.get(0)).get("date")); 
			dateParts = dateStr.split("-");
			// Every record is plotted in the first record's month; dateParts[0] is its two-digit
			// month.
			columnCount = CalendarUtils.getDaysInMonth((Integer) ((HashMap)dataList.get(0)).get("year"), Integer.parseInt(dateParts[0]));
		}
		// requestLayout re-runs onMeasure so the width follows the new column count, and
		// invalidate repaints.
		requestLayout();
		invalidate();
	}
	
	/**
	 * True when the two coordinates are at most 15 px apart: 100 and 115 are near, 100 and 116 are
	 * not.
	 */
	public boolean isNearX(int x1, int x2){
		if(x1 == x2){
			return true;
		}else if(x1 < x2){
			if(x2 - x1 <= 15){
				return true;
			}
		}else if(x1 > x2){
			if(x1 - x2 <= 15){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The same 15 px test as isNearX, applied to y.
	 */
	public boolean isNearY(int y1, int y2){
		if(y1 == y2){
			return true;
		}else if(y1 < y2){
			if(y2 - y1 <= 15){
				return true;
			}
		}else if(y1 > y2){
			if(y1 - y2 <= 15){
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until onMeasure has accepted a width spec.
		if(hasData){
			drawBackground(canvas, paint);
			drawDivider(canvas, paint);
			drawYAxisLabels(canvas, paint);
			drawXAxisLabels(canvas, paint);
			drawColumnBands(canvas, paint);
			drawGridLines(canvas, paint);
			drawDataLines(canvas, paint);
			drawDataPoints(canvas, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Compares the raw spec int. Modes sit in the top two bits, so AT_MOST specs are negative
		// and skipped, EXACTLY specs are positive, and UNSPECIFIED specs are positive only when
		// their size is nonzero.
		if(widthMeasureSpec > 0){
			viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		}
		if(heightMeasureSpec > 0){
			viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		}
		
		if(measureCount == 0){
			if(widthMeasureSpec > 0){
				hasData = true;
			}
			if(hasData){
				// Width 800 and height 1200 give columnWidth (800-100)/7 = 100 and rowHeight
				// (1200-100)/11 = 100, and a 31-day month then measures 100*31+100 = 3200 px wide.
				columnWidth = (viewWidth - leftMargin)/columnDivisor;
				rowHeight = (viewHeight - bottomMargin)/rowCount;
				setMeasuredDimension(columnWidth*columnCount + leftMargin, viewHeight);
			}else{
				setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
			}
			measureCount++;
		}else{
			if(widthMeasureSpec > 0){
				hasData = true;
			}
			if(hasData){
				columnWidth = (viewWidth - leftMargin)/columnDivisor;
				rowHeight = (viewHeight - bottomMargin)/rowCount;
				setMeasuredDimension(columnWidth*columnCount + leftMargin, viewHeight);
			}else{
				setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for every event action, since none is checked, and tests each stored point against
		// a 15 px box.
		for(int i = 0; i < pointList.size(); i++){
			if(isNearX(((Integer)((HashMap)pointList.get(i)).get("X")), (int)event.getX())){
				if(isNearY(((Integer)((HashMap)pointList.get(i)).get("Y")), (int)event.getY())){
					// Tapping the point whose label was last shown clears the selection and stops
					// the search.
					if(lastSelectedIndex == i){
						selectedIndex = -1;
						lastSelectedIndex = -1;
						invalidate();
						break;
					}
					// Scanning goes on after a match, so when dots overlap the last matching one
					// wins.
					selectedIndex = i;
					invalidate();
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
}

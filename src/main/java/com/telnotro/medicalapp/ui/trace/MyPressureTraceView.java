/*
 * Draws a month chart of two series of readings, high and low, and lets the user tap a point to
 * show its value. setData stores the lists of "date"/"value"/"year" maps and fixes dayCount from
 * the first high entry. onMeasure turns the parent's size into columnWidth and rowHeight and
 * widens the view to one column per day. onDraw paints margins, labels, stripes, grid, connecting
 * lines and points in that order. drawPoints records each point's pixel position, and onTouchEvent
 * hit-tests those positions to toggle a value label.
 */
package com.telnotro.medicalapp.ui.trace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CalendarUtils;

@SuppressLint("ResourceAsColor")
public class MyPressureTraceView extends View {

    public MyPressureTraceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPressureTraceView(Context context) {
        super(context);
    }

    /**
     * Seven day columns share the parent width, so a month is wider than the parent. For example,
     * a parent width of 800 gives columnWidth (800 - 100) / 7 = 100, and 30 days give a measured
     * width of 100 * 30 + 100 = 3100.
     */
    int columnCount = 7;
    /**
     * Each of the ten rows spans 30 value units, so in toPixelY the top edge of the plot stands
     * for 10 * 30 = 300.
     */
    int rowCount = 10;
    int columnWidth;
    int rowHeight;
    /**
     * Pixel bands outside the plot: the left band holds the Y labels and the bottom band holds the
     * date labels.
     */
    int leftMargin = 100;
    int bottomMargin = 100;
    /**
     * Becomes true on the first measure pass that sees a positive width spec and is never reset.
     * Until then onDraw paints nothing.
     */
    boolean ready = false;
    /**
     * A single Paint is shared by every draw step, so the colour, text size, fill style and stroke
     * width set in one step carry into later steps and later frames.
     */
    Paint paint = new Paint();
    int viewWidth, viewHeight;


    /**
     * Read only by the Y labels; toPixelY places points without it.
     */
    int startValue;

    List highList;
    List lowList;

    /**
     * dateParts[0] is the text before the first '-' in the first high entry's date. It is used as
     * the month prefix of every X label.
     */
    String[] dateParts;

    /**
     * Stays 0 until setData receives a non-empty high list. While it is 0, the measured width is
     * just leftMargin and no columns are drawn.
     */
    int dayCount;



    private void drawRect(int l, int t, int width, int height, Canvas canvas,
                          Paint paint) {
        // Converts the width and height into the right and bottom edges that Canvas.drawRect
        // expects.
        canvas.drawRect(l, t, l + width, t + height, paint);
    }

    private void drawBackground(Canvas canvas, Paint paint) {
        setPaintColor(getResources().getColor(R.color.bg_left), paint);
        drawRect(0, 0, leftMargin, viewHeight, canvas, paint);

    }

    private void setPaintColor(int color, Paint paint) {
        paint.setColor(color);

    }

    private void drawLabel(String label, int i, int j, Canvas canvas,
                           Paint paint) {
        paint.setTextSize(25);
        canvas.drawText(label, i, j, paint);

    }

    private void drawLine(int x, int i, int j, int k, Canvas canvas,
                          Paint paint) {
        canvas.drawLine(x, i, j, k, paint);

    }

    /**
     * Fills the bottom band across the whole chart width and draws the divider along its top edge.
     * The rect's height runs past the view's bottom and is clipped.
     */
    private void drawDivider(Canvas canvas, Paint paint) {
        setPaintColor(getResources().getColor(R.color.bg_left), paint);
        drawRect(0, viewHeight - bottomMargin, leftMargin + columnWidth
                * dayCount, viewHeight, canvas, paint);
        setPaintColor(getResources().getColor(R.color.diver), paint);
        drawLine(0, viewHeight - bottomMargin, leftMargin + columnWidth
                * dayCount, viewHeight - bottomMargin, canvas, paint);

    }

    /**
     * Label i stands for startValue - 30 * i and sits at y = i * rowHeight, so startValue 300
     * gives 300, 270, ..., 30. The first label uses y 30 because drawText's y is the baseline, and
     * y 0 would put the text above the view.
     */
    private void drawYAxisLabels(Canvas canvas, Paint paint) {
        setPaintColor(getResources().getColor(R.color.text_color), paint);
        for (int i = 0; i < this.rowCount; i++) {
            if (i == 0) {
                drawLabel(String.valueOf(startValue), leftMargin / 2, 30,
                        canvas, paint);
            } else {
                drawLabel(String.valueOf(startValue - i * 30), leftMargin / 2,
                        i * rowHeight, canvas, paint);
            }
        }

    }

    /**
     * Day i gets the label month-(i + 1), placed 20 px left of its column line and 30 px below the
     * divider, plus a 3 px tick dot on the divider.
     */
    private void drawXAxisLabels(Canvas canvas, Paint paint) {
        setPaintColor(getResources().getColor(R.color.text_color), paint);
        for (int i = 0; i < this.dayCount; i++) {
            drawLabel(dateParts[0] + "-" + (i + 1), columnWidth * i
                    + leftMargin - 20, viewHeight - bottomMargin + 30, canvas, paint);
            canvas.drawCircle(columnWidth * i + leftMargin, viewHeight
                    - bottomMargin + 3, 3, paint);

        }

    }

    /**
     * Alternates two fill colours per day column over the plot height. The stripes start at
     * leftMargin and stop at the divider, so they do not cover the labels drawn before them.
     */
    private void drawColumnStripes(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < this.dayCount; i++) {
            if ((i % 2) == 0) {
                setPaintColor(getResources().getColor(R.color.bg_blue), paint);
            } else {
                setPaintColor(getResources().getColor(R.color.bg_white), paint);
            }
            drawRect(columnWidth * i + leftMargin, 0, columnWidth, viewHeight
                    - bottomMargin, canvas, paint);
        }

    }

    /**
     * Draws one horizontal line at the top of each row, from leftMargin to the end of the last
     * column.
     */
    private void drawGridLines(Canvas canvas, Paint paint) {
        for (int i = 0; i < this.rowCount; i++) {
            setPaintColor(getResources().getColor(R.color.bg_line), paint);
            drawLine(leftMargin, i * rowHeight, leftMargin + columnWidth
                    * dayCount, i * rowHeight, canvas, paint);
        }

    }

    /**
     * highPoints and lowPoints hold {X, Y} pixel maps from the latest drawPoints call,
     * index-aligned with highList and lowList.
     */
    private List highPoints;
    private List lowPoints;
    private HashMap highPoint;
    private HashMap lowPoint;
    /**
     * selectedIndex is the list index picked by the latest tap, or -1. selectedHighIndex and
     * selectedLowIndex remember the index whose label was last drawn, so a repeat tap can clear
     * it.
     */
    private int selectedIndex;
    int selectedHighIndex;
    int selectedLowIndex;


    private boolean lowSelected;
    private boolean highSelected;

    {
        selectedIndex = -1;
    }
    /**
     * Draws a radius-15 circle per entry and rebuilds the position lists, so touches can select
     * only after at least one draw. The day is the text after the first '-' with dashes removed,
     * so "3-15" gives 15. The value is the text before its '.', so 128.5 gives 128.
     */
    private void drawPoints(Canvas canvas, Paint paint) {

        highPoints = new ArrayList();
        lowPoints = new ArrayList();
        if(highList.size()!=0){
            setPaintColor(getResources().getColor(R.color.hight_point_color), paint);
            for(int i=0;i<highList.size();i++){
                String date = ((HashMap)highList.get(i)).get("date").toString();
                String value = ((HashMap)highList.get(i)).get("value").toString();

                canvas.drawCircle(toPixelX(Integer.parseInt(date.substring(date.indexOf("-"), date.length()).replace("-", ""))), toPixelY(Integer.parseInt(value.substring(0, value.indexOf(".")))), 15, paint);

                highPoint = new HashMap();
                highPoint.put("X", toPixelX(Integer.parseInt(date.substring(date.indexOf("-"), date.length()).replace("-", ""))));
                highPoint.put("Y", (int) toPixelY(Integer.parseInt(value.substring(0, value.indexOf(".")))));
                highPoints.add(highPoint);
            }

            // A pending high selection draws the value with one decimal 10 px right of and 24 px
            // above its point. It then moves the index into selectedHighIndex and clears
            // selectedIndex, so the label appears only on this draw.
            if(selectedIndex != -1){
                if(highSelected){
                    paint.setTextSize(20);
                    Double.toString((Double)((HashMap)highList.get(selectedIndex)).get("value"));
                    canvas.drawText(String.format("%.1f", (Double)((HashMap)highList.get(selectedIndex)).get("value")), toPixelX(Integer.parseInt(((HashMap)highList.get(selectedIndex)).get("date").toString().substring(((HashMap)highList.get(selectedIndex)).get("date").toString().indexOf("-"), ((HashMap)highList.get(selectedIndex)).get("date").toString().length()).replace("-", ""))) + 10, toPixelY(Integer.parseInt(((HashMap)highList.get(selectedIndex)).get("value").toString().substring(0, ((HashMap)highList.get(selectedIndex)).get("value").toString().indexOf(".")))) - 24, paint);
                    selectedHighIndex = selectedIndex;
                    highSelected = false;
                    selectedIndex = -1;
                }
            }
        }

        if(lowList.size()!=0){
            setPaintColor(getResources().getColor(R.color.low_point_color), paint);
            for(int i=0;i<lowList.size();i++){
                String date = ((HashMap)lowList.get(i)).get("date").toString();
                String value = ((HashMap)lowList.get(i)).get("value").toString();
                canvas.drawCircle(toPixelX(Integer.parseInt(date.substring(date.indexOf("-"), date.length()).replace("-", ""))), toPixelY(Integer.parseInt(value.substring(0, value.indexOf(".")))), 15, paint);

                lowPoint = new HashMap();
                lowPoint.put("X", toPixelX(Integer.parseInt(date.substring(date.indexOf("-"), date.length()).replace("-", ""))));
                lowPoint.put("Y", (int) toPixelY(Integer.parseInt(value.substring(0, value.indexOf(".")))));
                lowPoints.add(lowPoint);
            }


            // Same label step for the low series. If the high step already consumed the selection,
            // selectedIndex is -1 here, so at most one label is drawn per frame.
            if(selectedIndex != -1){
                if(lowSelected){
                    paint.setTextSize(20);
                    Double.toString((Double)((HashMap)lowList.get(selectedIndex)).get("value"));
                    canvas.drawText(String.format("%.1f", (Double)((HashMap)lowList.get(selectedIndex)).get("value")), toPixelX(Integer.parseInt(((HashMap)lowList.get(selectedIndex)).get("date").toString().substring(((HashMap)lowList.get(selectedIndex)).get("date").toString().indexOf("-"), ((HashMap)lowList.get(selectedIndex)).get("date").toString().length()).replace("-", ""))) + 10, toPixelY(Integer.parseInt(((HashMap)lowList.get(selectedIndex)).get("value").toString().substring(0, ((HashMap)lowList.get(selectedIndex)).get("value").toString().indexOf(".")))) - 24, paint);

                    selectedLowIndex = selectedIndex;
                    lowSelected = false;
                    selectedIndex = -1;
                }
            }

        }

    }


    /**
     * Joins consecutive entries in list order with 3 px segments, parsing day and value the same
     * way as drawPoints. A series with fewer than two entries gets no line.
     */
    private void drawPointLines(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(3.0f);
        if(highList.size() == 0 || highList.size() < 2){}else{
            for(int i=0; i<highList.size()-1; i++){
                String dateStart = ((HashMap)highList.get(i)).get("date").toString();
                String valueStart = ((HashMap)highList.get(i)).get("value").toString();

                setPaintColor(getResources().getColor(R.color.hight_line_color), paint);
                canvas.drawLine(toPixelX(Integer.parseInt(dateStart.substring(dateStart.indexOf("-"), dateStart.length()).replace("-", ""))), toPixelY(Integer.parseInt(valueStart.substring(0, valueStart.indexOf(".")))), toPixelX(Integer.parseInt(((HashMap)highList.get(i+1)).get("date").toString().substring(((HashMap)highList.get(i+1)).get("date").toString().indexOf("-"), ((HashMap)highList.get(i+1)).get("date").toString().length()).replace("-", ""))), toPixelY(Integer.parseInt(((HashMap)highList.get(i+1)).get("value").toString().substring(0, ((HashMap)highList.get(i+1)).get("value").toString().indexOf(".")))), paint);
            }
        }
        if(lowList.size() == 0 || lowList.size() < 2){}else{
            for(int i=0; i<lowList.size()-1; i++){
                String dateStart = ((HashMap)lowList.get(i)).get("date").toString();
                String valueStart = ((HashMap)lowList.get(i)).get("value").toString();

                setPaintColor(getResources().getColor(R.color.low_line_color), paint);
                canvas.drawLine(toPixelX(Integer.parseInt(dateStart.substring(dateStart.indexOf("-"), dateStart.length()).replace("-", ""))), toPixelY(Integer.parseInt(valueStart.substring(0, valueStart.indexOf(".")))), toPixelX(Integer.parseInt(((HashMap)lowList.get(i+1)).get("date").toString().substring(((HashMap)lowList.get(i+1)).get("date").toString().indexOf("-"), ((HashMap)lowList.get(i+1)).get("date").toString().length()).replace("-", ""))), toPixelY(Integer.parseInt(((HashMap)lowList.get(i+1)).get("value").toString().substring(0, ((HashMap)lowList.get(i+1)).get("value").toString().indexOf(".")))), paint);
            }
        }
    }

    /**
     * Maps a value to y at 30 units per row, measured up from the divider. With rowHeight 100, a
     * value of 120 gives (10 - 120 / 30) * 100 = 600, and 0 gives 1000, which is the divider's y
     * when the height is 1100.
     */
    public float toPixelY(float highVal){
        return (rowCount - (highVal / 30)) * rowHeight;
    }
    /**
     * Day 1 sits on leftMargin and each later day is one column further right. With columnWidth
     * 100, day 5 gives 4 * 100 + 100 = 500, the same x as that day's tick dot.
     */
    public int toPixelX(int dayVal){
        return (dayVal - 1) * columnWidth + leftMargin;
    }


    /**
     * Each list holds HashMaps with "date", "value" and "year" keys, and the lists are kept by
     * reference. requestLayout is needed because the measured width depends on dayCount.
     */
    public void setData(List highList, List lowList, int startValue ) {
        this.highList = highList;
        this.lowList = lowList;
        this.startValue = startValue;
        // dayCount and dateParts come only from the first high entry and keep their old values
        // when the high list is empty. That entry's "year" must be an Integer.
        if(highList.size()!=0){
            this.dateParts = String.valueOf(((HashMap)highList.get(0)).get("date")).split("-");
            dayCount=CalendarUtils.getDaysInMonth((Integer)((HashMap)highList.get(0)).get("year"),Integer.parseInt(dateParts[0]));
        }
        requestLayout();
        invalidate();

    }

    /**
     * True when the two coordinates differ by at most 15 px, which is the drawn point radius. For
     * example, 500 and 512 are near, while 500 and 516 are not.
     */
    public boolean isNearX(int x1, int x2){
        return x1 == x2 ? true : x1 < x2 ? x2 - x1 <= 15 ? true : false : x1 > x2 ? x1 - x2 <= 15 ? true : false : false;
    }
    public boolean isNearY(int y1, int y2){
        return y1 == y2 ? true : y1 < y2 ? y2 - y1 <= 15 ? true : false : y1 > y2 ? y1 - y2 <= 15 ? true : false : false;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints back to front, so circles and the value label end up above the lines and stripes.
        // highList and lowList are read without a null check, so setData must run before the first
        // draw after ready turns true.
        if (ready) {
            drawBackground(canvas, paint);
            drawDivider(canvas, paint);
            drawYAxisLabels(canvas, paint);
            drawXAxisLabels(canvas, paint);
            drawColumnStripes(canvas, paint);
            drawGridLines(canvas, paint);
            drawPointLines(canvas, paint);
            drawPoints(canvas, paint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    int measureCount = 0;

    /**
     * A spec's top two bits hold the mode. A spec is therefore positive only for EXACTLY, or for
     * UNSPECIFIED with a non-zero size. AT_MOST specs are negative and leave viewWidth, viewHeight
     * and ready unchanged. Once ready, the view measures one column per day plus leftMargin wide
     * and takes the offered height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthMeasureSpec > 0)
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (heightMeasureSpec > 0)
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (measureCount == 0) {
            if (widthMeasureSpec > 0) {
                ready = true;
            }
            if (ready) {
                // Integer division drops the remainder, so a width of 805 still gives (805 - 100)
                // / 7 = 100.
                columnWidth = (viewWidth - leftMargin) / columnCount;
                rowHeight = (viewHeight - bottomMargin)
                        / rowCount;
                setMeasuredDimension(columnWidth * dayCount + leftMargin,
                        viewHeight);
            } else {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            }
            measureCount++;
        } else {
            if (widthMeasureSpec > 0) {
                ready = true;
            }
            if (ready) {
                columnWidth = (viewWidth - leftMargin) / columnCount;
                rowHeight = (viewHeight - bottomMargin)
                        / rowCount;
                setMeasuredDimension(columnWidth * dayCount + leftMargin,
                        viewHeight);
            } else {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            }
        }
    }

    /**
     * Tests each high point first, then the low point at the same index. Because lowPoints is read
     * with the high index, the low series must have at least as many entries as the high one. A
     * hit stores the index and the series flag and redraws. Hitting the point whose label was last
     * drawn clears the selection instead and stops the loop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for(int i=0; i<highPoints.size();i++){
            if(isNearX((Integer) ((HashMap)highPoints.get(i)).get("X"),(int)event.getX())&&isNearY((Integer) ((HashMap)highPoints.get(i)).get("Y"), (int)event.getY())){

                if(selectedHighIndex == i){
                    selectedIndex = -1;
                    selectedHighIndex = -1;
                    invalidate();
                    break;
                }
                selectedIndex = i;
                highSelected = true;
                invalidate();
            }

            else if(isNearX((Integer) ((HashMap)lowPoints.get(i)).get("X"),(int)event.getX())&&isNearY((Integer) ((HashMap)lowPoints.get(i)).get("Y"), (int)event.getY())){
                if(selectedLowIndex == i){
                    selectedIndex = -1;
                    selectedLowIndex = -1;
                    invalidate();
                    break;
                }
                selectedIndex = i;
                lowSelected = true;
                invalidate();
            }
        }
        // The event is still passed to View's default handling, whatever the hit test found.
        return super.onTouchEvent(event);
    }

}

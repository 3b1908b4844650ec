// Stand-in for the chart library's line chart: it keeps its data and draws each set as straight
// segments in its colour, thicker when highlighted, with x and y from 0 to 100 over contentRect.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final ComponentBase description = new ComponentBase(), legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final RectF contentRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * This and the setters below, up to setMarker, ignore their argument, while the real chart
     * applies the setting.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderColor(int color) {
    }

    public void setMarker(MarkerView marker) {
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public LineData getData() {
        return data;
    }

    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The plot area is a fixed 20-pixel inset here; the real chart derives its offsets from
        // axes, labels and legend.
        contentRect.set(20, 20, w - 20, h - 20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        for (ILineDataSet dataSet : data.getDataSets()) {
            LineDataSet set = (LineDataSet) dataSet;
            paint.setColor(set.color);
            // Highlight-enabled sets are drawn three times thicker here; in the real library that
            // flag only allows tap highlighting.
            paint.setStrokeWidth(set.highlighted ? set.lineWidth * 3 : set.lineWidth);
            for (int i = 1; i < set.values.size(); i++) {
                Entry a = set.values.get(i - 1), b = set.values.get(i);
                canvas.drawLine(x(a), y(a), x(b), y(b), paint);
            }
        }
    }

    private float x(Entry e) {
        return contentRect.left + contentRect.width() * e.x / 100;
    }

    private float y(Entry e) {
        return contentRect.bottom - contentRect.height() * e.y / 100;
    }
}

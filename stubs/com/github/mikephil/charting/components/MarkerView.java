// Stand-in for the chart library's marker: it inflates its layout; the chart never shows it.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;

public class MarkerView extends FrameLayout {
    public MarkerView(Context context, int layout) {
        super(context);
        inflate(context, layout, this);
    }

    public void setChartView(LineChart chart) {
    }
}

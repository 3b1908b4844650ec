// Stand-in for the chart library's description, legend and axis settings; none of them is drawn.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setAxisMaximum(float max) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setLabelCount(int count) {
    }

    public void setTextColor(int color) {
    }
}

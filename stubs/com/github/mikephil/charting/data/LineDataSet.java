// Stand-in for the chart library's line data set: keeps the points, the colour, the line width
// and whether it is highlighted; the other settings are not drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public List<Entry> values;
    public int color;
    public float lineWidth;
    public boolean highlighted;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Only stored for drawing; the library uses it to allow tap highlighting.
     */
    public void setHighlightEnabled(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setMode(Mode mode) {
    }

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }
}

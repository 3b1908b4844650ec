// Stand-in for the chart library's line data set: keeps the points, the colour (W0), the width (i1)
// and whether it is highlighted (g1); the other settings are not drawn.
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

    public void e1(List<Entry> values) {
        this.values = values;
    }

    public void W0(int color) {
        this.color = color;
    }

    public void i1(float width) {
        lineWidth = width;
    }

    public void g1(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void h1(int color) {
    }

    public void X0(boolean enabled) {
    }

    public void Y0(boolean enabled) {
    }

    public void j1(boolean enabled) {
    }

    public void Z0(int radius) {
    }

    public void k1(Mode mode) {
    }

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }
}

// Stand-in for the chart library's x axis; its settings are not drawn.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    public void setPosition(XAxisPosition position) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public enum XAxisPosition {
        BOTTOM
    }
}

// Stand-in for the chart library's y axis; its settings are not drawn.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public void removeAllLimitLines() {
    }

    public void setSpaceBottom(float space) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }
}

// Stand-in for the chart library's x axis; its settings are not drawn.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    public void Q(XAxisPosition position) {
    }

    public void H(boolean enabled) {
    }

    public void J(float granularity) {
    }

    public enum XAxisPosition {
        BOTTOM
    }
}

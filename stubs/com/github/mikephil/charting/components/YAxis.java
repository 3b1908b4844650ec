// Stand-in for the chart library's y axis; its settings are not drawn.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public void D() {
    }

    public void d0(float space) {
    }

    public void c0(boolean enabled) {
    }
}

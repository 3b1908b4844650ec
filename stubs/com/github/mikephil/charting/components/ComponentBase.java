// Stand-in for the chart library's description, legend and axis settings; none of them is drawn.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public void g(boolean enabled) {
    }

    public void E(int color) {
    }

    public void F(float max) {
    }

    public void G(float min) {
    }

    public void I(boolean enabled) {
    }

    public void K(float count) {
    }

    public void h(int color) {
    }
}

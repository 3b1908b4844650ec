// Stand-in for the chart library's line data: e() counts the sets, d(i) is set i, f() all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int e() {
        return dataSets.size();
    }

    public ILineDataSet d(int index) {
        return dataSets.get(index);
    }

    public List<ILineDataSet> f() {
        return dataSets;
    }

    public void r() {
    }
}

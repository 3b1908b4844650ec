/*
 * Builds each named curve as 101 values by linear interpolation between x,y control points; init
 * must run before the static lists are read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

//各曲线在速度百分比0到100处的值，与initLineData的点相同，点间为直线
public class ChartData {
    public static List<Float> normalCurve, ecoCurve, antiLagCurve, sportCurve, topSpeedCurve, aiCurve;

    public static void init() {
        topSpeedCurve = curve(0, 0, 10, 20, 40, 90, 100, 100);
        sportCurve = curve(0, 0, 10, 15, 50, 81, 100, 100);
        antiLagCurve = curve(0, 0, 10, 13, 50, 70, 100, 100);
        normalCurve = curve(0, 0, 100, 100);
        ecoCurve = curve(0, 0, 50, 35, 100, 100);
        aiCurve = curve(0, 0, 25, 18, 55, 80, 100, 100);
    }

    private static List<Float> curve(float... points) {
        List<Float> values = new ArrayList<>();
        for (int x = 0, i = 0; x <= 100; x++) {
            if (x > points[i + 2]) {
                i += 2;
            }
            // i moves to the next segment once x passes the segment's end; for ecoCurve, x = 20
            // gives 35 * 20 / 50 = 14 and x = 60 gives 35 + 65 * 10 / 50 = 48.
            values.add(points[i + 1] + (points[i + 3] - points[i + 1]) * (x - points[i]) / (points[i + 2] - points[i]));
        }
        return values;
    }
}

/*
 * Checks pure lookups with no Android setup: the 101-point curve tables built by ChartData.init()
 * at sample points, and the mapping between grid positions and mode numbers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest {
    @Test
    public void curveTablesFollowTheDrawnPoints() {
        ChartData.init();
        assertEquals(101, ChartData.topSpeedCurve.size());
        assertEquals(90f, ChartData.topSpeedCurve.get(40), 0.001);
        assertEquals(64.5f, ChartData.sportCurve.get(40), 0.001);
        assertEquals(70f, ChartData.antiLagCurve.get(50), 0.001);
        assertEquals(37f, ChartData.normalCurve.get(37), 0.001);
        assertEquals(67.5f, ChartData.ecoCurve.get(75), 0.001);
        assertEquals(18f, ChartData.aiCurve.get(25), 0.001);
        assertEquals(100f, ChartData.aiCurve.get(100), 0.001);
    }

    @Test
    public void gridPositionsMapToModesAndBack() {
        // Position 0 is mode 8 and positions 1 to 8 are modes 0 to 7; mode 10 also maps back to
        // position 9.
        int[] modes = {8, 0, 1, 2, 3, 4, 5, 6, 7, 9};
        for (int position = 0; position < 10; position++) {
            assertEquals(modes[position], ModeUtils.positionToMode(position));
            assertEquals(position, ModeUtils.modeToPosition(modes[position]));
        }
        assertEquals(9, ModeUtils.modeToPosition(10));
    }
}

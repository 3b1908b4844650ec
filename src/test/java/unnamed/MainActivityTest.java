/*
 * Checks the first screen after launch with no stored id: ten modes starting with EcoSpeed, Normal
 * shown, six chart curves, and no connection, scan or connecting dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cammus.OemThailand.R;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;

public class MainActivityTest extends AcceleratorTest {
    @Test
    public void homeScreenOpens() {
        launch();
        ModeAdapter modes = fragment.modeAdapter;
        assertEquals(10, modes.getCount());
        assertEquals("EcoSpeed", modes.getItem(0));
        assertEquals("Normal", fragment.modeText.getText().toString());
        assertEquals(6, fragment.chart.getLineData().getDataSetCount());
        for (int i = 0; i < 6; i++) {
            int color = ((LineDataSet) fragment.chart.getLineData().getDataSetByIndex(i)).color;
            // Only the curve at index 3 takes the normal colour; the other five stay grey.
            assertEquals(fragment.context.getColor(i == 3 ? R.color.normal_flat : R.color.gray), color);
        }
        assertFalse(fragment.bleStateCheckBox.isChecked());
        assertTrue(shadowOf(scanner()).getActiveScans().isEmpty());
        assertFalse(fragment.connectingDialog.isShowing());
    }
}

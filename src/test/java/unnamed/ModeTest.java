/*
 * Checks how mode taps, tuning drags and reset become write frames, and how state frames notified
 * by the accelerator update the mode text, grid, curve colours and the point drawn on the chart.
 * Frames are compared as hex strings against the last bytes written to the test GATT.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.cammus.OemThailand.R;
import com.github.mikephil.charting.data.LineDataSet;
import com.vise.baseble.model.BluetoothLeDevice;

import org.junit.Test;

// Frames: fafb, command, flag, length, data, checksum (sum of length and data), fcfd.
public class ModeTest extends AcceleratorTest {
    /**
     * Shared by the state and lost-link tests; after it the app shows Sport+ with its point at x
     * 40.
     */
    static final String STATE_SPORT_AT_40 = "fafbf2000900020500010000014200fcfd";

    LineDataSet set(int i) {
        return (LineDataSet) fragment.chart.getLineData().getDataSetByIndex(i);
    }

    int color(int id) {
        return fragment.context.getColor(id);
    }

    @Test
    public void tappingModeSendsItWithCurrentTuning() {
        connect();
        ModeUtils.saveTuning(0, 4);
        fragment.modeGridView.performItemClick(null, 3, 3);
        // Position 3 is mode 2 in RulesTest's mapping; data 02 04 00 gives checksum 03 + 02 + 04 +
        // 00 = 09.
        assertEquals("fafb02000302040009fcfd", written());
        assertTrue(fragment.modeAdapter.on && fragment.modeAdapter.selected == 3);
        fragment.modeGridView.performItemClick(null, 9, 9);
        // Position 9 goes out as 0a, so the checksum is 03 + 0a + 04 + 00 = 11 hex.
        assertEquals("fafb0200030a040011fcfd", written());
    }

    @Test
    public void dragStoresTuningAndResetResends() {
        SettingsStore.setSpeedMode(2);
        connect();
        View tuning = fragment.fineTuningView;
        // A drag from x 0 to x 95 stores tuning 3 for mode 2 and sends it at once as data 02 03 00
        // with checksum 08.
        tuning.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tuning.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 95, 0, 0));
        tuning.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 95, 0, 0));
        assertEquals(3, ModeUtils.getTuning(2));
        assertEquals("fafb02000302030008fcfd", written());

        SettingsStore.setTuningReset(1);
        // Keeping the old array lets assertNotSame prove that reset wrote a new frame even though
        // its bytes are the same.
        byte[] before = shadowOf(gatt).getLatestWrittenBytes();
        fragment.fineTuningView.resetButton.performClick();
        assertNotSame(before, shadowOf(gatt).getLatestWrittenBytes());
        assertEquals("fafb02000302030008fcfd", written());
    }

    @Test
    public void stateFrameShowsModeAndPoint() {
        connect();
        answer(STATE_SPORT_AT_40);
        assertEquals(2, SettingsStore.getSpeedMode());
        assertEquals(5, SettingsStore.getTuningValue());
        assertEquals("Sport+", fragment.modeText.getText().toString());
        assertTrue(fragment.modeAdapter.on && fragment.modeAdapter.selected == 3);
        assertTrue(fragment.fineTuningView.isEnabled());
        assertEquals(color(R.color.race_flat), set(1).color);
        assertTrue(set(1).highlighted);
        assertEquals(color(R.color.gray), set(0).color);
        RectF plot = fragment.chart.getContentRect();
        // The width is positive only after layout has sized the chart, since the stub sets
        // contentRect in onSizeChanged.
        assertTrue(plot.width() > 0);
        // The point sits 40 percent across the plot and at the sport curve's value there, 64.5
        // from RulesTest, measured up from the plot bottom.
        assertEquals(plot.left + plot.width() * 40 / 100, fragment.primaryPointView.x, 0.01);
        assertEquals(plot.bottom - plot.height() * 64.5f / 100, fragment.primaryPointView.y, 0.01);
        assertEquals(View.VISIBLE, fragment.primaryPointView.getVisibility());

        BluetoothLeDevice other = new BluetoothLeDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:20"));
        // A state frame from another device's address must be ignored, so the speed mode stays 2.
        EventBus.getBus().post(new NotifyEvent(HexUtils.hexStringToBytes("fafbf2000900080000010000014200fcfd"), other));
        idle(0);
        assertEquals(2, SettingsStore.getSpeedMode());
    }

    @Test
    public void powerOnReplyStopsRetryAndShowsMode() {
        connect();
        assertTrue(fragment.connectingDialog.isShowing());
        // Shown first to check that the reply also closes it.
        fragment.noIdDialog.show();
        answer("fafbf10007080000000000000000fcfd");
        idle(2000);
        // Nothing was written even after 2 seconds, so the reply stopped the pending power-on
        // frame.
        assertNull(shadowOf(gatt).getLatestWrittenBytes());
        assertFalse(fragment.connectingDialog.isShowing());
        assertFalse(fragment.noIdDialog.isShowing());
        assertEquals("EcoSpeed", fragment.modeText.getText().toString());
        assertTrue(fragment.modeAdapter.on && fragment.modeAdapter.selected == 0);
    }

    @Test
    public void lostLinkGreysChartAndDisablesControls() {
        connect();
        answer(STATE_SPORT_AT_40);
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        idle(0);
        // Every curve goes grey and unhighlighted, undoing the Sport+ highlight from the state
        // frame.
        for (int i = 0; i < 6; i++) {
            assertEquals(color(R.color.gray), set(i).color);
            assertFalse(set(i).highlighted);
        }
        assertFalse(fragment.modeGridView.isEnabled());
        assertFalse(fragment.fineTuningView.isEnabled());
    }
}

/*
 * Drives the BLE fragment's connection lifecycle against the simulated accelerator: automatic
 * connection and power-on, the missing-id and scan-timeout tips, untick and reconnect, switching
 * accelerator on a MacIdEvent, and the event posted when the fragment is hidden.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;

import com.cammus.OemThailand.R;

import org.junit.Test;

public class BleConnectionTest extends AcceleratorTest {
    MacIdEvent received;

    @Subscribe
    public void onMacId(MacIdEvent event) {
        received = event;
    }

    @Test
    public void connectsToStoredIdAndPowersOn() {
        connect();
        idle(1000);
        // Command 01, flag 00, length 01, data 00, and checksum 01 + 00 = 01.
        assertEquals("fafb0100010001fcfd", written());
        assertTrue(fragment.bleStateCheckBox.isChecked());
        assertEquals("5,31", SettingsStore.getMacIdList());
    }

    @Test
    public void tickWithoutIdShowsNoIdTip() {
        launch();
        fragment.bleStateCheckBox.setChecked(true);
        assertTrue(fragment.noIdDialog.isShowing());
        assertFalse(fragment.bleStateCheckBox.isChecked());
    }

    @Test
    public void untickDisconnectsAndDroppedLinkRescans() {
        BluetoothDevice device = connect();
        fragment.bleStateCheckBox.setChecked(false);
        idle(0);
        assertFalse(shadowOf(gatt).isConnected());
        assertTrue(shadowOf(scanner()).getActiveScans().isEmpty());
        // Still one GATT: unticking opens no new connection.
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());

        fragment.bleStateCheckBox.setChecked(true);
        accept(device);
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        idle(0);
        // Re-ticking and the dropped link each lead to another GATT, so the device now has three.
        assertEquals(3, shadowOf(device).getBluetoothGatts().size());
        assertEquals("5,31", SettingsStore.getMacIdList());
    }

    @Test
    public void scanWithoutMatchEndsInTimeoutTip() {
        SettingsStore.setMacIdList("5");
        SettingsStore.setMacId("31");
        advertise("AA:BB:CC:DD:EE:20");
        launch();
        assertTrue(fragment.connectingDialog.isShowing());
        // Address byte 20 is id 32, not the stored 31, so nothing matches and after 14 simulated
        // seconds the timeout text appears in the no-id tip.
        idle(14000);
        assertTrue(fragment.noIdDialog.isShowing());
        assertEquals(fragment.context.getString(R.string.dialog_scan_timeout), fragment.noIdDialog.message.getText().toString());
        assertFalse(fragment.bleStateCheckBox.isChecked());
    }

    @Test
    public void macIdEventSwitchesAccelerator() {
        connect();
        BluetoothDevice other = advertise("AA:BB:CC:DD:EE:20");
        MacIdEvent event = new MacIdEvent();
        // Id 32 corresponds to address byte 20, the device just advertised as other.
        event.setMacId("32");
        EventBus.getBus().post(event);
        idle(0);
        assertFalse(shadowOf(gatt).isConnected());
        assertEquals(1, shadowOf(other).getBluetoothGatts().size());
    }

    @Test
    public void hidingPostsDeviceAndId() {
        connect();
        // Registered only around the hide, so onMacId records just the event that hiding posts.
        EventBus.getBus().register(this);
        fragment.getFragmentManager().beginTransaction().hide(fragment).commitNow();
        idle(0);
        EventBus.getBus().unregister(this);
        assertEquals(ADDRESS, received.device.getAddress());
        assertEquals("31", received.getMacId());
    }
}

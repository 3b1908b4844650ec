/*
 * Prepares a Robolectric phone with permissions, location and Bluetooth switched on, and gives
 * subclasses helpers that play the accelerator through Robolectric's Bluetooth shadows. connect()
 * stores ids, advertises, launches and accepts the connection; answer() then injects notifications
 * and written() reads the app's last write. Fields fill in that order: controller and fragment in
 * launch(), gatt and notifyChannel in accept(), so answer() and written() need accept() first and
 * close() needs launch().
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

// The phone's side is Robolectric's; the test plays the accelerator with id 31 (address byte 1F).
@RunWith(RobolectricTestRunner.class)
public abstract class AcceleratorTest {
    static final String ADDRESS = "AA:BB:CC:DD:EE:1F";
    ActivityController<MainActivity> controller;
    BleModeFragment fragment;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic notifyChannel;

    @Before
    public void phoneReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Done before each test body, because tests and connect() write SettingsStore values
        // before the activity is launched.
        SettingsStore.init(app);
    }

    @After
    public void close() {
        controller.destroy();
    }

    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (BleModeFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    BluetoothDevice advertise(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The scan record is null, RSSI is -50 and the timestamp is 0; only the device is
        // supplied.
        shadowOf(scanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    void accept(BluetoothDevice device) {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // Each connectGatt call adds a GATT to this list, so the last entry is the newest
        // connection.
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(BleUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleUuids.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifyChannel = new BluetoothGattCharacteristic(BleUuids.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(notifyChannel);
        shadowOf(gatt).addDiscoverableService(service);
        // Lets the app's request to enable notifications on this characteristic succeed.
        shadowOf(gatt).allowCharacteristicNotification(notifyChannel);
        shadowOf(gatt).notifyConnection(device.getAddress());
        // Runs the main-looper tasks posted by the connection callback without advancing the
        // clock.
        idle(0);
    }

    BluetoothDevice connect() {
        SettingsStore.setMacIdList("5");
        SettingsStore.setMacId("31");
        BluetoothDevice device = advertise(ADDRESS);
        launch();
        accept(device);
        return device;
    }

    void answer(String hex) {
        // Calls the app's GATT callback directly, as if the accelerator had notified these bytes
        // on the notify channel, then runs what that posts.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyChannel, HexUtils.hexStringToBytes(hex));
        idle(0);
    }

    String written() {
        return HexUtils.bytesToHex(shadowOf(gatt).getLatestWrittenBytes());
    }

    void idle(long ms) {
        // Advances the main looper's clock by ms and runs each task that falls due; with 0 only
        // tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    BluetoothLeScanner scanner() {
        return BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
    }
}

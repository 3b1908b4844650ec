/*
 * One GATT callback shared by all devices, keeping per-address state for open connections, bound
 * characteristics and ready devices. A caller connects, waits for a successful ConnectEvent, which
 * is posted once services are discovered, then binds the write and notify characteristics with
 * bindChannel and calls registerNotify before writing. Disconnection closes the GATT, drops the
 * address from the open and ready sets and posts a failed ConnectEvent; notifications are
 * forwarded as NotifyEvent. GATT callbacks may arrive off the main thread, and EventBus hands the
 * events to subscribers on the main looper.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

//连接就绪（服务已发现）或断开时发ConnectEvent，收到通知时发NotifyEvent
public class BleManager extends BluetoothGattCallback {
    private static final BleManager instance = new BleManager();
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public Context context;
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    /**
     * Keyed by address plus the PropertyType name, so each device has at most one write and one
     * notify characteristic.
     */
    private final Map<String, BluetoothGattCharacteristic> channels = new HashMap<>();
    /**
     * Addresses whose services have been discovered; isConnected and write depend on this set.
     */
    private final Set<String> connected = new HashSet<>();

    public static BleManager getInstance() {
        return instance;
    }

    //已在连接中的设备不重复连接
    public void connect(BluetoothLeDevice device) {
        if (!gatts.containsKey(device.getAddress())) {
            // Uses the shared context field, which must be set before the first connect;
            // autoConnect false asks for a direct connection.
            gatts.put(device.getAddress(), device.getDevice().connectGatt(context, false, this));
        }
    }

    public boolean isConnected(BluetoothLeDevice device) {
        return device != null && connected.contains(device.getAddress());
    }

    public void disconnect(BluetoothLeDevice device) {
        BluetoothGatt gatt = gatts.remove(device.getAddress());
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void bindChannel(BluetoothLeDevice device, PropertyType type, UUID service, UUID characteristic, UUID descriptor) {
        // Needs the device in gatts with services already discovered, since the service and
        // characteristic lookups are chained without checks.
        channels.put(device.getAddress() + type, gatts.get(device.getAddress()).getService(service).getCharacteristic(characteristic));
    }

    public void registerNotify(BluetoothLeDevice device, boolean isIndication) {
        BluetoothGatt gatt = gatts.get(device.getAddress());
        BluetoothGattCharacteristic characteristic = channels.get(device.getAddress() + PropertyType.PROPERTY_NOTIFY);
        gatt.setCharacteristicNotification(characteristic, true);
        // Enabling notification locally is paired with writing the characteristic's config
        // descriptor, which tells the remote device to start sending, using the indication or
        // notification value chosen by isIndication.
        BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
        if (config != null) {
            gatt.writeDescriptor(config, isIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
    }

    public void write(BluetoothLeDevice device, byte[] data) {
        if (isConnected(device)) {
            // Data for a device that is not ready is dropped; the PROPERTY_WRITE characteristic is
            // written with the default, acknowledged write type.
            gatts.get(device.getAddress()).writeCharacteristic(channels.get(device.getAddress() + PropertyType.PROPERTY_WRITE), data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        String address = gatt.getDevice().getAddress();
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Connection alone is not reported; readiness waits for onServicesDiscovered so bound
            // characteristics can be found.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close();
            // The two-argument remove drops the entry only if it still maps to this gatt, so a
            // newer connection under the same address survives.
            gatts.remove(address, gatt);
            connected.remove(address);
            EventBus.getBus().post(new ConnectEvent(false, new BluetoothLeDevice(gatt.getDevice())));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Only from here on do isConnected report true and write start sending.
        connected.add(gatt.getDevice().getAddress());
        EventBus.getBus().post(new ConnectEvent(true, new BluetoothLeDevice(gatt.getDevice())));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        EventBus.getBus().post(new NotifyEvent(value, new BluetoothLeDevice(gatt.getDevice())));
    }
}

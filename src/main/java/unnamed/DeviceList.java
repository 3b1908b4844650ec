/*
 * Collects scanned devices in discovery order, ignoring any whose address is already present, so
 * repeated results for one device add one entry; getDevices returns the backing list itself.
 */
package unnamed;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceList {
    private final List<BluetoothLeDevice> devices = new ArrayList<>();

    public void add(BluetoothLeDevice device) {
        for (BluetoothLeDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
    }

    public List<BluetoothLeDevice> getDevices() {
        return devices;
    }
}

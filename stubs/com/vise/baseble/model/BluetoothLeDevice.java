// Stand-in for the BLE library's device wrapper: p() is the address, O() the BluetoothDevice.
package com.vise.baseble.model;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private final BluetoothDevice device;

    public BluetoothLeDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String p() {
        return device.getAddress();
    }

    public BluetoothDevice O() {
        return device;
    }
}

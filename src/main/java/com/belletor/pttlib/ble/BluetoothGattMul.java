package com.belletor.pttlib.ble;

import android.bluetooth.BluetoothGatt;

/** A GATT connection with its state: 1 connecting, 2 connected once, 0 disconnected. */
public class BluetoothGattMul {
    public BluetoothGatt gatt;
    public int isConnect;

    public BluetoothGattMul(BluetoothGatt gatt, int isConnect) {
        this.gatt = gatt;
        this.isConnect = isConnect;
    }
}

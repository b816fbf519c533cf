package com.belletor.pttlib.ble;

import android.bluetooth.BluetoothGattService;

/** Wraps a discovered GATT service. */
public class BleGattService {
    private final BluetoothGattService service;

    public BleGattService(BluetoothGattService service) {
        this.service = service;
    }
}

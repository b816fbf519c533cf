package com.belletor.pttlib.ble;

import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/** Wraps a discovered GATT service. */
public class BleGattService {
    private final BluetoothGattService service;

    public BleGattService(BluetoothGattService service) {
        this.service = service;
    }

    /** The characteristic with the UUID, or null. */
    public BleGattCharacteristic getCharacteristic(UUID uuid) {
        return service.getCharacteristic(uuid) == null ? null : new BleGattCharacteristic(service.getCharacteristic(uuid));
    }
}

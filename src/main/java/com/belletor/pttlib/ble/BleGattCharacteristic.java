package com.belletor.pttlib.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/** Wraps the platform characteristic that AndroidBle reads, writes and subscribes to. */
public class BleGattCharacteristic {
    private final BluetoothGattCharacteristic characteristic;

    public BleGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public BluetoothGattCharacteristic getGattCharacteristicA() {
        return characteristic;
    }

    public UUID getUuid() {
        return characteristic.getUuid();
    }

    public byte[] getValue() {
        return characteristic.getValue();
    }

    public boolean setValue(byte[] value) {
        return characteristic.setValue(value);
    }
}

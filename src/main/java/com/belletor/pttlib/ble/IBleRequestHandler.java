package com.belletor.pttlib.ble;

/** Runs the queued GATT requests. */
public interface IBleRequestHandler {
    boolean connect(String address);

    boolean characteristicNotification(String address, BleGattCharacteristic characteristic);

    boolean readCharacteristic(String address, BleGattCharacteristic characteristic);

    boolean writeCharacteristic(String address, BleGattCharacteristic characteristic);
}

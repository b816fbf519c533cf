package com.belletor.pttlib.ble;

/** One queued GATT operation; the service runs them one at a time. */
public class BleRequest {

    public enum RequestType {
        CONNECT_GATT, DISCOVER_SERVICE, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC,
        CHARACTERISTIC_NOTIFICATION, CHARACTERISTIC_INDICATION, CHARACTERISTIC_STOP_NOTIFICATION,
        NOTIFICATION_RX, NOTIFICATION_KEY
    }

    public final RequestType type;
    public final String address;
    public final BleGattCharacteristic characteristic;
    public final String value;

    public BleRequest(RequestType type, String address) {
        this(type, address, null, null);
    }

    public BleRequest(RequestType type, String address, BleGattCharacteristic characteristic) {
        this(type, address, characteristic, null);
    }

    public BleRequest(RequestType type, String address, BleGattCharacteristic characteristic, String value) {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
        this.value = value;
    }
}

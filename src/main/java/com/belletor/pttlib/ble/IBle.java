/*
 * Declares the BLE operations the PTT library calls: adapter state, scanning, connecting, service
 * discovery, notification and indication setup, characteristic reads and writes, and MTU requests,
 * each keyed by a device address string.
 */
package com.belletor.pttlib.ble;

import java.util.ArrayList;
import java.util.UUID;

/**
 * BleToT3 casts the instance it receives to IBleRequestHandler to write characteristics, so any
 * object passed there must implement that interface too.
 */
public interface IBle {
    boolean adapterEnabled();

    boolean requestConnect(String bleAddr);

    void disconnect(String bleAddr);

    void foceDisconnect(String bleAddr);

    boolean requestIndication(String bleAddr, BleGattCharacteristic bleCharac);

    boolean requestCharacteristicNotification(String bleAddr, BleGattCharacteristic bleCharac);

    boolean requestStopNotification(String bleAddr, BleGattCharacteristic bleCharac);

    boolean requestReadCharacteristic(String bleAddr, BleGattCharacteristic bleCharac);

    boolean requestWriteCharacteristic(String bleAddr,BleGattCharacteristic bleCharac,String value);

    void startScan();

    void stopScan();

    boolean discoverServices(String bleAddr);

    BleGattService getService(String addr, UUID uuid);

    ArrayList<BleGattService> getServices(String address);

    String getBTAdapterMacAddr();
    boolean internalRequestMtu(int mtu, String addr);
}

package com.galbenia.szt;

import android.bluetooth.BluetoothDevice;

/**
 * 
 * @ClassName ScannerCallback
 * @Description: callbacks of the ble scanner
 */
public interface ScannerCallback {
    /**
     * Description: receive the device data action
     * @param device BluetoothDevice
     * @param rssi rssi of the bluetooth device
     * @param scanRecord scan record of the bluetooth device
     * @Returns
     */
    void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord);
    /**
     * Description: scan action finished
     * @Returns        
     */
    void onScanDeviceStopped();
}

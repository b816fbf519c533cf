package com.galbenia.szt;

/**
 * @ClassName DeviceManagerCallback
 * @Description: contain all callback interface about communication
 */
public interface DeviceManagerCallback {
	/**
	 * Description: connect bluetooth device response
	 * @param blnOK
	 * @Returns
	 */
	void onReceiveConnectBtDevice(boolean blnOK);
	/**
	 * Description: get current connect status
	 * @param blnOK
	 * @Returns
	 */
	void onReceiveConnectionStatus(boolean blnOK);
	/**
     * Description: device authencation
     * @Returns        
     */
    void onReceiveDeviceAuth(byte[] respInfo);
	/**
	 * Description: disconnect bt device
	 * @param blnOK
	 * @Returns
	 */
	void onReceiveDisConnectDevice(boolean blnOK);
	/**
     * Description: get device visual info
     * @Returns        
     */
	void onReceiveGetDeviceVisualInfo(BleDeviceVisualInfo deviceVisualInfo);
	/**
     * Description: init ciphy
     * @Returns        
     */
	void onReceiveInitCiphy(boolean blnOK);
	
	/**
     * Description: close rfm card
     * @Returns        
     */
	void onReceiveRfmClose(boolean blnOK);
	/**
     * Description: search rfm card
     * @Returns        
     */
	void onReceiveRfmSearchCard(boolean blnOK, byte[] card_no, byte[] card_info);
	/**
     * Description: communicate through ca/b card
     * @Returns        
     */
	void  onReceiveRfmSentApduCmd(byte[] resp_info);
	 /**
     * Description: device init info
     * @Returns        
     */
	void onReceiveSetDeviceInitInfo(BleDeviceInitInfo deviceInitInfo);
}

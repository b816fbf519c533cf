package com.galbenia.szt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * 
 * @ClassName Scanner
 * @Description: ble scanner
 */
public class Scanner {
    // tag
    private String TAG = "Scanner";
    // Context
	private Context _context;
	// Listener
	private ScannerCallback _listener;
    // Bluetooth
    private BluetoothAdapter mBluetoothAdapter;
    // My Bluetooth le Scan Callback
    private BluetoothAdapter.LeScanCallback mLeScanCallback = null;
    // True while a low-energy scan started here is running
    private boolean mScanning = false;

    
	/**
	 * 
	 * Description: construct method
	 * @param acontext
	 * @param listener
	 * @Returns
	 */
	public Scanner(Context acontext, ScannerCallback listener) {
		// The listener may be null; scan results and stop notices are then dropped.
		Log.i(TAG, "Scanner...");
		// set context
		_context = acontext;
		// set listener
		_listener = listener;
	}
	
    /*********************private method**********************/
	
	/**
	 * Description: scan init 
	 * @Returns        
	 */
    @SuppressLint("NewApi")
	private void initBleScanner() {
    	 Log.i(TAG, "bleScanInit...");
        BluetoothManager mBluetoothManager = (BluetoothManager) _context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null on devices without Bluetooth, and startScan needs an adapter.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // One callback instance is kept so stopLeScan gets the same object startLeScan was given.
        // A new instance would not stop the running scan.
        if (mLeScanCallback == null) {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                	 Log.i(TAG, "onLeScan...");
                	  if(_listener != null)
                		 _listener.onReceiveScanDevice(device, rssi, scanRecord);
                }
            };
        }
    }

    /**
     * Description: stop scan method
     * @Returns        
     */
    @SuppressLint("NewApi")
	private void stopBleScan() {
    	 Log.i(TAG, "bleStopScan...");
        // Before any startScan the adapter is null, so nothing stops and onScanDeviceStopped is
        // not called.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mScanning = false;
            mBluetoothAdapter.cancelDiscovery();
            if(_listener != null)
           	 _listener.onScanDeviceStopped();
        }
    }
    
    /*********************public method**********************/
    /**
     * Description: check whether scaning or not
     * @return
     * @Returns
     */
    public boolean isScanning() {
        Log.i(TAG, "isScanning...");
        if (mBluetoothAdapter != null) {
            return mScanning || mBluetoothAdapter.isDiscovering();
        }
        return false;
    }

    /**
    * Description: scan action without auto stop
    * @Returns
    */
    @SuppressLint("NewApi")
	public void startScan() {
    	 Log.i(TAG, "startScan...");
        initBleScanner(); // init
        // Runs until stopScan is called.
        mScanning = mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    
   /**
    * Description: scan action with auto stop
    * @param duration scan time in seconds
    * @Returns
    */
    @SuppressLint("NewApi")
	public void startScan(final long duration) {
    	 Log.i(TAG, "startScan: " + duration);
        initBleScanner(); // init
        mScanning = mBluetoothAdapter.startLeScan(mLeScanCallback);
        // Bound to the calling thread's Looper, so the timed startScan must run on a thread that
        // has one, such as the main thread.
        Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
            	 Log.i(TAG, "Runnable...");
                try {
                    stopBleScan();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("exception...");
                }
            }
        };
        // Seconds to milliseconds: 10 gives 10000. The posted stop is never removed, so it also
        // stops a scan restarted before it fires.
        h.postDelayed(r, 1000 * duration);
    }
    
    /**
     * 
     * Description: stop scan
     * @Returns
     */
    @SuppressLint("NewApi")
    	public void stopScan() {
    		stopBleScan();
    }
}

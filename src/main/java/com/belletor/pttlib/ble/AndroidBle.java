/*
 * Wraps the Android Bluetooth LE stack for an InterpttService: it scans, opens one GATT connection
 * per device address, and performs reads, writes, descriptor writes, service discovery and MTU
 * requests on it. The public request* methods only queue BleRequest objects on the service, while
 * the direct methods (connect, discoverServices, characteristicNotification, readCharacteristic,
 * writeCharacteristic) start the actual GATT operation. Results come back through mGattCallback,
 * which reports them to the service and clears its mOperationInProgress flag. Per-device state
 * lives in mBluetoothGatts: isConnect is 1 after connect(), 2 after a successful connection and 0
 * after a disconnect. Writes to the T3 TX characteristic are gated by the static isSend flag, with
 * writeCount as a fallback release.
 */
package com.belletor.pttlib.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.ble.BleRequest.RequestType;
import com.belletor.pttlib.service.InterpttService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

public class AndroidBle implements IBle, IBleRequestHandler {

	private InterpttService mService;
	private BluetoothAdapter mBtAdapter;
	/**
	 * Keyed by device address. connect() closes and removes every entry before adding its own, so
	 * after a connect the map holds a single device.
	 */
	private Map<String, BluetoothGattMul> mBluetoothGatts;
	protected static final String TAG = "blelib";
	private BluetoothGatt mBluetoothGattLast;
	private final static int STATE_DISCONNECTED = 0;
	private final static int STATE_CONNECTING = 1;
	private final static int STATE_CONNECTED = 2;
	private final Handler mHandler;
	/**
	 * Counts writeCharacteristic calls since the last reset. Every write callback, connect,
	 * disconnect, scan start and connection change resets it, so it only passes 200 when write
	 * callbacks stop arriving.
	 */
	public static int writeCount = 0;
	/**
	 * True while a T3 TX write is outstanding, which makes writeCharacteristic refuse further T3
	 * TX writes. A disconnect also sets it, so T3 TX writes stay blocked until a connect, scan,
	 * new connection or the 200-call fallback clears it.
	 */
	public static boolean isSend = false;

	public AndroidBle(InterpttService service) {
		mService = service;
		// The no-argument Handler binds to the constructing thread's Looper, so every delayed
		// request posted from the GATT callback runs on that thread.
		mHandler = new Handler();
		// When BLE is missing, or there is no BluetoothManager, the constructor returns early and
		// leaves both mBtAdapter and mBluetoothGatts null.
		if (!mService.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			mService.bleNotSupported();
			return;
		}

		final BluetoothManager btManager = (BluetoothManager) mService.getSystemService(mService.BLUETOOTH_SERVICE);
		if (null == btManager) {
			return;
		}
		mBtAdapter = btManager.getAdapter();
		if (mBtAdapter == null) {
			// Device does not support Bluetooth
			mService.bleNoBtAdapter();
		}
		// The map is still created when the adapter is null, so lookups work while connect()
		// returns false.
		mBluetoothGatts = new HashMap<String, BluetoothGattMul>();
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Each advertisement is forwarded as is, with 0 as the last argument.
			mService.bleDeviceFound(device, rssi, scanRecord, 0);
		}
	};

	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			String deviceAddress = gatt.getDevice().getAddress();
			// The other callbacks clear mOperationInProgress before anything else, so the flag is
			// reset even on the early-return failure paths. A notification leaves it untouched.

			mService.bleCharacteristicChanged(deviceAddress, characteristic
					.getUuid().toString(), characteristic.getValue());

		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {

			mService.appendDebug("audio_ble", "onCharacteristicRead");
			String deviceAddress = gatt.getDevice().getAddress();
			mService.mOperationInProgress = false;
			// The flag was cleared above, so a failed read also releases the in-progress state
			// before it is reported as unprocessed.
			if (status != BluetoothGatt.GATT_SUCCESS) {
				mService.requestProcessed(deviceAddress,
						BleRequest.RequestType.READ_CHARACTERISTIC, false);
				return;
			}
			mService.appendDebug("audio_ble", "onCharacteristicReading");
			mService.bleCharacteristicRead(gatt.getDevice().getAddress(),
					characteristic.getUuid(), status,
					characteristic.getValue());
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			// Each write completion resets the counter, whatever the characteristic or status.
			writeCount = 0;
			mService.mOperationInProgress = false;
			// T3 TX completions only reopen the isSend gate. They are never reported to the
			// service, even on failure.
			if (characteristic.getUuid().equals(LibConstants.T3_TX_UUID)) {
				isSend = false;
				return;
			}
			String deviceAddress = gatt.getDevice().getAddress();

			if (status != BluetoothGatt.GATT_SUCCESS) {
				mService.requestProcessed(deviceAddress,
						BleRequest.RequestType.WRITE_CHARACTERISTIC, false);
				return;
			}

			mService.bleCharacteristicWrite(gatt.getDevice().getAddress(),
					characteristic.getUuid(), status);
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, final int status,
				int newState) {
			String deviceAddress = gatt.getDevice().getAddress();
			mService.mOperationInProgress = false;
			BluetoothGattMul bluetoothGattMul = mBluetoothGatts
					.get(deviceAddress);
			mService.appendDebug("audio_ble", "onConnectionStateChange="
					+ status + "   newState" + newState);
			// Callbacks for an address that is no longer in the map are logged and then ignored,
			// for example after connect() or a non-auto disconnect has removed it.
			if (null == bluetoothGattMul)
				return;
			if (status == BluetoothGatt.GATT_SUCCESS
					&& newState == BluetoothProfile.STATE_CONNECTED) {

				mService.appendDebug("audio_ble", "STATE_CONNECTED");

				writeCount = 0;
				isSend = false;
				boolean bond = gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED;
				// Bonded devices wait 1600 ms before service discovery is queued; unbonded ones
				// start at once.
				int time = bond ? 1600 : 0 ;
				// A gatt marked as disconnected is queued for a fresh connect
				if (bluetoothGattMul.isConnect == 0) {
					mService.appendDebug("audio_ble","re auto connect");
					mService.clearBleRequest();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mService.addBleRequest(new BleRequest(
									RequestType.CONNECT_GATT, deviceAddress));
						}
					}, 500 );
				} else {
					mService.appendDebug("audio_ble","first connect");
					// A value of 1 from connect() or 2 from an earlier connection both come here.
					// Only 0, which a disconnect sets, takes the reconnect branch above.
					bluetoothGattMul.isConnect = 2;
					mBluetoothGatts.put(deviceAddress, bluetoothGattMul);
					// Attempts to discover services after successful connection.

					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mService.addBleRequest(new BleRequest(
									RequestType.DISCOVER_SERVICE,
									deviceAddress));
						}
					}, time);
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Every disconnect marks the entry 0 and closes the T3 TX gate, whatever its
				// status.
				bluetoothGattMul.isConnect = 0;
				mBluetoothGatts.put(deviceAddress, bluetoothGattMul);
				writeCount = 0;
				isSend = true;

				// With autoConnect off, the gatt is closed and its entry removed, so later
				// callbacks for it are ignored. With autoConnect on, the entry stays at 0, and a
				// later reconnection goes through the re-auto-connect branch.
				if (!mService.getIsLeAuto()) {
					// 非ble自动重连模式才有用，释放gatt内存
					if (mBluetoothGatts.containsKey(deviceAddress) && (gatt != null)) {
						gatt.close();
						try {
							// This sleep blocks the callback thread for 200 ms between close and
							// removal.
							Thread.sleep(200);
						} catch (InterruptedException e) {
						}
						mBluetoothGatts.remove(deviceAddress);
					}
				}

				// status 22: reconnect after a delay
				if (status == 22) {
					// The CONNECT_GATT request for the same address is queued after 1000 ms.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mService.addBleRequest(new BleRequest(
									RequestType.CONNECT_GATT, deviceAddress));
						}
					}, 1000);
				}
				// The service is told about every disconnect, after any delayed reconnect has been
				// scheduled.
				mService.bleGattDisConnected(deviceAddress);
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {

			String _address = gatt.getDevice().getAddress();
			mService.appendDebug(TAG, "onDescriptorWrite " + _address
					+ " status " + status);

			mService.appendDebug("audio_ble", "onDescriptorWrite");
			mService.mOperationInProgress = false;
			// The service's current request tells which kind of descriptor write has finished.
			BleRequest request = mService.getCurrentRequest();
			// CHARACTERISTIC_NOTIFICATION and CHARACTERISTIC_INDICATION requests also return here,
			// after only clearing the flag, so their completion is not reported.
			if (request.type != BleRequest.RequestType.NOTIFICATION_RX
					&& request.type != BleRequest.RequestType.NOTIFICATION_KEY
					&& request.type != BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION)
				return;

			if (status != BluetoothGatt.GATT_SUCCESS) {
				// GATT_FAILURE
				mService.requestProcessed(_address,
						BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION,
						false);
				return;
			}

			// GATT_SUCCESS
			mService.mOperationInProgress = false;
			// RX and KEY requests report enabled = true; a stop request reports false.
			if (request.type == BleRequest.RequestType.NOTIFICATION_RX
					|| request.type == BleRequest.RequestType.NOTIFICATION_KEY) {
				mService.bleCharacteristicNotification(_address, descriptor
						.getCharacteristic().getUuid().toString(), true, status);
			} else {
				mService.bleCharacteristicNotification(_address, descriptor
						.getCharacteristic().getUuid().toString(), false,
						status);
			}
		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			mService.mOperationInProgress = false;
			// On failure the service's MTU is left unchanged.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				mService.appendDebug("audio_ble", "onMtuChanged=" + mtu);
				mService.setMtu(mtu);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			mService.appendDebug("audio_ble", "onServicesDiscovered");
			mService.mOperationInProgress = false;
			if (status == BluetoothGatt.GATT_SUCCESS) {
				mService.appendDebug("audio_ble", "onServicesDiscovered BBB");
				mService.bleServiceDiscovered(gatt.getDevice().getAddress());
			} else {
				String _address = gatt.getDevice().getAddress();
				// A failed discovery is reported as an unprocessed DISCOVER_SERVICE request.
				mService.requestProcessed(_address,
						BleRequest.RequestType.DISCOVER_SERVICE, false);
				return;
			}
		}
	};

	@Override
	public boolean adapterEnabled() {
		if (mBtAdapter != null)
			return mBtAdapter.isEnabled();
		return false;
	}

	@Override
	public boolean characteristicNotification(String address,
			BleGattCharacteristic characteristic) {
		
		// The current request decides both the enable flag and the descriptor value, so this must
		// run while the matching request is current. For example, NOTIFICATION_RX gives true and
		// ENABLE_NOTIFICATION_VALUE; CHARACTERISTIC_INDICATION gives true and
		// ENABLE_INDICATION_VALUE; CHARACTERISTIC_STOP_NOTIFICATION gives false and
		// DISABLE_NOTIFICATION_VALUE.
		BleRequest request = mService.getCurrentRequest();
		mService.appendDebug("audio_ble", "characteristicNotification");
		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;
		if (mBluetoothGatt == null)
			return false;
		if (mBluetoothGatt == null || characteristic == null) {
			return false;
		}
		boolean _enabled = request.type != BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION;
		BluetoothGattCharacteristic _char = characteristic
				.getGattCharacteristicA();
		
		// This only registers the local listener with Android. The CCC descriptor write below is
		// what tells the peripheral to start or stop sending.
		if (!mBluetoothGatt.setCharacteristicNotification(_char, _enabled))
			return false;
		BluetoothGattDescriptor clientConfig = _char
				.getDescriptor(InterpttService.DESC_CCC);
		if (clientConfig == null)
			return false;
		
		byte[] CCC;
		if (request.type == BleRequest.RequestType.NOTIFICATION_KEY
				|| request.type == BleRequest.RequestType.NOTIFICATION_RX
				|| request.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION)
			CCC = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
		else if (request.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION)
			CCC = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
		else
			// DISABLE__NOTIFICATION ~ INDICATION
			CCC = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
		
		if (!clientConfig.setValue(CCC)) {
			return false;
		}
		
		// true only means the write was started; its completion arrives in onDescriptorWrite.
		return mBluetoothGatt.writeDescriptor(clientConfig);
	}

	@Override
	public boolean connect(String address) {
		mService.appendDebug("audio_ble", "connect androidble");
		// A fresh connection starts with the T3 TX gate open and the write counter at zero.
		writeCount = 0;
		isSend = false;
		if (mBtAdapter == null || address == null) {
			Log.w(TAG,
					"BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		// Every tracked gatt is disconnected, closed and removed, whatever its address, with a 200
		// ms pause after each. This keeps one device connected at a time.
		Iterator<Map.Entry<String, BluetoothGattMul>> gatt_iter = mBluetoothGatts
				.entrySet().iterator();

		// 添加连接确保gatt里面为空
		while (gatt_iter.hasNext()) {

			Map.Entry<String, BluetoothGattMul> entry = gatt_iter.next();
			if (entry.getKey() != null) {
				BluetoothGatt mBluetoothGatt = entry.getValue().gatt;
				mBluetoothGatt.disconnect();
				mBluetoothGatt.close();
				gatt_iter.remove();
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			}

		}

		// getRemoteDevice throws IllegalArgumentException for a malformed address rather than
		// returning null.
		final BluetoothDevice device = mBtAdapter.getRemoteDevice(address);
		if (device == null) {
			Log.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		mService.appendDebug("audio_ble", "connectGatt ing");
		BluetoothGatt mBluetoothGatt;
		// Auto-connect is used for a T3 name match when BLE_AUTO_CONNECT is set, or always when
		// FOCE_BLE_AUTO_CONNECT is set. The chosen mode is stored via setIsLeAuto, which decides
		// on disconnect whether the gatt is closed and dropped.
		if ((mService.t3NameMatch(device.getName())
				&& LibConstants.BLE_AUTO_CONNECT)
				|| LibConstants.FOCE_BLE_AUTO_CONNECT) {
			mService.setIsLeAuto(true);
			mBluetoothGatt = device.connectGatt(mService, true, mGattCallback);
			mService.appendDebug("audio_ble", "auto connect true");
		} else {
			mService.setIsLeAuto(false);
			mBluetoothGatt = device
					.connectGatt(mService, false, mGattCallback);
			mService.appendDebug("audio_ble", "auto connect false");
		}
		// A successful connectGatt is stored with isConnect 1, which the connected callback turns
		// into 2.
		if (mBluetoothGatt == null) {
			mBluetoothGatts.remove(address);
			return false;
		} else
			mBluetoothGatts.put(address, new BluetoothGattMul(mBluetoothGatt,
					1));
		return true;

	}

	@Override
	public void disconnect(String address) {
		// The address is not used: every tracked gatt is disconnected and closed, with a 200 ms
		// pause in between, and the entries stay in the map.
		mService.appendDebug("audio_ble", "disconnect");
		writeCount = 0;
		isSend = false;
		Iterator<Map.Entry<String, BluetoothGattMul>> keys = mBluetoothGatts
				.entrySet().iterator();
		while (keys.hasNext()) {

			Map.Entry<String, BluetoothGattMul> entry = keys.next();
			if (entry.getKey() != null) {
				BluetoothGatt mBluetoothGatt = entry.getValue().gatt;
				mBluetoothGatt.disconnect();
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				mBluetoothGatt.close();
			}
		}
	}

	@Override
	public boolean discoverServices(String address) {
		mService.appendDebug("audio_ble", "discoverServices");
		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;

		if (mBluetoothGatt == null)
			return false;
		// If discovery cannot be started, disconnect() tears down every tracked gatt, not only
		// this address.
		boolean result = mBluetoothGatt.discoverServices();
		// 失败直接断开连接
		if (!result)
			disconnect(address);
		return result;
	}

	/**
	 * Only this address's gatt is disconnected and closed, and its map entry is kept.
	 */
	@Override
	public void foceDisconnect(String address) {
		if (!mBluetoothGatts.containsKey(address))
			return;
		if (mBluetoothGatts.isEmpty())
			return;
		if (mBluetoothGatts.get(address) == null)
			return;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;
		if (mBluetoothGatt == null)
			return;
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public String getBTAdapterMacAddr() {
		if (mBtAdapter != null) {
			return mBtAdapter.getAddress();
		} else {
			return null;
		}
	}

	@Override
	public BleGattService getService(String address, UUID uuid) {
		if (mBluetoothGatts.isEmpty())
			return null;
		if (mBluetoothGatts.get(address) == null)
			return null;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;
		if (mBluetoothGatt == null)
			return null;
		BluetoothGattService service = mBluetoothGatt.getService(uuid);
		// The platform service is wrapped, or null is returned when the peripheral has no service
		// with that UUID.
		return service == null ? null : new BleGattService(service);
	}

	@Override
	public ArrayList<BleGattService> getServices(String address) {
		if (mBluetoothGatts.isEmpty())
			return null;
		if (mBluetoothGatts.get(address) == null)
			return null;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;
		if (mBluetoothGatt == null)
			return null;
		// The list reflects the last completed discovery on this gatt.
		List<BluetoothGattService> services = mBluetoothGatt.getServices();

		ArrayList<BleGattService> _list = new ArrayList<BleGattService>();
		for (BluetoothGattService service : services) {
			_list.add(new BleGattService(service));
		}
		return _list;
	}

	@Override
	public boolean internalRequestMtu(int mtu,String address) {
		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;
		if (mBluetoothGatt == null)
			return false;
		// true means the request was started; the negotiated value arrives in onMtuChanged.
		return mBluetoothGatt.requestMtu(mtu);

	}

	@Override
	public boolean readCharacteristic(String address,
			BleGattCharacteristic characteristic) {

		mService.appendDebug("audio_ble", "readCharacteristic");

		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;

		if (mBluetoothGatt == null)
			return false;
		// The value arrives later in onCharacteristicRead, which forwards it to the service.
		return mBluetoothGatt.readCharacteristic(characteristic
				.getGattCharacteristicA());
	}

	@Override
	public boolean requestCharacteristicNotification(String address,
			BleGattCharacteristic characteristic) {
		mService.appendDebug("audio_ble", "requestCharacteristicNotification");

		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;

		if (mBluetoothGatt == null)
			return false;

		if (mBluetoothGatt == null || characteristic == null) {
			return false;
		}
		// The request carries the gatt's own device address, which matches the map key used to
		// find it.
		BleRequest _request = new BleRequest(
				BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION,
				mBluetoothGatt.getDevice().getAddress(),
				characteristic);
		mService.addBleRequest(_request);
		return true;
	}

	@Override
	public boolean requestConnect(String address) {
		// The service's in-progress flag is cleared before queuing, and neither the address nor
		// the map is checked.
		mService.mOperationInProgress = false;
		mService.addBleRequest(new BleRequest(RequestType.CONNECT_GATT, address));
		return true;
	}

	@Override
	public boolean requestIndication(String address, BleGattCharacteristic characteristic) {
		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;

		if (mBluetoothGatt == null)
			return false;
		if (mBluetoothGatt == null || characteristic == null) {
			return false;
		}
		BleRequest _request = new BleRequest(
				BleRequest.RequestType.CHARACTERISTIC_INDICATION,
				mBluetoothGatt.getDevice().getAddress(),
				characteristic);
		mService.addBleRequest(_request);
		return true;
	}

	@Override
	public boolean requestReadCharacteristic(String address, BleGattCharacteristic characteristic) {
		mService.appendDebug("audio_ble", "requestReadCharacteristic");
		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;

		if (mBluetoothGatt == null)
			return false;
		if (characteristic == null)
			return false;
		BleRequest _request = new BleRequest(
				BleRequest.RequestType.READ_CHARACTERISTIC, mBluetoothGatt
						.getDevice().getAddress(), characteristic);
		mService.addBleRequest(_request);
		return true;
	}

	@Override
	public boolean requestStopNotification(String address, BleGattCharacteristic characteristic) {
		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;

		if (mBluetoothGatt == null)
			return false;

		if (mBluetoothGatt == null || characteristic == null) {
			return false;
		}
		// This is queued as a stop-notification request.
		BleRequest _request = new BleRequest(
				BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION,
				mBluetoothGatt.getDevice().getAddress(),
				characteristic);

		mService.addBleRequest(_request);
		return true;
	}

	@Override
	public boolean requestWriteCharacteristic(String address,
			BleGattCharacteristic characteristic, String value) {
		if (mBluetoothGatts.isEmpty())
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		BluetoothGatt mBluetoothGatt = mBluetoothGatts.get(address).gatt;

		if (mBluetoothGatt == null)
			return false;
		mService.appendDebug("audio_ble", "requestWriteCharacteristic");
		if (mBluetoothGatt == null || characteristic == null) {
			return false;
		}
		// The value travels with the queued request; no GATT write happens here.
		BleRequest _request = new BleRequest(
				BleRequest.RequestType.WRITE_CHARACTERISTIC,
				mBluetoothGatt.getDevice().getAddress(), characteristic,
				value);

		mService.addBleRequest(_request);
		return true;
	}

	@Override
	public void startScan() {
		writeCount = 0;
		isSend = false;
		// An adapter is required: when mBtAdapter is null this call throws.
		mBtAdapter.startLeScan(mLeScanCallback);

	}

	@Override
	public void stopScan() {
		mService.appendDebug("audio_ble", "stopScan");
		mBtAdapter.stopLeScan(mLeScanCallback);
	}
	

	
	/**
	 * These hold the window start time, the bytes counted and the number of writes in the current
	 * speed-measurement window.
	 */
	long starttimes = 0;
	float dataSzie = 0, speedCount = 0;

	/**
	 * The value must already be set on the wrapped characteristic, because only the characteristic
	 * is handed to the platform write.
	 */
	@Override
	public boolean writeCharacteristic(String address,
			BleGattCharacteristic characteristic) {

		if (mBluetoothGatts == null)
			return false;
		if (mBluetoothGatts.get(address) == null)
			return false;
		if (mBluetoothGatts.isEmpty())
			return false;
		BluetoothGatt mBluetoothGatt = null;
		try {
			if (mBluetoothGatts.get(address) == null)
				return false;
			mBluetoothGatt = mBluetoothGatts.get(address).gatt;

			if (mBluetoothGatt == null)
				return false;
		} catch (Exception e) {
		}

		if (mBluetoothGatt == null)
			return false;
		// For example, if 201 calls arrive with no write callback in between, the 201st call
		// resets the counter and reopens the T3 TX gate before it is checked below.
		writeCount++;
		if (writeCount > 200) {
			writeCount = 0;
			isSend = false;
		}
		// Only one T3 TX write may be outstanding: a second call while isSend is true returns
		// false without writing.
		if (characteristic.getUuid().equals(LibConstants.T3_TX_UUID)) {
			if (isSend)
				return false;
			isSend = true;
			boolean reBoo = mBluetoothGatt
					.writeCharacteristic(characteristic
							.getGattCharacteristicA());
			if (reBoo) {

				new String(Hex.encodeHex(characteristic.getValue()));
				// 测试ble rx 速率
				if (mService.getIsLeSpeed()) {
					// The first write of a window sets the start time and zeroes the byte count,
					// so its own bytes are not counted. With 20-byte packets, writes 2 to 301 add
					// 6000 bytes. At the 301st write, speedCount passes 300, and over 1500 ms this
					// logs 6000 / 1500 = 4.0, that is bytes per millisecond.
					dataSzie = dataSzie + characteristic.getValue().length;
					long nowtimes = System.currentTimeMillis();
					if (speedCount == 0) {
						starttimes = nowtimes;
						dataSzie = 0;
					}
					speedCount = speedCount+1;
					if (speedCount > 300) {
						String speedreportString = "BLE speed:"
								+ String.valueOf(dataSzie
										/ ((float) (nowtimes - starttimes)))
								+ "k/s";
						mService.appendDebug("leSpeedTest", speedreportString);
						speedCount = 0;
						dataSzie = 0;
					}
				}
			} else {
				mService.appendDebug("audio_ble", "outData: failed");
				// A write that fails to start reopens the gate at once, since no callback will
				// clear it.
				isSend = false;
			}
			return reBoo;
		} else {
			// Writes to other characteristics bypass the isSend gate and the speed measurement.
			return mBluetoothGatt
					.writeCharacteristic(characteristic
							.getGattCharacteristicA());
		}

	}
}

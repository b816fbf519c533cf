/*
 * Shows a list of nearby Bluetooth devices whose names start with one of two prefixes, and returns
 * the one the user taps to the calling activity as a result. onResume registers the discovery
 * receiver, builds a fresh list adapter and starts a scan, while onPause stops the scan, empties
 * the list and unregisters the receiver, so the two must stay paired. setScanning picks BLE
 * scanning on API 18 and above and classic discovery below it, and schedules a stop after 15
 * seconds. Results from both paths pass the same name filter into the shared deviceAdapter, which
 * onItemClick reads to build the result intent.
 */
package com.quarevel.bxt.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevel.bxt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for scanning and displaying available Bluetooth LE devices.
 */
@SuppressLint("NewApi")
public class DeviceScanActivity extends BaseActivity {
    private DeviceListAdapter deviceAdapter;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set true when a scan starts and false when it stops; the item click reads it to decide
     * whether a scan must be stopped before finishing.
     */
    private boolean scanning;
    private Handler handler;
    private ProgressBar progressBar;
    private ListView deviceListView;
    private IntentFilter intentFilter;
    private TextView titleView;
    private TextView refreshButton;

    private void initViews(){
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.bluetooth_search));
        deviceListView = (ListView) findViewById(R.id.lv_devicescan);
        // While the adapter has no devices the list shows the view with id empty instead.
        deviceListView.setEmptyView(findViewById(R.id.empty));
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        refreshButton = (TextView) findViewById(R.id.tv_right_text1);
        refreshButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                setScanning(true);
                // deviceAdapter is built in onResume, so this click depends on onResume having run
                // first.
                deviceAdapter.clear();
            }
        });

        // 注册Receiver来获取蓝牙设备相关的结果
        intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    }

    public void back(View view){
        Intent data = new Intent();
        // The intent carries no extras, so the caller gets neither a device name nor an address on
        // cancel.
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }
    //设置是否进行扫描
    private void setScanning(boolean mode) {
        if (mode) {
            //停止扫描设备
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    // Stopping must use the same mechanism as starting: stopLeScan with the same
                    // callback for LE, cancelDiscovery for classic.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        bluetoothAdapter.stopLeScan(leScanCallback);
                    } else {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    progressBar.setVisibility(View.GONE);
                    refreshButton.setBackgroundResource(R.mipmap.bluetooth_refresh);
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }, 15000);

            scanning = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {//4.3以上
                bluetoothAdapter.startLeScan(leScanCallback);
            }else {
                bluetoothAdapter.startDiscovery();
            }
            // The refresh button and the progress bar swap places, so only one shows while
            // scanning.
            refreshButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            scanning = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            } else {
                bluetoothAdapter.cancelDiscovery();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    // Adapter for holding devices found through scanning.
    private class DeviceListAdapter extends BaseAdapter {
        private ArrayList<BluetoothDevice> devices;
        private LayoutInflater inflater;

        public DeviceListAdapter() {
            super();
            devices = new ArrayList<BluetoothDevice>();
            inflater = getLayoutInflater();
        }

        public void addDevice(BluetoothDevice device) {
            // BluetoothDevice equality compares hardware addresses, so repeated reports from one
            // device add a single row.
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }
        public void clear(){
            devices.clear();
        }
        public BluetoothDevice getDevice(int position) {
            return devices.get(position);
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids are not stable once the list is cleared.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                // ViewHolder caches the two TextViews, so findViewById runs only when a row is
                // inflated, not when a view is recycled.
                view = inflater.inflate(R.layout.item_device, null);
                viewHolder = new ViewHolder();
                viewHolder.addressView = (TextView) view.findViewById(R.id.device_address);
                viewHolder.nameView = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            BluetoothDevice device = devices.get(i);
            String deviceName = device.getName();
            // A null or empty name shows the unknown_device string; the address is always shown as
            // reported.
            if (deviceName!=null && deviceName.length() > 0) {
                viewHolder.nameView.setText(deviceName);
            }else {
                viewHolder.nameView.setText(R.string.unknown_device);
            }
            viewHolder.addressView.setText(device.getAddress());

            return view;
        }
    }

    public List<BluetoothDevice> getDevices(){
        DeviceListAdapter deviceListAdapter = new DeviceListAdapter();
        return deviceListAdapter.devices;
    }

    static class ViewHolder {
        TextView nameView;
        TextView addressView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_device);
        handler = new Handler();


        // 初始化UI组件
        initViews();
        //初始化BLE蓝牙管理器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Turns the adapter on directly, without asking the user.
            bluetoothAdapter.enable();
            deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    final BluetoothDevice device = deviceAdapter.getDevice(position);
                    if (device == null) return;

                    final Intent intent = new Intent();
                    // The caller reads the choice from the extras deviceName and deviceAddress.
                    intent.putExtra("deviceName", device.getName());
                    intent.putExtra("deviceAddress", device.getAddress());
                    // The scan is stopped here, before finishing, so no more results reach the
                    // adapter once a device is chosen.
                    if (scanning) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            bluetoothAdapter.stopLeScan(leScanCallback);
                        } else {
                            bluetoothAdapter.cancelDiscovery();
                        }
                        scanning = false;
                        progressBar.setVisibility(View.GONE);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scan stops before the list is cleared, so no late result is added to a list that is
        // being emptied.
        setScanning(false);
        deviceAdapter.clear();
        // Paired with registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(foundReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 注册Receiver来获取蓝牙设备相关的结果
        registerReceiver(foundReceiver, intentFilter);

        // 打开蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Asks the user to turn Bluetooth on, with request code 1; the scan below still starts
            // right away.
            startActivityForResult(enableBtIntent, 1);
        }
        //初始化列表数据
        deviceAdapter = new DeviceListAdapter();
        deviceListView.setAdapter(deviceAdapter);

        setScanning(true);
    }

    /**
     * The one LE callback that each start and stop of the scan hands over, as stopLeScan ends
     * only the scan that was started with that same callback.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device,
                             int rssi, byte[] scanRecord) {
            // LE results arrive on a background thread, so the adapter and the list are touched
            // only through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only devices whose name starts with "YouFu" or "Galbenia" are
                    // listed. A device with a null name is never added.
                    if (device.getName() != null && (device.getName().startsWith("YouFu") || device.getName().startsWith("Galbenia"))) {
                        deviceAdapter.addDevice(device);
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * Receives classic discovery results on the main thread, so it updates the adapter directly
     * and applies the same two name prefixes as the LE callback.
     */
    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent data) {
            String action = data.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device with a null name is skipped here as well.
                if (device.getName() != null && (device.getName().startsWith("YouFu") || device.getName().startsWith("Galbenia"))) {
                    deviceAdapter.addDevice(device);
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
    };

}

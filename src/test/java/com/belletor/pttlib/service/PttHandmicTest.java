package com.belletor.pttlib.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.jni.OpusAudio;
import com.belletor.pttlib.utils.LibSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static com.belletor.pttlib.PttTesting.connected;
import static com.belletor.pttlib.PttTesting.idleUntil;
import static com.belletor.pttlib.PttTesting.login;
import static org.junit.Assert.assertEquals;

/**
 * The BLE hand microphone (a device: Robolectric's Bluetooth stands in for it). Its PTT key takes
 * the mic, and its audio, 40-byte Opus frames, reaches the other member of the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class PttHandmicTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    private static BluetoothGattCharacteristic notifying(BluetoothGattService service, java.util.UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(InterpttService.DESC_CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        return c;
    }

    @Test
    public void handmicKeyTalksWithTheHandmicAudio() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        LibSettings.getInstance(RuntimeEnvironment.getApplication()).setHandmicAddress(ADDRESS);
        InterpttService phone = login("lina", new ArrayList<>());
        LibSettings.getInstance(RuntimeEnvironment.getApplication()).setHandmicAddress("");
        InterpttService listener = login("wanglei", new ArrayList<>());
        final short[] loudest = new short[1];
        listener.registerObserver(new BaseServiceObserver() {
            @Override
            public void onNewVolumeData(short max) {
                loudest[0] = (short) Math.max(loudest[0], max);
            }
        });
        idleUntil(() -> connected(phone) && connected(listener), "not connected");
        phone.enterChannel(1);
        listener.enterChannel(1);
        idleUntil(() -> phone.getCurrentChannel().id == 1 && listener.getCurrentChannel().id == 1, "not in channel 1");

        // the hand microphone connects and offers its audio and key services
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        idleUntil(() -> !Shadows.shadowOf(device).getBluetoothGatts().isEmpty(), "no GATT connection");
        BluetoothGatt gatt = Shadows.shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService t3 = new BluetoothGattService(LibConstants.T3_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = notifying(t3, LibConstants.T3_RX_UUID);
        BluetoothGattService keys = new BluetoothGattService(LibConstants.HANDMIC_KEY_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic key = notifying(keys, LibConstants.HANDMIC_KEY_CHAR_UUID);
        Shadows.shadowOf(gatt).addDiscoverableService(t3);
        Shadows.shadowOf(gatt).addDiscoverableService(keys);
        Shadows.shadowOf(gatt).allowCharacteristicNotification(rx);
        Shadows.shadowOf(gatt).allowCharacteristicNotification(key);
        BluetoothGattCallback callback = Shadows.shadowOf(gatt).getGattCallback();
        Shadows.shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idleUntil(phone::getIsT3, "hand microphone not ready");

        key.setValue(new byte[]{1});
        callback.onCharacteristicChanged(gatt, key);
        idleUntil(() -> phone.getMicState() == InterpttService.MicState.MIC_TALKING, "key did not take the mic");

        // the device's audio: 40-byte frames (16 kbit/s) of a tone, in start/continue chunks
        long encoder = OpusAudio.opusEncoderCreate(8000, 1, OpusAudio.OPUS_APPLICATION_VOIP);
        OpusAudio.opusEncoderCtl(encoder, OpusAudio.OPUS_SET_VBR_REQUEST, 0);
        OpusAudio.opusEncoderCtl(encoder, OpusAudio.OPUS_SET_BITRATE_REQUEST, 16000);
        short[] pcm = new short[160];
        int t = 0;
        for (int chunk = 0; chunk < 30; chunk++) {
            byte[] value = new byte[1 + 40 * 2];
            value[0] = (byte) (chunk == 0 ? 1 : 2);
            for (int f = 0; f < 2; f++) {
                for (int i = 0; i < 160; i++, t++) {
                    pcm[i] = (short) (8000 * Math.sin(t * 2 * Math.PI * 440 / 8000));
                }
                byte[] frame = new byte[40];
                OpusAudio.opusEncode(encoder, pcm, 160, frame, 40);
                System.arraycopy(frame, 0, value, 1 + 40 * f, 40);
            }
            rx.setValue(value);
            callback.onCharacteristicChanged(gatt, rx);
        }
        idleUntil(() -> listener.getcurrentVoiceTalker() != null && loudest[0] > 1000, "hand microphone not heard");
        assertEquals(3002, listener.getcurrentVoiceTalker().iId);

        key.setValue(new byte[]{0});
        callback.onCharacteristicChanged(gatt, key);
        idleUntil(() -> phone.getMicState() == InterpttService.MicState.MIC_READY, "key release did not stop");
        phone.disconnect();
        listener.disconnect();
    }
}

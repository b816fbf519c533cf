/*
 * Wraps a native RFID card-reader library behind one Java class, with one shared instance per
 * transport ("sound", "usb", "bluetooth", "uart", "ch9326", "pdiusbd12") created lazily by nested
 * holder classes. A caller first gets an instance through getInstance, which loads the native
 * libraries once. For the USB transports, getInstance also finds the device and opens a connection
 * whose file descriptor lands in static state. Card operations then pass straight to the picc_*
 * native methods, and most of their status codes go through CException.throwException. Generic
 * commands go through the control overloads, which copy request streams into arrays for the native
 * call and copy the buffer field into reply streams. A Bluetooth serial path opens an RFCOMM
 * socket, probes it with a fixed command, and keeps the socket streams in static fields that every
 * instance shares.
 */
package com.bit.rfid;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.Log;

import com.bit.listener.ReaderStatusListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import unnamed.LogUtil;

/**
 * Both constructors are private, so instances come only from the six holder classes. Static fields
 * hold the connection state, so every instance sees the same socket, streams and USB handles.
 * Per-instance fields hold comType, the Bluetooth receive bookkeeping and the listener.
 */
public class RFIDReader {
    /** Status コネクション正常 */
    public static final int COM_ON = 0x33;
    /** Status コネクション断線 */
    public static final int COM_OFF = 0x00;
    public static final boolean DEVICE_SN_INVALID = false;
    /**
     * Mode flag passed to picc_open by open(String) and search(); open(String, int) lets the
     * caller choose the flags instead.
     */
    public static final int PICC_SINGLE = 1;
    public static final int PICC_MULTI = 2;
    /** PICC key A */
    public static final int PICC_KEY_A = 0x60;
    /** PICC key B */
    public static final int PICC_KEY_B = 0x61;
    /** PICC key A and B */
    public static final int PICC_KEY_AB = 0x62;

    /** Log tag */
    public String tag = RFIDReader.class.getSimpleName();

    /* Static Members */
    private static RFIDReader reader = null;
    /**
     * Set after the first library-load attempt in either getInstance overload, so later calls skip
     * loading. It is set even when a non-link Throwable was only logged.
     */
    private static boolean loaded = false;
    /**
     * Reached only through setUartDeviceName and getUartDeviceName; the "uart" branch of
     * getInstance does not read it.
     */
    private static String uartDeviceName = null;

    /**
     * The single RFCOMM socket shared by every Bluetooth open variant. Each connect attempt
     * overwrites it, and the close methods close it and set it to null.
     */
    private static BluetoothSocket _socket = null;
    /**
     * Set to false at the start of every open variant and in every close, and set to true only by
     * a probe that received 7 bytes. The scanning loops test it to stop after the first working
     * device.
     */
    private static Boolean bluetoothConnected = false;
    /**
     * bluetoothUartOpen checks the stored address before the stored name; when both are null it
     * scans bonded devices by name pattern instead.
     */
    private static String bluetoothDeviceName = null;
    private static String bluetoothDeviceAddr = null;
    /**
     * Set together with bluetoothOutput, and only after a probe reply of at least 7 bytes. The
     * read and write methods treat null as a closed link.
     */
    private static InputStream bluetoothInput;
    private static OutputStream bluetoothOutput;

    /**
     * File descriptor of the open USB connection, or -1 when there is none. getInstance(Context,
     * ...) opens the device only while it is -1, and control(DISCONNECT) resets it to -1 for the
     * USB transports.
     */
    private static int usbFd = -1;
    /**
     * Overwritten by every getInstance(Context, ...) call; the sound branch raises the volume
     * through its own local AudioManager instead.
     */
    private static AudioManager audioManager;
    private static UsbManager usbManager;
    private static UsbDevice usbDevice;
    /**
     * Set by openUsbFileDescriptor and kept so that control(DISCONNECT) can close the connection
     * again.
     */
    private static UsbDeviceConnection usbChannel;
    /**
     * Device name of the chosen USB device, recorded only after its descriptor has been opened.
     */
    private static String usbpath;
    /**
     * Written only by usbReceiver, when a permission reply with the matching action arrives.
     */
    private static int usbPermission = 0;      //0;未询问，1：允许，-1：拒绝
    /**
     * Service UUID passed to createInsecureRfcommSocketToServiceRecord by every Bluetooth open
     * variant.
     */
    private static final String MY_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    private String vendor;
    private String type;
    private byte[] uid;
    /** Communications type */
    private String comType;
    /** Read Listener */
    private ReaderStatusListener readListener = null;

    /**
     * Read right after the native call by the control overloads that take a ByteArrayOutputStream.
     * When it is non-empty, its whole content replaces what the caller's stream held.
     */
    private byte[] buffer;

    /**
     * Receive area for bluetoothUartReadAsync. Its 2048-byte size caps the count that method can
     * copy back to the caller.
     */
    private byte[] recvData = new byte[2048];
    /**
     * Running total of bytes reported by BluetoothReadTask, compared against needRecvCnt to decide
     * when the read is complete.
     */
    private int recvedCnt=0;
    private int needRecvCnt=0;
    /**
     * Handshake flags between three parties: bluetoothUartReadAsync spins on them,
     * BluetoothReadTask sets mRecvOk, and the timer sets mIsTimeOut.
     */
    private boolean mRecvOk, mIsTimeOut;
    /**
     * Tested by readValue together with the native result; it starts at 0.
     */
    private int error = 0; 
    /**
     * Each bluetoothUart* dispatcher calls the ble* method when this is true and the bt2* method
     * when it is false. It starts as false.
     */
    private boolean bleType;


    /**
     * Sets the transport to "sound"; each holder uses the String constructor instead.
     */
    private RFIDReader() {
        comType = "sound";
    }

    /**
     * comType is fixed for the life of the instance. It decides whether control(DISCONNECT) also
     * releases the USB descriptor and connection.
     */
    private RFIDReader(String type) {
        this.comType = type;
    }

    /**
     * Called only from the sound branch of getInstance(Context, ...). It is static, so it runs
     * without an instance.
     */
    private static native int system_init();

    /**
     * Declared synchronized, like picc_close, so open and close on one instance hold that
     * instance's monitor; the other natives take no lock.
     */
    private synchronized native int picc_open(String name, int flags);

    private native int picc_status();

    /**
     * Generic command entry used by the control overloads that have no input stream. picc_ctrl_ex1
     * adds an input array, and picc_ctrl_ex2 adds both an array and int arguments.
     */
    private native int picc_ctrl(int op, int... args);

    private native int picc_ctrl_ex1(int op, byte[] buffer);

    private native int picc_ctrl_ex2(int op, byte[] buffer, int... args);

    private synchronized native int picc_close();

    private native int picc_getuid(byte[] uid);

    private native int picc_getatqa(byte[] atqa);

    private native int picc_getsak(byte[] sak);

    /**
     * Queried just before getUid and getUidS allocate their arrays, so the array length follows
     * what the native side reports.
     */
    private native int picc_uidlen();

    private native int picc_getats(byte[] ats);

    /**
     * Sizes the array that getAts passes to picc_getats, in the same two-step way as the UID.
     */
    private native int picc_atslen();

    private native int picc_auth(byte[] key, int type, int addr);

    private native int picc_chpw(byte[] key, int type, int addr);

    private native int picc_transfer(int addr);

    private native int picc_load(int addr);

    private native int picc_lock(int addr);

    private native int picc_rdval(int addr);

    private native int picc_wrval(int val, int addr);

    private native int picc_incval(int val, int addr);

    private native int picc_decval(int val, int addr);

    private native int picc_read(byte[] buffer, int addr);

    private native int picc_write(byte[] buffer, int addr);

    private native int picc_readdata(int addr, int len, byte[] buffer);

    private native int picc_readdata_enc(int addr, int len, byte[] buffer);

    private native int picc_writedata(int addr, int len, byte[] buffer);

    private native int picc_writedata_enc(int addr, int len, byte[] buffer);

    private native int picc_secblk(int sec);

    /**
     * Also sizes the array in readBlock, so each block address gets an array of its own reported
     * length.
     */
    private native int picc_blklen(int addr);

    private native int picc_seccnt();

    private native int picc_blkcnt();

    private native int picc_sign(byte[] signature);

    private native int picc_getcid();

    private native String picc_type();

    private native String picc_protocol();

    private native String picc_vendor();

    /**
     * Returns null instead of throwing when getInstance("sound") fails, so callers must check the
     * result. It does not set the value that shareInstance returns.
     */
    public static RFIDReader getInstance() {
        RFIDReader reader = null;
        try {
            reader = RFIDReader.getInstance("sound");
        } catch (Exception e) {
        }

        return reader;
    }

    /**
     * Loads the native libraries on first use and accepts only "sound". Unlike the Context
     * overload, it skips system_init and leaves RFIDReader.reader unchanged, so shareInstance can
     * still return null afterwards. args is ignored.
     */
    public static RFIDReader getInstance(String comType, int... args) throws Exception {

        if (!loaded) {
            try {

                // Load library for usb devices
                System.loadLibrary("usb1.0");
                // Build.VERSION.SDK is a string parsed to an int. Below 21 the library "reader" is
                // loaded; from 21 up "reader.art" is loaded; both come after "usb1.0".
                if (Integer.parseInt(android.os.Build.VERSION.SDK) < 21) {
                    LogUtil.log("sysVersion1: " + Integer.parseInt(android.os.Build.VERSION.SDK));
                    System.loadLibrary("reader");
                } else {
                    LogUtil.log("sysVersion2: " + Integer.parseInt(android.os.Build.VERSION.SDK));
                    System.loadLibrary("reader.art");
                    LogUtil.log("sysVersion3: " + Integer.parseInt(android.os.Build.VERSION.SDK));
                }
            } 
            catch (UnsatisfiedLinkError e) {
                // A link failure goes to CException.throwException with -0x0a. If that raises,
                // loaded is never set and the next call tries the load again.
                LogUtil.log("Could not load library err:" + e.getMessage());
                CException.throwException(-0x0a);
            } 
            catch (Throwable e) {
                // Any other Throwable is only logged, and loaded still becomes true below.
                LogUtil.log("Load Library  error: " + e.toString());
            }
            loaded = true;
        }

        // Any transport name other than "sound" goes to CException.throwException(-0x18) before
        // the sound instance is returned.
        if (!"sound".equals(comType)) {
            CException.throwException(-0x18);
        }

        return SoundReaderHolder.instance;
    }

    /**
     * Validates comType against six names, sets up the chosen transport and stores the instance
     * for shareInstance. For "usb", "ch9326" and "pdiusbd12", the device is opened only while
     * usbFd is -1, so repeated calls reuse one connection. Because the three share usbFd,
     * switching between them needs a DISCONNECT first, or the earlier descriptor stays in place.
     * args is ignored.
     */
    public static RFIDReader getInstance(Context context, String comType, int... args) throws Exception {

        // Stored before comType is validated, so even a rejected name replaces the static
        // audioManager.
        audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);

        if (!loaded) {
            try {

                // Load library for usb devices
                System.loadLibrary("usb1.0");
                if (Integer.parseInt(android.os.Build.VERSION.SDK) < 21) {
                    LogUtil.log("sysVersion: " + Integer.parseInt(android.os.Build.VERSION.SDK));
                    System.loadLibrary("reader");
                } else {
                    LogUtil.log("sysVersion: " + Integer.parseInt(android.os.Build.VERSION.SDK));
                    System.loadLibrary("reader.art");
                    LogUtil.log("sysVersion: " + Integer.parseInt(android.os.Build.VERSION.SDK));
                }
            } 
            catch (UnsatisfiedLinkError e) {
                LogUtil.log("Could not load library:" + e.getMessage());
                CException.throwException(-0x0a);
            } 
            catch (Throwable e) {
                LogUtil.log("Load Library  error: " + e.toString());
            }
            loaded = true;
        }

        if (!"sound".equals(comType) && !"usb".equals(comType) && !"bluetooth".equals(comType) && !"uart".equals(comType) && !"ch9326".equals(comType) && !"pdiusbd12".equals(comType)) {
            LogUtil.log("invalid comType  error: " + comType);
            CException.throwException(-0x18);
        }

        RFIDReader reader;
        // The sound branch runs system_init on every call, not once like the library load. It then
        // sets music volume to its maximum with flags 0, so no volume UI is shown.
        if ("sound".equals(comType)) {
            reader = SoundReaderHolder.instance;
            system_init();
            AudioManager audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            RFIDReader.reader = reader;
        } else if ("bluetooth".equals(comType)) {
            // Adapter enabling runs on a separate thread, so this call does not wait on enable().
            // No socket is opened here; bluetoothUartOpen does that later.
            reader = BluetoothReaderHolder.instance;
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            new Thread() {
                public void run() {
                    BluetoothAdapter mBluetoothAdapter1 = BluetoothAdapter.getDefaultAdapter();

                    if (!mBluetoothAdapter1.isEnabled()) {
                        mBluetoothAdapter1.enable();  // to start Bluetooth
                    }
                }
            }.start();

            // Sleeps 1 s once when the adapter still reads as disabled, giving the background
            // enable a head start before the instance is returned.
            if (bluetoothAdapter.isEnabled() == false) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bluetoothAdapter.isEnabled();
            }
            RFIDReader.reader = reader;

        } else if ("ch9326".equals(comType)) {
            // "ch9326" and "pdiusbd12" differ from "usb" only in the vendor and product ids that
            // usbInitialize matches.
            reader = Ch9326ReaderHolder.instance;

            //Try to initalize FileDescriptor
            if (usbFd == -1) {
                usbInitialize(context, comType); //if it fails it will throw an exeption
            }

            RFIDReader.reader = reader;

        } else if ("pdiusbd12".equals(comType)) {
            reader = PdiUsbd12ReaderHolder.instance;

            //Try to initalize FileDescriptor
            if (usbFd == -1) {
                usbInitialize(context, comType); //if it fails it will throw an exeption
            }

            RFIDReader.reader = reader;

        } else if ("uart".equals(comType)) {
            // The uart branch opens nothing; it only selects the instance and stores it.
            reader = UartReaderHolder.instance;

            RFIDReader.reader = reader;

        } else {
            // "usb" is the only name left after validation. Like every branch, it stores its
            // instance in the static reader field right after setup, so shareInstance reflects the
            // most recent transport.
            reader = UsbReaderHolder.instance;

            //Try to initalize FileDescriptor
            if (usbFd == -1) {
                usbInitialize(context, comType); //if it fails it will throw an exeption
            }
            RFIDReader.reader = reader;

        }

        return reader;

    }

    /**
     * Returns the instance stored by the last getInstance(Context, ...) call, or null before any
     * such call.
     */
    public static RFIDReader shareInstance() {

        return RFIDReader.reader;
    }

    public static void setUartDeviceName(String uartName) {
        uartDeviceName = uartName;

    }

    public static String getUartDeviceName() {
        return uartDeviceName;

    }

    public static void setBluetoothDeviceName(String bluetoothName) {
        bluetoothDeviceName = bluetoothName;

    }

    public static String getBluetoothDeviceName() {
        return bluetoothDeviceName;

    }

    public static void setBluetoothDeviceAddr(String bluetoothAddr) {
        bluetoothDeviceAddr = bluetoothAddr;

    }

    public static String getBluetoothDeviceAddr() {
        return bluetoothDeviceAddr;

    }

    /**
     * Returns the stored output stream that the write methods use; SetBluetoothReadIO sets this
     * same field.
     */
    public OutputStream GetBluetoothReadIO() { return bluetoothOutput; }

    /**
     * Returns the stored input stream that the read methods use; SetBluetoothWriteIO sets this
     * same field.
     */
    public InputStream GetBluetoothWriteIO() { return bluetoothInput; }

    /**
     * Both setters write static fields, so a change reaches every instance. The close methods pass
     * null here to mark the link as closed.
     */
    public void SetBluetoothReadIO(OutputStream output) {	bluetoothOutput = output;	}

    public void SetBluetoothWriteIO(InputStream input) { bluetoothInput = input; }


    public void open(String device) throws Exception {

        // An empty device name takes the same path as connect(), sending ReaderExtra.CONNECT with
        // the text "sound" as payload. Any other name is opened in single mode.
        int status = device.isEmpty() ? control(ReaderExtra.CONNECT,
                new ByteArrayInputStream("sound".getBytes()))
                : picc_open(device, PICC_SINGLE);
        // Both paths end in CException.throwException, the same status check the card methods use.
        CException.throwException(status);
    }

    public void open(String device, int flags) throws Exception {

        // Here an empty name sends ReaderExtra.CONNECT with no payload, unlike open(String). The
        // caller's flags are passed through unchanged.
        int status = device.isEmpty() ? picc_ctrl(ReaderExtra.CONNECT) : picc_open(device, flags);
        CException.throwException(status);
    }

    /**
     * Dispatches on bleType; bluetoothUartWrite, bluetoothUartRead and bluetoothUartOpen follow
     * the same rule.
     */
    public int bluetoothUartClose() {
        if (bleType)
            return bleUartClose();
        else
            return bt2UartClose();

    }

    public int bluetoothUartWrite(byte[] writeData, int count) {
        if (bleType)
            return bleUartWrite(writeData, count);
        else
            return bt2UartWrite(writeData, count);

    }

    public int bluetoothUartRead(byte[] readData, int count) {
        if (bleType)
            return bleUartRead(readData, count);
        else
            return bt2UartRead(readData, count);

    }

    //Read data from Reader
    public int bluetoothUartReadAsync(byte[] readData, int count) {
        // Flags and counters are reset before the task starts, so state left by an earlier call
        // cannot end this wait early. count must not exceed 2048, the size of recvData, because
        // the copy below reads needRecvCnt bytes from it.
        mRecvOk = false;
        mIsTimeOut = false;
        this.needRecvCnt = count;
        recvedCnt=0;

        // The read runs on the thread pool while this thread spins in the loop below, checking the
        // two flags.
        BluetoothReadTask task = new BluetoothReadTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        Timer mTimer;
        // The timeout is (1024 + count) * 1000 / 1024 ms in integer math. For example, count 0
        // gives 1000 ms, count 100 gives 1124000 / 1024 = 1097 ms, and count 1024 gives 2000 ms.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Log.e("", "recv timeout");
                mIsTimeOut = true;
            }
        }, (1024 + count) * 1000 / 1024);

        // A busy wait with no sleep. mRecvOk is checked first, so if both flags are set by the
        // time of a check, the data is returned instead of 0.
        while (true) {
            if (mRecvOk) {
                mTimer.cancel();
                // Returns needRecvCnt, not the total received, and copies from the start of
                // recvData.
                System.arraycopy(recvData, 0, readData, 0, needRecvCnt);
                return needRecvCnt;
            }

            if (mIsTimeOut) {

                Log.i("", "recv timeout process...");
                // Below API 18, a timeout also turns the adapter off and back on. On every version
                // the method then returns 0 while the read task may still be running.
                if (Integer.parseInt(android.os.Build.VERSION.SDK) < 18){
                    BluetoothAdapter.getDefaultAdapter().disable();
                    BluetoothAdapter.getDefaultAdapter().enable();
                }
                Log.i("", "recv timeout process end");

                return 0;

            }
        }
    }

    /**
     * Chooses the connect method in a fixed order: the stored address if set, else the stored
     * name, else a scan of bonded devices by name pattern. bleType picks between the two method
     * families, whose bodies run the same RFCOMM steps. Returns 0 on success and -1 on failure.
     */
    @SuppressLint({"NewApi", "DefaultLocale"})
    public int bluetoothUartOpen() {
        if (bleType){
            if (bluetoothDeviceAddr != null) {

                // Open using bluetooth address
                return bleUartOpenAddr(bluetoothDeviceAddr);

            } else {
                if (bluetoothDeviceName != null) {

                    return bleUartOpenName(bluetoothDeviceName);

                } else {

                    return bleUartOpenBonered();
                }
            }
        }else {
            if (bluetoothDeviceAddr != null) {

                // Open using bluetooth address
                return bt2UartOpenAddr(bluetoothDeviceAddr);

            } else {
                if (bluetoothDeviceName != null) {

                    return bt2UartOpenName(bluetoothDeviceName);

                } else {

                    return bt2UartOpenBonered();
                }
            }
        }

    }

    /**
     * Returns 0 without any I/O.
     */
    public int bluetoothUartFlush() {
        return 0;

    }

    /**
     * The four geometry queries return the native result unchanged, without
     * CException.throwException, so a negative code reaches the caller as an ordinary value.
     */
    public int blockCount() {
        return picc_blkcnt();
    }

    public int sectorBlocks(int sector) {
        return picc_secblk(sector);
    }

    public int blockLength(int addr) {
        return picc_blklen(addr);
    }

    public int sectorCount() {
        return picc_seccnt();
    }

    /**
     * The status is checked and then returned, so the caller receives picc_sign's non-error value
     * along with the filled signature array.
     */
    public int signature(byte[] signature) throws Exception {
        int status = picc_sign(signature);
        CException.throwException(status);

        return status;
    }

    /**
     * ATQA is read into a fixed 2-byte array, and getSak below reads SAK into a 1-byte array.
     */
    public byte[] getAtqa() throws Exception {
        byte[] atqa = new byte[2];

        CException.throwException(picc_getatqa(atqa));
        return atqa;
    }

    /**
     * picc_uidlen runs before picc_getuid, so both calls must refer to the same selected card. The
     * array has exactly the reported length.
     */
    public byte[] getUid() throws Exception {
        byte[] uid = new byte[picc_uidlen()];

        CException.throwException(picc_getuid(uid));
        return uid;
    }

    /**
     * Same steps as getUid, with the bytes then turned into text by Ulitily.byteArrayToHexString.
     */
    public String getUidS() throws Exception {
        byte[] uid = new byte[picc_uidlen()];

        CException.throwException(picc_getuid(uid));
        String uidStr = Ulitily.byteArrayToHexString(uid);

        return uidStr;
    }

    public byte[] getSak() throws Exception {
        byte[] sak = new byte[1];

        CException.throwException(picc_getsak(sak));
        return sak;
    }

    /**
     * Sized by picc_atslen, in the same two-step way as getUid.
     */
    public byte[] getAts() throws Exception {
        byte[] ats = new byte[picc_atslen()];

        CException.throwException(picc_getats(ats));
        return ats;
    }

    /**
     * The checked status is itself the CID that is returned.
     */
    public int getCid() throws Exception {
        int status = picc_getcid();
        CException.throwException(status);

        return status;
    }

    /**
     * Forwards value and the int arguments to picc_ctrl. With no lParam, for example
     * control(ReaderExtra.STATUS), the native call receives an empty int array.
     */
    public int control(int value, int... lParam) throws Exception {
        int status;

        // For the USB transports usbFd drops to -1 before the native disconnect call, so the next
        // getInstance(Context, ...) opens the device again even if this call then fails.
        if ((value == ReaderExtra.DISCONNECT)
                && (comType == "usb" || comType == "ch9326" || comType == "pdiusbd12")) {
            usbFd = -1;
            if (usbChannel != null) {
                usbChannel.close();
            }
        }
        status = picc_ctrl(value, lParam);
        CException.throwException(status);
        return status;
    }

    /**
     * After a checked native call, the buffer content replaces anything output held. An empty
     * buffer leaves output as it was.
     */
    public int control(int value, int lParam, ByteArrayOutputStream output) throws Exception {
        int status = picc_ctrl(value, lParam);
        CException.throwException(status);
        LogUtil.log("buffer.length: " + buffer.length);
        if (buffer.length > 0) {
            output.reset();
            output.write(buffer);
            LogUtil.log("buffer:" + Ulitily.byteArrayToHexString(buffer));
        }
        return status;
    }

    /**
     * Copies every available byte of input into a new array for picc_ctrl_ex1. This drains the
     * stream, and an empty stream sends a zero-length array. No reply is copied back.
     */
    public int control(int value, ByteArrayInputStream input) throws Exception {
        int bLen = input.available();
        byte[] inBuffer = new byte[bLen];
        // available() is read twice. For a ByteArrayInputStream both calls give the remaining
        // count, so the array is filled exactly.
        input.read(inBuffer, 0, input.available());
        int status = picc_ctrl_ex1(value, inBuffer);
        LogUtil.log("control.." + status);
        CException.throwException(status);
        return status;
    }

    /**
     * Like control(int, ByteArrayInputStream), but also passes the int arguments through
     * picc_ctrl_ex2; no reply is copied back.
     */
    public int control(int value, ByteArrayInputStream input, int... lParam) throws Exception {
        int bLen = input.available();
        byte[] inBuffer = new byte[bLen];
        input.read(inBuffer, 0, input.available());
        int status = picc_ctrl_ex2(value, inBuffer, lParam);
        CException.throwException(status);
        return status;
    }

    /**
     * Sends value with no int arguments, then copies buffer into output when buffer is non-empty.
     */
    public int control(int value, ByteArrayOutputStream output) throws Exception {
        int status = picc_ctrl(value);
        CException.throwException(status);
        if (buffer.length > 0) {
            output.reset();
            output.write(buffer);
        }
        return status;
    }

    /**
     * Same as the (int, int, ByteArrayOutputStream) overload, but takes any number of int
     * arguments.
     */
    public int control(int value, ByteArrayOutputStream output, int... lParam) throws Exception {
        int status = picc_ctrl(value, lParam);
        CException.throwException(status);
        LogUtil.log("buffer.length: " + buffer.length);
        if (buffer.length > 0) {
            output.reset();
            output.write(buffer);
            LogUtil.log("buffer:" + Ulitily.byteArrayToHexString(buffer));
        }
        return status;
    }

    /**
     * Request and reply in one call: input is drained into an array for picc_ctrl_ex1, and after a
     * checked status buffer becomes the new content of output. transceive, apdu and echo all build
     * on this overload.
     */
    public int control(int value, ByteArrayInputStream input, ByteArrayOutputStream output)
            throws Exception {
        int bLen = input.available();
        byte[] inBuffer = new byte[bLen];
        input.read(inBuffer, 0, input.available());
        int status = picc_ctrl_ex1(value, inBuffer);
        CException.throwException(status);

        if (buffer.length > 0) {
            output.reset();
            output.write(buffer);
        }
        return status;
    }

    /**
     * Only the native status is checked; this does not touch usbFd, usbChannel or the Bluetooth
     * socket.
     */
    public void close() throws Exception {
        CException.throwException(picc_close());
    }

    /**
     * Runs the same native open as open(String), with the fixed name "iso14443A_card" and
     * PICC_SINGLE.
     */
    public void search() throws Exception {
        CException.throwException(picc_open("iso14443A_card", PICC_SINGLE));
    }

    /**
     * Argument order differs from the native call: addr comes first here and last in picc_auth.
     */
    public void authBlockWithKeyA(int addr, byte[] password) throws Exception {
        CException.throwException(picc_auth(password, PICC_KEY_A, addr));
    }

    public void authBlockWithKeyB(int addr, byte[] password) throws Exception {
        CException.throwException(picc_auth(password, PICC_KEY_B, addr));
    }

    /**
     * key is passed straight through. The class offers PICC_KEY_A, PICC_KEY_B and PICC_KEY_AB as
     * values for it.
     */
    public void authBlock(int addr, byte[] password, int key) throws Exception {
        CException.throwException(picc_auth(password, key, addr));
    }

    /**
     * The changeKey* methods mirror the auth methods, but call picc_chpw with the same reordering
     * of arguments.
     */
    public void changeKeyA(int addr, byte[] password) throws Exception {
        CException.throwException(picc_chpw(password, PICC_KEY_A, addr));
    }

    public void changeKeyB(int addr, byte[] password) throws Exception {
        CException.throwException(picc_chpw(password, PICC_KEY_B, addr));
    }

    public void changeKey(int addr, byte[] password, int key) throws Exception {
        CException.throwException(picc_chpw(password, key, addr));
    }

    public void transfer(int addr) throws Exception {
        CException.throwException(picc_transfer(addr));
    }

    /**
     * restore maps to the native picc_load for the same address.
     */
    public void restore(int addr) throws Exception {
        CException.throwException(picc_load(addr));
    }

    public void lockBlock(int addr) throws Exception {
        CException.throwException(picc_lock(addr));
    }

    /**
     * The raw native value is returned. It is raised as an exception only when both it and the
     * error field are negative, so a negative value comes back as a number while error is 0.
     */
    public int readValue(int addr) throws Exception {
        int tmp = picc_rdval(addr);
        if (tmp < 0 && error < 0) {
            CException.throwException(tmp);
        }
        return tmp;
    }

    /**
     * The native value functions take (val, addr), the reverse of the parameter order in these
     * methods.
     */
    public void increment(int addr, int val) throws Exception {
        CException.throwException(picc_incval(val, addr));
    }

    public void decrement(int addr, int val) throws Exception {
        CException.throwException(picc_decval(val, addr));
    }

    public void writeValue(int addr, int val) throws Exception {
        CException.throwException(picc_wrval(val, addr));
    }

    /**
     * writeBlock passes buffer as given; writeData and writeDataEnc also pass the byte count
     * bcount.
     */
    public void writeBlock(int addr, byte[] buffer) throws Exception {
        CException.throwException(picc_write(buffer, addr));
    }

    public void writeData(int addr, int bcount, byte[] buffer) throws Exception {
        CException.throwException(picc_writedata(addr, bcount, buffer));
    }

    public void writeDataEnc(int addr, int bcount, byte[] buffer) throws Exception {
        CException.throwException(picc_writedata_enc(addr, bcount, buffer));
    }

    /**
     * The array length comes from picc_blklen for that address, so blocks of different sizes get
     * arrays of the matching size.
     */
    public byte[] readBlock(int addr) throws Exception {
        byte[] buffer = new byte[picc_blklen(addr)];
        CException.throwException(picc_read(buffer, addr));

        return buffer;
    }

    /**
     * Allocates exactly bcount bytes, so bcount must be zero or more; a negative value fails at
     * allocation before any native call.
     */
    public byte[] readData(int addr, int bcount) throws Exception {
        byte[] buffer = new byte[bcount];
        CException.throwException(picc_readdata(addr, bcount, buffer));

        return buffer;
    }

    /**
     * Same as readData, but goes through picc_readdata_enc.
     */
    public byte[] readDataEnc(int addr, int bcount) throws Exception {
        byte[] buffer = new byte[bcount];
        CException.throwException(picc_readdata_enc(addr, bcount, buffer));

        return buffer;
    }

    /**
     * Checked and returned unchanged, so callers see the non-error status code itself.
     */
    public int status() throws Exception {
        int stat = picc_status();
        CException.throwException(stat);

        return stat;
    }

    /**
     * Hex text in, hex text out: the string is turned into bytes, sent through transceive(byte[]),
     * and the reply is turned back into hex.
     */
    public String transceive(String apdu) throws Exception {
        byte[] data = transceive(Ulitily.hexStringToByteArray(apdu));
        String resultTemp = Ulitily.byteArrayToHexString(data);

        return resultTemp;
    }

    /**
     * Sent through control ReaderExtra.EXEC_BYTES. A negative status also ends in "command err!!".
     */
    public byte[] transceive(byte[] apdu) throws Exception {
        ByteArrayInputStream inData = new ByteArrayInputStream(apdu);
        ByteArrayOutputStream outData = new ByteArrayOutputStream();
        LogUtil.log("transceive" + Ulitily.byteArrayToHexString(apdu));

        if (control(ReaderExtra.EXEC_BYTES, inData, outData) < 0) {
            throw new Exception("command err!!");
        }
        LogUtil.log("transceive end");
        // The result is whatever control wrote into outData, which stays empty when buffer was
        // empty.
        return outData.toByteArray();
    }

    /**
     * The text is sent as default-charset bytes through APDU_STRING. The reply bytes are decoded
     * with the same default charset.
     */
    public String apdu(String apdu) throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(apdu.getBytes());
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        control(ReaderExtra.APDU_STRING, in, out);

        return out.toString();
    }

    public byte[] apdu(byte[] apdu) throws Exception {
        ByteArrayInputStream paddu = new ByteArrayInputStream(apdu);
        ByteArrayOutputStream px = new ByteArrayOutputStream();

        // Sent through control ReaderExtra.APDU_BYTES. A negative status ends in "command err!!".
        if (control(ReaderExtra.APDU_BYTES, paddu, px) < 0) {
            throw new Exception("command err!!");
        }

        return px.toByteArray();
    }

    /**
     * "020f" is prepended as four text characters, not as two bytes, before going through control
     * ReaderExtra.EXEC_STRING.
     */
    public String echo(String message) throws Exception {
        String cmd = "020f" + message;
        ByteArrayInputStream in = new ByteArrayInputStream(cmd.getBytes());
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        control(ReaderExtra.EXEC_STRING, in, out);

        // The reply bytes are decoded with the platform default charset.
        return out.toString();
    }

    /**
     * Sent through control ReaderExtra.EXEC_BYTES like transceive. The reply is discarded and only the status counts.
     */
    public void ping() throws Exception {
        byte[] msg = { 0x02, (byte) 0x0f, 0x11, 0x22, 0x33 };
        ByteArrayInputStream in = new ByteArrayInputStream(msg);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        CException.throwException(control(ReaderExtra.EXEC_BYTES, in, out));
    }

    /**
     * Returns 0 or 1 instead of throwing. For the USB transports, control drops usbFd and closes
     * usbChannel before the native call, so those are reset even when this returns 1.
     */
    public int disconnect() {
        int ret = 0;
        LogUtil.log("jar disconnect...");
        try {
            control(ReaderExtra.DISCONNECT);
        } catch (Exception e) {
            ret = 1;
        }
        return ret;
    }

    /**
     * Sends CONNECT with "sound" as the payload, just as open("") does, and returns 1 on any
     * exception.
     */
    public int connect() {
        LogUtil.log("jar connect...");
        int ret = 0;
        try {
            control(ReaderExtra.CONNECT, new ByteArrayInputStream("sound".getBytes()));
        } catch (Exception e) {
            ret = 1;
        }
        return ret;
    }

    /**
     * The LED flags are inverted: true gives 0x00 and false gives 0xff, while buzzer true gives
     * 0xff. For example, configBuzz(true, false, 100, true) sends {0x00, 0xff, 100, 0xff} with
     * SET_BUZZER_EX. It returns -1 on failure, unlike connect's 1. A null Boolean fails on
     * unboxing before the try.
     */
    public int configBuzz(Boolean led1, Boolean led2, int buzzerOn, Boolean buzzer) {
        int ret = 0;
        int lToggleLed1 = 0xff;
        int lToggleLed2 = 0xff;
        int msecond = buzzerOn;
        int buzzerNeed = buzzer ? 0xff : 0x00;
        if (led1) {
            lToggleLed1 = 0x00;
        }

        if (led2) {
            lToggleLed2 = 0x00;
        }
        try {
            control(ReaderExtra.SET_BUZZER_EX, new int[] { lToggleLed1, lToggleLed2, msecond,
                    buzzerNeed });
        } catch (Exception e) {
            ret = -1;
        }

        return ret;
    }

    /**
     * Connected only when control(ReaderExtra.STATUS) returns COM_ON (0x33). Any exception leaves s at 0 and gives
     * false.
     */
    public boolean isConnected() {
        int s = 0;
        boolean status = false;

        try {
            s = control(ReaderExtra.STATUS);
        } catch (Exception e) {
        }
        status = (s == COM_ON) ? true : false;
        return status;
    }

    /**
     * Reads on a pool thread for bluetoothUartReadAsync. It shares recvData, recvedCnt,
     * needRecvCnt and mRecvOk with the outer instance without any locking.
     */
    class BluetoothReadTask extends AsyncTask<String, Void, String> {

        /**
         * recvedCnt is cleared on the constructing thread, before executeOnExecutor hands the work
         * to the background thread.
         */
        public BluetoothReadTask()
        {
            recvedCnt = 0;
        }

        /**
         * Keeps reading until the running total reaches needRecvCnt. A read of 0 adds nothing, and
         * the loop tries again. A negative return, given when the stream is null or the read
         * throws, ends the task with mRecvOk still false; that path also closes the link and
         * notifies the listener, leaving the caller to time out.
         */
        @Override
        protected String doInBackground(String... params) {

            while (true) {
                int cnt = bluetoothUartRead(recvData, needRecvCnt);
                if (cnt < 0) {
                    return null;
                }

                recvedCnt += cnt;
                if (recvedCnt >= needRecvCnt) {
                    break;
                }
            }

            mRecvOk = true;
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. It only ever sets mRecvOk to true, and
         * only when the count was met, so it never clears a flag.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (recvedCnt >= needRecvCnt)
                mRecvOk = true;
        }

    }

    /**
     * Initialization-on-demand holders: each instance is created on first access to its holder
     * class, and JVM class initialization guarantees exactly one instance per transport.
     */
    static class SoundReaderHolder {
        private final static RFIDReader instance = new RFIDReader("sound");
    }

    static class BluetoothReaderHolder {
        private final static RFIDReader instance = new RFIDReader("bluetooth");
    }

    static class UartReaderHolder {
        private final static RFIDReader instance = new RFIDReader("uart");
    }

    static class UsbReaderHolder {
        private final static RFIDReader instance = new RFIDReader("usb");
    }

    static class Ch9326ReaderHolder {
        private final static RFIDReader instance = new RFIDReader("ch9326");
    }

    static class PdiUsbd12ReaderHolder {
        private final static RFIDReader instance = new RFIDReader("pdiusbd12");
    }

    /**
     * The listener hears readerConnectted from successful Bluetooth opens and readerDisconnected
     * from every Bluetooth close; null disables both calls.
     */
    public void setReadListener(ReaderStatusListener readerListener) {
        this.readListener = readerListener;
    }

    /**
     * type, protocol and vendor return the native strings without any status check.
     */
    public String type() {
        return this.picc_type();
    }

    public String protocol() {
        return this.picc_protocol();
    }

    public String vendor() {
        return this.picc_vendor();
    }

    /**
     * Reacts only to the action "com.android.example.USB_PERMISSION" and stores the granted or
     * denied result in usbPermission. The lock is on the receiver object itself.
     */
    private static BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            if ("com.android.example.USB_PERMISSION".equals(intent.getAction())) {
                synchronized (this) {
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    {
                        usbPermission = 0x01;
                        LogUtil.log("usb device access granted");
                    }
                    else
                    {
                        usbPermission = -0x01;
                        LogUtil.log("usb device access denied");
                    }
                }
            }
        }

    };

    /**
     * Finds a USB device by vendor and product id for the given transport, then opens a connection
     * and stores its descriptor in usbFd. A missing UsbManager goes to CException.throwException
     * with -0x56, and no matching device with -0x57. When several devices match, the last one in
     * iteration order wins, because each match overwrites usbDevice.
     */
    public static void usbInitialize(Context context, String comType) throws Exception {
        //Query device list
        usbManager = (UsbManager) context.getSystemService(context.USB_SERVICE);
        if (usbManager == null) {
            CException.throwException(-0x56);
        }
        HashMap<String, UsbDevice> usbDeviceList = usbManager.getDeviceList();

        Iterator<UsbDevice> iterator = usbDeviceList.values().iterator();

        LogUtil.log("enumUsbDevice: " + Integer.toHexString(usbDeviceList.size()));

        while (iterator.hasNext()) {
            UsbDevice device = iterator.next();
            LogUtil.log("enumUsbDevice: vid: " + device.getVendorId() + "  pid:" + device.getProductId() + comType);

            if ("ch9326".equals(comType) && device.getVendorId() == 6790  && device.getProductId() == 57360) {
                usbDevice = device;
            }

            if ("pdiusbd12".equals(comType) ) {
                if (device.getVendorId() == 1137  && device.getProductId() == 41234) {
                    usbDevice = device;
                }
            }
            else
            {
                if (device.getVendorId() == 264  && device.getProductId() == 256) {
                    usbDevice = device;
                }
            }
        }
        if (usbDevice == null) {
            CException.throwException(-0x57);
        }

        //Open device in android environment
        usbFd = openUsbFileDescriptor(context);
        LogUtil.log("usb device file descriptor: " + Integer.toString(usbFd));
        usbpath = usbDevice.getDeviceName();
        LogUtil.log("usb device name: " + usbpath);
    }

    /**
     * Waits on the future from UsbConnectionHelper.requestConnection. A null connection becomes a
     * RuntimeException. Otherwise the connection is kept in usbChannel for a later DISCONNECT, and
     * its descriptor is returned. Interruption or a failed future surfaces as the declared
     * exceptions.
     */
    private static int openUsbFileDescriptor(Context context) throws ExecutionException, InterruptedException {
        UsbDeviceConnection usbDeviceConnection =
                unnamed.UsbConnectionHelper.requestConnection(context, usbDevice).get();

        if (usbDeviceConnection == null) {
            throw new RuntimeException("Could not get a connection");
        } else {
            usbChannel = usbDeviceConnection;
            return usbDeviceConnection.getFileDescriptor();
        }
    }

    /**
     * Tries each bonded device whose name equals devName exactly and stops at the first one that
     * passes the probe. Each try opens an RFCOMM socket, writes the fixed 9-byte probe, and waits
     * up to 200 ms for 7 reply bytes; only the reply's length is checked, not its content. On
     * success the socket streams become the shared streams and the listener hears
     * readerConnectted. With no passing device it returns -1.
     */
    @SuppressLint({ "DefaultLocale", "NewApi" })
    public int bt2UartOpenName(String devName) {
        bluetoothConnected = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.d(tag, "bluetoothUartOpenName: " + devName);
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        BluetoothDevice[] devices = pairedDevices.toArray(new BluetoothDevice[pairedDevices.size()]);

        for (int idx = 0; idx < devices.length; idx++)  {
            if (devices[idx].getName().equals(devName))            {
                Log.d(tag, "pairedDevices" + devices[idx].getName());
                try {

                    Log.d(tag, "connect..begin" + devices[idx].getName());
                    _socket = devices[idx].
                            createInsecureRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
                    // connect blocks until the link is up or fails; on failure the socket is
                    // closed and the loop moves to the next device.
                    _socket.connect();
                    Log.d(tag, "connect..ok" + devices[idx].getName());
                } catch (IOException e) {
                    Log.e(tag, "pairedDevices err:" + devices[idx].getName());
                    e.printStackTrace();
                    try {
                        _socket.close();
                        _socket = null;
                    } catch (IOException e1) {
                        Log.e(tag, "pairedDevices socket close err:" + devices[idx].getName());
                        e1.printStackTrace();
                    }
                    continue;
                }

                try {
                    Log.d(tag, "try if reader..begin" +  devices[idx].getName());
                    InputStream socketInput  =_socket.getInputStream();
                    OutputStream socketOutput = _socket.getOutputStream();

                    //Try reader
                    byte[] bt2Cmd = new byte[9];
                    bt2Cmd[0] = 0x02;
                    bt2Cmd[1] = 0x02;
                    bt2Cmd[2] = 0x03;
                    bt2Cmd[3] = 0x00;
                    bt2Cmd[4] = 0x08;
                    bt2Cmd[5] = 0x01;
                    bt2Cmd[6] = 0x41;
                    bt2Cmd[7] = 0x20;
                    bt2Cmd[8] = 0x62;

                    Log.d("baudTest", "-->" + Ulitily.byteArrayToHexString(bt2Cmd));
                    // The probe is written once per device, with no resend inside the 200 ms
                    // window.
                    socketOutput.write(bt2Cmd);

                    byte[] rcvBuf = new byte[1024];
                    long time = System.currentTimeMillis();
                    int len = 0;
                    byte[] readData = new byte[255];
                    // Below API 18, read blocks, so the 200 ms limit is checked only between reads
                    // and a silent device can hold this loop longer. From 18 up, the loop polls
                    // available() and reads only what has already arrived.
                    while ((System.currentTimeMillis() - time) < 200) {
                        if( Integer.parseInt(android.os.Build.VERSION.SDK) < 18){
                            // Reads at most the bytes still missing from 7, appending at offset
                            // len, so partial replies add up: a read of 3 bytes and then one of 4
                            // bytes reaches len 7.
                            int read = socketInput.read(readData, len, 7 - len);
                            if (read > 0) {
                                len += read;
                                if (len >= 7) {
                                    Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                                    // The streams are published only after a full 7-byte reply, so
                                    // read and write methods never see a half-probed socket.
                                    bluetoothInput = socketInput;
                                    bluetoothOutput = socketOutput;
                                    bluetoothConnected = true;
                                    break;
                                }
                            }
                        }
                        else if (socketInput.available() > 0) {
                            int read = socketInput.read(readData, len, 7 - len);
                            if (read > 0) {
                                len += read;
                                if (len >= 7) {
                                    Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                                    bluetoothInput = socketInput;
                                    bluetoothOutput = socketOutput;
                                    bluetoothConnected = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch(Exception e2){
                    e2.printStackTrace();
                }
                // A failed probe closes the socket and clears _socket before the next matching
                // device is tried.
                if (bluetoothConnected){
                    break;
                }
                try {
                    _socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                _socket = null;
            }
        }
        if (!bluetoothConnected) {
            Log.v(tag, "You have not turned on your device");
            return -1;
        } else {
            if (readListener != null) {
                readListener.readerConnectted(); // to return the reader connected ;
            }
            return 0;
        }
    }

    /**
     * Same steps as bt2UartOpenName, with the same RFCOMM socket, probe and 200 ms reply window.
     */
    @SuppressLint({ "NewApi", "DefaultLocale" })
    public int bleUartOpenName(String devName) {
        bluetoothConnected = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.d(tag, "bluetoothUartOpenName: " + devName);
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        BluetoothDevice[] devices = pairedDevices.toArray(new BluetoothDevice[pairedDevices.size()]);

        for (int idx = 0; idx < devices.length; idx++)  {

            if (devices[idx].getName().equals(devName))            {
                Log.d(tag, "pairedDevices" + devices[idx].getName());
                try {
                    Log.d(tag, "connect..begin" + devices[idx].getName());
                    _socket = devices[idx].
                            createInsecureRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
                    _socket.connect();
                    Log.d(tag, "connect..ok" + devices[idx].getName());
                } catch (IOException e) {
                    Log.e(tag, "pairedDevices err:" + devices[idx].getName());
                    e.printStackTrace();
                    try {
                        _socket.close();
                        _socket = null;
                    } catch (IOException e1) {
                        Log.e(tag, "pairedDevices socket close err:" + devices[idx].getName());
                        e1.printStackTrace();
                    }
                    continue;
                }

                try {
                    Log.d(tag, "try if reader..begin" + devices[idx].getName());
                    InputStream socketInput  =_socket.getInputStream();
                    OutputStream socketOutput = _socket.getOutputStream();

                    //Try reader
                    byte[] bt2Cmd = new byte[9];
                    bt2Cmd[0] = 0x02;
                    bt2Cmd[1] = 0x02;
                    bt2Cmd[2] = 0x03;
                    bt2Cmd[3] = 0x00;
                    bt2Cmd[4] = 0x08;
                    bt2Cmd[5] = 0x01;
                    bt2Cmd[6] = 0x41;
                    bt2Cmd[7] = 0x20;
                    bt2Cmd[8] = 0x62;

                    Log.d("baudTest", "-->" + Ulitily.byteArrayToHexString(bt2Cmd));
                    socketOutput.write(bt2Cmd);

                    byte[] rcvBuf = new byte[1024];
                    long time = System.currentTimeMillis();
                    int len = 0;
                    byte[] readData = new byte[255];
                    while ((System.currentTimeMillis() - time) < 200) {
                        if( Integer.parseInt(android.os.Build.VERSION.SDK) < 18){
                            int read = socketInput.read(readData, len, 7 - len);
                            if (read > 0) {
                                len += read;
                                if (len >= 7) {
                                    Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                                    bluetoothInput = socketInput;
                                    bluetoothOutput = socketOutput;
                                    bluetoothConnected = true;
                                    break;
                                }
                            }
                        }
                        else if (socketInput.available() > 0) {
                            int read = socketInput.read(readData, len, 7 - len);
                            if (read > 0) {
                                len += read;
                                if (len >= 7) {
                                    Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                                    bluetoothInput = socketInput;
                                    bluetoothOutput = socketOutput;
                                    bluetoothConnected = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch(Exception e2){
                e2.printStackTrace();
                }
                if (bluetoothConnected){
                    break;
                }
                try {
                    _socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                _socket = null;
            }
        }

        if (!bluetoothConnected) {
            Log.v(tag, "You have not turned on your device");
            return -1;
        } else {
            if (readListener != null) {
                readListener.readerConnectted(); // to return the reader connected ;
            }
            return 0;
        }
    }


    /**
     * Like bt2UartOpenName, but the candidates are all bonded devices whose lower-cased name
     * contains one of three substrings. They are tried in the order the bonded set gives them, and
     * the first that passes the probe is kept.
     */
    @SuppressLint({ "DefaultLocale", "NewApi" })
    public int bt2UartOpenBonered() {
        bluetoothConnected = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.d(tag, "bluetoothUartOpen");
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        BluetoothDevice[] devices = pairedDevices.toArray(new BluetoothDevice[pairedDevices.size()]);
        // The bonded set is copied to an array first, so the loop index walks a fixed snapshot of
        // the paired devices.
        for (int idx = 0; idx < devices.length; idx++)  {
            // The name matches when it contains "hc", "galbenia" or "bt", ignoring case. "MyBT-1"
            // matches and "Speaker" does not.
            if ((devices[idx].getName().toLowerCase().contains("HC".toLowerCase())) || (devices[idx].getName().toLowerCase().contains("galbenia")) || (devices[idx].getName().toLowerCase().contains("bt"))) {

                try {
                    Log.d(tag, "connect..begin" + devices[idx].getName());
                    Log.d(tag, "connect..begin" + devices[idx].getAddress());

                    _socket = devices[idx].
                            createInsecureRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
                    _socket.connect();
                    Log.d(tag, "connect..ok" + devices[idx].getName());
                } catch (IOException e) {
                    Log.e(tag, "pairedDevices err:" + devices[idx].getName());
                    e.printStackTrace();
                    try {
                        _socket.close();
                        _socket = null;
                    } catch (IOException e1) {
                        Log.e(tag, "pairedDevices socket close err:" + devices[idx].getName());
                        e1.printStackTrace();
                    }
                    continue;
                }

                try {
                    Log.d(tag, "try if reader..begin" + devices[idx].getName());
                    InputStream socketInput  =_socket.getInputStream();
                    OutputStream socketOutput = _socket.getOutputStream();

                    //Try reader
                    byte[] bt2Cmd = new byte[9];
                    bt2Cmd[0] = 0x02;
                    bt2Cmd[1] = 0x02;
                    bt2Cmd[2] = 0x03;
                    bt2Cmd[3] = 0x00;
                    bt2Cmd[4] = 0x08;
                    bt2Cmd[5] = 0x01;
                    bt2Cmd[6] = 0x41;
                    bt2Cmd[7] = 0x20;
                    bt2Cmd[8] = 0x62;

                    Log.d("baudTest", "-->" + Ulitily.byteArrayToHexString(bt2Cmd));
                    socketOutput.write(bt2Cmd);

                    byte[] rcvBuf = new byte[1024];
                    long time = System.currentTimeMillis();
                    int len = 0;
                    byte[] readData = new byte[255];
                    while ((System.currentTimeMillis() - time) < 200) {
                        if( Integer.parseInt(android.os.Build.VERSION.SDK) < 18){
                            int read = socketInput.read(readData, len, 7 - len);
                            if (read > 0) {
                                len += read;
                                if (len >= 7) {
                                    Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(readData).substring(0, 2 * len));
                                    bluetoothInput = socketInput;
                                    bluetoothOutput = socketOutput;
                                    bluetoothConnected = true;
                                    break;
                                }
                            }
                        }
                        else if (socketInput.available() > 0) {
                            int read = socketInput.read(readData, len, 7 - len);
                            if (read > 0) {
                                len += read;
                                if (len >= 7) {
                                    Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                                    bluetoothInput = socketInput;
                                    bluetoothOutput = socketOutput;
                                    bluetoothConnected = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                catch(Exception e2){
                e2.printStackTrace();
                }
                if(bluetoothConnected){
                    break;
                }
                try {
                    _socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                _socket = null;
            }
        }

        if (!bluetoothConnected) {
            Log.v(tag, "You have not turned on your device");
            return -1;
        } else {

            if (readListener != null) {
                readListener.readerConnectted(); // to return the reader connected ;
            }

            return 0;
        }
    }


    /**
     * Same scan by name pattern and the same probe as bt2UartOpenBonered, ending in 0 or -1 in the
     * same way.
     */
    @SuppressLint({ "NewApi", "DefaultLocale" })
    public int bleUartOpenBonered() {
        bluetoothConnected = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.d(tag, "bluetoothUartOpen");
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        BluetoothDevice[] devices = pairedDevices.toArray(new BluetoothDevice[pairedDevices.size()]);
        for (int idx = 0; idx < devices.length; idx++)  {
            if ((devices[idx].getName().toLowerCase().contains("HC".toLowerCase())) || (devices[idx].getName().toLowerCase().contains("galbenia")) || (devices[idx].getName().toLowerCase().contains("bt"))) {

                try {
                    Log.d(tag, "connect..begin" + devices[idx].getName());
                    Log.d(tag, "connect..begin" + devices[idx].getAddress());

                    _socket = devices[idx].
                            createInsecureRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
                    _socket.connect();
                    Log.d(tag, "connect..ok" + devices[idx].getName());
                } catch (IOException e) {
                    Log.e(tag, "pairedDevices err:" + devices[idx].getName());
                    e.printStackTrace();
                    try {
                        _socket.close();
                        _socket = null;
                    } catch (IOException e1) {
                        Log.e(tag, "pairedDevices socket close err:" + devices[idx].getName());
                        e1.printStackTrace();
                    }
                    continue;
                }

                try {
                    Log.d(tag, "try if reader..begin" + devices[idx].getName());
                    InputStream socketInput  =_socket.getInputStream();
                    OutputStream socketOutput = _socket.getOutputStream();

                    //Try reader
                    byte[] bt2Cmd = new byte[9];
                    bt2Cmd[0] = 0x02;
                    bt2Cmd[1] = 0x02;
                    bt2Cmd[2] = 0x03;
                    bt2Cmd[3] = 0x00;
                    bt2Cmd[4] = 0x08;
                    bt2Cmd[5] = 0x01;
                    bt2Cmd[6] = 0x41;
                    bt2Cmd[7] = 0x20;
                    bt2Cmd[8] = 0x62;

                    Log.d("baudTest", "-->" + Ulitily.byteArrayToHexString(bt2Cmd));
                    socketOutput.write(bt2Cmd);

                    byte[] rcvBuf = new byte[1024];
                    long time = System.currentTimeMillis();
                    int len = 0;
                    byte[] readData = new byte[255];
                    while ((System.currentTimeMillis() - time) < 200) {
                        if( Integer.parseInt(android.os.Build.VERSION.SDK) < 18){
                            int read = socketInput.read(readData, len, 7 - len);
                            if (read > 0) {
                                len += read;
                                if (len >= 7) {
                                    Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(readData).substring(0, 2 * len));
                                    bluetoothInput = socketInput;
                                    bluetoothOutput = socketOutput;
                                    bluetoothConnected = true;
                                    break;
                                }
                            }
                        }
                        else if (socketInput.available() > 0) {
                            int read = socketInput.read(readData, len, 7 - len);
                            if (read > 0) {
                                len += read;
                                if (len >= 7) {
                                    Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                                    bluetoothInput = socketInput;
                                    bluetoothOutput = socketOutput;
                                    bluetoothConnected = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                catch(Exception e2){
                    e2.printStackTrace();
                }
                if(bluetoothConnected){
                    break;
                }
                try {
                    _socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                _socket = null;
            }
        }

        if (!bluetoothConnected) {
            Log.v(tag, "You have not turned on your device");
            return -1;
        } else {

            if (readListener != null) {
                readListener.readerConnectted(); // to return the reader connected ;
            }

            return 0;
        }

    }


    /**
     * Connects to one device looked up by address with getRemoteDevice, which throws for a
     * malformed address instead of returning null. A connect failure returns -1 at once. The probe
     * is the same as in the name-based variants.
     */
    @SuppressLint({ "NewApi", "DefaultLocale" })
    public int bleUartOpenAddr(String devAddr) {
        bluetoothConnected = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.d(tag, "bluetoothUartOpenAddr: " + devAddr);
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(devAddr);
        if (device == null) {
            return -1;
        }

        try {
            Log.d(tag, "connect..begin" + device.getName());
            _socket = device.
                    createInsecureRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
            _socket.connect();
            Log.d(tag, "connect..ok" + device.getName());
        } catch (IOException e) {
            Log.e(tag, "createInsecureRfcommSocketToServiceRecord err:" + device.getName());
            e.printStackTrace();
            try {
                _socket.close();
                _socket = null;
            } catch (IOException e1) {
                Log.e(tag, "pairedDevices socket close err:" + device.getName());
                e1.printStackTrace();
            }
            return -1;
        }

        try {
            Log.i(tag, "try if it is a valid reader..begin" + device.getName());
            InputStream socketInput  =_socket.getInputStream();
            OutputStream socketOutput = _socket.getOutputStream();

            //Try reader
            byte[] bt2Cmd = new byte[9];
            bt2Cmd[0] = 0x02;
            bt2Cmd[1] = 0x02;
            bt2Cmd[2] = 0x03;
            bt2Cmd[3] = 0x00;
            bt2Cmd[4] = 0x08;
            bt2Cmd[5] = 0x01;
            bt2Cmd[6] = 0x41;
            bt2Cmd[7] = 0x20;
            bt2Cmd[8] = 0x62;

            Log.d("baudTest", "-->" + Ulitily.byteArrayToHexString(bt2Cmd));
            socketOutput.write(bt2Cmd);

            byte[] rcvBuf = new byte[1024];
            long time = System.currentTimeMillis();
            int len = 0;
            byte[] readData = new byte[255];
            while ((System.currentTimeMillis() - time) < 200) {
                if( Integer.parseInt(android.os.Build.VERSION.SDK) < 18){
                    int read = socketInput.read(readData, len, 7 - len);
                    if (read > 0) {
                        len += read;
                        if (len >= 7) {
                            Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                            bluetoothInput = socketInput;
                            bluetoothOutput = socketOutput;
                            bluetoothConnected = true;
                            break;
                        }
                    }
                }
                else if (socketInput.available() > 0) {
                    int read = socketInput.read(readData, len, 7 - len);
                    if (read > 0) {
                        len += read;
                        if (len >= 7) {
                            Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                            bluetoothInput = socketInput;
                            bluetoothOutput = socketOutput;
                            bluetoothConnected = true;
                            break;

                        }
                    }
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        } catch(Exception e2){
            e2.printStackTrace();
        }
        if (!bluetoothConnected) {
            Log.v(tag, "You have not turned on your device");
            return -1;
        } else {
            if (readListener != null) {
                readListener.readerConnectted();
            }
            return 0;
        }
    }


    /**
     * Same address-based path as bleUartOpenAddr, with no scan of bonded devices.
     */
    @SuppressLint({ "DefaultLocale", "NewApi" })
    public int bt2UartOpenAddr(String devAddr) {
        bluetoothConnected = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.d(tag, "bluetoothUartOpenAddr: " + devAddr);
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(devAddr);
        if (device == null) {
            return -1;
        }

        try {
            Log.d(tag, "connect..begin" + device.getName());
            _socket = device.
                    createInsecureRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
            _socket.connect();
            Log.d(tag, "connect..ok" + device.getName());
        } catch (IOException e) {
            Log.e(tag, "createInsecureRfcommSocketToServiceRecord err:" + device.getName());
            e.printStackTrace();
            try {
                _socket.close();
                _socket = null;
            } catch (IOException e1) {
                Log.e(tag, "pairedDevices socket close err:" + device.getName());
                e1.printStackTrace();
            }
            return -1;
        }

        try {
            Log.i(tag, "try if it is a valid reader..begin" + device.getName());
            InputStream socketInput  =_socket.getInputStream();
            OutputStream socketOutput = _socket.getOutputStream();

            //Try reader
            byte[] bt2Cmd = new byte[9];
            bt2Cmd[0] = 0x02;
            bt2Cmd[1] = 0x02;
            bt2Cmd[2] = 0x03;
            bt2Cmd[3] = 0x00;
            bt2Cmd[4] = 0x08;
            bt2Cmd[5] = 0x01;
            bt2Cmd[6] = 0x41;
            bt2Cmd[7] = 0x20;
            bt2Cmd[8] = 0x62;

            Log.d("baudTest", "-->" + Ulitily.byteArrayToHexString(bt2Cmd));
            socketOutput.write(bt2Cmd);

            byte[] rcvBuf = new byte[1024];
            long time = System.currentTimeMillis();
            int len = 0;
            byte[] readData = new byte[255];
            // The deadline starts after the probe write, so the 200 ms counts only the time spent
            // waiting for the reply.
            while ((System.currentTimeMillis() - time) < 200) {
                if( Integer.parseInt(android.os.Build.VERSION.SDK) < 18){
                    int read = socketInput.read(readData, len, 7 - len);
                    if (read > 0) {
                        len += read;
                        if (len >= 7) {
                            Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                            bluetoothInput = socketInput;
                            bluetoothOutput = socketOutput;
                            bluetoothConnected = true;
                            break;
                        }
                    }
                }
                else if (socketInput.available() > 0) {
                    int read = socketInput.read(readData, len, 7 - len);
                    if (read > 0) {
                        len += read;
                        if (len >= 7) {
                            Log.d("baudTest", "<--" + Ulitily.byteArrayToHexString(rcvBuf).substring(0, 2 * read));
                            bluetoothInput = socketInput;
                            bluetoothOutput = socketOutput;
                            bluetoothConnected = true;
                            break;

                        }
                    }
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        } catch(Exception e2){
            e2.printStackTrace();
        }
        if (!bluetoothConnected) {
            Log.v(tag, "You have not turned on your device");
            return -1;
        } else {
            if (readListener != null) {
                readListener.readerConnectted();
            }
            return 0;
        }
    }

    /**
     * Returns 0 after writing count bytes, not a byte count. A missing stream or a write error
     * closes the link through bluetoothUartClose, which fires readerDisconnected, and then returns
     * -1.
     */
    public int bt2UartWrite(byte[] writeData, int count) {
        int result = -1;
        if (bluetoothOutput == null)  {
            bluetoothUartClose();
        } else {
            try {
                bluetoothOutput.write(writeData, 0, count);
                result = 0;
            } catch (IOException e) {
                Log.e(tag, "bluetoothUartWrite err, bluetoothOutput set to null");
                e.printStackTrace();
                bluetoothUartClose();
            }
        }

        return result;
    }


    /**
     * Returns the number of bytes read, from 0 to count. An out-of-range return, such as -1 at end
     * of stream, becomes 0, so only a missing stream or an IOException gives -1, and both also
     * close the link.
     */
    public int bt2UartRead(byte[] readData, int count) {
        int result = -1;
        if (bluetoothInput == null) {
            bluetoothUartClose();
        } else {
            try {
                result = bluetoothInput.read(readData, 0, count);
                //return value has a risk,need to check
                if (result < 0  || result > count) {
                    result = 0;
                }
            } catch (IOException e) {
                Log.e(tag, "bluetoothUartRead err, bluetoothInput set to null");
                e.printStackTrace();
                bluetoothUartClose();
            }
        }

        return result;
    }

    /**
     * Clears the flag and both shared streams, closes and drops the socket, then notifies the
     * listener. It always returns 0, even when nothing was open.
     */
    public int bt2UartClose() {
        bluetoothConnected = false;
        SetBluetoothReadIO(null);
        SetBluetoothWriteIO(null);
        if (_socket != null) {
            try {
                _socket.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            _socket = null;
        }
        if (readListener != null) {
            readListener.readerDisconnected();
        }
        return 0;
    }

    /**
     * Same rules as bt2UartWrite: 0 on success, -1 plus a link close on failure.
     */
    public int bleUartWrite(byte[] writeData, int count) {
        int result = -1;
        if (bluetoothOutput == null)  {
            bluetoothUartClose();
        } else {
            try {
                bluetoothOutput.write(writeData, 0, count);
                result = 0;
            } catch (IOException e) {
                Log.e(tag, "bluetoothUartWrite err, bluetoothOutput set to null");
                e.printStackTrace();
                bluetoothUartClose();
            }
        }

        return result;
    }


    /**
     * Same rules as bt2UartRead, including mapping out-of-range results to 0.
     */
    public int bleUartRead(byte[] readData, int count) {
        int result = -1;
        if (bluetoothInput == null) {
            bluetoothUartClose();
        } else {
            try {
                result = bluetoothInput.read(readData, 0, count);
                //return value has a risk,need to check
                if (result < 0  || result > count) {
                    result = 0;
                }
            } catch (IOException e) {
                Log.e(tag, "bluetoothUartRead err, bluetoothInput set to null");
                e.printStackTrace();
                bluetoothUartClose();
            }
        }

        return result;
    }

    /**
     * Same teardown order as bt2UartClose, ending with readerDisconnected and a return of 0.
     */
    public int bleUartClose() {
        bluetoothConnected = false;
        SetBluetoothReadIO(null);
        SetBluetoothWriteIO(null);

        if (_socket != null)  {
            try {
                _socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            _socket = null;
        }
        if (readListener != null) {
            readListener.readerDisconnected();
        }

        return 0;
    }


}

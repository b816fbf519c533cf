/*
 * Wraps a card-reader accessory reached either through native code over audio ("sound") or through
 * a Bluetooth serial link, and hands out one shared instance per link type. getInstance loads the
 * native libraries once, checks the link type and runs the native setup before returning the
 * singleton. Most public methods call a native accessory_* function and pass its int result to
 * CException.throwException before returning it. The Bluetooth serial methods share static
 * streams, a socket and a connected flag: bluetoothUartOpen sets them, bluetoothUartRead and
 * bluetoothUartWrite use them, and bluetoothUartClose or an I/O error clears them.
 */
package com.bit.rfid;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.UUID;

import unnamed.LogConfig;

public class Accessory {

	/**
	 * Holder classes give lazy singletons: each instance is built the first time its holder is
	 * touched, and JVM class initialisation makes that happen once even across threads.
	 */
	static class SoundHolder {
		private final static Accessory instance = new Accessory();
	}
	static class BluetoothHolder {
		private final static Accessory instance = new Accessory("bluetooth");
	}

	/**
	 * Log tag comes from RFIDReader's simple name, not this class's.
	 */
	public String tag=RFIDReader.class.getSimpleName();

	/**
	 * Stores the AUDIO_SERVICE manager on every call, so the latest Context wins. Native libraries
	 * load only while loaded is false: usb1.0 first, then reader below API 21 or reader.art from
	 * API 21 on, e.g. API 19 loads reader. A link error is handed to CException.throwException as
	 * -10.
	 */
	public static Accessory getInstance(Context context, String comtype, int... args)
			throws Exception {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (!loaded) {
			try {
				System.loadLibrary("usb1.0");
				int sysVersion = Integer.parseInt(Build.VERSION.SDK);
				if (sysVersion < 21)
				{
					System.out.println("sysVersion: "+Integer.parseInt(Build.VERSION.SDK));
					System.loadLibrary("reader");
				}
				else
				{
					System.out.println("sysVersion: "+Integer.parseInt(Build.VERSION.SDK));
					System.loadLibrary("reader.art");
				}

			} catch (UnsatisfiedLinkError t) {
				System.out.println("Could not load library: " + t.getMessage());
				CException.throwException(-10);
			}
			loaded = true;
		}
		// Only "sound", "usb" and "bluetooth" pass this check. "usb" passes but reaches the else
		// branch, which rejects it.
		if (!"sound".equals(comtype) && !"usb".equals(comtype) && !"bluetooth".equals(comtype)) {
			CException.throwException(-24);
		}
		Accessory accessory;
		// The sound path runs system_init before accessory_init on every call, not only the first.
		if ("sound".equals(comtype)) {
			accessory = SoundHolder.instance;
			system_init();
			accessory_init();
		} else if ("bluetooth".equals(comtype)) {
			// No native init runs on this path.
			accessory = BluetoothHolder.instance;
			BluetoothAdapter.getDefaultAdapter();
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// enable the adapter in the background and give it time to come up
			new Thread() {
				@Override
				public void run() {
					BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
					if (!adapter.isEnabled()) {
						adapter.enable();
					}
				}
			}.start();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mBluetoothAdapter.isEnabled();
		} else {
			CException.throwException(-24);
			accessory = null;
		}
		return accessory;
	}

	/**
	 * Context-free variant: accepts only "sound", skips system_init and the AudioManager, and runs
	 * only accessory_init before returning the sound singleton; it shares the loaded flag with the
	 * other overload.
	 */
	public static Accessory getInstance(String comtype, int... args)
			throws Exception {
		
		if (!loaded) {
			try {
				System.loadLibrary("usb1.0");
				int sysVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
				if (sysVersion < 21)
				{
					System.out.println("sysVersion: "+Integer.parseInt(android.os.Build.VERSION.SDK));
					System.loadLibrary("reader");
				}
				else
				{
					System.out.println("sysVersion: "+Integer.parseInt(android.os.Build.VERSION.SDK));
					System.loadLibrary("reader.art");
				}
				
			} catch (UnsatisfiedLinkError t) {
				System.out.println("Could not load library");
				CException.throwException(-10);
			}
			loaded = true;
		}
		if (!"sound".equals(comtype)) {
			CException.throwException(-24);
		}
		accessory_init();
		return SoundHolder.instance;
	}

	/**
	 * The no-argument constructor fixes the link type to sound; the other takes it from the
	 * caller.
	 */
	private Accessory() {
		this.comType = "sound";
	}

	private Accessory(String comtype) {
		this.comType = comtype;
	}

	private static Accessory reader = null;

	private int error = 0;

	private int type;
	private int version;
	private byte[] uid;
	private String vendor;
	private String product;
	private int serviceCount;
	private byte[] buffer;

	private String comType;

	// native libraries are loaded once
	private static boolean loaded = false;

	private native static int accessory_init();

	private static native int system_init();

	// static global
	private static AudioManager audioManager;

	/**
	 * Runs only while audioManager is null: sets the music stream to its maximum volume with flags
	 * 0, so no volume UI is shown, then runs the same native init as the sound path.
	 * getInstance(Context, ...) also sets audioManager, so after it this method does nothing.
	 */
	public static synchronized void initAudioManager(Context context) {
		if (audioManager == null) {
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			int max_vol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int cur_vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max_vol, 0);
			system_init();
			accessory_init();
		}
	}

	private native synchronized int accessory_open();

	/**
	 * Each wrapper passes the native return code to CException.throwException and then returns
	 * that same code, so callers see the raw value when no exception is raised.
	 */
	public int open() throws Exception {
		int ret = accessory_open();
		CException.throwException(ret);
		return ret;
	}

	private native int accessory_close();

	public int close() throws Exception {
		int ret = accessory_close();
		CException.throwException(ret);
		return ret;
	}

	private native int accessory_type();

	public int getType() throws Exception {
		return accessory_type();
	}

	private native int accessory_version();

	public int getVersion() throws Exception {
		return accessory_version();
	}

	private native int accessory_uidlen();

	private native int accessory_uid(byte[] uid);

	/**
	 * Sizes the array from accessory_uidlen first, then lets accessory_uid fill it; a length of 0
	 * gives an empty array.
	 */
	public byte[] getUid() throws Exception {
		byte[] uid = new byte[accessory_uidlen()];
		CException.throwException(accessory_uid(uid));
		return uid;
	}

	private native String accessory_vendor();

	public String vendor() throws Exception {
		return accessory_vendor();
	}

	private native String accessory_product();

	public String product() throws Exception {
		return accessory_product();
	}

	private native int accessory_state();

	public int getState() throws Exception {
		return accessory_state();
	}

	private native int accessory_getsvc(int s32);

	/**
	 * The native result is both checked and used as the value wrapped in the returned Service;
	 * getProperty does the same with Property.
	 */
	public Service getService(int type) throws Exception {
		int ret = accessory_getsvc(type);
		CException.throwException(ret);
		return new Service(ret);
	}

	private native int accessory_svccnt();

	public int getServiceCount() throws Exception {
		int ret = accessory_svccnt();
		CException.throwException(ret);
		return ret;
	}

	private native int accessory_getppe(int s32, int s32a);

	public Property getProperty(int s32, int s32a) throws Exception {
		int ret = accessory_getppe(s32, s32a);
		CException.throwException(ret);
		return new Property(ret);
	}

	private native int accessory_ppecnt(int s32);

	public int getPropertyCount(int s32) throws Exception {
		int ret = accessory_ppecnt(s32);
		CException.throwException(ret);
		return ret;
	}

	private native int accessory_ctrl(int s32, int... args);

	public int control(int s32, int... args) throws Exception {
		int ret = accessory_ctrl(s32, args);
		CException.throwException(ret);
		return ret;
	}
	private native int accessory_ctrl_ex1(int s32, byte[] arg);
	/**
	 * Drains every byte still available in pIn into one array for accessory_ctrl_ex1, so the
	 * stream is consumed.
	 */
	public int control(int s32, ByteArrayInputStream pIn) throws Exception {
		byte[] args = new byte[pIn.available()]; 
		pIn.read(args, 0, pIn.available());
		int ret = accessory_ctrl_ex1(s32, args);
		CException.throwException(ret);
		return ret;
	}
	/**
	 * Passes pLen as the only extra argument. When buffer holds bytes after the call, pOut is
	 * reset and receives exactly those bytes; otherwise pOut keeps what it had.
	 */
	public int control(int s32, int pLen, ByteArrayOutputStream pOut) throws Exception {
		int ret = accessory_ctrl(s32, pLen);
		CException.throwException(ret);
		if (buffer.length > 0) {
			pOut.reset();
			pOut.write(buffer);
		}
		return ret;
	}
	public int control(int s32, ByteArrayOutputStream pOut) throws Exception {
		int ret = accessory_ctrl(s32);
		CException.throwException(ret);
		if (buffer.length > 0) {
			pOut.reset();
			pOut.write(buffer);
		}
		return ret;
	}
	public int control(int s32, ByteArrayInputStream pIn, ByteArrayOutputStream pOut) throws Exception {
		byte[] args = new byte[pIn.available()]; 
		pIn.read(args, 0, pIn.available());
		int ret = accessory_ctrl_ex1(s32, args);
		CException.throwException(ret);
		if (buffer.length > 0) {
			pOut.reset();
			pOut.write(buffer);
		}
		return ret;
	}
	/**
	 * Static streams shared by every Accessory instance; SetBluetoothReadIO sets the output stream
	 * and SetBluetoothWriteIO sets the input stream.
	 */
	private static InputStream bluetoothInput;
	private static OutputStream bluetoothOutput;
    public void SetBluetoothReadIO(OutputStream os){
    	Accessory.bluetoothOutput=os;
    }
    public void SetBluetoothWriteIO(InputStream is){
    	Accessory.bluetoothInput=is;
    }

    public OutputStream GetBluetoothReadIO(){
    	return bluetoothOutput;
    }
    public InputStream GetBluetoothWriteIO(){
    	return bluetoothInput;
    }

	/**
	 * The socket and the connected flag are static too, so one Bluetooth link serves all
	 * instances.
	 */
	private static BluetoothSocket _socket = null;
	private static final String MY_UUID = "00001101-0000-1000-8000-00805F9B34FB";  //SPP Service UUID,不要改
	private static Boolean bluetoothConnected=false; 

	/***
	 * Bluetooth的连接接口
	 */
	@SuppressLint({ "NewApi", "DefaultLocale" })
	public int bluetoothUartOpen(){
		// Tries each bonded device whose name contains "hc" or "galbenia", ignoring case. It keeps
		// the first one that answers the probe within 5000 ms.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Only bonded devices are tried; an unpaired device in range is never considered.
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices(); //First, getbonded devices.
		BluetoothDevice[] mDevices=pairedDevices.toArray(new BluetoothDevice[pairedDevices.size()]);
		//close old
		if(bluetoothConnected){
			// Since bluetoothUartFlush returns 0, an open link is kept and the method returns 0 at
			// once without reconnecting; the close below runs only if flush returns nonzero.
			if(0==bluetoothUartFlush())
			     return 0;			
			try {
				if(_socket!=null){
					_socket.close();
				}
			} catch (IOException e) {
				if (LogConfig.debug) e.printStackTrace();
			}
			bluetoothConnected=false;
		}
		// Fixed probe frame written to each candidate; any reply at all counts as success.
		byte[] SPP={2,2,3,0,8,1,0x41,0x20,0x62};
	        for(int i=0;i<mDevices.length;i++){
	    		OutputStream mOutpu;
			if(mDevices[i].getName().toLowerCase().contains("HC".toLowerCase())||
			mDevices[i].getName().toLowerCase().contains("galbenia"))
			{
			   BluetoothDevice device=mDevices[i];
			   try {
					// Creates a throwaway socket, sets its private mFdHandle field to 0x8000 by
					// reflection and closes it before the real connect; any failure here is logged
					// and the device is still tried.
					BluetoothSocket socket=device.createRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
					Field mFieldFdHandle = socket.getClass().getDeclaredField("mFdHandle");
					mFieldFdHandle.setAccessible(true);
					mFieldFdHandle.set(socket, 0x8000);
					socket.close();
				} catch (Exception e) 
			   {
					Log.e("baudTest", "Reset Failed", e);
			   }							    
			   try {
				   // A failed connect closes the socket and moves on to the next device.
				   _socket = device.createRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
		   		   _socket.connect();	
				} catch (IOException e1) {
					e1.printStackTrace();
					try {
						_socket.close();
						_socket = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
					continue;
				}
				try {
		    	   mOutpu=_socket.getOutputStream();
		    	   InputStream mInput=_socket.getInputStream();
		    	   byte[] rec=new byte[1024];
		    	   Log.e("baudTest", "-->" + Ulitily.byteArrayToHexString(SPP));
		    		   mOutpu.write(SPP);
		    		   long  starttime = System.currentTimeMillis();
		    		   // Polls every 10 ms for up to 5000 ms; the first read with data stores the
		    		   // streams and sets bluetoothConnected. Example: a reply after 120 ms means
		    		   // about 12 polls before the loop breaks.
		    		   while(System.currentTimeMillis() - starttime  < 5000)
		    		   {
		   			    if  (mInput.available() > 0)
		    				{
		   			    	int k = mInput.read(rec);
		   			    	if (k!=0){
		   			    		// Hex text has two characters per byte, so 2*k keeps just the k
		   			    		// bytes read.
		   			    		String temp = Ulitily.byteArrayToHexString(rec).substring(0, 2*k);
		   			    		Log.e("baudTest", "<--" + temp);
		   			    	}
		    					bluetoothInput=mInput;
		    					bluetoothOutput=mOutpu;
		    					bluetoothConnected=true;
		    					break;
		    				}
		    				else {
		    					try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
		    				}
		    			}	
		    			if(bluetoothConnected)
		    				break;
		   			} catch (IOException e) {
		   				e.printStackTrace();
		   			} catch (Exception ex){
						ex.printStackTrace();
					}
					// Without a reply the socket is closed, so the next candidate starts with no
					// socket.
					if(!bluetoothConnected && _socket!=null){
						try {
							_socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						_socket = null;
					}
			    	
			    }
			 
			}
		      // Returns -1 when no candidate answered, including when no device is bonded or no
		      // name matches.
		      if(!bluetoothConnected)
		      {
		    	Log.v(tag,"You have not turned on your Chihuahua");
		    	return -1; 
		      }
		      else
		    	return 0;
	   }
	public int bluetoothUartFlush()
	{
		return 0;
	}
	/*********************************************************************************************************
	 * 函数名  bluetoothUartClose
	 * 功能描述 关闭串口
	 *
	 * @param 无
	 * @return 0
	 ********************************************************************************************************
	 */
	public int bluetoothUartClose()
	{
		// When not connected, returns 0 without touching the streams, so a second call does
		// nothing.
		if(!bluetoothConnected)
		{
		   return 0;	
		}
		SetBluetoothReadIO(null);
		SetBluetoothWriteIO(null);
		if(_socket!=null)
		{
		  try {
			_socket.close();
		  } catch (IOException e) {
			e.printStackTrace();
		  }
		  _socket=null;
		}
		bluetoothConnected=false;
		return 0;
	}
	/*********************************************************************************************************
	 * 函数名  bluetoothUartWrite
	 * 功能描述 发送串口数据
	 *
	 * @param buff 发送数据数据缓冲区
	 * @param len 要发送的数据长度
	 * @return 0 发送成功 -1 发送错误
	 ********************************************************************************************************
	 */
	public int bluetoothUartWrite(byte[] buff,int len)
	{
		// Returns -1 while no output stream is set; after an IOException the stream is cleared, so
		// every later write returns -1 until bluetoothUartOpen succeeds again.
		if(bluetoothOutput==null)
		  return -1;	
		try {
			
			bluetoothOutput.write(buff,0,len);
			
			return 0;
		} catch (IOException e) {
			Log.e(tag,"bluetoothUartWrite err, bluetoothOutput set to null");
			bluetoothOutput=null;
			e.printStackTrace();
		}
		return -1;
	}
	/*********************************************************************************************************
	 * 函数名  bluetoothUartRead
	 * 功能描述 读取串口数据
	 *
	 * @param buff 接收数据缓冲区
	 * @param len 要接收的数据长度 
	 * @return 接收了多少字节，数据不足或出错时为0
	 ********************************************************************************************************
	 */
	public int bluetoothUartRead(byte[] buff,int len)
	{
		int value=0; 
		
		if(bluetoothInput == null)
		  return 0;
		
		try {
			 // Reads only when at least len bytes are already waiting, so the call does not wait
			 // for data; e.g. len 8 with 5 available returns 0 and leaves those 5 bytes queued.
			 if(bluetoothInput.available() >= len){		
				value=bluetoothInput.read(buff,0,len);
			 }
		}catch (IOException e) {
			// An IOException clears the shared input, so later reads return 0 until the link is
			// reopened.
			Log.e(tag,"bluetoothUartRead err, bluetoothInput set to null");
			bluetoothInput=null;
			e.printStackTrace();
		}
		return value;
	}
}

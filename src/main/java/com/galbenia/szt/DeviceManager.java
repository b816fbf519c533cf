/*
 * Drives an RFID reader over Bluetooth and reports each request's outcome through the
 * DeviceManagerCallback set with setCallBack. The constructor obtains the reader. connect sets the
 * device address, issues the connect control and then a query control. requestRfmSearchCard opens
 * a CPU or Mifare card and records success in the static isCardConnected flag, which every
 * instance shares. sendApduCmd and the length-prefixed requestRfmSentApduCmd need that flag, so a
 * search must succeed first, and requestRfmClose clears it. Several requests only log, and results
 * reach no one until setCallBack has been called.
 */
package com.galbenia.szt;

import android.content.Context;
import android.util.Log;

import com.bit.rfid.RFIDReader;
import com.bit.rfid.ReaderExtra;
import com.bit.rfid.SubExceptions.COMException;
import com.bit.rfid.Ulitily;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class DeviceManager {
    // tag
    private String TAG = "DeviceManager";
    // Context
    private Context _context;
	// Listener
    private DeviceManagerCallback _listener;
    // Reader
    private RFIDReader reader;
	// card connected or not
    private static Boolean isCardConnected = false;


	/**
	 * 
	 * Description: construct method
	 * @param acontext
	 * @Returns
	 */
	public DeviceManager(Context acontext)
	{
    	Log.i(TAG, "DeviceManager...");
		_context = acontext;
		
	    // initReader catches every exception, so construction never fails, but reader can stay
	    // null.
	    initReader();
	}
	
	/**
	 * 
	 * Description: reader intialize
	 * @Returns
	 */
	private void initReader(){
    	Log.i(TAG, "ReaderInit...");
	    try {
	        // A failure here is only printed, which leaves reader null; connect then returns false
	        // without trying.
	        reader = RFIDReader.getInstance(_context, "bluetooth");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }	
	}
	
	/**
	 * 
	 * Description: bluetooth connect by mac 
	 * @param mac
	 * @return
	 * @Returns
	 */
	public boolean connect(String mac) {
		// declare boolean to reader connect status
        boolean continueflag = false;  // init flag
        if(reader != null) {
        	 // The address is set through a static setter before the CONNECT control, which has to
        	 // run afterwards to use it.
        	 RFIDReader.setBluetoothDeviceAddr(mac);
        	 // The connect control receives the channel name "bluetooth" as its byte stream.
        	 ByteArrayInputStream param = new ByteArrayInputStream("bluetooth".getBytes());
             try {
                 // control code 32: connect
                 if (reader.control(ReaderExtra.CONNECT, param) >= 0) {
                	 // The query response is never read; success means only that the query did not
                	 // throw, so a query that throws COMException after a good connect drops the
                	 // link.
                	 ByteArrayOutputStream resultdata = new ByteArrayOutputStream();
                     // control code 45: query the reader
                     reader.control(45,resultdata);
                     continueflag = true;
                 }
             } catch(COMException ce) {
                 // A COMException from either control triggers a disconnect so no half-open link
                 // remains; other exceptions are only printed, leaving the flag false with no
                 // disconnect.
                 Log.i(TAG, "COMException:"+ce.getMessage());
                 try {
                     // control code 33: disconnect
                     reader.control(ReaderExtra.DISCONNECT);
                 } catch (Exception ex) {
                     Log.w(TAG, "disconnect Exception"+ex.getMessage());
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
        }		        
		// True only when the connect control returned a non-negative value and the query
		// completed.
		return continueflag;
	}
	
	/**
	 * Description: echo through the reader
	 * @param mac
	 * @return
	 */
	public String echo(String mac) {
		String serialNo = null;
		try {
			// Any failure, including a null reader, is caught and yields null.
			serialNo = reader.echo(mac);
		} catch(Exception e) {
			e.printStackTrace();
		}		
		return serialNo;
	}
	
	/**
	 * Description: whether a card is connected
	 * @return
	 */
	public Boolean isCardConnected() {
		// The value is static, so it reflects the last search or close made by any instance.
		return isCardConnected;
	}
	
	/** 
     * communication through apdu mode, only logs the request
	 * @param transferTyp
	 * @param keyData
     * */
	public void requestApduTransferMode(byte transferTyp, byte[] keyData) {
    	// Nothing is sent to the reader; the type and the key bytes in hex are only logged.
    	Log.i(TAG, "requestApduTransferMode:"+transferTyp+" Keydata:"+Ulitily.byteArrayToHexString(keyData));
	}
	
	/**
     * Description: connect to the bluetooth device
     * @Returns        
     */
    public void requestConnectBleDevice(String address) {
    	Log.i(TAG, "requestConnectBleDevice: "+address);
    	// Without a listener the connect result is computed but lost.
    	Boolean LinkFlag = connect(address);
    	if(_listener != null)
    		_listener.onReceiveConnectBtDevice(LinkFlag);
 	}
    
    public void requestConnectionStatus() {
    	Log.i(TAG, "requestConnectionStatus...");
    	// Connection status is probed with the same query control as connect, and success means
    	// only that no exception was thrown; the outcome is reported through
    	// onReceiveConnectBtDevice.
    	Boolean LinkFlag = false;
    	ByteArrayOutputStream resultdata = new ByteArrayOutputStream();
        try {
            reader.control(45,resultdata);
            LinkFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
            LinkFlag = false;
        }
    	if(_listener != null)
    		_listener.onReceiveConnectBtDevice(LinkFlag);
    }
    
	/**
     * Description: device authencation
     * @Returns        
     */
    public void requestDeivceAuth() {
    	// Only logs; no callback is made.
    	Log.i(TAG, "requestDeivceAuth...");
 	}

    /**
     * Description: disconnect to bluetooth ble
     * @Returns        
     */
	public void requestDisConnectDevice() {
        Log.i(TAG, "requestDisConnectDevice...");
        try {
        	// Disconnect errors are only printed; the listener still receives true.
        	reader.control(ReaderExtra.DISCONNECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(_listener != null)
        	_listener.onReceiveDisConnectDevice(true);
	}
	
	/**
	 * Description: get device visual info
	 * @param deviceVisualInfo
	 * @Returns
	 */
	public void requestGetDeviceVisualInfo(BleDeviceVisualInfo deviceVisualInfo) {
    	// Only logs; the argument is not read and no callback is made.
    	Log.i(TAG, "requestDeivceAuth...");
	}
	
	/**
     * Description: init ciphy
     * @Returns        
     */
	public void requestInitCiphy(byte main_key_index,byte time_out,byte[] send_random) {
    	// Only logs; no callback is made.
    	Log.i(TAG, "requestInitCiphy...");
	}
	/**
     * Description: close rfm card
     * @Returns        
     */
	public void requestRfmClose() {
		try {
            // Close failures are logged, yet the card flag is still cleared and true is reported.
            reader.close();   
		} catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
        isCardConnected = false;
        if(_listener != null)
        		_listener.onReceiveRfmClose(true);
	}
	/**
     * Description: search rfm card (0x00: cpu card, 0x03: mifare s50)
     * @Returns        
     */
	public void requestRfmSearchCard(byte apduT) {
    	// Values other than 0x00 and 0x03 match neither branch, so nothing happens and no callback
    	// fires.
    	Log.i(TAG, "requestRfmSearchCard: "+apduT);
    	
    	// declare search result
    	boolean resultflag = false;
             	if(apduT == 0x00) {
             		// init flags
             		byte[] cardno = null;
             		byte[] cardinfo = null;
             		int searchcardsum = 0;
             		// At most two open attempts: if the first throws COMException, the reader is
             		// disconnected and the second attempt runs without any reconnect.
             		int maxsearchcardsum = 2;
             		while(searchcardsum < maxsearchcardsum) {
             			try {
                     		reader.open("cpu_card");
                     		// If getAts throws after getUid succeeds, the callback can still
                     		// receive a uid while reporting failure.
                     		cardno = reader.getUid();
                     		cardinfo = reader.getAts();
                             Log.i(TAG, "uid: " + Ulitily.byteArrayToHexString(cardno));
                             Log.i(TAG, "ats: " + Ulitily.byteArrayToHexString(cardinfo));
                             resultflag = true;
                             // The break skips the counter increment, so success ends the loop at
                             // once.
                             break;
                    	}catch(COMException ce) {
                            Log.i(TAG, "COMException:" + ce.getMessage());
                            try {
                                resultflag = false;
                                reader.control(ReaderExtra.DISCONNECT);
                            } catch (Exception e) {
                                Log.w(TAG, "disconnect Exception" + e.getMessage());
                            }
                    	}catch(Exception e) {
                    		Log.i(TAG, e.getMessage());
                    	}	
             			searchcardsum++;
             		}
             		// check card status and init boolean
             		isCardConnected = resultflag;
             		// On failure, uid and ats may be null or left over from a partial attempt.
             		if(_listener!=null) _listener.onReceiveRfmSearchCard(resultflag, cardno, cardinfo);
                  } else if(apduT == 0x03) {
                 	byte[] cardvalue = null;
                     try{
                     	// The Mifare path makes a single attempt with no retry.
                     	reader.open("mifare_s50"); 
                     	cardvalue = reader.getUid();
                         Log.i(TAG, "uid: " + Ulitily.byteArrayToHexString(cardvalue));
                         resultflag = true;
                     }catch(COMException ce){
                         Log.i(TAG, "COMException:"+ce.getMessage());
                         try {
                         	resultflag = false;
                             reader.control(ReaderExtra.DISCONNECT);
                         } catch (Exception e) {
                             Log.w(TAG, "disconnect Exception"+e.getMessage());
                         }
                     }catch (Exception e) {
                         Log.i(TAG, e.getMessage());
                     }		 
                     // assign value
                     isCardConnected = resultflag;
                     // Mifare cards report only a uid; card_info is always null.
                     if(_listener!=null) _listener.onReceiveRfmSearchCard(resultflag, cardvalue, null);
                  }
	}
	 /**
     * Description: communicate through ca/b card
     * @Returns        
     */
	public void  requestRfmSentApduCmd(byte[] cmddata) {
    	Log.i(TAG, "requestRfmSentApduCmd: " + " " + Ulitily.byteArrayToHexString(cmddata));
    	// Seven bytes is the smallest accepted frame: a 2-byte length header plus a 5-byte
    	// command.
    	if (cmddata != null && cmddata.length >=7) {
			// Masking with 0xFF stops sign extension, since byte 0x80 alone would read as -128;
			// for example, header 0x01 0x02 gives 1*256+2 = 258.
			int len = (cmddata[0] & 0xFF)*256 + (cmddata[1] & 0xFF); // cmddata len, two unsigned bytes
	    	Log.i(TAG, "apdu len: "+ len + cmddata[0] + ":" +cmddata[1] + ":" +cmddata[2] + ":" +cmddata[3]);
	    	// The length must be at least 5 and fit in the bytes after the header, and any extra
	    	// trailing bytes are ignored; for example, a 10-byte frame with header 0x00 0x07 sends
	    	// bytes 2..8, while invalid frames are dropped with no callback.
	    	if(len >= 5 && len <= cmddata.length - 2) {
	    		// create new array
		    	byte[] send_apdu_cmd = new byte[len];
		    	System.arraycopy(cmddata, 2, send_apdu_cmd, 0, len);
		    	// distribute data
		    	sendApduCmd(send_apdu_cmd);
	    	}
    	}    	
	}
	
	 /**
     * Description: device init info
     * @Returns        
     */
    public void requestSetDeviceInitInfo(BleDeviceVisualInfo deviceInitInfo) {
    	// The parameter is a BleDeviceVisualInfo, not the init-info type; the method only logs.
    	Log.i(TAG, "requestDeivceAuth...");
 	}
    
	/** 
     * set listener back
     * */
	public void setCallBack(DeviceManagerCallback listener) {
	    	Log.i(TAG, "setCallBack...");
	        // Every callback site checks for null, so passing null silences all results.
	        _listener = listener;
	}
	
	/**
	 * 
	 * Description: send apdu cmd
	 * @param cmddata
	 * @Returns
	 */
	public void sendApduCmd(byte[] cmddata) {
    	// Without a successfully searched card the command is dropped silently and no callback
    	// fires.
    	if(isCardConnected) {
    		Log.i(TAG, "sendApduCmd: " + " " + Ulitily.byteArrayToHexString(cmddata));
    		ByteArrayInputStream sent = new ByteArrayInputStream(cmddata);
    		ByteArrayOutputStream received = new ByteArrayOutputStream();
    		try {
                // control code 41: send apdu
                reader.control(ReaderExtra.APDU_BYTES, sent, received);
                // The listener gets the raw response bytes exactly as the reader wrote them.
                if(_listener != null) 
                	_listener.onReceiveRfmSentApduCmd(received.toByteArray());
        	} catch (COMException e) {
                // After a COMException the reader is disconnected, but isCardConnected stays true
                // and the listener is not told.
                Log.i(TAG, "COMException:"+e.getMessage());
                try {
                    reader.control(ReaderExtra.DISCONNECT);
                } catch (Exception ex) {
                    Log.w(TAG, "disconnect Exception"+ex.getMessage());
                }
            } catch (Exception e) {
                // Other exceptions are only printed, and no response callback is made.
                e.printStackTrace();
            }
    	}    	
	}
}

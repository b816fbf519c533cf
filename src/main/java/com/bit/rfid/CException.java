/*
 * Turns the status codes returned by the native reader library into typed Java exceptions. Each
 * error code is an int constant. A static block sorts the codes into one set per exception type.
 * throwException checks a negative code against those sets in a fixed order and throws the first
 * matching type, with a message from the native picc_strerror. Its first successful call also
 * loads the native libraries, and the shared initialized flag stops that load from repeating. Zero
 * and positive codes return without any exception.
 */
package com.bit.rfid;

import android.os.Build;

import com.bit.rfid.SubExceptions.COMException;

import java.util.HashSet;
import java.util.Set;

import unnamed.ArgumentException;
import unnamed.FormatException;
import unnamed.IOException2;
import unnamed.JNIException;
import unnamed.MemoryException;
import unnamed.NoSuchCommandException;
import unnamed.PCDException;
import unnamed.PCMException;
import unnamed.PICCException;
import unnamed.SecurityException;
import unnamed.ThreadException;
import unnamed.UndefinedException;

public class CException {	
	//成功
	public static final int SUCCESS          = 0;
	
	/**
	 * Codes -111 to -115 concern command frames: throwException sends CRCERR and TIMEOUTERR to
	 * IOException2, the two command codes to ArgumentException and ADMINPWDERR to
	 * SecurityException.
	 */
	public static final int CMDTYPEERR       = -113;				
	public static final int CMDLENGTHERR     = -114;			//command frame format error
	public static final int ADMINPWDERR      = -115;	
	public static final int CRCERR			 = -111;			//Wrong CRC	
	public static final int TIMEOUTERR       = -112;	
	
	//user data
	public static final int VERIFYDATEERR    = -116;
	/**
	 * The verify codes -116 (the one above) to -121 are all routed to SecurityException, while the
	 * card-list codes -122 to -124 below go to PCDException.
	 */
	public static final int VERIFYSFZERR     = -117;
	public static final int VERIFYMPNERR     = -118;
	public static final int VERIFYIMEIERR    = -119;
	public static final int VERIFYCARDERR    = -120;
	public static final int VERIFYSTSERR     = -121;
	public static final int CARDVAIDERR      = -122;			//card vaild error
	public static final int CARDINVAIDERR    = -123;			//you card is not in valid list
	public static final int USERFULLERR      = -124;			//the list of the user card is full, please clear some vaild card to add new vaild card
	
	/**
	 * The codes from here down are not in numeric order. What decides the thrown type is the set
	 * each one is added to in the static block. A negative code found in no set ends as an
	 * UndefinedException.
	 */
	public static final int EUNKNOWN         = -99;				//unkown error
	public static final int EGENERA          = -21;				//general error
	public static final int ECOMOPEN         = -10;				//COM PORT Open error
	public static final int ECOMCLOSE        = -11;				//COM port close error
	public static final int ECOMREQ          = -12;				//request error
	public static final int ECOMRD           = -14;				//read data error
	public static final int ECOMCLOSED       = -49;				//COM PORT is closed
	public static final int ECOMWR           = -13;				//write data error
	
	
	public static final int EFORMAT          = -15;				//data format error
	public static final int EFTIMEOUT        = -17;				//total timeout
	public static final int EITIMEOUT        = -18;				//interval timeout
	 
	public static final int EPCM             = -43;
	public static final int EREQ             = -32;				//request failed
	public static final int ERST             = -33;				//hardware reset error
	public static final int EMEM             = -40;				//memory error
	public static final int EFREE            = -44;
	public static final int EFILE            = -41;
	public static final int ETHREAD          = -42;
	public static final int EMESG            = -16;				//return value is not response value
	public static final int EATYPE           = -78;
	public static final int ECREAD           = -35;				//read data error
	public static final int ECWRITE          = -36;				//write data error
	public static final int EDECREASE        = -64;				//decrease error
	public static final int ESEL             = -37;				//card select error
	public static final int ECTYPE           = -20;				//card type error
	public static final int ESEARCH          = -30;				//card search error
	public static final int EARG             = -24;	    		//Invalid parameter
	public static final int ECMD             = -23;             //The command is not supported
	public static final int ENCMD            = -22;				//command does not exist
	public static final int EDEV             = -31;
	public static final int EJNI             = -60;				//jni error
	public static final int EUSBACCESS       = -88;				//usb access error
	public static final int ECPUDATA         = -65;				//cpu data error
	public static final int EJACK            = -73;				//active jack error
	public static final int EKTYPE           = -39;				//key type error
	public static final int EBADBLK          = -48;
	public static final int ELEVEL           = -50;
	public static final int EMODE            = -51;
	public static final int EANTENNA         = -38;
	public static final int EMAXPPE          = -76;				//the number of PCSC pointer arrays exceeds the maximum number
	public static final int EMAXSVC          = -77;				//the number of PCSC service exceeds the maximum number
	public static final int ENSVC            = -75;				//non-existent PCSC service
	public static final int ENPPE            = -74;				//non-existent PCSC read head
	public static final int EPCMREAD         = -45;				//PCM read data error
	public static final int EPCMWRITE        = -46;				//PCM write data error
	public static final int EAPIVER          = -61;				//API version error
	public static final int ESETPAGE         = -53;
	public static final int EAUTH            = -34;				//authentication error
	public static final int ENSCARD          = -47;				//non-existent card failure
	public static final int EANTICOLL        = -62;				//conflict error
	public static final int ERS485ADDR       = -66;
	public static final int EMESGLEN         = -63;				//exception package length
	public static final int ECPURSP          = -68;
	public static final int EGETVER          = -67;				//get version error
	public static final int ECPUTIME         = -69;				//sending IR timeout /  sending cpuapdu timeout
	public static final int ECPUVERIFY       = -70;				//Cpu verification Card error
	public static final int ECPUPROCH        = -71;				//cpu process exception
	public static final int EMICACCESS       = -72;
	public static final int ECHPW            = -52;
	public static final int EAUTHEP          = -57;
	public static final int ECHCARRI         = -59;				//carrier cannot be turned off because the antenna working
	public static final int ERDEEPROM        = -58;
	public static final int EWRID            = -54;
	public static final int EWRSN            = -55;
	public static final int EDLPW            = -56;
	public static final int EMICMUTE         = -83;
	public static final int ETRACKINIT       = -84;				//the trace sequence is not initialized
	public static final int EDEVBUSY         = -85;
	public static final int EGETUM           = -86;
	public static final int EUSBENUM         = -87;				//usb enumeration error
	public static final int EUSBCONNECT      = -89;
	public static final int EUSBCLAIM        = -90;
	public static final int EUSBEP           = -91;
	public static final int EDEVOPEN         = -79;
	public static final int EDEVDOWN         = -81;				
	public static final int EDEVINVAL        = -80;
	public static final int EUSBWR           = -92;				//usb send data error
	public static final int EUSBRD           = -93;				//usb read data error
	public static final int EVOLUME          = -82;


	/**
	 * Called with each negative error code to build the exception message, so it works only after
	 * throwException has loaded the native libraries.
	 */
	private native static String picc_strerror(int port);
	/**
	 * Each set holds the codes for one exception type, and throwException tests them in this same
	 * declaration order. They are public mutable HashSets, so adding a code here changes which
	 * exception it produces.
	 */
	public static final Set<Integer> COMExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> IOExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> PCDExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> PICCExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> UndefinedErrorSet = new HashSet<Integer>();
	public static final Set<Integer> NoSuchCommandExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> ArgumentExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> MemoryExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> FormatExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> PCMExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> JNIExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> SecurityExceptionSet = new HashSet<Integer>();
	public static final Set<Integer> ThreadExceptionSet = new HashSet<Integer>();
	/**
	 * Set to true only after every library load succeeds. A failed load leaves it false, so the
	 * next throwException call tries the loads again.
	 */
	private static boolean initialized = false;
	
	static {
		// Runs once when the class is initialized, so every set below is filled before
		// throwException can first run.
		COMExceptionSet.add(ECOMOPEN);
		COMExceptionSet.add(ECOMCLOSE);
		COMExceptionSet.add(ECOMCLOSED);
		COMExceptionSet.add(ECOMWR);
		COMExceptionSet.add(ECOMRD);
		COMExceptionSet.add(EDEVINVAL);
		COMExceptionSet.add(EDEVDOWN);
		COMExceptionSet.add(EDEVBUSY);
		COMExceptionSet.add(EGETUM);
		COMExceptionSet.add(EUSBENUM);
		COMExceptionSet.add(EUSBACCESS);
		COMExceptionSet.add(EUSBCONNECT);
		COMExceptionSet.add(EUSBCLAIM);
		COMExceptionSet.add(EUSBEP);
		COMExceptionSet.add(EDEVOPEN);
		COMExceptionSet.add(EATYPE);


		IOExceptionSet.add(EFORMAT);
		IOExceptionSet.add(EMESG);
		IOExceptionSet.add(EFTIMEOUT);
		IOExceptionSet.add(EITIMEOUT);
		IOExceptionSet.add(EMESGLEN);
		IOExceptionSet.add(ECPUDATA);
		IOExceptionSet.add(EGETVER);
		IOExceptionSet.add(CRCERR);
		IOExceptionSet.add(TIMEOUTERR);
		IOExceptionSet.add(EMICACCESS);
		IOExceptionSet.add(EVOLUME);
		IOExceptionSet.add(EMICMUTE);
		IOExceptionSet.add(ETRACKINIT);
		IOExceptionSet.add(EJACK);
		IOExceptionSet.add(EUSBWR);
		IOExceptionSet.add(EUSBRD);

		PCDExceptionSet.add(ECOMREQ);
		PCDExceptionSet.add(ECMD);
		PCDExceptionSet.add(EDEV);
		PCDExceptionSet.add(EREQ);
		PCDExceptionSet.add(ERST);
		PCDExceptionSet.add(EANTENNA);
		PCDExceptionSet.add(EWRID);
		PCDExceptionSet.add(EWRSN);
		PCDExceptionSet.add(EDLPW);
		PCDExceptionSet.add(EAUTHEP);
		PCDExceptionSet.add(ERDEEPROM);
		PCDExceptionSet.add(ECHCARRI);

		// The card-list codes -122 to -124 are grouped with the reader-side (PCD) errors rather
		// than with the security codes.
		PCDExceptionSet.add(CARDVAIDERR);
		PCDExceptionSet.add(CARDINVAIDERR);
		PCDExceptionSet.add(USERFULLERR);

		PICCExceptionSet.add(ENSCARD);
		PICCExceptionSet.add(ECTYPE);
		PICCExceptionSet.add(ESEARCH);
		PICCExceptionSet.add(EAUTH);
		PICCExceptionSet.add(ECREAD);
		PICCExceptionSet.add(ECWRITE);
		PICCExceptionSet.add(ESEL);
		PICCExceptionSet.add(EBADBLK);
		PICCExceptionSet.add(ECHPW);
		PICCExceptionSet.add(ESETPAGE);
		PICCExceptionSet.add(EANTICOLL);
		PICCExceptionSet.add(EDECREASE);
		PICCExceptionSet.add(ECPURSP);
		PICCExceptionSet.add(ECPUTIME);
		PICCExceptionSet.add(ECPUVERIFY);
		PICCExceptionSet.add(ECPUPROCH);

		NoSuchCommandExceptionSet.add(ENCMD);

		ArgumentExceptionSet.add(EARG);
		ArgumentExceptionSet.add(EKTYPE);
		ArgumentExceptionSet.add(EMODE);
		ArgumentExceptionSet.add(EAPIVER);
		ArgumentExceptionSet.add(ERS485ADDR);

		// The command-frame codes -113 and -114 raise ArgumentException, not IOException2 like
		// CRCERR and TIMEOUTERR.
		ArgumentExceptionSet.add(CMDTYPEERR);
		ArgumentExceptionSet.add(CMDLENGTHERR);
		
		
		ArgumentExceptionSet.add(EARG);
		// The PCSC read head and service codes (-74 to -77) are also treated as argument errors.
		ArgumentExceptionSet.add(ENPPE);
		ArgumentExceptionSet.add(ENSVC);
		ArgumentExceptionSet.add(EMAXPPE);
		ArgumentExceptionSet.add(EMAXSVC);

		MemoryExceptionSet.add(EMEM);
		MemoryExceptionSet.add(EFREE);

		FormatExceptionSet.add(EFILE);

		PCMExceptionSet.add(EPCM);
		PCMExceptionSet.add(EPCMREAD);
		PCMExceptionSet.add(EPCMWRITE);
		PCMExceptionSet.add(ELEVEL);

		JNIExceptionSet.add(EJNI);

		// All user-data verification codes and the admin password code map to SecurityException.
		SecurityExceptionSet.add(ADMINPWDERR);
		SecurityExceptionSet.add(VERIFYDATEERR);
		SecurityExceptionSet.add(VERIFYSFZERR);
		SecurityExceptionSet.add(VERIFYMPNERR);
		SecurityExceptionSet.add(VERIFYIMEIERR);
		SecurityExceptionSet.add(VERIFYCARDERR);
		SecurityExceptionSet.add(VERIFYSTSERR);
		
		SecurityExceptionSet.add(VERIFYDATEERR);
		
		ThreadExceptionSet.add(ETHREAD);
	}
	
	/**
	 * Adding the same two codes again on a later instance leaves the set unchanged. If no instance
	 * is ever made, -21 and -99 still end as UndefinedException through the final else in
	 * throwException, so the thrown type is the same either way.
	 */
	public CException(){
		// the undefined-error codes are only registered once an instance is created
		UndefinedErrorSet.add(EGENERA);
		UndefinedErrorSet.add(EUNKNOWN);
	}
	
    /**
     * Returns normally for zero or positive codes. It throws for any negative code. It can also
     * throw JNIException when the native libraries cannot be loaded. Callers pass a native result
     * straight in, as Property does after each native call.
     */
    public static void throwException(int errCode) throws Exception {
    	if (!initialized) {
    		try {
    			// usb1.0 is loaded before the version-specific reader library. A failure in either
    			// load lands in the same catch below.
    			System.loadLibrary("usb1.0");
    			
    			// Build.VERSION.SDK is a String, so it is parsed to compare against API level 21.
    			// For example "19" gives 19 < 21 and loads reader, while "23" loads reader.art.
    			int sysVersion = Integer.parseInt(Build.VERSION.SDK);
    			if(sysVersion < 21){
    				System.out.println("sysVersion: " + Integer.parseInt(Build.VERSION.SDK));
    				System.loadLibrary("reader");
    			}else{
    				System.out.println("sysVersion: " + Integer.parseInt(Build.VERSION.SDK));
    				System.loadLibrary("reader.art");
    			}
    		} catch (UnsatisfiedLinkError e) {
    			System.out.println("Could not load library in throwException");
    			// When loading fails, a negative code becomes a JNIException carrying the link
    			// error message instead of its own type, because picc_strerror cannot be called. A
    			// non-negative code just returns.
    			if (errCode < 0) {
    				throw new JNIException(errCode, e.getMessage());
    			}
    			return;
    		}
    		initialized = true;
    	}
        System.out.println("errCode: " + errCode);
		// Only negative values are errors. SUCCESS (0) and any positive result fall through and
		// the method returns.
		if (errCode < 0) {
			// The first matching set wins. For example -14 (ECOMRD) is in COMExceptionSet, so a
			// COMException is thrown with the message from picc_strerror(-14), and no later set is
			// checked.
			if (COMExceptionSet.contains(errCode)) {
				throw new COMException(errCode, picc_strerror(errCode));
			} else if (IOExceptionSet.contains(errCode)) {
				throw new IOException2(errCode, picc_strerror(errCode));
			} else if (PCDExceptionSet.contains(errCode)) {
				throw new PCDException(errCode, picc_strerror(errCode));
			} else if (PICCExceptionSet.contains(errCode)) {
				throw new PICCException(errCode, picc_strerror(errCode));
			} else if (UndefinedErrorSet.contains(errCode)) {
				throw new UndefinedException(errCode, picc_strerror(errCode));
			} else if (NoSuchCommandExceptionSet.contains(errCode)) {
				throw new NoSuchCommandException(errCode, picc_strerror(errCode));
			} else if (ArgumentExceptionSet.contains(errCode)) {
				throw new ArgumentException(errCode, picc_strerror(errCode));
			} else if (MemoryExceptionSet.contains(errCode)) {
				throw new MemoryException(errCode, picc_strerror(errCode));
			} else if (FormatExceptionSet.contains(errCode)) {
				throw new FormatException(errCode, picc_strerror(errCode));
			} else if (PCMExceptionSet.contains(errCode)) {
				throw new PCMException(errCode, picc_strerror(errCode));
			} else if (JNIExceptionSet.contains(errCode)) {
				throw new JNIException(errCode, picc_strerror(errCode));
			} else if (SecurityExceptionSet.contains(errCode)) {
				throw new SecurityException(errCode, picc_strerror(errCode));
			} else if (ThreadExceptionSet.contains(errCode)) {
				throw new ThreadException(errCode, picc_strerror(errCode));
			} else {
				System.out.println("UndefinedException: " + errCode);
				throw new UndefinedException(errCode, picc_strerror(errCode));
			}
		}      
    }
}

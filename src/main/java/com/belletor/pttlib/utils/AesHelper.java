/*
 * Encrypts a 10-character code with AES in ECB mode with PKCS5 padding and returns the result as
 * uppercase hex. The code is split into a 6-character head and a 4-character tail. The
 * 16-character plaintext is head, reversed head, then tail, and the key is head twice plus tail.
 * For example, "ABCDEF1234" gives plaintext "ABCDEFFEDCBA1234" and key "ABCDEFABCDEF1234".
 */
package com.belletor.pttlib.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {
	static boolean initialized;

	private static final Object algorithm = "AES";
	
	public static String encryptCode(String code) {
		// Null input or any length other than 10 returns null before any crypto runs.
		if (code == null || code.length() != 10)
			return null;
		String head = code.substring(0, 6);
		String head2 = new StringBuffer(head).reverse().toString();

		String tail = code.substring(6, 10);
		
		// The 16-byte plaintext fills one AES block exactly, so padding adds a full second block;
		// the 32 cipher bytes become 64 hex characters.
		byte [] result = encryptAes(head+head2+tail,head+head+tail);
		return toHex(result);
	}
	
	public static String toHex(byte[] buf) {
	        StringBuffer strBuf = new StringBuffer();
	        for (int i = 0; i < buf.length; i++) {
	        	// Masking with 0xFF keeps negative bytes in the range 0 to 255, and one-digit
	        	// results get a leading zero, so 0x0A becomes "0A".
	        	String s = Integer.toHexString(0xFF & buf[i]);
	        	if (s.length() == 1) {s = "0"+s;}
	        	strBuf.append(s.toUpperCase());
	        }
	        return strBuf.toString();
	}
	
	private static byte[] encryptAes(String clearText, String password) {
        try {
            byte[] rawKey = toKeyBytes(password);
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] clearTextBytes = clearText.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(clearTextBytes);
        }
        catch (NoSuchAlgorithmException e1){e1.printStackTrace();}
        catch (NoSuchPaddingException e2){e2.printStackTrace();}
        catch (InvalidKeyException e3){e3.printStackTrace();}
        catch (UnsupportedEncodingException e4){e4.printStackTrace();}
        catch (IllegalBlockSizeException e5){e5.printStackTrace();}
        catch (BadPaddingException e6){e6.printStackTrace();}
        return null;
    }
	
    private static byte[] toKeyBytes(String password) 
    {
        // Converts with the platform default charset; a null password gives a 24-byte array.
        return password != null ? password.getBytes() : new byte[24];
    }
}

// Stand-in for the RFID reader SDK's byte helpers (outside code, not served): hex text to and
// from bytes, and a reply's bytes as text.
package com.bit.rfid;

import java.nio.charset.StandardCharsets;

public class Ulitily {
    /** Upper-case hex, two digits a byte. */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** The bytes of hex text, two digits a byte (an odd last digit is dropped). */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** A reply's bytes read as text. */
    public static String byte2String(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}

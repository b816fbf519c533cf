/*
 * Converts between bytes and standard Base64 text with "=" padding. encode turns each three bytes
 * into four characters and puts a space after every fifteen groups. decode skips whitespace
 * between groups and stops at the first padded group, so it reads encode's output back.
 */
package com.quarevel.bxt.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * "=" maps to zero so a padded group still decodes; any other character outside the alphabet
	 * throws RuntimeException.
	 */
	private static int decodeChar(char c) {
		if (c >= 'A' && c <= 'Z') {
			return c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			return c - 'a' + 26;
		} else if (c >= '0' && c <= '9') {
			return c - '0' + 52;
		} else if (c == '+') {
			return 62;
		} else if (c == '/') {
			return 63;
		} else if (c == '=') {
			return 0;
		} else {
			throw new RuntimeException("unexpected code: " + c);
		}
	}

	private static void decodeInto(String base64, OutputStream bos) throws IOException {
		int len = base64.length();
		int i = 0;
		while (true) {
			// Skip whitespace.
			while (i < len && base64.charAt(i) <= ' ')
				i++;
			// Whitespace is skipped only between groups, so a trailing group shorter than four
			// characters throws StringIndexOutOfBoundsException from charAt.
			if (i == len)
				break;
			/*
			 * Decode four characters into three bytes.
			 */
			int n = (decodeChar(base64.charAt(i)) << 18) + (decodeChar(base64.charAt(i + 1)) << 12) + (decodeChar(base64.charAt(i + 2)) << 6) + decodeChar(base64.charAt(i + 3));
			/*
			 * Add the bytes to the byte array.
			 */
			bos.write((n >> 16) & 0xff);
			// 61 is "=": "TQ==" yields only 77 and "TWE=" yields 77 and 97; either pad ends
			// decoding, so any later text is ignored.
			if (base64.charAt(i + 2) == 61) {
				break;
			}
			bos.write((n >> 8) & 0xff);
			if (base64.charAt(i + 3) == 61) {
				break;
			} else {
				bos.write(n & 0xff);
			}
			i += 4;
		}
	}

	public static byte[] decode(String base64) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeInto(base64, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte out[] = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}
		return out;
	}

	public static String encode(byte[] data) {
		int start = 0;
		int len = data.length;
		StringBuffer buf = new StringBuffer(data.length * 3 / 2);
		int end = len - 3;
		int i = start;
		int n = 0;
		// end is the last index where a full three-byte group starts; arrays of zero to two bytes
		// make it negative and skip the loop.
		while (i <= end) {
			int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8) | (((int) data[i + 2]) & 0x0ff);
			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append(ALPHABET[(d >> 6) & 63]);
			buf.append(ALPHABET[d & 63]);
			i += 3;
			// n reaches 14 on the fifteenth group, so a space follows every 60 output characters.
			if (n++ >= 14) {
				n = 0;
				buf.append(" ");
			}
		}
		// Two leftover bytes give three characters and "=", one gives two characters and "==":
		// "Ma" encodes to "TWE=", "M" to "TQ==", and an empty array to an empty string.
		if (i == start + len - 2) {
			int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);
			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append(ALPHABET[(d >> 6) & 63]);
			buf.append("=");
		} else if (i == start + len - 1) {
			int d = (((int) data[i]) & 0x0ff) << 16;
			buf.append(ALPHABET[(d >> 18) & 63]);
			buf.append(ALPHABET[(d >> 12) & 63]);
			buf.append("==");
		}
		return buf.toString();
	}
}

/*
 * Triple-DES (desede) CBC encryption with PKCS5 padding: encodeKey encrypts a string's UTF-8 bytes
 * and hands them to Base64Codec.encode, and decode reverses both steps. Each call rebuilds the key
 * and IV from the two constants.
 */
package com.quarevel.bxt.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    private static final String CipherKey = "REPLACE_WITH_24_BYTE_KEY";
    private static final String CipherIv = "12345678";

    public static String decode(String message) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key string, taken in the platform charset,
        // and throws if there are fewer.
        DESedeKeySpec dks = new DESedeKeySpec(CipherKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(dks);

        IvParameterSpec iv = new IvParameterSpec(CipherIv.getBytes());
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

        byte[] messageBytes = Base64Codec.decode(message);
        // Ciphertext length is a multiple of the 8-byte block (PKCS5 pads 5 bytes to 8, and 8
        // bytes to 16), and any other length makes doFinal throw.
        byte[] plainText = cipher.doFinal(messageBytes);

        String data = new String(plainText, "utf-8");

        return data;
    }

    public static String encodeKey(String message) throws Exception {
        DESedeKeySpec deSedeKeySpec = new DESedeKeySpec(CipherKey.getBytes());
        SecretKeyFactory secretKeyFactory = SecretKeyFactory
                .getInstance("desede");
        SecretKey secretKey = secretKeyFactory.generateSecret(deSedeKeySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(CipherIv.getBytes()));

        byte[] cipherBytes = cipher.doFinal(message.getBytes("utf-8"));
        String data = Base64Codec.encode(cipherBytes);
        return data;

    }

}

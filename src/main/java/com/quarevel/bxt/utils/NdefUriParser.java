/*
 * Turns an NFC NDEF record into an android Uri. parse picks a path by the record's TNF. An
 * absolute-URI record uses its whole payload as UTF-8 text. A well-known record of URI type swaps
 * its first payload byte for a prefix from URI_PREFIXES and appends the remaining bytes. The
 * result is kept in an instance and read through getUri.
 */
package com.quarevel.bxt.utils;

import android.net.Uri;
import android.nfc.NdefRecord;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NdefUriParser {
    /**
     * Maps NFC "URI Identifier Codes" to URI string prefixes.
     */
    public static final Map<Byte, String> URI_PREFIXES = new HashMap<>();
    static {
        // Code 0x00 adds no prefix, so the bytes after the first one are the whole URI.
        URI_PREFIXES.put((byte)0x00, "");
        URI_PREFIXES.put((byte)0x01, "http://www.");
        URI_PREFIXES.put((byte)0x02, "https://www.");
        URI_PREFIXES.put((byte)0x03, "http://");
        URI_PREFIXES.put((byte)0x04, "https://");
        URI_PREFIXES.put((byte)0x05, "tel:");
        URI_PREFIXES.put((byte)0x06, "mailto:");
        URI_PREFIXES.put((byte)0x07, "ftp://anonymous:anonymous@");
        URI_PREFIXES.put((byte)0x08, "ftp://ftp.");
        URI_PREFIXES.put((byte)0x09, "ftps://");
        URI_PREFIXES.put((byte)0x0A, "sftp://");
        URI_PREFIXES.put((byte)0x0B, "smb://");
        URI_PREFIXES.put((byte)0x0C, "nfs://");
        URI_PREFIXES.put((byte)0x0D, "ftp://");
        URI_PREFIXES.put((byte)0x0E, "dav://");
        URI_PREFIXES.put((byte)0x0F, "news:");
        URI_PREFIXES.put((byte)0x10, "telnet://");
        URI_PREFIXES.put((byte)0x11, "imap:");
        URI_PREFIXES.put((byte)0x12, "rtsp://");
        URI_PREFIXES.put((byte)0x13, "urn:");
        URI_PREFIXES.put((byte)0x14, "pop:");
        URI_PREFIXES.put((byte)0x15, "sip:");
        URI_PREFIXES.put((byte)0x16, "sips:");
        URI_PREFIXES.put((byte)0x17, "tftp:");
        URI_PREFIXES.put((byte)0x18, "btspp://");
        URI_PREFIXES.put((byte)0x19, "btl2cap://");
        URI_PREFIXES.put((byte)0x1A, "btgoep://");
        URI_PREFIXES.put((byte)0x1B, "tcpobex://");
        URI_PREFIXES.put((byte)0x1C, "irdaobex://");
        URI_PREFIXES.put((byte)0x1D, "file://");
        URI_PREFIXES.put((byte)0x1E, "urn:epc:id:");
        URI_PREFIXES.put((byte)0x1F, "urn:epc:tag:");
        URI_PREFIXES.put((byte)0x20, "urn:epc:pat:");
        URI_PREFIXES.put((byte)0x21, "urn:epc:raw:");
        URI_PREFIXES.put((byte)0x22, "urn:epc:");
        URI_PREFIXES.put((byte)0x23, "urn:nfc:");
    }

    private final Uri uri;

    /**
     * Private, so instances only come from parse.
     */
    private NdefUriParser(Uri uri) {
        this.uri = uri;
    }

    private static NdefUriParser parseAbsoluteUri(NdefRecord ndef) {
        byte[] payload = ndef.getPayload();
        // the whole payload is the URI
        Uri uri = Uri.parse(new String(payload, Charset.forName("UTF-8")));
        return new NdefUriParser(uri);
    }

    private static NdefUriParser parseWellKnownUri(NdefRecord ndef) {
        // Other well-known types, such as text records, give null rather than an exception.
        if (!Arrays.equals(ndef.getType(), NdefRecord.RTD_URI)) return null;

        byte[] payload = ndef.getPayload();
        // Guards the payload[0] read below; an empty payload gives null.
        if (payload.length == 0) return null;
        /*
         * payload[0] contains the URI Identifier Code.
         *
         * payload[1]...payload[payload.length - 1] contains the rest of
         * the URI.
         */
        String prefix = URI_PREFIXES.get(payload[0]);
        // Codes with no entry in the map give null; payload[0] is boxed to a Byte for the lookup.
        if (prefix == null) return null;

        // 将URI前缀与普通URI合并
        byte[] prefixBytes = prefix.getBytes(Charset.forName("UTF-8"));
        byte[] fullUri = new byte[prefixBytes.length + payload.length - 1];
        System.arraycopy(prefixBytes, 0, fullUri, 0, prefixBytes.length);
        System.arraycopy(payload, 1, fullUri, prefixBytes.length, payload.length - 1);
        Uri uri = Uri.parse(new String(fullUri, Charset.forName("UTF-8")));
        return new NdefUriParser(uri);
    }

    //解析传入NdefRecord给出的URI
    public static NdefUriParser parse(NdefRecord ndef) {
        short tnf = ndef.getTnf();
        switch (tnf) {
            case NdefRecord.TNF_WELL_KNOWN:
                return parseWellKnownUri(ndef);
                case NdefRecord.TNF_ABSOLUTE_URI:
                return parseAbsoluteUri(ndef);
            default:
                // Every other TNF throws IllegalArgumentException, so callers must handle both
                // this exception and the null results of parseWellKnownUri.
                throw new IllegalArgumentException("Unknown TNF " + tnf);
        }
    }

    //返回传入URI的地址Uri
    public Uri getUri() {
        return uri;
    }
}

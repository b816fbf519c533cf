package com.quarevel.bxt.middleware.network;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The TLS settings that requests to the server carry: the platform's default context and host
 * name check.
 */
public class SslHelper {
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    public static final HostnameVerifier HOSTNAME_VERIFIER = hostnameVerifier;

    /** The default SSL context, or null when the platform has none. */
    public static SSLContext getDefaultSLLContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

package com.quarevel.bxt.middleware.network;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/** The TLS settings that requests and downloads to the server use: the platform's own. */
public class SslHelper {
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    public static final HostnameVerifier HOSTNAME_VERIFIER = hostnameVerifier;

    /** The platform's default TLS context, or null when there is none. */
    public static SSLContext getDefaultSLLContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

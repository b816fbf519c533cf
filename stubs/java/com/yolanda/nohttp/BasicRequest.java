// Stand-in for NoHttp (com.yolanda.nohttp): what every request carries (url, method, headers,
// form fields and files, TLS settings, cancel sign) and its run state.
package com.yolanda.nohttp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public abstract class BasicRequest {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    /** Form fields in order; each value is a String or a BasicBinary. */
    private final List<Object[]> params = new ArrayList<>();
    private Object cancelSign;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private volatile boolean canceled;
    private volatile boolean started;
    private volatile boolean finished;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void removeAllHeader() {
        headers.clear();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void add(String key, String value) {
        params.add(new Object[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, long value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, double value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, boolean value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, BasicBinary binary) {
        params.add(new Object[]{key, binary});
    }

    public List<Object[]> getParams() {
        return params;
    }

    /** Whether a file is among the fields, so the body must be multipart. */
    public boolean hasBinary() {
        for (Object[] p : params) {
            if (p[1] instanceof BasicBinary) {
                return true;
            }
        }
        return false;
    }

    /** The url, with the string fields appended to the query when the method sends no body. */
    public String buildUrl() {
        if (method.allowRequestBody() || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Object[] p : params) {
            if (p[1] instanceof String) {
                builder.appendQueryParameter((String) p[0], (String) p[1]);
            }
        }
        return builder.build().toString();
    }

    /** The NoHttp failure kind for an exception of the exchange. */
    public static Exception classify(Exception e) {
        if (e instanceof java.net.UnknownHostException) {
            return new com.yolanda.nohttp.error.UnKnownHostError(e);
        }
        if (e instanceof java.net.SocketTimeoutException || e instanceof java.io.InterruptedIOException) {
            return new com.yolanda.nohttp.error.TimeoutError(e);
        }
        if (e instanceof java.net.MalformedURLException || e instanceof IllegalArgumentException) {
            return new com.yolanda.nohttp.error.URLError(e);
        }
        if (e instanceof java.io.IOException) {
            return new com.yolanda.nohttp.error.NetworkError(e);
        }
        return e;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public Object getCancelSign() {
        return cancelSign;
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void cancel() {
        canceled = true;
        for (Object[] p : params) {
            if (p[1] instanceof BasicBinary) {
                ((BasicBinary) p[1]).cancel();
            }
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}

// Stand-in for NoHttp (com.yolanda.nohttp.rest): a request whose answer body is parsed to T.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NetworkExecutor;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public abstract class Request<T> extends BasicRequest {

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    public abstract T parseResponse(Headers headers, byte[] body) throws Exception;

    /** Runs the exchange on the calling thread. Any HTTP answer succeeds; no answer fails. */
    public Response<T> execute() {
        start();
        Headers headers = new Headers(0, null);
        try (NetworkExecutor.Network network = NoHttp.getNetworkExecutor()
                .execute(this, NoHttp.getConnectTimeout(), NoHttp.getReadTimeout())) {
            headers = network.headers();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = network.stream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return new Response<>(this, headers, parseResponse(headers, out.toByteArray()), null);
        } catch (Exception e) {
            return new Response<>(this, headers, null, classify(e));
        } finally {
            finish();
        }
    }
}

// Stand-in for NoHttp's okhttp plug-in (com.yanzhenjie.nohttp), which no registry here serves: it
// hands each exchange to the served okhttp 3.12, with form or multipart bodies and file progress.
package com.yanzhenjie.nohttp;

import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NetworkExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class OkHttpNetworkExecutor implements NetworkExecutor {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public Network execute(final BasicRequest request, int connectTimeout, int readTimeout) throws Exception {
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS);
        SSLSocketFactory ssl = request.getSSLSocketFactory();
        if (ssl != null) {
            builder.sslSocketFactory(ssl, defaultTrustManager());
        }
        if (request.getHostnameVerifier() != null) {
            builder.hostnameVerifier(request.getHostnameVerifier());
        }
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(request.buildUrl());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            rb.header(h.getKey(), h.getValue());
        }
        rb.method(request.getRequestMethod().name(),
                request.getRequestMethod().allowRequestBody() ? body(request) : null);
        final Response response = builder.build().newCall(rb.build()).execute();
        final Headers headers = new Headers(response.code(), response.headers().toMultimap());
        return new Network() {
            @Override
            public Headers headers() {
                return headers;
            }

            @Override
            public InputStream stream() {
                return response.body() == null ? null : response.body().byteStream();
            }

            @Override
            public void close() {
                response.close();
            }
        };
    }

    private static RequestBody body(BasicRequest request) {
        if (!request.hasBinary()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : request.getParams()) {
                form.add((String) p[0], (String) p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : request.getParams()) {
            if (p[1] instanceof BasicBinary) {
                final BasicBinary binary = (BasicBinary) p[1];
                multipart.addFormDataPart((String) p[0], binary.getFileName(), new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse(binary.getMimeType());
                    }

                    @Override
                    public long contentLength() {
                        return binary.getLength();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        binary.writeTo(sink.outputStream());
                    }
                });
            } else {
                multipart.addFormDataPart((String) p[0], (String) p[1]);
            }
        }
        return multipart.build();
    }

    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((java.security.KeyStore) null);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }
}

// Stand-in for NoHttp (com.yolanda.nohttp.rest): a request whose answer is text (UTF-8 unless the
// Content-Type names another charset).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;

public class StringRequest extends Request<String> {

    public StringRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
        addHeader("Accept", "application/json, application/xml, text/*, */*");
    }

    @Override
    public String parseResponse(Headers headers, byte[] body) {
        String charset = "UTF-8";
        String type = headers.getValue("Content-Type", 0);
        if (type != null && type.toLowerCase().contains("charset=")) {
            charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
        }
        try {
            return new String(body, Charset.forName(charset));
        } catch (RuntimeException e) {
            return new String(body, Charset.forName("UTF-8"));
        }
    }
}

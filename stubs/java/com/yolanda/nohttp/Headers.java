// Stand-in for NoHttp (com.yolanda.nohttp): the response code and headers of an answer.
package com.yolanda.nohttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Headers {
    private final int responseCode;
    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(int responseCode, Map<String, List<String>> headers) {
        this.responseCode = responseCode;
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null) {
                    values.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
            }
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getValue(String name, int index) {
        List<String> list = values.get(name);
        return list == null || list.size() <= index ? null : list.get(index);
    }

    public long getContentLength() {
        String value = getValue("Content-Length", 0);
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

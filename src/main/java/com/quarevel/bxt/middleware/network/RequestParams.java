package com.quarevel.bxt.middleware.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of one request; NetClient adds each entry as a request parameter.
 */
public class RequestParams {
    private final Map<String, String> paramMap = new LinkedHashMap<>();

    public RequestParams put(String key, String value) {
        paramMap.put(key, value == null ? "" : value);
        return this;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }
}

package com.quarevel.bxt.utils;

import com.google.gson.Gson;

import java.util.List;

/** JSON text of lists sent to the server. */
public class JsonUtil {

    public static String list2json(List<?> list) {
        return new Gson().toJson(list);
    }
}

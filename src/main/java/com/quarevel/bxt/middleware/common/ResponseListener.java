package com.quarevel.bxt.middleware.common;

import com.yolanda.nohttp.rest.Response;

/**
 * Callback pair for one request; the what value passed to the request comes back here so one
 * listener can serve several requests.
 */
public interface ResponseListener<T> {

    /**
     * 成功回调
     *
     * @param what     标记
     * @param response 请求返回的数据
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 失败回调
     *
     * @param what     标记
     * @param response 请求返回的数据
     */
    void onFailed(int what, Response<T> response);
}

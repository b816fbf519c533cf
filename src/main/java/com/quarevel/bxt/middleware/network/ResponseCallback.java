/*
 * Receives NetClient request outcomes: a response body, a failure message, an error entity or an
 * exception signal.
 */
package com.quarevel.bxt.middleware.network;

import com.quarevel.bxt.entity.NetResultEntity;

public interface ResponseCallback{
    void onComplete(String result);

    void onError(NetResultEntity result);

    void onFailure(String msg);

    void onException();

}

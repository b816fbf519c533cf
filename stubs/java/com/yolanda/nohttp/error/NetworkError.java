// Stand-in for NoHttp (com.yolanda.nohttp.error): the failure kind that a listener tests for.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

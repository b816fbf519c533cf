// Stand-in for NoHttp (com.yolanda.nohttp.error): the failure kind that a listener tests for.
package com.yolanda.nohttp.error;

public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }

    public ServerError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

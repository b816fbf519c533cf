// Stand-in for NoHttp (com.yolanda.nohttp.error): the failure kind that a listener tests for.
package com.yolanda.nohttp.error;

public class URLError extends Exception {
    public URLError(String message) {
        super(message);
    }

    public URLError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

// Stand-in for NoHttp (com.yolanda.nohttp.error): the failure kind that a listener tests for.
package com.yolanda.nohttp.error;

public class StorageReadWriteError extends Exception {
    public StorageReadWriteError(String message) {
        super(message);
    }

    public StorageReadWriteError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

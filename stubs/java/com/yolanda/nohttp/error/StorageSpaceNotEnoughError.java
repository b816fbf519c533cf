// Stand-in for NoHttp (com.yolanda.nohttp.error): the failure kind that a listener tests for.
package com.yolanda.nohttp.error;

public class StorageSpaceNotEnoughError extends Exception {
    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }

    public StorageSpaceNotEnoughError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

// Stand-in for NoHttp (com.yolanda.nohttp), which no registry here serves: the HTTP methods.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE;

    /** Whether the method sends its parameters in a body rather than in the query. */
    public boolean allowRequestBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}

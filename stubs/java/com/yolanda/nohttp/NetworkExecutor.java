// Stand-in for NoHttp (com.yolanda.nohttp): what performs one HTTP exchange for a request.
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.InputStream;

public interface NetworkExecutor {
    /** The answer of one exchange; the caller closes it. */
    interface Network extends java.io.Closeable {
        Headers headers();

        InputStream stream() throws IOException;
    }

    Network execute(BasicRequest request, int connectTimeout, int readTimeout) throws Exception;
}

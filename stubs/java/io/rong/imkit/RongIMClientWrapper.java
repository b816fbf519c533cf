// Stand-in for RongCloud IM (io.rong), an outside messaging service that is not rebuilt:
// the kit's view of the client.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper {
    private final RongIMClient client;

    RongIMClientWrapper(RongIMClient client) {
        this.client = client;
    }

    public void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        client.setConnectionStatusListener(listener);
    }

    public void logout() {
        client.logout();
    }
}

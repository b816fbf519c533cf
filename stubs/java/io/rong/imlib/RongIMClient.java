// Stand-in for RongCloud IM (io.rong), an outside messaging service that is not rebuilt:
// the client has no server to reach, so a connection attempt fails and the status listener
// hears NETWORK_UNAVAILABLE.
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_REFUSED(31010, "connection refused");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    private ConnectionStatusListener statusListener;

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Tries to connect: with no server here it reports the network as unavailable. */
    public void connect(String token, ConnectCallback callback) {
        if (statusListener != null) {
            statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        }
        if (callback != null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    public void logout() {
        if (statusListener != null) {
            statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }
}

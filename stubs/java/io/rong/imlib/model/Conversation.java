// Stand-in for RongCloud IM (io.rong), an outside messaging service that is not rebuilt:
// the kinds of conversation.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        NONE(0, "none"), PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"),
        CHATROOM(4, "chatroom"), CUSTOMER_SERVICE(5, "customer_service"), SYSTEM(6, "system"),
        APP_PUBLIC_SERVICE(7, "app_public_service"), PUBLIC_SERVICE(8, "public_service");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}

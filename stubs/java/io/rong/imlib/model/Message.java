// Stand-in for RongCloud IM (io.rong), an outside messaging service that is not rebuilt:
// one message and its content.
package io.rong.imlib.model;

public class Message {
    private MessageContent content;

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }
}

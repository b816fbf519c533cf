// Stand-in for RongCloud IM (io.rong), an outside messaging service that is not rebuilt:
// the content of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}

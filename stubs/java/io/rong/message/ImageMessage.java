// Stand-in for RongCloud IM (io.rong), an outside messaging service that is not rebuilt:
// a picture message with its local and remote addresses.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }
}

package com.quarevel.bxt.ui.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.Locale;

public class ConversationActivity extends BaseActivity implements View.OnClickListener,
        RongIM.ConversationBehaviorListener {
    private TextView titleView;
    private ImageView backButton;
    /**
     * Filled by parseIntentTargets and read when the connect callback fires, so parsing must
     * happen before connecting.
     */
    private String targetId;
    private String targetIds;
    private io.rong.imlib.model.Conversation.ConversationType conversationType;
    private boolean connected = false;   //rong 是否连接


    /**
     * Clears the connected flag only when it is set and the stored lookup returns non-null, then
     * closes the screen.
     */
    private void exitConversation() {
        if (connected && SpUtils.getValue(ConversationActivity.this, "fendian_all_infor", "is_repair", "1") != null) {
            connected = false;
        }
        finish();
    }

    private void parseIntentTargets(Intent intent) {
        targetId = intent.getData().getQueryParameter("targetId");
        targetIds = intent.getData().getQueryParameter("targetIds");

        // The last path segment names the type, so .../conversation/private becomes PRIVATE.
        // Locale.US keeps the upper-casing independent of the device language, and a segment that
        // matches no constant makes valueOf throw.
        conversationType = io.rong.imlib.model.Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.US));
    }

    private void showConversationFragment(io.rong.imlib.model.Conversation.ConversationType conversationType,
                                          String targetId) {
        // The fragment is declared in the ry_conversation layout, so this works only after
        // setContentView.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);
    }

    private void connectIfNeeded(Intent intent) {
        String token = SpUtils.getValue(ConversationActivity.this, "rong_yun", "im_token", "default");
        if (intent != null && intent.getData() != null
                && intent.getData().getScheme().equals("rong")) {
            // Connects for push launches (push=true) or when the kit has no instance or client;
            // otherwise nothing here sets the fragment URI.
            if ((intent.getData().getQueryParameter("push") != null
                    && intent.getData().getQueryParameter("push").equals("true")) ||
                    RongIM.getInstance() == null ||
                    RongIM.getInstance().getRongIMClient() == null) {
                connectIm(token);
            }
        }
    }

    private void connectIm(String rongToken) {
        // Connects only from the main process, whose name equals the package name.
        if (getApplicationInfo().packageName.equals(BXTApplication.getCurProcessName(
                getApplicationContext()))) {
            RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    UiUtils.createToast(ConversationActivity.this, R.string.alidation_failure);
                }

                @Override
                public void onSuccess(String userId) {
                    connected = true;
                    showConversationFragment(conversationType, targetId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    UiUtils.createToast(ConversationActivity.this, R.string.user_center_check_network);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; exitConversation then resets the
        // flag.
        super.onBackPressed();
        exitConversation();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            exitConversation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ry_conversation);
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        String targetId = getIntent().getData().getQueryParameter("targetId");
        String title = getIntent().getData().getQueryParameter("title");
        titleView.setText(title);
        // Must run before connectIfNeeded, because the success callback reads the parsed targetId
        // and conversationType.
        parseIntentTargets(getIntent());
        connectIfNeeded(getIntent());
        // The setter is static, so this activity receives the kit's behavior events while it stays
        // registered.
        RongIM.setConversationBehaviorListener(this);
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Returning true stops the kit's own handling for image messages, while returning false
        // for every other type leaves that handling in place.
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            String[] images = new String[1];
            String[] titles = new String[1];
            // Prefers the local copy over the remote one; the concatenation turns the Uri into
            // text.
            String localUri = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() + "" : imageMessage.getLocalUri() + "";
            images[0] = localUri;
            titles[0] = "";

            Intent intent = new Intent(context, PicBrowseActivity.class);
            // One-element arrays, so index 0 is the only image, shown with an empty title.
            intent.putExtra("image_index", 0);
            intent.putExtra("images", images);
            intent.putExtra("titles", titles);
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Returning false here and in the callbacks below leaves link, long-press and portrait events
     * to the kit's defaults.
     */
    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, io.rong.imlib.model.Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, io.rong.imlib.model.Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }
}

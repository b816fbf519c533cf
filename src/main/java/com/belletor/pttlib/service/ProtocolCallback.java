package com.belletor.pttlib.service;

import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.Contact;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.utils.ServerProto;

/** What InterpttProtocolHandler reports to the service. */
public interface ProtocolCallback {
    void onSyncChanged(boolean synced);
    void onReject(ServerProto.Reject reject);
    void onCurrentChannelChanged();
    void onListenStateChanged(boolean listen);
    void onTemporaryChannel(Channel channel);
    void onChannelAdded(Channel channel);
    void onChannelUpdated(Channel channel);
    void onChannelRemoved(int channelId);
    void onUserAdded(User user);
    void onUserUpdated(User user);
    void onUserRemoved(User user);
    void onCurrentUserUpdated();
    void onCurrentUserRemoved();
    void onUserTalkingChanged(User user, boolean talking);
    void onPermissionDenied(String reason, int type);
    void onRegisterResult(int session);
    void onApplyMicResult(boolean apply, boolean granted);
    void onForgetPasswordResult(boolean result);
    void onSearchChannelResult(int channelId, String name, boolean needPassword, boolean searchable, int creatorId, int memberCount);
    void onSearchUserResult(User user);
    void onQueryMemberResult(int userId, String nick);
    void onStopTalk(int session);
    void onContactApply(boolean agree, Contact contact);
    void onContactsChanged();
    void onPendingContactsChanged();
}

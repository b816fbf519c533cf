/*
 * Declares the callbacks an implementing host must provide, each a void notification that carries
 * a result or a state change, from registration and synchronization through users, channels,
 * contacts and talking to headset, Bluetooth, recording and scanning events. Callers hold a
 * reference of this type and invoke whichever notification fits, so the interface itself fixes no
 * call order and holds no shared state.
 */
package com.belletor.pttlib.service;

import android.bluetooth.BluetoothDevice;

import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.Contact;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.utils.ServerProto;

public interface InterpttProtocolHost {
    void setSynchronized(boolean result);
    void registerResult(int result);
    void messageReceived(ServerProto.InstantMessage msg);
    void stopTalk(int reason);
    void currentChannelChanged();
    /**
     * The state types belong to InterpttService, so every implementation depends on that class as
     * well as on this package's models.
     */
    void micStateChanged(InterpttService.MicState state);
    void listenChanged(boolean success);
    void userAdded(User user, boolean isTalking);
    void userUpdated(User user, boolean isForce);
    void userRemoved(User user);
    void applyOrderResult(int seq, int type, String payload, boolean success);
    void userSearched(User user);
    void channelSearched(int channelId, String name, boolean needPassword, boolean searchable, int creatorId, int memberCount);
    void applyMicResult(boolean state, boolean isTalking);
    void userTalkingChanged(User user, boolean isStart, String payload);
    void channelAdded(Channel channel, boolean isForce);
    void channelUpdated(Channel channel, boolean isInit);
    void channelRemoved(Channel channel);
    void entUpdated();
    void memberGot(int seq, int page, String payload, String orderId);
    void beKicked();
    void forgetPasswordResult(boolean success);
    void contactChanged();
    void generalMessageGot(int type, int sequence, int total, int flags, String msg);
    void pendingContactChanged();
    void setReject(ServerProto.Reject reject);
    void castingChanged(ServerProto.UserCasting casting);
    void playbackChanged(int state, int current, boolean paused);
    void locOnChanged(boolean isOn);
    void headsetStateChanged(InterpttService.HeadsetState state);
    /**
     * The device is passed alongside the state so an implementation can tell which Bluetooth
     * device the change belongs to.
     */
    void targetHandmicStateChanged(BluetoothDevice device, InterpttService.HandmicState state);
    void scoStateChanged(int state);
    void pendingMemberChanged();
    void voiceToggleChanged(boolean isOn);
    void applyContactReceived(boolean success, Contact contact);
    void showToast(String key);
    /**
     * Only the bytes from offset up to offset plus length in data are meant to be read, not the
     * whole array.
     */
    void doRecord(int index, byte[] data, int offset, int length);
    void permissionDenied(String reason, int type);
    void talkingTimerTick(int seconds);
    void talkingTimerCanceled();
    void beInvitedToTmpChannel(Channel channel);
    void leDeviceFound(BluetoothDevice device);  //新设备广播
    void leDeviceScanStarted(boolean isStarted);
}

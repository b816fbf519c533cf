/*
 * Gives every service callback an empty default body, so a listener subclass overrides only the
 * events it cares about, and any event it leaves alone is ignored. No method keeps state or calls
 * another, so calls may arrive in any order with no effect on this class. Each method is declared
 * to throw RemoteException, which lets an override call remote Android interfaces without catching
 * it.
 */
package com.belletor.pttlib.service;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

import com.belletor.pttlib.db.ChatMessageBean;
import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.Contact;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.utils.ServerProto;

public class BaseServiceObserver {
	
	public void onVoiceToggleChanged(boolean enabled) throws RemoteException{		
	}
	
	public void onLocOnChanged(boolean locON) throws RemoteException{		
	}
	
	public void onListenChanged(boolean listening) throws RemoteException{		
	}
	
	/**
	 * Overloads are chosen by argument list, so a subclass that overrides only one of the two
	 * onPlaybackChanged forms receives nothing from calls to the other; the same holds for the two
	 * onRecordFinished forms.
	 */
	public void onPlaybackChanged(int id, int channel, boolean playing) throws RemoteException {		
	}

	public void onPlaybackChanged(int id, boolean playing) throws RemoteException {
	}
		
	public void onConnectionStateChanged(InterpttService.ConnState state)  throws RemoteException{		
	}
	
	public void onRegisterResult(final int session) throws RemoteException{
	}
	
	public void onScoStateChanged(final int state) throws RemoteException{
	}
	
	/**
	 * The final modifiers on parameters are not part of the signature, so overrides may leave them
	 * out.
	 */
	public void onMessageReceived(final ChatMessageBean m) throws RemoteException{		
	}

	public void onMessageUpdated(final String id) throws RemoteException{		
	}
	
	public void onRecordFinished(ChatMessageBean m) throws RemoteException{
	}

	public void onRecordFinished() throws RemoteException{
	}
	
	public void onAmrData(byte[] buf,final int len, final int sessionId) throws RemoteException{		
	}		

	public void onPcmRecordFinished(short[] buf, int len) throws RemoteException{		
	}
	
	public void onUserSearched(User u) throws RemoteException{		
	}
	
	public void onCurrentUserUpdated() throws RemoteException{
	}
	
	public void onContactChanged() throws RemoteException{
	}
	
	public void onUnreadMsgChanged() throws RemoteException{	
	}
	
	public void onCurrentChannelChanged() throws RemoteException{
	}
	
	public void onUserAdded(User u) throws RemoteException{		
	}
	
	public void onChannelAdded(Channel ch) throws RemoteException{		
	}
	
	public void onPendingMemberChanged() throws RemoteException{
	}
	
	public void onPendingContactChanged() throws RemoteException{
	}
	
	public void onInvited(Channel ch) throws RemoteException{		
	}
	
	/**
	 * Reports a channel search as separate primitive and String values, not as the Channel object
	 * that onChannelAdded and onChannelUpdated receive.
	 */
	public void onChannelSearched(final int channelId, final String channelName, final boolean needPassword, boolean searchable,final int creatorId,final int memberCount) throws RemoteException{
	}
	
	public void onChannelUpdated(final Channel c) throws RemoteException{		
	}
	
	public void onUserUpdated(final User u) throws RemoteException{		
	}
	
	public void onGeneralMessageGot(final int type, final int fromUserID, final  int destID, final int channelID, final String message) throws RemoteException{
	}
	
	public void onEntUpdated() throws RemoteException{
	}
	
	public void onUserTalkingChanged(final User u, final boolean talking)  throws RemoteException{
	}
	
	public void onCastingChanged(final String username,final boolean talking,final int jointype,final int channelID) throws RemoteException{
	}
	
	public void onSynced() throws RemoteException{		
	}
	
	public void onChannelRemoved(final Channel ch) throws RemoteException{		
	}
	
	public void onUserRemoved(final User u) throws RemoteException{		
	}
	
	public void onApplyContactReceived(final boolean accepted,final Contact c) throws RemoteException{		
	}
	
	public void onRejected(final ServerProto.Reject.RejectType r) throws RemoteException{		
	}
	
	public void onMemberGot(final int type, final int to_id, final String name, final String nickName) throws RemoteException{
	}

	public void onMembersGot(final int userId, final String nick) throws RemoteException{
	}
	
	public void onHeadsetStateChanged(final InterpttService.HeadsetState state) throws RemoteException{
	}

	public void onMicStateChanged(final InterpttService.MicState state) throws RemoteException{	
	}

	public void onLeDeviceScanStarted(final boolean start) throws  RemoteException{
		
	}
	
	/**
	 * Takes the Bluetooth device together with its new state, while onLeDeviceFound receives only
	 * the device.
	 */
	public void onTargetHandmicStateChanged(final BluetoothDevice d, final InterpttService.HandmicState s) throws RemoteException{
	}
	
	public void onLeDeviceFound(final BluetoothDevice d) throws RemoteException{	
	}
	
	/**
	 * Ticks and cancellation come through separate methods, so an override of onTalkingTimerTick
	 * alone is not told when the timer is canceled.
	 */
	public void onTalkingTimerTick(final int seconds) throws RemoteException{
	}
	
	public void onShowToast(final String msg) throws RemoteException{
		
	}
	
	public void onBleButtonDown(final boolean down) throws RemoteException{
		
	}
	
	public void onUserOrderCall(final User u,final boolean fromSelf, final String result) throws RemoteException{
		
	}
	
	public void onApplyOrderResult(final int socketId,final int channelId, final String destMobile, final boolean success) throws RemoteException{
		
	}
	
	public void onTalkingTimerCanceled() throws RemoteException{
	}
	
	/**
	 * volume is a short, so the reported level can never exceed 32767.
	 */
	public void onNewVolumeData(short volume) throws RemoteException{		
	}
	
	public void onForgetPasswordResult(final boolean success) throws RemoteException{
	}
	
	/**
	 * As with every method here, the default does nothing, so a permission denial goes unreported
	 * unless a subclass overrides it.
	 */
	public void onPermissionDenied(final String reason, final int type) throws RemoteException{
	}
}

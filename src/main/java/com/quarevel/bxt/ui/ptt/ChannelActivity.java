/*
 * Runs the push-to-talk channel screen on top of an InterpttService. It first asks the server for
 * the user's channel list; the first non-empty reply builds the ChannelPageController and the
 * views, starts the service if needed and binds to it. From then on the registered observer reacts
 * to service events by refreshing the list, the mic icon, the current-channel header and the
 * talker line. Member and channel actions open popups that send ShopApi requests. A successful
 * reply re-fetches the list with needsSetup cleared, so the existing controller is updated instead
 * of rebuilt. onPause, onResume and onDestroy hand the service between this screen and its
 * floating window, then release it.
 */
package com.quarevel.bxt.ui.ptt;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ChannelEntity;
import com.quarevel.bxt.entity.ChannelUserEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.TTPersonalEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ptt.utils.PttServiceUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.MarqueTextView;
import com.belletor.pttlib.service.BaseServiceObserver;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.Contact;
import com.belletor.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the ResponseCallback for the channel-list request, because fetchData passes
 * this, so that reply arrives in onComplete. The single header button, permissionIconView, drives
 * menus and channel exit through onClick.
 */
public class ChannelActivity extends BaseActivity implements OnClickListener {
    /**
     * Channel entries from the server. They are replaced on every non-empty list reply, and
     * refreshCurrentChannel looks up the service's current channel among them by getAllptt_cid.
     */
    List<ChannelEntity.DataEntity> channelList;
    /**
     * Built once in onCreate by initMorePop, so its button labels reflect channelType at that
     * moment; it is shown from onClick and dimmed or undimmed through makeWindowDark and
     * makeWindowLight.
     */
    public PopupWindow morePopup;
    /**
     * Header action button; refreshCurrentChannel swaps its icon and visibility, while onClick
     * decides what a tap does from allpttPower, isAdmin and the current channel.
     */
    public TextView permissionIconView;
    private MarqueTextView currentChannelNameView;
    private TextView currentChannelIdView;
    private TextView currentTalkerView;
    private TextView pttTimerView;
    private ImageView micIconView;
    private ImageView pttCircleView;
    public LinearLayout rootLayout;
    /**
     * Null until onServiceConnected, and set back to null on disconnect and in onDestroy; almost
     * every path that talks to the service checks it first.
     */
    private InterpttService service;
    private Intent serviceIntent = null;
    /**
     * Created when the activity is constructed, so posted runnables run on that thread; the
     * observer uses it to move list and header updates there.
     */
    private Handler handler = new Handler();
    private boolean serviceBound = false;
    /**
     * Set in onPause and cleared in onResume; it keeps a disconnect from clearing the list while
     * hidden and stops onPause from repeating the float-window handover.
     */
    private boolean inBackground = false;
    /**
     * Rebuilt on each batch add or remove tap, then handed to PersonnelListActivity as the
     * "selectedArray" extra.
     */
    private ArrayList<TTPersonalEntity.DataEntity> selectedUsers;
    public PopupWindow deletePopup;
    /**
     * 1 turns every menu button except cancel into a plain dismiss; 2, the starting value, gives
     * the member-management menu of exit, batch add, batch remove and delete.
     */
    private int channelType = 2;
    /**
     * Created in onComplete on the first successful list reply and null before it, so observer
     * callbacks and popups that use it rely on that reply having arrived.
     */
    private ChannelPageController channelAdapter;
    private LinearLayout contentLayout;
    private TextView titleView, endDateView;

    /**
     * Read from preferences in onCreate with an empty default; "0" makes the header button depend
     * on the user's rank in the current channel, and any other value always shows it.
     */
    public String allpttPower = "0";
    private ServiceConnection serviceConnection = null;
    /**
     * True only for the first list reply, which builds controller, views and service binding;
     * every reload path sets it false first so later replies just call updateChannelList.
     */
    boolean needsSetup = true;
    /**
     * Mirrors the "ptt_btn" preference, default true; when set, onServiceConnected gives the
     * service the floating-window button bitmaps.
     */
    private boolean pttBtnEnabled;
    /**
     * Shared by the member card, role-change and removal popups; each of them replaces this
     * reference, and the click handlers dismiss whichever one is current.
     */
    public PopupWindow dialogPopup;

    /**
     * Callbacks from the service. The connection-state handler posts its UI work through handler,
     * while the other handlers call the controller and views directly.
     */
    private BaseServiceObserver serviceObserver = new BaseServiceObserver() {

        @Override
        public void onConnectionStateChanged(InterpttService.ConnState newState)
                throws RemoteException {
            // Disconnected clears the list unless backgrounded; connecting is only logged;
            // connected rebuilds the list. Other states fall through to the common work below.
            switch (newState) {
                case CONNECTION_STATE_DISCONNECTED:

                    // While hidden, the list is left as it was, so it still shows when the
                    // activity returns, until the next state change arrives.
                    if (!inBackground) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                channelAdapter.setListAdapter(null);

                            }
                        });

                    } else {
                        break;
                    }
                    break;
                case CONNECTION_STATE_CONNECTING:
                    LogUtils.i("ChannelActivity", "CONNECTION_STATE_CONNECTING");
                    break;
                case CONNECTION_STATE_CONNECTED:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            channelAdapter.setupList();

                        }
                    });
                    break;

            }
            // Posted after the state-specific runnables on the same handler, so on a reconnect
            // setupList runs before the header refresh that reads the controller's users.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (service != null) {
                        updateMicIcon(service.getMicState());
                        refreshCurrentChannel();
                    }
                }
            });
            // Releases the talk button on every connection-state change, so a press that was in
            // progress does not carry over into the new state.
            if (service != null)
                service.userPressUp();

        }

        @Override
        public void onSynced() throws RemoteException {
            channelAdapter.updateChannelList();

        }

        @Override
        public void onContactChanged() throws RemoteException {
        }

        @Override
        public void onCurrentChannelChanged() throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onCurrentChannelChanged()-----------------");
            if (service == null) {
                return;
            }

            // A channel switch is acted on only while connected; in any other state it is ignored
            // until a later connection or channel event.
            if (service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                channelAdapter.handleCurrentChannelChanged();
                updateMicIcon(service.getMicState());
                service.userPressUp();
            }

        }

        @Override
        public void onUserAdded(User user) throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onUserAdded()-----------------");
            // sortedUsers can still be null before the controller has built a list, hence the
            // check; when present, it is emptied before the controller is asked to update.
            if (channelAdapter.sortedUsers != null)
                channelAdapter.sortedUsers.clear();
            channelAdapter.updateChannelList();
        }

        @Override
        public void onUserUpdated(User user) throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onUserUpdated()-----------------");
        }

        @Override
        public void onUserRemoved(User user) throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onUserRemoved()-----------------");
            // Same handling as onUserAdded: drop the sorted member cache, if any, then have the
            // controller update.
            if (channelAdapter.sortedUsers != null)
                channelAdapter.sortedUsers.clear();
            channelAdapter.updateChannelList();
        }

        @Override
        public void onUserSearched(User user) throws RemoteException {
        }

        @Override
        public void onChannelAdded(Channel channel) throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onChannelAdded()-----------------");
            // Channel add, update and remove events are all handed straight to the matching
            // controller handler, with nothing done here.
            channelAdapter.handleChannelAdded(channel);
        }

        @Override
        public void onChannelUpdated(Channel channel) throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onChannelUpdated()-----------------");
            channelAdapter.handleChannelUpdated(channel);
        }

        @Override
        public void onChannelRemoved(Channel channel) throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onChannelRemoved()-----------------");
            channelAdapter.handleChannelRemoved(channel);

        }

        @Override
        public void onInvited(Channel channel) throws RemoteException {

        }

        @Override
        public void onUserTalkingChanged(User user, boolean talking)
                throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onUserTalkingChanged()-----------------");
            channelAdapter.updateChannelList();

        }

        @Override
        public void onShowToast(String message) throws RemoteException {
            PttServiceUtils.showToast(ChannelActivity.this, message);

        }

        @Override
        public void onTalkingTimerTick(int leftSeconds)
                throws RemoteException {
            // Splits the remaining seconds into minutes and seconds, each padded to two digits;
            // for example 75 becomes "01:15" and 5 becomes "00:05".
            String timerStr = String.format("%02d", leftSeconds / 60) + ":"
                    + String.format("%02d", leftSeconds % 60);
            pttTimerView.setText(timerStr);

        }

        @Override
        public void onTalkingTimerCanceled() throws RemoteException {
            // When the countdown stops, the label returns to the hold-to-talk prompt that the
            // timer text replaced.
            pttTimerView.setText("按住说话");

        }

        @Override
        public void onNewVolumeData(short volume) throws RemoteException {
        }

        @Override
        public void onMicStateChanged(InterpttService.MicState state) throws RemoteException {
            updateMicIcon(state);
        }

        @Override
        public void onUserOrderCall(User user, boolean isSelf, String text) throws RemoteException {
            LogUtils.i("ChannelActivity", "-----------------onUserOrderCall()-----------------");
            // The list is refreshed only when the event names a user, but the talker line is
            // refreshed in either case.
            if (user != null) {
                channelAdapter.updateChannelList();
            }
            refreshCurrentTalker();
        }

        public void onLocalUserTalkingChanged(User user, boolean talking) throws RemoteException {

        }

        @Override
        public void onApplyContactReceived(boolean accepted, Contact contact) throws RemoteException {

        }

        @Override
        public void onPendingContactChanged() throws RemoteException {

        }

        @Override
        public void onPermissionDenied(String reason, int type) throws RemoteException {
            // type indexes PERMISSION_DENIED_MESSAGES directly, so it must lie within that
            // array.
            PttServiceUtils.showToast(ChannelActivity.this, AppConstants.PERMISSION_DENIED_MESSAGES[type]);
        }

        @Override
        public void onLeDeviceScanStarted(boolean started) throws RemoteException {
        }

        @Override
        public void onHeadsetStateChanged(InterpttService.HeadsetState newState) throws RemoteException {
        }

        @Override
        public void onScoStateChanged(int scoState) throws RemoteException {
        }

        @Override
        public void onTargetHandmicStateChanged(BluetoothDevice device, InterpttService.HandmicState newState) throws RemoteException {

        }

        public void onPlaybackChanged(int action, boolean isUser) throws RemoteException {
        }

        public void onRecordFinished() throws RemoteException {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is what both batch member buttons pass to startActivityForResult. Only
        // result code 1 reloads; any other result leaves the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            // Same reload sequence as the permission and removal callbacks: mark the controller's
            // first load, clear needsSetup so onComplete only updates, empty the old list and
            // fetch again.
            channelAdapter.firstLoad = true;
            needsSetup = false;
            channelList.clear();
            fetchData();
        }
    }

    /**
     * Result handler for deleting a channel. A "returncode" of "0" counts as success; any other
     * code, or a body that is not JSON, shows the failure toast. No reload follows either way.
     */
    private ResponseCallback deleteCallback = new ResponseCallback() {

        @Override
        public void onFailure(String error) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            // An empty body returns before any toast is shown.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                // A parse failure leaves jsonObject null, which the check below treats the same as
                // a non-zero return code.
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null && jsonObject.optString("returncode").equals("0")) {
                showBlackBgWhiteTextToast("删除成功");
            } else {
                showBlackBgWhiteTextToast("删除失败");
            }
            finishDialog();
        }
    };

    /**
     * Result handler for a role change. On success it reloads the channel list so role badges and
     * the admin check use the new roles; every failure path only closes the progress dialog.
     */
    private ResponseCallback setPermissionCallback = new ResponseCallback() {

        @Override
        public void onFailure(String error) {
            finishDialog();

        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();

        }

        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null && jsonObject.optString("returncode").equals("0")) {
                channelAdapter.firstLoad = true;
                needsSetup = false;
                channelList.clear();
                fetchData();
            }
            finishDialog();
        }

    };
    /**
     * Result handler for removing one member; it works like setPermissionCallback, reloading the
     * list only when "returncode" is "0".
     */
    private ResponseCallback removeUserCallback = new ResponseCallback() {

        @Override
        public void onFailure(String error) {
            finishDialog();

        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity result) {
            finishDialog();

        }

        @Override
        public void onComplete(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null && jsonObject.optString("returncode").equals("0")) {
                channelAdapter.firstLoad = true;
                needsSetup = false;
                channelList.clear();
                fetchData();
            }
            finishDialog();
        }

    };
    /**
     * Recomputed by refreshCurrentChannel whenever allpttPower is "0" and a channel is active.
     * onClick reads it to choose between opening the menu and leaving the channel.
     */
    boolean isAdmin = false;

    /**
     * Confirmation popup for changing one member's role. The title and question are filled from
     * the member's current type, and on confirm a request goes out for the service's current
     * channel, with the reply handled by setPermissionCallback.
     */
    private void showChangeRolePop(final ChannelUserEntity.DataEntity.IntercomUserListsEntity user, final int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_tt_tips, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        TextView okView = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        String role = "";
        // Type "1" is the rank shown with admin badges elsewhere, so the question offers the
        // member role for "1" and the admin role for any other type.
        if ("1".equals(user.getUser_type())) {
            role = "组员";
        } else {
            role = "管理员";
        }
        titleView.setText("组员权限");
        textView.setText("将" + user.getName() + "设为" + role + "？");
        // A full-screen, focusable popup with a transparent background; its dismiss listener
        // undims the window.
        dialogPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                true);
        dialogPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogPopup.setOutsideTouchable(true);
        dialogPopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();

            }
        });
        dialogPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        cancelView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();

            }
        });
        okView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();
                // Needs a bound service and a current channel that is present in the controller's
                // detail map.
                Channel currentChannel = service.getCurrentChannel();
                // The service knows channels by numeric id, and the server API needs the id from
                // channelDetailsById. The current channel must be present in that map.
                String channelId = channelAdapter.adapter.channelDetailsById.get(currentChannel.id).getId();
                // Type "0" is promoted to "1" and type "1" is demoted to "0"; any other type, such
                // as "2", sends no request.
                if (user.getUser_type().equals("0")) {
                    ShopApi.getInstatnce().channelPowerTypeChange(ChannelActivity.this, channelId, user.getId(), "1", setPermissionCallback);
                } else if (user.getUser_type().equals("1")) {
                    // Counts the admins (type "1") in the current member list. For example, with
                    // admins [A] only, count is 1, so demoting A shows the at-least-one-admin
                    // toast and no request is made.
                    int count = 0;
                    for (int i = 0; i < channelAdapter.sortedUsers.size(); i++) {
                        if (channelAdapter.sortedUsers.get(i).getUser_type().equals("1")) {
                            count++;
                        }
                    }
                    if (count == 1) {
                        showShortToast("至少需要一个管理员");
                    } else {
                        ShopApi.getInstatnce().channelPowerTypeChange(ChannelActivity.this, channelId, user.getId(), "0", setPermissionCallback);
                    }
                }
            }
        });

    }

    /**
     * The icon is set to the selected image only when the service is connected, in a channel whose
     * id is not 0, and the mic is applying, opening SCO or talking. Channel id 0 is the idle state
     * that enterChannel(0) switches to elsewhere in this class.
     */
    private void updateMicIcon(InterpttService.MicState state) {
        boolean enabled = true;
        if (service == null || service.getConnectionState() != InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
            enabled = false;
        } else {
            Channel currentChannel = service.getCurrentChannel();
            if (currentChannel == null || currentChannel.id == 0) {
                enabled = false;
            }
        }
        if (enabled) {
            // A mic state not listed here leaves the icon as it was.
            switch (state) {
                case MIC_READY:
                    micIconView.setImageResource(R.mipmap.ptt_channel_no_select);
                    break;
                case MIC_APPLYING:
                case MIC_OPENING_SCO:
                case MIC_TALKING:

                    micIconView.setImageResource(R.mipmap.ptt_channel_select);
                    break;
            }
        } else {

            micIconView.setImageResource(R.mipmap.ptt_channel_no_select);

        }
    }

    /**
     * Confirmation popup for removing one member from the current channel. On confirm it sends the
     * removal for the service's current channel, and removeUserCallback reloads the list when the
     * request succeeds.
     */
    private void showRemoveMemberPop(final ChannelUserEntity.DataEntity.IntercomUserListsEntity user, final int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_tt_tips, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        TextView okView = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        titleView.setText("移出该群");
        textView.setText("将" + user.getName() + "移出该群？");
        dialogPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                true);
        dialogPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogPopup.setOutsideTouchable(true);
        dialogPopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();

            }
        });
        dialogPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        cancelView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();

            }
        });
        okView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();
                Channel currentChannel = service.getCurrentChannel();
                String channelId = channelAdapter.adapter.channelDetailsById.get(currentChannel.id).getId();
                int count = 0;
                for (int i = 0; i < channelAdapter.sortedUsers.size(); i++) {
                    if (channelAdapter.sortedUsers.get(i).getUser_type().equals("1")) {
                        count++;
                    }
                }
                // The channel id comes from the same current-channel lookup as the role change, so
                // it has the same need for a bound service and a mapped current channel.
                ShopApi.getInstatnce().channelDelUser(ChannelActivity.this, channelId, user.getId(), removeUserCallback);
            }
        });

    }

    /**
     * Must run before bindService, since onComplete passes the connection created here; onComplete
     * calls it right before binding.
     */
    private void initServiceConnection() {
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                InterpttService.LocalBinder binder = (InterpttService.LocalBinder) service;
                ChannelActivity.this.service = binder.getService();
                // The controller is given the service before the observer is registered, so
                // callbacks that go through the controller find it already holding the service.
                channelAdapter.setService(ChannelActivity.this.service);
                ChannelActivity.this.service.registerObserver(serviceObserver);
                // While this screen is visible, the service is told to leave the foreground and
                // hide its floating window; onPause reverses the last two steps.
                ChannelActivity.this.service.stopForeground(true);
                ChannelActivity.this.service.activityShowing(true);
                ChannelActivity.this.service.setFloatWindow(false);
                ChannelActivity.this.service.userPressUp();
                // The service's notification intent is pointed back at this activity.
                Intent nIntent = new Intent(BXTApplication.getAppContext(), ChannelActivity.class);
                ChannelActivity.this.service.setNotifIntent(nIntent);

                // Sets the floating push-to-talk button images for its not-ready, ready, applying,
                // talking, released and pressed looks.
                if (pttBtnEnabled) {
                    ChannelActivity.this.service.setBitmapFloatWindowPttBackgroundNoReady(BitmapFactory
                            .decodeResource(getResources(),
                                    R.mipmap.home_intercom_button_noready));
                    ChannelActivity.this.service
                            .setBitmapFloatWindowPttBackgroundReady(BitmapFactory.decodeResource(
                                    getResources(), R.mipmap.home_intercom_button));
                    ChannelActivity.this.service
                            .setBitmapFloatWindowPttBackgroundApplying(BitmapFactory.decodeResource(
                                    getResources(), R.mipmap.home_intercom_button));
                    ChannelActivity.this.service
                            .setBitmapFloatWindowPttBackgroundTalking(BitmapFactory.decodeResource(
                                    getResources(), R.mipmap.home_intercom_button));
                    ChannelActivity.this.service.setBitmapFloatWindowPttPicUp(BitmapFactory.decodeResource(
                            getResources(), R.mipmap.home_intercom_button));
                    ChannelActivity.this.service
                            .setBitmapFloatWindowPttPicDown(BitmapFactory.decodeResource(
                                    getResources(), R.mipmap.home_intercom_button_clicked));
                }

                // The observer's connected branch runs only on a state change, so a service that
                // is already connected at bind time needs the list built here.
                if (ChannelActivity.this.service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                    channelAdapter.setupList();
                }
                updateMicIcon(ChannelActivity.this.service.getMicState());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Losing the service ends the screen. Clearing serviceConnection also makes
                // onDestroy skip unbindService.
                ChannelActivity.this.service = null;
                serviceConnection = null;
                stopService(serviceIntent);

                finish();

            }
        };
    }

    /**
     * Runs from onComplete right after the controller is created, because the controller's view is
     * inflated into ll_content first. The header starts in the idle state with channel id 0 in
     * both branches; the branches differ only in whether the header button is shown.
     */
    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        LayoutInflater inflater = LayoutInflater.from(this);
        contentLayout.addView(channelAdapter.createView(inflater, null));
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText("频道列表");
        currentChannelIdView = (TextView) findViewById(R.id.tv_current_chan_id);
        currentChannelNameView = (MarqueTextView) findViewById(R.id.tv_current_chan_name);
        currentTalkerView = (TextView) findViewById(R.id.tv_current_chan_talker);
        pttTimerView = (TextView) findViewById(R.id.tv_ptt_timer);
        micIconView = (ImageView) findViewById(R.id.iv_ptt);
        pttCircleView = (ImageView) findViewById(R.id.iv_ptt_circle);
        permissionIconView = (TextView) findViewById(R.id.tv_permission_icon);
        permissionIconView.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(R.id.ll_main);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        // With allpttPower "0" there is no current channel yet to test membership in, so the
        // header button stays hidden; otherwise it appears with the build-channel icon.
        if (allpttPower.equals("0")) {
            permissionIconView.setVisibility(View.GONE);
            endDateView.setVisibility(View.GONE);
            currentChannelIdView.setText(
                    getString(R.string.current_chan_id, 0));
            currentChannelNameView.setText(getString(
                    R.string.current_chan_name, "空闲", 0));

        } else {
            permissionIconView.setVisibility(View.VISIBLE);
            permissionIconView.setBackgroundResource(R.mipmap.bulid_channel);
            endDateView.setVisibility(View.GONE);
            currentChannelIdView.setText(
                    getString(R.string.current_chan_id, 0));
            currentChannelNameView.setText(getString(
                    R.string.current_chan_name, "空闲", 0));
        }

    }

    /**
     * Finds the talker's display name by matching the service user's iId against getAllptt_uid in
     * the controller's member list for the current channel. With no talker, the line is cleared
     * and hidden.
     */
    private void refreshCurrentTalker() {
        if (service == null) return;

        User u = service.getcurrentVoiceTalker();
        Channel c = service.getCurrentChannel();
        if (c == null)
            return;
        List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> list = channelAdapter.adapter.intercomUsersByChannel.get(c.id);
        // If a talker exists but is not in the list, or the list is null, the line keeps whatever
        // it showed before.
        if (u != null) {
            if (list != null)
                for (int i = 0; i < list.size(); i++) {
                    if (String.valueOf(u.iId).equals(list.get(i).getAllptt_uid())) {
                        currentTalkerView.setText("话权人：" + list.get(i).getName());
                        currentTalkerView.setVisibility(View.VISIBLE);
                    }
                }
        } else {
            currentTalkerView.setText(
                    getString(R.string.current_chan_talker, ""));
            currentTalkerView.setVisibility(View.INVISIBLE);

        }


    }

    /**
     * Builds the bottom options menu once. Its labels and button actions follow channelType: with
     * 1, every button except cancel only dismisses; with 2, the buttons are exit, batch add, batch
     * remove and delete.
     */
    private void initMorePop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_about_channel, null);
        morePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                true);
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.setBackgroundDrawable(new ColorDrawable());
        Button oneBtn = (Button) view.findViewById(R.id.btn_one);
        Button twoBtn = (Button) view.findViewById(R.id.btn_two);
        Button threeBtn = (Button) view.findViewById(R.id.btn_three);
        Button fourBtn = (Button) view.findViewById(R.id.btn_four);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        morePopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();

            }
        });
        if (channelType == 1) {
            oneBtn.setVisibility(View.GONE);
            twoBtn.setText("新建频道属性");
            threeBtn.setText("临时频道");
            fourBtn.setText("系统频道");
        } else {
            oneBtn.setVisibility(View.VISIBLE);
            oneBtn.setText("退出该频道");
            twoBtn.setText("批量添加人员");
            threeBtn.setText("批量移除人员");
            fourBtn.setText("删除该群");
        }
        oneBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 2 exits only when connected and in a channel whose id is not 0; otherwise
                // the tap just closes the menu.
                if (channelType == 1) {
                    morePopup.dismiss();
                } else if (channelType == 2) {
                    if (service != null
                            && service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                        Channel currentChannel = service.getCurrentChannel();
                        if (currentChannel != null && currentChannel.id != 0) {
                            // Entering channel 0 leaves the current channel. The header is reset
                            // at once instead of waiting for a service event, and the list and
                            // member cache are cleared before refetching.
                            service.enterChannel(0);
                            currentChannelIdView.setText(getString(R.string.current_chan_id, 0));
                            currentChannelNameView.setText(getString(
                                    R.string.current_chan_name, "空闲", 0));
                            endDateView.setVisibility(View.GONE);
                            permissionIconView.setVisibility(View.VISIBLE);
                            permissionIconView.setBackgroundResource(R.mipmap.bulid_channel);
                            needsSetup = false;
                            channelList.clear();
                            channelAdapter.intercomUsers.clear();
                            fetchData();
                        }

                    }
                    morePopup.dismiss();

                }


            }
        });
        twoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (channelType == 1) {
                    morePopup.dismiss();
                } else if (channelType == 2) {
                    // Collects every current member except type "2" as the picker's preselection.
                    // The channel id comes from the first entry of the controller's channelData,
                    // so that list must not be empty.
                    selectedUsers = new ArrayList<TTPersonalEntity.DataEntity>();
                    for (int i = 0; i < channelAdapter.sortedUsers.size(); i++) {
                        if (!channelAdapter.sortedUsers.get(i).getUser_type().equals("2")) {
                            TTPersonalEntity.DataEntity data = new TTPersonalEntity.DataEntity();
                            data.setId(channelAdapter.sortedUsers.get(i).getId());
                            data.setOut_userid(channelAdapter.sortedUsers.get(i).getOut_userid());
                            data.setUser_id(channelAdapter.sortedUsers.get(i).getUser_id());
                            data.setName(channelAdapter.sortedUsers.get(i).getName());
                            data.setHead_pic(channelAdapter.sortedUsers.get(i).getHead_pic());
                            data.setDepartment_name(channelAdapter.sortedUsers.get(i).getDepartment_name());
                            data.setDuty_name(channelAdapter.sortedUsers.get(i).getDuty_name());
                            selectedUsers.add(data);
                        }
                    }
                    Intent peopleIntent = new Intent(ChannelActivity.this, PersonnelListActivity.class);
                    peopleIntent.putExtra("channelId", channelAdapter.channelData.get(0).getId());
                    // 1为加人，2为减人
                    peopleIntent.putExtra("deleteOrAdd", 1);
                    peopleIntent.putExtra("from", 2);
                    peopleIntent.putParcelableArrayListExtra("selectedArray", selectedUsers);
                    // Request code 1 matches the reload check in onActivityResult.
                    startActivityForResult(peopleIntent, 1);
                    morePopup.dismiss();
                }


            }
        });
        threeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (channelType == 1) {
                    morePopup.dismiss();
                } else if (channelType == 2) {
                    // Only type "0" members are offered for removal, so admins ("1") and type "2"
                    // users can't be picked here.
                    selectedUsers = new ArrayList<TTPersonalEntity.DataEntity>();
                    for (int i = 0; i < channelAdapter.sortedUsers.size(); i++) {
                        if (channelAdapter.sortedUsers.get(i).getUser_type().equals("0")) {
                            TTPersonalEntity.DataEntity data = new TTPersonalEntity.DataEntity();
                            data.setId(channelAdapter.sortedUsers.get(i).getId());
                            // the removal list shows each row's gender icon
                            data.setGender(channelAdapter.sortedUsers.get(i).getGender());
                            data.setOut_userid(channelAdapter.sortedUsers.get(i).getOut_userid());
                            data.setUser_id(channelAdapter.sortedUsers.get(i).getUser_id());
                            data.setName(channelAdapter.sortedUsers.get(i).getName());
                            data.setHead_pic(channelAdapter.sortedUsers.get(i).getHead_pic());
                            data.setDepartment_name(channelAdapter.sortedUsers.get(i).getDepartment_name());
                            data.setDuty_name(channelAdapter.sortedUsers.get(i).getDuty_name());
                            selectedUsers.add(data);
                        }
                    }

                    Intent peopleIntent = new Intent(ChannelActivity.this, PersonnelListActivity.class);
                    peopleIntent.putExtra("channelId", channelAdapter.channelData.get(0).getId());
                    // 1为加人，2为减人
                    peopleIntent.putExtra("deleteOrAdd", 2);
                    peopleIntent.putExtra("from", 2);
                    peopleIntent.putParcelableArrayListExtra("selectedArray", selectedUsers);
                    startActivityForResult(peopleIntent, 1);
                    morePopup.dismiss();
                }


            }
        });
        fourBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (channelType == 1) {
                    morePopup.dismiss();
                } else if (channelType == 2) {
                    morePopup.dismiss();
                    // Looks up the server id of the current channel, so it needs a bound service
                    // and a mapped current channel; the delete confirmation is rebuilt with that
                    // id on every tap.
                    Channel currentChannel = service.getCurrentChannel();
                    String channelId = channelAdapter.adapter.channelDetailsById.get(currentChannel.id).getId();
                    initDeletePop(channelId);
                    deletePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                    makeWindowDark();
                }


            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                morePopup.dismiss();

            }
        });

    }

    /**
     * Reads the intercom uid from preferences, with an empty default, and passes this activity as
     * the callback, so the reply is handled by onComplete.
     */
    public void fetchData() {
        String uId = SpUtils.getValue(this, "user_infor", "intercom_uid", "");
        ShopApi.getInstatnce().getChannelList(this, uId, "", "", this);
    }

    /**
     * An empty reply is ignored and leaves channelList untouched. On the first non-empty reply,
     * with needsSetup true, it creates the controller, inflates the views, starts the service if
     * it isn't running and binds. Later replies only refresh the controller's list.
     */
    @Override
    public void onComplete(String result) {
        if (!TextUtils.isEmpty(result)) {
            channelList = new Gson().fromJson(result, ChannelEntity.class).getData();
            if (needsSetup) {
                channelAdapter = new ChannelPageController(this);
                initViews();
                serviceIntent = new Intent(this, InterpttService.class);
                if (!PttServiceUtils.isServiceRunning(this, InterpttService.class.getName())) {
                    startService(serviceIntent);
                }
                initServiceConnection();
                // Binding with flag 0 does not create the service, which is why it is started just
                // above when not running. The result is kept so onDestroy unbinds only after a
                // successful bind.
                serviceBound = bindService(serviceIntent, serviceConnection, 0);
            } else {
                channelAdapter.updateChannelList();
            }
        }
    }

    /**
     * Confirmation popup for deleting a channel, two thirds of screenWidth wide. Its confirm
     * button sends the delete, handled by deleteCallback, then closes the popup.
     */
    public void initDeletePop(final String channelId) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_delete_channel, null);
        deletePopup = new PopupWindow(view, screenWidth * 2 / 3, LayoutParams.WRAP_CONTENT, true);
        deletePopup.setFocusable(true);
        deletePopup.setOutsideTouchable(true);
        deletePopup.setBackgroundDrawable(new ColorDrawable());
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.btn_ok);
        RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.btn_cancel);
        TextView titleView = (TextView) view.findViewById(R.id.tv_pop_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_pop_content);
        deletePopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();

            }
        });
        okLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ShopApi.getInstatnce().deleteChannel(ChannelActivity.this, channelId, deleteCallback);
                deletePopup.dismiss();

            }
        });
        cancelLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deletePopup.dismiss();

            }
        });
    }

    /**
     * Only the header button is handled here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_permission_icon:
                // With allpttPower "0", an admin gets the options menu, while any other member
                // leaves the channel directly, matching the exit icon refreshCurrentChannel gives
                // non-admins. With any other value, the idle state opens AddNewChannelActivity and
                // an active channel opens the menu.
                if (allpttPower.equals("0")) {
                    if (isAdmin) {
                        morePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                        makeWindowDark();
                    } else {
                        if (service != null
                                && service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
                            Channel currentChannel = service.getCurrentChannel();
                            if (currentChannel != null && currentChannel.id != 0) {
                                service.enterChannel(0);
                                currentChannelIdView.setText(getString(R.string.current_chan_id, 0));
                                currentChannelNameView.setText(getString(
                                        R.string.current_chan_name, "空闲", 0));
                                endDateView.setVisibility(View.GONE);
                                // After leaving, the button is hidden, which is also what
                                // refreshCurrentChannel shows for the idle state when allpttPower
                                // is "0".
                                permissionIconView.setVisibility(View.GONE);
                                needsSetup = false;
                                channelList.clear();
                                channelAdapter.intercomUsers.clear();
                                fetchData();
                            }

                        }


                    }
                } else {
                    // Without a bound service the tap does nothing.
                    if (service == null) break;
                    Channel currentChannel = service.getCurrentChannel();
                    if (currentChannel == null || currentChannel.id == 0) {
                        Intent i = new Intent(this, AddNewChannelActivity.class);
                        startActivity(i);
                    } else {
                        morePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                        makeWindowDark();
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Reads preferences, builds the options menu and starts the list request. The rest of the
     * views and the service binding wait for the reply in onComplete.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_channel);
        // The screen stays on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        allpttPower = SpUtils.getValue(this, "user_infor", "allptt_power", "");
        initMorePop();
        pttBtnEnabled = SpUtils.getValue(this, "user_infor",
                "ptt_btn", true);
        fetchData();
        // Volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.fl_ptt);
        // Press and release of the PTT area map straight to the service's talk button, and a
        // cancelled gesture also counts as a release.
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Before the service is bound, the touch is not consumed.
                if (service == null) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    service.userPressDown();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    service.userPressUp();
                }
                // Consuming the down event is what makes Android deliver the matching up or cancel
                // to this listener.
                return true;
            }
        });

    }

    /**
     * Unregisters the observer before unbinding, and unbinds only if bindService returned true and
     * the connection hasn't been dropped by onServiceDisconnected.
     */
    @Override
    protected void onDestroy() {

        if (service != null) {
            service.unregisterObserver(serviceObserver);
            service = null;

        }
        if (serviceConnection != null) {
            if (serviceBound) {
                unbindService(serviceConnection);
            }
            serviceConnection = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads the "ptt_btn" preference again here rather than using pttBtnEnabled. The handover
        // to the floating window happens only once per pause, guarded by inBackground.
        if (service != null && !inBackground && SpUtils.getValue(this, "user_infor",
                "ptt_btn", true)) {
            service.activityShowing(false);
            service.setFloatWindow(true);

        }
        inBackground = true;
    }

    /**
     * Taking the screen back from the floating window mirrors what onServiceConnected does on the
     * first bind.
     */
    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
        if (service != null) {
            service.activityShowing(true);
            service.setFloatWindow(false);
        }

    }

    /**
     * Updates the header for the service's current channel. Idle shows channel id 0 and hides or
     * shows the button by allpttPower. An active channel sets the button icon by rank, then fills
     * the code, name, user count and, for type "0" channels, the end date.
     */
    public void refreshCurrentChannel() {
        if (service == null)
            return;
        Channel currentChannel = service.getCurrentChannel();
        if (currentChannel == null || currentChannel.id == 0) {
            if (allpttPower.equals("0")) {
                permissionIconView.setVisibility(View.GONE);
            } else {
                permissionIconView.setVisibility(View.VISIBLE);
                permissionIconView.setBackgroundResource(R.mipmap.bulid_channel);
            }
            currentChannelIdView.setText(getString(R.string.current_chan_id, 0));
            currentChannelNameView.setText(getString(
                    R.string.current_chan_name, "空闲", 0));
            endDateView.setVisibility(View.GONE);

        } else {
            if (allpttPower.equals("0")) {
                // When the member list hasn't been built yet, the method returns here and skips
                // the header text and the talker line.
                if (channelAdapter.sortedUsers == null)
                    return;
                isAdmin = false;
                // The user counts as admin only when an entry with a matching user id
                // (fendianUserId) has type "1"; the flag starts false on each refresh.
                for (int u = 0; u < channelAdapter.sortedUsers.size(); u++) {
                    if (channelAdapter.sortedUsers.get(u).getUser_id().equals(fendianUserId)
                            && channelAdapter.sortedUsers.get(u).getUser_type().equals("1")) {
                        isAdmin = true;
                    }
                }
                if (!isAdmin) {
                    permissionIconView.setVisibility(View.VISIBLE);
                    permissionIconView.setBackgroundResource(R.mipmap.exit_channel);
                } else {
                    permissionIconView.setVisibility(View.VISIBLE);
                    permissionIconView.setBackgroundResource(R.mipmap.ptt_options);
                }


            } else {
                permissionIconView.setVisibility(View.VISIBLE);
                permissionIconView.setBackgroundResource(R.mipmap.ptt_options);
            }
            // Matches the service's numeric channel id against each entry's getAllptt_cid as a
            // string. With no match, the header keeps its previous text.
            for (int i = 0; i < channelList.size(); i++) {
                if (String.valueOf(currentChannel.id).equals(channelList.get(i).getAllptt_cid())) {
                    currentChannelIdView.setText(
                            channelList.get(i).getChannel_code());
                    // The user count shown comes from the service's channel, not from the server
                    // entry.
                    currentChannelNameView.setText(
                            "当前频道：" + channelList.get(i).getName() + "(" + currentChannel.userCount + "人)");
                    if (channelList.get(i).getChannel_type().equals("0")) {
                        endDateView.setVisibility(View.VISIBLE);
                        endDateView.setText("截止至：" + channelList.get(i).getEnd_time_name());
                    } else {
                        endDateView.setVisibility(View.GONE);
                    }
                }
            }

        }
        refreshCurrentTalker();

    }

    /**
     * Profile card for one channel member. The badges and the role and remove controls depend on
     * allpttPower, on whether the viewer is an admin of the channel, and on the member's type. Its
     * buttons open the removal or role-change confirmations.
     */
    public void showMemberInfoPop(final ChannelUserEntity.DataEntity.IntercomUserListsEntity user, final int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_tt_member_info, null);
        ImageView headIconView = (ImageView) view.findViewById(R.id.iv_head_img);
        ImageView identifyView = (ImageView) view.findViewById(R.id.iv_identify);
        ImageView identifyTagView = (ImageView) view.findViewById(R.id.iv_identify_tag);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
        TextView departmentView = (TextView) view.findViewById(R.id.tv_department);
        TextView specialtyView = (TextView) view.findViewById(R.id.tv_specialty);
        TextView setMemberView = (TextView) view.findViewById(R.id.tv_set_member);
        LinearLayout setMemberLayout = (LinearLayout) view.findViewById(R.id.ll_set_member);
        TextView deleteView = (TextView) view.findViewById(R.id.tv_delete);
        nameView.setText(user.getName());
        departmentView.setText(user.getDepartment_name() + " | " + user.getDuty_name());
        // Without a head picture, the placeholder is the boy icon for gender "1" and the girl icon
        // for any other value.
        if (!user.getHead_pic().equals("")) {
            BXTImageLoader.setImageView(user.getHead_pic(), headIconView);
        } else {
            headIconView.setBackgroundResource(user.getGender().equals("1") ? R.mipmap.tt_boy : R.mipmap.tt_girl);
        }
        // With allpttPower "0", only an admin viewer keeps the role and remove controls, and never
        // for type "2" members. Non-admins see badges only. With any other value, every member
        // except type "2" can be managed.
        if (allpttPower.equals("0")) {
            boolean isAdmin = false;
            for (int u = 0; u < channelAdapter.sortedUsers.size(); u++) {
                if (channelAdapter.sortedUsers.get(u).getUser_id().equals(fendianUserId)
                        && channelAdapter.sortedUsers.get(u).getUser_type().equals("1")) {
                    isAdmin = true;
                }
            }
            if (isAdmin) {
                if ("1".equals(user.getUser_type())) {
                    identifyView.setVisibility(View.VISIBLE);
                    identifyView.setImageResource(R.mipmap.tt_admin_big);
                    identifyTagView.setVisibility(View.VISIBLE);
                    identifyTagView.setImageResource(R.mipmap.tt_admin_tag);
                    setMemberView.setText("设为组员");
                } else if (!"2".equals(user.getUser_type())) {
                    setMemberView.setText("设为管理员");
                } else {
                    identifyView.setVisibility(View.VISIBLE);
                    identifyView.setImageResource(R.mipmap.tt_superuser_big);
                    identifyTagView.setVisibility(View.VISIBLE);
                    identifyTagView.setImageResource(R.mipmap.tt_superuser_tag);
                    setMemberLayout.setVisibility(View.GONE);
                    deleteView.setVisibility(View.GONE);
                }
            } else {
                if ("1".equals(user.getUser_type())) {
                    identifyView.setVisibility(View.VISIBLE);
                    identifyView.setImageResource(R.mipmap.tt_admin_big);
                    identifyTagView.setVisibility(View.VISIBLE);
                    identifyTagView.setImageResource(R.mipmap.tt_admin_tag);
                } else if ("2".equals(user.getUser_type())) {
                    identifyView.setVisibility(View.VISIBLE);
                    identifyView.setImageResource(R.mipmap.tt_superuser_big);
                    identifyTagView.setVisibility(View.VISIBLE);
                    identifyTagView.setImageResource(R.mipmap.tt_superuser_tag);
                }
                setMemberLayout.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
            }
        } else {
            if ("1".equals(user.getUser_type())) {
                identifyView.setVisibility(View.VISIBLE);
                identifyView.setImageResource(R.mipmap.tt_admin_big);
                identifyTagView.setVisibility(View.VISIBLE);
                identifyTagView.setImageResource(R.mipmap.tt_admin_tag);
                setMemberView.setText("设为组员");
            } else if ("2".equals(user.getUser_type())) {
                identifyView.setVisibility(View.VISIBLE);
                identifyView.setImageResource(R.mipmap.tt_superuser_big);
                identifyTagView.setVisibility(View.VISIBLE);
                identifyTagView.setImageResource(R.mipmap.tt_superuser_tag);
                setMemberLayout.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
            } else {
                setMemberView.setText("设为管理员");
            }

        }

        dialogPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                true);
        dialogPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogPopup.setOutsideTouchable(true);
        dialogPopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();

            }
        });
        dialogPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        closeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();

            }
        });
        deleteView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The card is dismissed before the next popup is built, and that popup then takes
                // over the dialogPopup reference.
                dialogPopup.dismiss();
                if (dialogPopup != null && dialogPopup.isShowing()) {

                } else {
                    showRemoveMemberPop(user, position);
                    makeWindowDark();
                }
            }
        });
        setMemberLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same sequence as the remove button, but it opens the role-change confirmation.
                dialogPopup.dismiss();
                if (dialogPopup != null && dialogPopup.isShowing()) {

                } else {
                    showChangeRolePop(user, position);
                    makeWindowDark();
                }
            }
        });
    }

}

/*
 * Drives a channel page that lists PTT channels as expandable groups and, under them, member
 * records fetched from a shop server. The controller inflates the view and owns the list and a
 * nested adapter. The adapter pulls channels and per-channel user maps from the InterpttService,
 * keeps only channels the activity's channelList also has, and maps each channel id to its server
 * detail entry. A detail request through ShopApi returns JSON to detailCallback, which on the
 * first load sorts members online-first by matching PTT user ids, and afterwards defers to
 * updateChannelList, which repeats that sort from the shared channelData and intercomUsers fields.
 * setService and createView must run before setupList or updateChannelList, since both use the
 * service and listView.
 */
package com.quarevel.bxt.ui.ptt;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ChannelEntity;
import com.quarevel.bxt.entity.ChannelUserEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.CircleImageView;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.model.Channel;
import com.belletor.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the nested list's listener for child and group clicks and long clicks; only the group
 * click and child click handlers contain code.
 */
public class ChannelPageController implements View.OnClickListener,
		InterpttNestedListView.OnNestedChildClickListener, InterpttNestedListView.OnNestedChildLongClickListener,
		InterpttNestedListView.OnNestedGroupClickListener,
		InterpttNestedListView.OnNestedGroupLongClickListener {
	/**
	 * Inner adapter that reads the outer activity, listView, firstLoad and shared member lists
	 * directly. Groups are PTT channels; children are server member records from
	 * intercomUsersByChannel, not the PTT User objects in usersByChannel.
	 */
	class ChannelListAdapter extends InterpttNestedAdapter {

		private List<Channel> channels = new ArrayList<Channel>();
		/**
		 * Replaced wholesale by the service's sorted map on each update; it decides which members
		 * count as online and supplies child ids.
		 */
		private Map<Integer, List<User>> usersByChannel = new ConcurrentHashMap<Integer, List<User>>();
		/**
		 * Keyed by PTT channel id; updateChannelList only adds or overwrites entries here.
		 */
		public Map<Integer, ChannelEntity.DataEntity> channelDetailsById = new HashMap<Integer, ChannelEntity.DataEntity>();
		/**
		 * Keyed by PTT channel id, holding that channel's members sorted online first; each detail
		 * response stores a list for at most the one channel named in channelData.
		 */
		public Map<Integer, List<ChannelUserEntity.DataEntity.IntercomUserListsEntity>> intercomUsersByChannel
				= new HashMap<Integer, List<ChannelUserEntity.DataEntity.IntercomUserListsEntity>>();
		/**
		 * Null until updateChannelList gives it a fresh list just before filterChannels fills it.
		 */
		private List<Channel> filteredChannels = null;

		private final InterpttService service;

		public ChannelListAdapter(Context context, InterpttService service) {
			super(context);
			this.service = service;
		}

		/**
		 * Fills a channel_user_row view from one member record; the views are looked up before the
		 * null check, so a null user leaves the recycled row's previous contents unchanged.
		 */
		private void bindUserRow(View view, ChannelUserEntity.DataEntity.IntercomUserListsEntity user) {
			TextView tvDepartment = null;
			ImageView ivTag = null, ivLevel = null;
			CircleImageView avatar = null;
			TextView nick = null;

			ivTag = (ImageView) view.findViewById(R.id.iv_creator);
			avatar = (CircleImageView) view.findViewById(R.id.userRowAvatar);
			nick = (TextView) view.findViewById(R.id.userRowNick);
			ivLevel = (ImageView) view.findViewById(R.id.iv_audio_source);
			tvDepartment = (TextView) view.findViewById(R.id.userRowId);
			// This second lookup is the one in effect, so the role badge is drawn on the
			// avatar-circle view.
			ivLevel = (ImageView) view.findViewById(R.id.iv_avatar_circle);


			if (user == null)
                return;

			BXTImageLoader.setImageView(user.getHead_pic(), avatar);
			nick.setText(user.getName());
			tvDepartment.setText(user.getDepartment_name());

			// offline users get a grayscale avatar
			if (user.isOnLine()) {
				ColorMatrix matrix = new ColorMatrix();
				// Saturation 1 gives the identity matrix, which restores full colour on a recycled
				// row that was grayed for an earlier offline user.
				matrix.setSaturation(1);
				ColorMatrixColorFilter fullColorFilter = new ColorMatrixColorFilter(matrix);
				avatar.setColorFilter(fullColorFilter);
				nick.setTextColor(activity.getResources().getColor(R.color.blue_text));
			} else {
				ColorMatrix matrix = new ColorMatrix();
				matrix.setSaturation(0);
				ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(matrix);
				avatar.setColorFilter(grayColorFilter);
				nick.setTextColor(activity.getResources().getColor(R.color.gray));
			}

			// user_type "0" hides the badge, "1" shows tt_admin, and any other value shows
			// tt_superuser.
			if (user.getUser_type().equals("0")) {
				ivLevel.setVisibility(View.GONE);
			} else {
				boolean  isAdmin = (user.getUser_type().equals("1"));
				ivLevel.setImageResource(isAdmin ? R.mipmap.tt_admin : R.mipmap.tt_superuser);
				ivLevel.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Linear scan of activity.channelList comparing allptt_cid with the given string; it runs
		 * once per PTT channel, so filtering costs channels times server entries.
		 */
		private boolean hasChannelEntity(String cid) {
			for ( ChannelEntity.DataEntity entity : activity.channelList) {
				if (entity.getAllptt_cid().equals(cid)) {
					return true;
				}
			}
			return false;
		}

		private void filterChannels() {
			// Keeps the PTT channels whose id as a string matches an allptt_cid, e.g. 5 PTT channels
			// against 3 server entries leaves the 3 matching ones (equal counts can still differ in
			// their channels, e.g. the idle channel against one the server still lists).
			// filteredChannels must be non-null first.
			for (Channel channel : channels) {
				if (hasChannelEntity(String.valueOf(channel.id))) {
					filteredChannels.add(channel);
				}
			}
			// channels keeps the list object returned by getChannelList, now holding only the
			// filtered channels.
			channels.clear();
			channels.addAll(filteredChannels);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			Object result  = null;
			Channel channel;
			try {
				channel = channels.get(groupPosition);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return null;
			}

			List<User> userByGroup = usersByChannel.get(channel.id);
			List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> intercomUser = intercomUsersByChannel.get(channel.id);
			if (intercomUser == null) {
				return null;
			}

			try {
				result =  intercomUser.get(childPosition);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public int getChildCount(int groupPosition) {
			if (channels == null || intercomUsersByChannel == null) {
				return 0;
			}
			Channel channel  = channels.get(groupPosition);
			int channelId = channel.id;
			List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> intercomUsers = intercomUsersByChannel.get(channelId);

			if (intercomUsers == null) {
				return 0;
			} else {
				return intercomUsers.size();
			}
		}

		@Override
		public int getChildId(int groupPosition, int childPosition) {
			List<User> users = usersByChannel.get(channels.get(groupPosition).id);
			if (users == null || childPosition >= users.size()) {
				return childPosition;
			}
			return users.get(childPosition).iId;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 int depth, View convertView, ViewGroup parent) {
			View row = null;
			if (convertView==null){
				LayoutInflater inflater =  (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.channel_user_row, null);
			} else {
				row = convertView;
			}
			ChannelUserEntity.DataEntity.IntercomUserListsEntity user =
					(ChannelUserEntity.DataEntity.IntercomUserListsEntity)getChild(groupPosition, childPosition);
			bindUserRow(row, user);
			row.setTag(user);
			return row;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return channels.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return channels.size();
		}

		@Override
		public int getGroupDepth(int groupPosition) {
			return getNestedLevel((Channel)getGroup(groupPosition));
		}

		@Override
		public int getGroupId(int groupPosition) {
			return channels.get(groupPosition).id;
		}

		@Override
		public View getGroupView(final int groupPosition, int childCount, View convertView, ViewGroup parent) {
			View row;

			{
				if (convertView==null){
					LayoutInflater inflater =  (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					row = inflater.inflate(R.layout.channel_row, null);
				} else {
					row = convertView;
				}
				final Channel channel = channels.get(groupPosition);
				ImageView expandG = null;

				expandG = (ImageView) row.findViewById(R.id.channel_row_expand);

				if (ChannelPageController.this.service.getCurrentChannel() == null) {
					return row;
				}

				if (channel.id == ChannelPageController.this.service.getCurrentChannel().id) {
					row.setBackgroundResource(R.drawable.list_selector_current);
				} else {
					row.setBackgroundResource(R.drawable.list_selector_normal);
				}
				// Any group after position 0 is collapsed and its arrow hidden on every draw, so
				// only the top row can show members.
				if (groupPosition != 0) {
					expandG.setVisibility(View.INVISIBLE);
					collapseGroup(groupPosition);
				} else {
					if (channel.id == ChannelPageController.this.service.getCurrentChannel().id) {
						expandG.setVisibility(View.VISIBLE);
					} else {
						expandG.setVisibility(View.INVISIBLE);
					}

					int icon = isGroupExpanded(groupPosition) ?
							R.mipmap.ptt_group_down : R.mipmap.ptt_group_right;
					expandG.setImageResource(icon);
					// Toggles expansion, then refreshVisibleGroups redraws the list with the new
					// state.
					expandG.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (isGroupExpanded(groupPosition)) {
								collapseGroup(groupPosition);
							} else {
								expandGroup(groupPosition);
							}
							refreshVisibleGroups();
						}
					});
				}

				TextView ivChannel = null, channelName = null, channelCount = null;
				TextView channelTypeName = null, channelTotal = null, channelTalker = null;
				ImageView ivOption = null;

				ivChannel = (TextView) row.findViewById(R.id.tv_icon);
				channelName = (TextView) row.findViewById(R.id.channel_row_name);
				channelCount = (TextView) row.findViewById(R.id.channel_row_count);
				channelTalker = (TextView) row.findViewById(R.id.tv_chan_talker);
				channelTotal = (TextView) row.findViewById(R.id.tv_total_num);
				channelTypeName = (TextView) row.findViewById(R.id.tv_channel_number);
				ivOption = (ImageView) row.findViewById(R.id.iv_channel_option);

				ivOption.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the server detail id, not the PTT channel id, to the delete
						// popup.
						activity.initDeletePop(channelDetailsById.get(channel.id).getId());
						activity.deletePopup.showAtLocation(activity.rootLayout, Gravity.CENTER,0,0);
						activity.makeWindowDark();
					}
				});

				// allpttPower "0" hides the option button and "1" shows it; any other value leaves
				// the recycled row's previous visibility.
				if ((activity.allpttPower).equals("0")) {
					ivOption.setVisibility(View.INVISIBLE);
				} else if ((activity.allpttPower).equals("1")) {
					ivOption.setVisibility(View.VISIBLE);
				}

				// Relies on channelDetailsById holding an entry for this channel id, which
				// updateChannelList puts for each channel that survived filtering.
				channelName.setText(channelDetailsById.get(Integer.valueOf(channel.id)).getName());
				ivChannel.setBackgroundResource(channelDetailsById.get(Integer.valueOf(channel.id)).getChannel_type().equals("0")
					? R.mipmap.channel_ls_bg : R.mipmap.channel_bg);
				ivChannel.setText(channelDetailsById.get(Integer.valueOf(channel.id)).getChannel_code());
				// The count is split over two views: userCount 3 and total 12 give "(3" in
				// channelCount and "12)" in channelTotal.
				channelTotal.setText(channelDetailsById.get(Integer.valueOf(channel.id)).getTotal_user_num()+")");
				channelCount.setText("(" + channel.userCount);
				channelTypeName.setText(channelDetailsById.get(Integer.valueOf(channel.id)).getChannel_type_name());
			}
			return row;
		}

		/**
		 * Every channel is placed at depth 0, so the list is a flat set of groups.
		 */
		public int getNestedLevel(Channel channel) {
			return 0;
		}

		@Override
		public int getParentId(int groupPosition) {
			// -1 gives every group no parent.
			return -1;
		}

		/**
		 * Toggles the given group and redraws; the collapse path goes through the controller's
		 * adapter field, which is this adapter once setupList or updateChannelList has created it.
		 */
		public void groupClicked(final int position) {
			if (ChannelPageController.this.adapter.isGroupExpanded(position)) {
				ChannelPageController.this.adapter.collapseGroup(position);
			} else {
				expandGroup(position);
			}
			refreshVisibleGroups();
		}

		@Override
		public boolean isGroupExpandedByDefault(int groupPosition) {
			if (groupPosition==-1) return true;
			return (channels.get(groupPosition).userCount > 0)?true:false;
		}

		/**
		 * Finds the on-screen row for a user: the user must be in the service's user list and in
		 * an expanded channel with a user list. The user's index is turned into a flat visible
		 * position, and the first visible position is subtracted to get the child view.
		 */
		public void refreshUser(User user){
			if (!service.getUserList().contains(user)) {
				return;
			}
			if (channels == null)
				return;

			int pos_of_channel_to_update = -1;
			// indexOf gives -1 when the user's channel was filtered out, and that -1 is what
			// reaches isGroupExpanded.
			pos_of_channel_to_update = channels.indexOf(user.getChannel());
			if (!ChannelPageController.this.adapter.isGroupExpanded(pos_of_channel_to_update))
				return;

			if (usersByChannel==null || usersByChannel.get(user.getChannel().id)==null)
				return;

			int user_pos = usersByChannel.get(user.getChannel().id).indexOf(user);
			int visible_user_pos = ChannelPageController.this.adapter.getVisibleFlatChildPosition(pos_of_channel_to_update,user_pos);
			View view = listView.getChildAt(visible_user_pos-listView.getFirstVisiblePosition());
			if (view!=null && view.getTag()!=null){
				view.getTag().equals(user);
			}
		}

		/**
		 * Reloads channels and users from the service, keeps only server-known channels and maps
		 * their ids to details. It then either starts the first detail fetch or re-sorts the
		 * cached members; activity.channelList must already be loaded for any channel to survive.
		 */
		public void updateChannelList() {
			if (service != null) {
				channels = service.getChannelList();
				usersByChannel = service.getSortedChannelMap();
				filteredChannels = new ArrayList<Channel>();
				filterChannels();

				// An empty server list hides the list view and skips the mapping and member
				// sorting.
				if (activity.channelList.size() == 0) {
					listView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.VISIBLE);
					// Every PTT channel is compared with every server entry, e.g. 4 channels and
					// 10 entries make 40 string comparisons.
					for(int j=0; j<channels.size(); j++ ) {
						for (int i = 0 ; i < activity.channelList.size(); i++) {
							if (activity.channelList.get(i).getAllptt_cid().equals(String.valueOf(channels.get(j).id))) {
								channelDetailsById.put(channels.get(j).id, activity.channelList.get(i));
							}
						}
					}

					// On the first load the current channel's details are fetched if its id is
					// non-zero and the server knows it, and detailCallback then sorts members and
					// clears firstLoad; otherwise the list is only redrawn.
					if(firstLoad) {
						final Channel channel = ChannelPageController.this.service.getCurrentChannel();
						if (channel == null) {
							// With no current channel this returns without a redraw.
							return;
						}
						if (channel.id != 0 && hasChannelEntity(String.valueOf(channel.id))) {
							fetchDetailData(channelDetailsById.get(channel.id).getId());
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						// Later loads reuse channelData and intercomUsers from the last detail
						// response, so a response must already have been parsed.
						for (Map.Entry<Integer, List<User>> entry : usersByChannel.entrySet()) {
							if (String.valueOf(entry.getKey()).equals(channelData.get(0).getAllptt_cid())) {
								List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> onlineUsers = new ArrayList<ChannelUserEntity.DataEntity.IntercomUserListsEntity>();
								List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> offlineUsers = new ArrayList<ChannelUserEntity.DataEntity.IntercomUserListsEntity>();
								sortedUsers = new ArrayList<ChannelUserEntity.DataEntity.IntercomUserListsEntity>();
								// Each member starts offline and flips to online when any PTT user
								// in the channel has an iId equal to its allptt_uid as a string;
								// e.g. uid "42" and iId 42 match. A member matched by two PTT
								// users is added to onlineUsers twice.
								for (int i = 0; i < intercomUsers.size(); i++) {
									intercomUsers.get(i).setOnLine(false);
									offlineUsers.add(intercomUsers.get(i));
									for (int j = 0; j < entry.getValue().size(); j++) {
										if (String.valueOf(entry.getValue().get(j).iId).equals(intercomUsers.get(i).getAllptt_uid())) {
											intercomUsers.get(i).setOnLine(true);
											offlineUsers.remove(intercomUsers.get(i));
											onlineUsers.add(intercomUsers.get(i));
										}
									}
								}
								sortedUsers.addAll(onlineUsers);
								sortedUsers.addAll(offlineUsers);
								// The same list object is also held in sortedUsers, which child
								// clicks index into.
								intercomUsersByChannel.put(entry.getKey(), sortedUsers);
							}
						}
						activity.refreshCurrentChannel();
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	private ChannelActivity activity;
	private InterpttNestedListView listView;
	public ChannelListAdapter adapter;
	private InterpttService service;
	private LinearLayout tipsLayout;
	/**
	 * True until the first non-empty detail response is handled; it decides whether adapter
	 * updates start a fetch or re-sort cached data.
	 */
	boolean firstLoad = true;
	/**
	 * Last parsed detail response; only its first entry is read.
	 */
	List<ChannelUserEntity.DataEntity> channelData;
    /**
     * Members of that entry; setOnLine changes these records in place during each sort.
     */
    List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> intercomUsers;
    /**
     * The most recent sorted list, the same object stored in intercomUsersByChannel, so clearing
     * it also empties that channel's children.
     */
    List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> sortedUsers;

	public ChannelPageController(ChannelActivity activity) {
		this.activity = activity;
	}

	/**
	 * Converts the channel's index in the adapter to its flat visible position and smooth-scrolls
	 * there; a channel not in the list gives index -1.
	 */
	private void scrollToChannel(final Channel channel) {
		if (adapter != null && adapter.channels != null) {
			final int pos = adapter.channels.indexOf(channel);
			final int visiblePos = adapter.getVisibleFlatGroupPosition(pos);
			LogUtils.i("Totalk", "SCROLLING TO: " + visiblePos);
			listView.smoothScrollToPosition(visiblePos);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Inflates the page, wires all four nested-list callbacks to this controller and routes both
	 * tip text views to its onClick.
	 */
	public View createView(LayoutInflater inflator, ViewGroup container) {
		View v = inflator.inflate(R.layout.view_channel, container, false);
		listView = (InterpttNestedListView) v.findViewById(R.id.channelUsers);
		listView.setOnChildClickListener(this);
		listView.setOnChildLongClickListener(this);
		listView.setOnGroupClickListener(this);
		listView.setOnGroupLongClickListener(this);
		tipsLayout = (LinearLayout) v.findViewById(R.id.ll_tips);
		TextView tvCreateChannel = (TextView) v.findViewById(R.id.tv_create_channel);
		TextView tvJoinChannel = (TextView) v.findViewById(R.id.tv_join_channel);

		tvCreateChannel.setOnClickListener(this);
		tvJoinChannel.setOnClickListener(this);

		return v;
	}

	/**
	 * Expects the server detail id taken from channelDetailsById, not the PTT channel id; the
	 * reply goes to detailCallback.
	 */
	public void fetchDetailData(String channel_id) {
		// Every callback path closes this loading dialog.
		activity.createLoadingDialog(activity, activity.getString(R.string.loading));
		ShopApi.getInstatnce().getChannelDetail(activity, channel_id,
			"","","",detailCallback);
	}

	/**
	 * Only while connected: clears the server channel list and has the activity fetch it again.
	 */
	public void handleChannelAdded(Channel channel) {
		if (service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
			activity.needsSetup = false;
			activity.channelList.clear();
			activity.fetchData();
		}
	}

	/**
	 * Same reload as for an added channel, also only while connected.
	 */
	public void handleChannelRemoved(Channel channel) {
		if (service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
			activity.needsSetup = false;
			activity.channelList.clear();
			activity.fetchData();
		}
	}

	/**
	 * Rebuilds the list only while connected.
	 */
	public void handleChannelUpdated(Channel channel) {
		if (service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED)
			updateChannelList();
	}

	/**
	 * Rebuilds first so scrollToChannel looks up the channel in the freshly filtered list.
	 */
	public void handleCurrentChannelChanged() {
		updateChannelList();
		scrollToChannel(service.getCurrentChannel());
	}

	@Override
	public void onNestedChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {
		if (activity.dialogPopup == null || !activity.dialogPopup.isShowing()) {
			activity.makeWindowDark();
			activity.showMemberInfoPop(sortedUsers.get(childPosition), childPosition);
			}
	}

	@Override
	public void onNestedChildLongClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {

	}

	@Override
	public void onNestedGroupClick(AdapterView<?> parent, View v, int groupPosition, long id) {
		if (service.getConnectionState() != InterpttService.ConnState.CONNECTION_STATE_CONNECTED) {
			return;
		}

		final Channel channel = (Channel) adapter.getGroup(groupPosition);

		if ( service.getCurrentChannel().id == channel.id) {
			adapter.groupClicked(groupPosition);
		} else {
			service.enterChannel(channel.id);
			// Clearing sortedUsers also empties the list stored for the previous channel, so its
			// rows vanish before the new response arrives; intercomUsers is cleared only on this
			// same non-null path.
			if (sortedUsers != null) {
				sortedUsers.clear();
				intercomUsers.clear();
			}
			fetchDetailData(adapter.channelDetailsById.get(channel.id).getId());
		}
	}

	@Override
	public void onNestedGroupLongClick(AdapterView<?> parent, View view, int groupPosition, long id) {

	}

	/**
	 * Does nothing before createView has set listView.
	 */
	public void setListAdapter(ChannelListAdapter adapter) {
		if (listView!=null)
			listView.setAdapter(adapter);
	}

	public void setService(InterpttService service) {
		this.service = service;
	}

	/**
	 * Always builds a new adapter, so maps held by an earlier adapter are dropped.
	 */
	public void setupList(){
		adapter = new ChannelListAdapter(activity, service);
		listView.setAdapter(adapter);
		updateChannelList();
	}

	/**
	 * Creates the adapter lazily so service events arriving before setupList still work, provided
	 * listView exists.
	 */
	public void updateChannelList() {
		if(adapter == null) {
			adapter = new ChannelListAdapter(activity, service);
    		listView.setAdapter(adapter);
    	}

		adapter.updateChannelList();
	}

	/**
	 * Ignores null users and calls before any adapter exists.
	 */
	public void updateUser(User _user) {
		if (_user==null) return;
		if (adapter==null) return;
		adapter.refreshUser(_user);
	}

	/**
	 * Parses the JSON and caches the first data entry's member list. On the first load it sorts
	 * members into the adapter and clears firstLoad; later responses re-sort through
	 * updateChannelList. An empty response leaves all state unchanged.
	 */
	public ResponseCallback detailCallback = new ResponseCallback() {
		@Override
		public void onComplete(String responseString) {
			if (TextUtils.isEmpty(responseString)) {
				activity.finishDialog();
				return;
			} else {
				Gson gson = new Gson();
				ChannelUserEntity channeluserEntity = gson.fromJson(responseString, ChannelUserEntity.class);
				channelData = channeluserEntity.getData();
				// Expects data to hold at least one entry, since only index 0 is read.
				intercomUsers = channelData.get(0).getIntercom_user_lists();
				if (firstLoad) {
					// list online members first, then the offline ones
					for (Map.Entry<Integer, List<User>> entry : adapter.usersByChannel.entrySet()) {
						// The PTT channel key is compared as a string, e.g. key 7 matches "7"; if
						// no key matches, nothing is stored, yet firstLoad still becomes false.
						if (String.valueOf(entry.getKey()).equals(channelData.get(0).getAllptt_cid())) {
							List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> onlineUsers = new ArrayList<ChannelUserEntity.DataEntity.IntercomUserListsEntity>();
							List<ChannelUserEntity.DataEntity.IntercomUserListsEntity> offlineUsers = new ArrayList<ChannelUserEntity.DataEntity.IntercomUserListsEntity>();
							sortedUsers = new ArrayList<ChannelUserEntity.DataEntity.IntercomUserListsEntity>();
							for (int i = 0; i < intercomUsers.size(); i++) {
								intercomUsers.get(i).setOnLine(false);
								offlineUsers.add(intercomUsers.get(i));
								for (int j = 0; j < entry.getValue().size(); j++) {
									if (String.valueOf(entry.getValue().get(j).iId).equals(intercomUsers.get(i).getAllptt_uid())) {
										intercomUsers.get(i).setOnLine(true);
										offlineUsers.remove(intercomUsers.get(i));
										onlineUsers.add(intercomUsers.get(i));
									}
								}
							}
							sortedUsers.addAll(onlineUsers);
							sortedUsers.addAll(offlineUsers);
							adapter.intercomUsersByChannel.put(entry.getKey(), sortedUsers);
						}
					}
					activity.refreshCurrentChannel();
					adapter.notifyDataSetChanged();
					firstLoad = false;
				} else {
					// Later responses go through updateChannelList, whose non-first-load branch
					// runs the same online-first sort from channelData and intercomUsers.
					updateChannelList();
				}
				activity.finishDialog();
			}
		}

		@Override
		public void onError(NetResultEntity resultEntity) {
			activity.finishDialog();
		}

		@Override
		public void onException() {
			activity.finishDialog();
		}

		@Override
		public void onFailure(String response) {
			activity.finishDialog();
		}
	};
}

/*
 * Caches the active network for the whole process and notifies registered listeners when it
 * changes. getInstance builds the single instance from the application context and reads the
 * network once. After startMonitoring registers the receiver, connectivity broadcasts refresh the
 * cache and ask every ListenerTask to run. Each task reports the info that is cached at the time
 * it dispatches.
 */
package com.quarevel.bxt.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarevel.bxt.BXTApplication;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMonitor extends BroadcastReceiver {

	/**
	 * Assigned only by getInstance, so exists() tells whether anything has asked for the monitor
	 * yet.
	 */
	private static ConnectivityMonitor instance;

	public interface NetworkChangeListener {
		void onNetworkChanged(NetworkInfo info);
	}

	private final ConnectivityManager connectivityManager;
	private final Context appContext;
	private final ListenerDispatcher dispatcher;

	/**
	 * volatile so reads on any thread see the latest value written by the receiver callback.
	 */
	private volatile NetworkInfo networkInfo;
	/**
	 * Keeps register and unregister paired, since unregistering a receiver that is not registered
	 * throws IllegalArgumentException.
	 */
	private boolean monitoring;

	private ConnectivityMonitor(Context context) {
		super();
		dispatcher = new ListenerDispatcher();
		appContext = context.getApplicationContext();
		connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Seeding the cache lets the getters answer before any broadcast; it is null when no
		// network is active.
		networkInfo = connectivityManager.getActiveNetworkInfo();
	}

	private void refreshNetworkInfo() {
		// The cache is written before notifying, so tasks that dispatch afterwards read the new
		// info.
		networkInfo = connectivityManager.getActiveNetworkInfo();
		dispatcher.notifyListeners();
	}

	public static boolean exists() {
		return instance != null;
	}

	public static ConnectivityMonitor getInstance() {
		if (instance == null) {
			instance = new ConnectivityMonitor(BXTApplication.getAppContext());
		}
		return instance;
	}

	/**
	 * Asks the system directly, so it works without creating the monitor and ignores the cache.
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo();
	}

	public void addListener(NetworkChangeListener listener) {
		dispatcher.addListener(listener);
	}

	/**
	 * addListener allows duplicates, each notified separately; this variant skips a listener
	 * object already present.
	 */
	public void addListenerIfNotExisted(NetworkChangeListener listener) {
		dispatcher.addListenerIfNotExisted(listener);
	}

	public NetworkInfo getCurrentNetworkInfo() {
		return networkInfo;
	}

	public NetworkInfo getNetworkInfo(int type) {
		return connectivityManager.getNetworkInfo(type);
	}

	/**
	 * A null cache counts as disconnected; the mobile and Wi-Fi checks add a type comparison on
	 * top of this.
	 */
	public boolean isConnected() {
		return networkInfo != null && networkInfo.isConnected();
	}

	public boolean isMobileConnected() {
		return isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public boolean isWifiConnected() {
		return isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			refreshNetworkInfo();
		}
	}

	/**
	 * Removes and cancels only the first task holding this exact object; a listener never added is
	 * ignored.
	 */
	public void removeListener(NetworkChangeListener listener) {
		dispatcher.removeListener(listener);
	}

	public void removeListenerIfExisted(NetworkChangeListener listener) {
		dispatcher.removeListenerIfExisted(listener);
	}

	/**
	 * Registration is on the application context, so it lasts until stopMonitoring, independent of
	 * any activity.
	 */
	public void startMonitoring() {
		if (!monitoring) {
			monitoring = true;
			appContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public void stopMonitoring() {
		if (monitoring) {
			monitoring = false;
			appContext.unregisterReceiver(this);
		}
	}

	private class ListenerDispatcher {
		private final List<ListenerTask> listeners;

		public ListenerDispatcher() {
			super();
			listeners = new ArrayList<ListenerTask>();
		}

		public synchronized void addListener(NetworkChangeListener listener) {
			listeners.add(new ListenerTask(listener));
		}

		public synchronized void addListenerIfNotExisted(NetworkChangeListener listener) {
			boolean existed = false;
			for (int i = 0; i < listeners.size(); i++) {
				// Comparison is by identity, so two distinct but equal listener objects are both
				// added.
				if (listeners.get(i).listener == listener) {
					existed = true;
					break;
				}
			}
			if (!existed) {
				listeners.add(new ListenerTask(listener));
			}
		}

		/**
		 * The lock makes add and remove calls from other threads wait until every task has been
		 * asked to run.
		 */
		public synchronized void notifyListeners() {
			for (ListenerTask listener : listeners) {
				listener.request();
			}
		}

		public synchronized boolean removeListener(NetworkChangeListener listener) {
			for (int i = 0; i < listeners.size(); i++) {
				ListenerTask task = listeners.get(i);
				if (task.listener == listener) {
					task.cancel();
					listeners.remove(i);
					return true;
				}
			}
			return false;
		}

		public synchronized boolean removeListenerIfExisted(NetworkChangeListener listener) {
			return removeListener(listener);
		}
	}

	private class ListenerTask extends RequestTask {
		private final NetworkChangeListener listener;

		public ListenerTask(NetworkChangeListener listener) {
			super();
			this.listener = listener;
		}

		@Override
		protected void dispatch() {
			// Reads the cache when dispatching, not when notified, so it reports the latest known
			// info, possibly null.
			listener.onNetworkChanged(getCurrentNetworkInfo());
		}
	}
}

/*
 * Keeps a per-uid cache of a state value and its description, filled by batched server requests
 * that are throttled per uid. requestUserStates picks the uids worth asking for and sends one
 * BatchUserRequest for all of them. The reply is forwarded from onAsynThread to onMainThread,
 * which writes each returned status into the cache and posts UserStateUpdateEvent. getState only
 * reads the cache and never sends a request.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.brarano.app.log.Logger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.BatchUserRequest;
import com.brarano.app.logic.request.UserStatus;
import com.brarano.app.logic.request.UserStatusResponse;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogicUserStateMgr extends BaseLogicMgr {
	private static class StateEntry {
		/**
		 * 2 is also what getState returns for an empty, unknown or not-yet-answered uid.
		 */
		public int state = 2;
		public String desc;
		/**
		 * Set when a request is sent, not when it is answered, so an unanswered or failed request
		 * still holds back that uid for INTERVAL.
		 */
		public long lastRequestTime = 0;
	}

	/**
	 * 60,000 ms. Example: a uid asked for at time 100,000 is skipped by a call at 160,000, since a
	 * difference of exactly 60,000 does not exceed it, and sent again by a call at 160,001. A new
	 * entry starts at 0, so its first request always passes.
	 */
	private static final long INTERVAL = 60 * 1000;

	private static LogicUserStateMgr instance = new LogicUserStateMgr();

	private HashMap<String, StateEntry> stateCache = new HashMap<>();

	private LogicUserStateMgr() {
	}

	public static LogicUserStateMgr getSingleton() {
		return instance;
	}

	public void requestUserStates(ArrayList<String> uidList) {
		if (CollectionUtils.isEmpty(uidList)) {
			return;
		}

		List<String> reqList = new ArrayList<>();
		for (String uid : uidList) {
			if (TextUtils.isEmpty(uid)) {
				continue;
			}
			if (MeowApp.getAccount().isIgnoredUid(uid)
					|| MeowApp.isReservedUid(uid)) {
				continue;
			}
			// The entry is created before the throttle check, so every uid asked about gets a
			// cache entry that holds state 2 until a reply arrives.
			StateEntry se = stateCache.get(uid);
			if (se == null) {
				se = new StateEntry();
				stateCache.put(uid, se);
			}
			long time = System.currentTimeMillis();
			if (time - se.lastRequestTime <= INTERVAL) {
				continue;
			}
			se.lastRequestTime = time;
			reqList.add(uid);
		}
		if (reqList.size() == 0) { // nothing to request, returns
			return;
		}

		RequestManager.getInstance().request(
				new BatchUserRequest(reqList), this);
	}

	public int getState(String uid) {
		if (TextUtils.isEmpty(uid)) {
			return 2;
		}
		StateEntry se = stateCache.get(uid);
		return se != null ? se.state : 2;
	}

	public void requestUserState(String uid) {
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		ArrayList<String> uidList = new ArrayList<>();
		uidList.add(uid);
		requestUserStates(uidList);
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		if (msg == null || msg.getData() == null) {
			return;
		}
		Bundle bundle = msg.getData();
		int result = bundle.getInt("result");
		BatchUserRequest req = (BatchUserRequest) bundle.getSerializable("req");
		UserStatusResponse resp = (UserStatusResponse) bundle
				.getSerializable("resp");

		// A missing request or response counts as failure; on failure or empty data nothing is
		// cached and no event is posted.
		if (req == null || resp == null) {
			result = 1;
		}
		if (result != 0) {
			return;
		}

		UserStatus[] values = resp.getData();
		if (values == null || values.length == 0) {
			return;
		}

		for (UserStatus value : values) {
			StateEntry se = stateCache.get(value.uid);
			// A uid the reply holds but that was never requested gets an entry dated now, so it is
			// not asked for again within INTERVAL.
			if (se == null) {
				se = new StateEntry();
				se.lastRequestTime = System.currentTimeMillis();
				stateCache.put(value.uid, se);
			}
			se.desc = value.desc;
			se.state = value.state;
			Logger.debug("state cached:  uid=" + value.uid
					+ ", state=" + se.state);
		}

		UserStateUpdateEvent e = new UserStateUpdateEvent();
		e.setResult(result);
		EventBus.getDefault().post(e);
	}

	public static class UserStateUpdateEvent extends EventBase {
	}
}

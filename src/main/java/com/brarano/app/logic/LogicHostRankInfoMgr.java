/*
 * Loads three ranking data sets through RequestManager and keeps the latest of each: a combined
 * rank list, normal stats and privilege stats. Each load method has its own loading flag, so a
 * call made while that request is pending sends nothing. Replies pass from onAsynThread to
 * onMainThread. There the matching flag is cleared, the data is stored on success and a
 * HostRankInfoEvent is posted.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.country.UserStats;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.ConfigUrlRequest;
import com.brarano.app.logic.request.PrivilegeListRequest;
import com.brarano.app.logic.request.PrivilegeListResponse;
import com.brarano.app.logic.request.ProfileResponse;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LogicHostRankInfoMgr extends BaseLogicMgr {
	
	/**
	 * A flag is cleared when its reply reaches onMainThread with a bundle, success or not, or by
	 * release. A reply that never comes leaves the flag set and blocks further loads of that kind.
	 */
	boolean rankLoading = false;
	boolean normalRankLoading = false;
	boolean privilegeRankLoading = false;
	
	private static LogicHostRankInfoMgr	singleton	= new LogicHostRankInfoMgr();
	private List<UserProfile> rankList;
	private UserStats normalRank;
	private UserStats privilegeRank;
	
	public static LogicHostRankInfoMgr	getSingleton() {
		return singleton;
	}
	
	private LogicHostRankInfoMgr() {
		super();
		
	}
	
	/**
	 * Returns the live list. It stays null until the first successful command 226 reply, and
	 * release sets it back to null.
	 */
	public List<UserProfile> getRankList() {
		return rankList;
	}
	
	public UserStats getPrivilegeRank() {
		return privilegeRank;
	}
	
	public UserStats getNormalRank() {
		return normalRank;
	}
	
	public void loadRankList() {
		if (rankLoading) {
			return;
		}
		rankLoading = true;
		PrivilegeListRequest req = new PrivilegeListRequest();
		RequestManager.getInstance().request(req, this);
	}
	
	public void loadPrivilegeRank() {
		if (privilegeRankLoading) {
			return;
		}
		privilegeRankLoading = true;
		RequestManager.getInstance().request(new ConfigUrlRequest(true), this);
	}
	
	public void loadNormalRank() {
		if (normalRankLoading) {
			return;
		}
		normalRankLoading = true;
		RequestManager.getInstance().request(new ConfigUrlRequest(false), this);
	}
	
	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
		
	}
	
	@Override
	public void onMainThread(Message msg) {
		// A message without a bundle posts no event and leaves the loading flags as they are.
		if (msg != null && msg.getData() != null) {
			Bundle data = msg.getData();
			int result = data.getInt("result");
			switch(msg.what) {
				case 226: {
					rankLoading = false;
					PrivilegeListRequest request = (PrivilegeListRequest) data.getSerializable("req");
					PrivilegeListResponse response = (PrivilegeListResponse) data.getSerializable("resp");
					// A missing request or response overrides a server result of 0 with failure.
					if (request == null || response == null) {
						result = 1;
					}
					if (result == 0) {
						if (rankList == null) {
							rankList = new ArrayList<>();
						}
						// The list is rebuilt as marker uid "-1", then the privilege profiles,
						// then marker uid "-2", then the normal profiles. Example: 2 privilege and
						// 3 normal profiles give 7 entries, with the markers at index 0 and 3.
						rankList.clear();
						UserProfile user = new UserProfile();
						user.setUid("-1");
						UserProfile user1 = new UserProfile();
						user1.setUid("-2");
						rankList.add(user);
						if (response.getPrivilegeData() != null) {
							rankList.addAll(response.getPrivilegeData());
						}
						rankList.add(user1);
						if (response.getNormalData() != null) {
							rankList.addAll(response.getNormalData());
						}
					}
				}
				break;
				case 229:
				case 227: {
					// A reply with command 227 fills normalRank and clears the normal flag.
					// Command 229 fills privilegeRank and clears the privilege flag.
					if (227 == msg.what) {
						normalRankLoading = false;
					} else {
						privilegeRankLoading = false;
					}
					ConfigUrlRequest request = (ConfigUrlRequest) data.getSerializable("req");
					ProfileResponse response = (ProfileResponse) data.getSerializable("resp");
					if (request == null || response == null) {
						result = 1;
					}
					if (result == 0) {
						if (227 == msg.what) {
							normalRank = response.getData();
						} else {
							privilegeRank = response.getData();
						}
					}
				}
				break;
			}
			
			// Posted for any command id that reaches this point, including ones the switch does
			// not handle.
			HostRankInfoEvent event = new HostRankInfoEvent();
			event.setResult(result);
			event.setCommandId(msg.what);
			EventBus.getDefault().post(event);
		}
	}
	
	public static class HostRankInfoEvent extends EventBase {
	}
	
	/**
	 * The stats and rank list are cleared. A reply still pending is dropped with the session's requests,
	 * so the loading flags are cleared.
	 */
	public void release() {
		rankLoading = false;
		normalRankLoading = false;
		privilegeRankLoading = false;
		normalRank = null;
		privilegeRank = null;
		rankList = null;
	}
}

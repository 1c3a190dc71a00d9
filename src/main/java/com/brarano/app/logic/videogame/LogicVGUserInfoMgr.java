/*
 * Keeps user profiles in a small in-memory cache, along with a chat switch and per-user rich-man
 * flags, and fills them from server replies. Request methods build commands and pass them to
 * RequestManager with this manager as the callback. onAsynThread forwards each reply to the main
 * thread, where onMainThread switches on the command id, updates cached state and other managers,
 * and posts a VGUserInfoMgrEvent over EventBus. Replies about the current user are also saved to
 * AppPrefs, and the first load of the current user starts a virtual-call refresh.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.RichManInfo;
import com.brarano.app.logic.request.RichManListResponse;
import com.brarano.app.logic.request.SocialCountRequest;
import com.brarano.app.logic.request.SocoNumResponse;
import com.brarano.app.logic.request.UpdateUserInfoRequest;
import com.brarano.app.logic.request.UpdateUserInfoResponse;
import com.brarano.app.logic.request.store.ChatFlagInfo;
import com.brarano.app.logic.request.store.ConfigCommand;
import com.brarano.app.logic.request.store.UserActionInfo;
import com.brarano.app.logic.request.store.VirtualCallRequest;
import com.brarano.app.logic.request.store.VirtualCallResponse;
import com.brarano.app.logic.videogame.model.RechargeFlags;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LogicVGUserInfoMgr extends BaseLogicMgr {
	/**
	 * Carries no data; it is posted from the 20001 branch of onMainThread.
	 */
	public static class UserInfoChangedEvent {

		public UserInfoChangedEvent() {
		}
	}

	/**
	 * commandId and result are set for every reply; uid is filled for commands 81 and 165,
	 * firstLoad only on the first load of the current user, and socoNum only for 165.
	 */
	public static class VGUserInfoMgrEvent extends EventBase {
		public String uid;
		public boolean firstLoad;
		public String socoNum;
	}

	private static LogicVGUserInfoMgr sInstance = new LogicVGUserInfoMgr();
	private HashMap<String, UserProfile> userInfoCache;
	/**
	 * -1 means not loaded yet, and only the value 1 enables chat; clearSelfInfo resets it to -1.
	 */
	private int chatFlag;
	/**
	 * Set from the return value of RequestManager.request and cleared only when a 223 reply
	 * arrives, so at most one config request is outstanding.
	 */
	private boolean chatFlagRequesting;
	private boolean refreshPending;
	/**
	 * Maps user id to rich-man flag and is filled from 189 replies; entries are overwritten but
	 * never removed.
	 */
	private HashMap<String, Integer> richManFlags;

	private LogicVGUserInfoMgr() {
		this.chatFlag = -1;
		this.chatFlagRequesting = false;
	}

	public static LogicVGUserInfoMgr getSingleton() {
		return sInstance;
	}

	public void setChatFlag(int flag) {
		this.chatFlag = flag;
	}

	public void setRefreshPending(boolean refreshPending) {
		this.refreshPending = refreshPending;
	}

	/**
	 * Sends a config request only when the flag is unknown or a refresh was asked for, and no
	 * earlier request is still waiting.
	 */
	public void requestChatFlag() {
		if (this.chatFlag == -1 || this.refreshPending) {
			if (!this.chatFlagRequesting) {
				ConfigCommand configCommand = new ConfigCommand();
				this.chatFlagRequesting = RequestManager.getInstance().request(configCommand, this);
				// The pending refresh is cleared even when the request could not be submitted, so
				// it will not be retried until the flag is reset to -1 or a refresh is requested
				// again.
				this.refreshPending = false;
			}
		}
	}

	public UserProfile getCurrentUserInfo() {
		return getCachedUserInfo(MeowApp.getInstance().getCurrentUserId());
	}

	public UserProfile getSelfInfo() {
		return getCurrentUserInfo();
	}

	public void setNeedRefresh(boolean needRefresh) {
		setRefreshPending(needRefresh);
	}

	public void requestMyInfo() {
		fetchSelfInfo();
	}

	public void requestUserInfo(String uid) {
		requestUserInfo(uid, false);
	}

	/**
	 * Random match is open when the sign-in or sync reply set the match switch to 1.
	 */
	public boolean isMatchEnabled() {
		Object matchSwitch = MeowApp.getInstance().getMatchSwitch();
		// String.valueOf lets either a number 1 or the text "1" count as enabled.
		return matchSwitch != null && "1".equals(String.valueOf(matchSwitch));
	}

	/**
	 * Falls back to the host list kept by LogicVGHostListMgr when the uid is not in the cache.
	 */
	public UserProfile getUserInfo(String uid) {
		UserProfile userProfile = getCachedUserInfo(uid);
		if (userProfile == null) {
			userProfile = LogicVGHostListMgr.getSingleton().findHost(uid);
		}
		return userProfile;
	}

	public UserProfile getCachedUserInfo(String uid) {
		if (StringUtils.isEmpty(uid)) {
			return null;
		}
		if (this.userInfoCache == null) {
			return null;
		}
		if (!this.userInfoCache.containsKey(uid)) {
			return null;
		}

		// Every cache hit also asks LogicUserStateMgr for that user's state; misses and empty uids
		// do not.
		LogicUserStateMgr.getSingleton().requestUserState(uid);
		return this.userInfoCache.get(uid);
	}

	/**
	 * Returns 3 when no 189 reply has arrived, the uid is absent, or its stored value is null; for
	 * example, after a reply storing 1 for "u1", "u1" gives 1 and "u2" gives 3.
	 */
	public int getRichManFlag(String uid) {
		if (this.richManFlags != null && this.richManFlags.containsKey(uid)) {
			if (this.richManFlags.get(uid) == null) {
				return 3;
			}
			return this.richManFlags.get(uid).intValue();
		}
		return 3;
	}

	public void fetchUserInfo(String uid) {
		requestUserInfo(uid, false);
	}

	public boolean isChatEnabled() {
		return this.chatFlag == 1;
	}

	public boolean isSelfInfoMissing() {
		UserProfile userProfile = getCurrentUserInfo();
		// An age of 0 counts as missing data, the same as having no profile.
		return userProfile == null || userProfile.getAge() == 0;
	}

	public void updateSignature(String signatrue) {

		UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
		// A blank signature is sent as "", which the 20 branch of onMainThread still applies, so
		// the cached signature gets cleared.
		if (StringUtils.isBlank(signatrue)) {
			signatrue = "";
		}
		updateUserInfoRequest.setSignature(signatrue);
		RequestManager.getInstance().request(updateUserInfoRequest, this);
	}

	@Override
	public void onAsynThread(Message message) {
		sendToMainThread(message);
	}

	@Override
	public void onMainThread(Message msg) {
		// Message.getData creates an empty Bundle when none is attached, so the bare 20001 message
		// reaches the switch with result 0.
		if (msg != null && msg.getData() != null) {
			VGUserInfoMgrEvent userInfoMgrEvent = new VGUserInfoMgrEvent();
			Bundle data = msg.getData();
			int result = data.getInt("result");
			userInfoMgrEvent.setCommandId(msg.what);
			switch (msg.what) {
				case 81: {
					// user info loaded
					UserActionInfo.UserActionRequest userActionRequest = (UserActionInfo.UserActionRequest) data.getSerializable("req");
					UserActionInfo.UserActionResponse userActionResponse = (UserActionInfo.UserActionResponse) data.getSerializable("resp");
					if (userActionRequest == null || userActionResponse == null) {
						// A reply without its request or response is reported as a failure with
						// result 1.
						result = 1;
					}
					if (result == 0) {
						userInfoMgrEvent.uid = userActionRequest.getUid();
						if (this.userInfoCache == null) {
							this.userInfoCache = new HashMap<>();
						}
						// Removing the uid first means a refreshed entry replaces itself without
						// triggering an eviction.
						this.userInfoCache.remove(userActionRequest.getUid());
						// cache holds at most 30 users; evict one that is not the current user
						if (this.userInfoCache.size() == 30) {
							// Which entry is evicted depends on HashMap iteration order, not on
							// age; the break right after remove stops iteration before the
							// modified map would throw ConcurrentModificationException.
							for (Map.Entry<String, UserProfile> entry : this.userInfoCache.entrySet()) {
								if (!entry.getKey().equals(MeowApp.getInstance().getCurrentUserId())) {
									this.userInfoCache.remove(entry.getKey());
									break;
								}
							}
						}
						this.userInfoCache.put(userActionRequest.getUid(), userActionResponse.getData());
						if (userActionRequest.getUid().equals(MeowApp.getInstance().getCurrentUserId())) {
							UserProfile userProfile = userActionResponse.getData();
							AppPrefs.saveUserProfile(userProfile);
							// Phone number and country code from AppPrefs are copied onto the
							// profile only when both are saved.
							if (userProfile != null && !(AppPrefs.getPhoneNum() == null || AppPrefs.getCountryCode() == null)) {
								userProfile.setPhoneNum(AppPrefs.getPhoneNum());
								userProfile.setCountryCode(AppPrefs.getCountryCode());
							}
							LogicVideoGameMgr.getSingleton().postUserInfoEvent(userProfile);
							LogicVideoGameMgr.getSingleton().requestConfigList();
							// isFirst is true only for requests made through fetchFirstSelfInfo.
							if (userActionRequest.isFirst() && userProfile != null) {
								userInfoMgrEvent.firstLoad = true;
								refreshVirtualCall();
								// a profile without the data the app asks for: "complete your info"
								if (isSelfInfoMissing()) {
									// 20001 is handled by the branch below, which posts
									// UserInfoChangedEvent.
									getMainHandle().sendEmptyMessage(20001);
								}
							}
						}
					}
					break;
				}
				case 20: {
					// user info updated
					UpdateUserInfoRequest updateUserInfoRequest = (UpdateUserInfoRequest) data.getSerializable("req");
					UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse) data.getSerializable("resp");
					// The cached profile is patched from the request fields, not the response; for
					// example, updateNickName("Ann") sends only a nickname, so the other fields
					// are null and stay unchanged.
					if (result == 0) {
						UserProfile userInfo2 = getCurrentUserInfo();
						if (userInfo2 != null) {
							if (updateUserInfoRequest.getAvatar() != null && updateUserInfoRequest.getAvatar().length() > 0) {
								userInfo2.setHeadImg(updateUserInfoRequest.getAvatar());
							}
							if (updateUserInfoRequest.getNickName() != null && updateUserInfoRequest.getNickName().length() > 0) {
								userInfo2.setNickName(updateUserInfoRequest.getNickName());
							}
							if (updateUserInfoRequest.getBirthday() != null && updateUserInfoRequest.getBirthday().length() > 0) {
								userInfo2.setBirthday(updateUserInfoRequest.getBirthday());
							}
							// Unlike the other text fields, an empty signature is applied, so a
							// signature can be cleared.
							if (updateUserInfoRequest.getSignature() != null) {
								userInfo2.setSignature(updateUserInfoRequest.getSignature());
							}
							// Only "0" or "1" reach parseInt, so any other gender text is ignored
							// instead of throwing.
							if (updateUserInfoRequest.getGender() != null && ("1".equals(updateUserInfoRequest.getGender()) || "0".equals(updateUserInfoRequest.getGender()))) {
								userInfo2.setGender(Integer.parseInt(updateUserInfoRequest.getGender()));
							}
							LogicVideoGameMgr.getSingleton().updateUserInfo(userInfo2);
						}
					}
					break;
				}
				case 165: {
					// social count
					if (result == 0) {
						SocialCountRequest socialCountRequest = (SocialCountRequest) data.getSerializable("req");
						SocoNumResponse socoNumResponse = (SocoNumResponse) data.getSerializable("resp");
						UserProfile userInfo2 = null;
						// The target user's profile comes from the cache or the host list; if
						// neither has it, only the event and the self profile get the number.
						if (socialCountRequest != null) {
							userInfoMgrEvent.uid = socialCountRequest.getUid();
							userInfo2 = getUserInfo(userInfoMgrEvent.uid);
						}
						if (socoNumResponse != null) {
							userInfoMgrEvent.socoNum = socoNumResponse.getSocoNum();
							if (userInfo2 != null) {
								userInfo2.setSocoNum(userInfoMgrEvent.socoNum);
							}
							// The self profile held by LogicVideoGameMgr also receives the number,
							// whichever uid was queried.
							UserProfile selfInfo = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
							if (selfInfo != null) {
								selfInfo.setSocoNum(userInfoMgrEvent.socoNum);
							}
						}
					}
					break;
				}
				case 189: {
					// rich man list
					if (result == 0) {
						RichManListResponse richManListResponse = (RichManListResponse) data.getSerializable("resp");
						if (richManListResponse != null && !(richManListResponse instanceof RichManListResponse)) {
							richManListResponse = null;
						}
						if (!(richManListResponse == null || ArrayUtils.isEmpty(richManListResponse.getData()))) {
							if (this.richManFlags == null) {
								this.richManFlags = new HashMap<>();
							}
							for (RichManInfo richManInfo : richManListResponse.getData()) {
								// A later reply overwrites each listed user's flag, and users
								// missing from it keep their earlier flag.
								this.richManFlags.put(richManInfo.userId, richManInfo.getRichManFlag());
							}
						}
					}
					break;
				}
				case 223: {
					// config list
					this.chatFlagRequesting = false;
					if (result == 0) {
						ChatFlagInfo configListResponse = (ChatFlagInfo) data.getSerializable("resp");
						if (configListResponse != null) {
							setChatFlag(configListResponse.getChatFlag());
						}
					}
					break;
				}
				case 193: {
					// virtual call
					RechargeFlags rechargeFlags = null;
					if (result == 0) {
						Serializable virtualCallResponse = data.getSerializable("resp");
						if (virtualCallResponse != null && virtualCallResponse instanceof VirtualCallResponse) {
							rechargeFlags = ((VirtualCallResponse) virtualCallResponse).getData();
							// LogicVideoGameMgr receives the flags even when getData returned
							// null.
							LogicVideoGameMgr.getSingleton().setRechargeFlags(rechargeFlags);
							if (rechargeFlags != null) {
								UserProfile userInfo2 = getCurrentUserInfo();
								if (userInfo2 != null) {
									userInfo2.setRechargeVip(rechargeFlags.isVipRecharged());
									userInfo2.setRechargeCard(rechargeFlags.isCardRecharged());
								}
							}
						}
					}
					VirtualCallRequest virtualCallRequest = (VirtualCallRequest) data.getSerializable("req");
					// For virtual-call requests the tracker runs even after a failure, then with
					// null flags.
					if (virtualCallRequest != null && virtualCallRequest.isVirtualCall()) {
						VideoGameActivityTracker.getInstance().handleVirtualCall(rechargeFlags);
					}
					break;
				}
				case 20001: {
					UserInfoChangedEvent userInfoChangedEvent = new UserInfoChangedEvent();
					EventBus.getDefault().post(userInfoChangedEvent);
					break;
				}
			}
			// Posted for every message with data, including unknown command ids; for 81 the result
			// may be the forced 1.
			userInfoMgrEvent.setResult(result);
			EventBus.getDefault().post(userInfoMgrEvent);
		}
	}

	/**
	 * isFirst and the "me" marker travel with the request and are read back from "req" in the 81
	 * branch.
	 */
	private void requestUserInfo(String uid, boolean isFirst) {
		if (!StringUtils.isEmpty(uid)) {
			UserActionInfo.UserActionRequest userInfoCommand = new UserActionInfo.UserActionRequest();
			userInfoCommand.setUid(uid);
			userInfoCommand.setFirst(isFirst);
			userInfoCommand.setMe(MeowApp.getInstance().isCurrentUser(uid));
			RequestManager.getInstance().request(userInfoCommand, this);
		}
	}

	public void updateProfile(String nickName, String avatar, String birthday, String signature) {
		UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
		updateUserInfoRequest.setBirthday(birthday);
		updateUserInfoRequest.setAvatar(avatar);
		updateUserInfoRequest.setNickName(nickName);
		updateUserInfoRequest.setSignature(signature);
		RequestManager.getInstance().request(updateUserInfoRequest, this);
	}

	/**
	 * Passing false means the reply only updates recharge flags and skips
	 * VideoGameActivityTracker.
	 */
	public void refreshVirtualCall() {
		requestVirtualCall(false);
	}

	public void updateAvatar(String avatar) {
		UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
		updateUserInfoRequest.setAvatar(avatar);
		RequestManager.getInstance().request(updateUserInfoRequest, this);
	}

	public void fetchFirstSelfInfo() {
		requestUserInfo(MeowApp.getInstance().getCurrentUserId(), true);
	}

	public void updateNickName(String nickName) {
		UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
		updateUserInfoRequest.setNickName(nickName);
		RequestManager.getInstance().request(updateUserInfoRequest, this);
	}

	public void fetchSelfInfo() {
		requestUserInfo(MeowApp.getInstance().getCurrentUserId(), false);
	}

	public void updateBirthday(String birthday, String age) {
		UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
		updateUserInfoRequest.setBirthday(birthday);
		RequestManager.getInstance().request(updateUserInfoRequest, this);
	}

	/**
	 * Only the current user's entry is removed; other cached users and rich-man flags stay. The
	 * reset chat flag makes the next requestChatFlag fetch again.
	 */
	public void clearSelfInfo() {
		if (this.userInfoCache != null) {
			this.userInfoCache.remove(MeowApp.getInstance().getCurrentUserId());
		}
		LogicVideoGameMgr.getSingleton().clearUserInfo();
		this.chatFlag = -1;
	}

	public void updateFullProfile(String nickName, String avatar, String gender, String birthday) {
		UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
		updateUserInfoRequest.setBirthday(birthday);
		updateUserInfoRequest.setAvatar(avatar);
		updateUserInfoRequest.setGender(gender);
		updateUserInfoRequest.setNickName(nickName);
		RequestManager.getInstance().request(updateUserInfoRequest, this);
	}

	/**
	 * Uses the same eviction as the 81 branch: with 30 entries, adding a new uid drops one entry
	 * that is not the current user's, so the cache stays at 30.
	 */
	public void cacheUserInfo(UserProfile userInfo) {
		if (userInfo != null) {
			if (this.userInfoCache == null) {
				this.userInfoCache = new HashMap<>();
			}
			this.userInfoCache.remove(userInfo.getUid());
			// cache holds at most 30 users; evict one that is not the current user
			if (this.userInfoCache.size() == 30) {
				for (Map.Entry<String, UserProfile> entry : this.userInfoCache.entrySet()) {
					if (!entry.getKey().equals(MeowApp.getInstance().getCurrentUserId())) {
						this.userInfoCache.remove(entry.getKey());
						break;
					}
				}
			}
			this.userInfoCache.put(userInfo.getUid(), userInfo);
		}
	}

	/**
	 * true marks the request as a virtual call, so the 193 reply is also handed to
	 * VideoGameActivityTracker.
	 */
	public void requestVirtualCall(boolean bool) {
		VirtualCallRequest virtualCallRequest = new VirtualCallRequest();
		virtualCallRequest.setVirtualCall(bool);
		RequestManager.getInstance().request(virtualCallRequest, this);
	}

}

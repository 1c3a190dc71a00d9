/*
 * Holds the set of forbidden user ids in memory, each tagged with the source it was forbidden
 * from. The set is persisted as a JSON list in a per-account cache file. Saves and loads run on
 * the background thread through sendToAsynThread, and a load hands its list back to onMainThread,
 * which refills the map. Adding users updates the map, schedules a save, sets the changed flag and
 * posts a ForbiddenUserMgrEvent. Removing a user only schedules a save.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.MapUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单全局管理器
 */
public class LogicForbiddenUserMgr extends BaseLogicMgr {

	// 后台线程消息类型
	interface Const {
		/**
		 * Background message codes. A save writes the list in msg.obj; a load reads the file and
		 * returns the list in the bundle.
		 */
		int								MSG_SAVE				= 0x1;

		int								MSG_LOAD				= 0x2;
	}

	public static class ForbiddenUser implements Serializable {
		private static final long	serialVersionUID	= -5689720972071948462L;
		// 用户的来源
		public int					from;
		// 用户的uid
		public String				uid;

		public static ForbiddenUser create(String uid, int from) {
			// Returns null for an empty uid rather than creating an entry.
			if (TextUtils.isEmpty(uid))
				return null;

			ForbiddenUser user = new ForbiddenUser();
			user.uid = uid;
			user.from = from;
			return user;
		}

	}

	private static LogicForbiddenUserMgr	singleton	= new LogicForbiddenUserMgr();

	/**
	 * Keyed by uid, so each uid has at most one entry. Adding the same uid again overwrites only
	 * its source.
	 */
	private HashMap<String, ForbiddenUser>	forbiddenUsers;
	// 是否有变化
	private boolean							changed		= false;

	private LogicForbiddenUserMgr() {
		forbiddenUsers = new HashMap<String, ForbiddenUser>();
	}

	private void loadUsers() {
		Message msg = Message.obtain();
		msg.what = Const.MSG_LOAD;
		sendToAsynThread(msg);
	}

	/**
	 * An empty map is written as an empty list, so the stored file matches the map.
	 */
	private void saveUsers() {
		if (forbiddenUsers == null) {
			return;
		}

		// The values are copied into a fresh list on the calling thread, so the background write
		// never iterates the live map.
		ArrayList<ForbiddenUser> list = new ArrayList<ForbiddenUser>();
		for (Map.Entry<String, ForbiddenUser> entry : forbiddenUsers.entrySet()) {
			list.add(entry.getValue());
		}

		Message msg = Message.obtain();
		msg.what = Const.MSG_SAVE;
		msg.obj = list;
		sendToAsynThread(msg);

	}

	public static LogicForbiddenUserMgr getSingleton() {
		return singleton;
	}

	/**
	 * Set true by each add and by LogicBlackMgr after a block or unblock. Nothing in this class
	 * sets it back, so a caller resets it by passing false.
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public void reload() {
		loadUsers();
	}

	public boolean isChanged() {
		return changed;
	}

	public boolean isForbiddenChanged() {
		return isChanged();
	}

	public void setForbiddenChanged(boolean changed) {
		setChanged(changed);
	}

	/**
	 * Forbids one user, marking where the forbidding came from (e.g. 2 = reported).
	 */
	public void addForbidden(String uid, int forbiddenFrom) {
		addUser(uid, forbiddenFrom);
	}

	@Override
	public void onAsynThread(Message message) {
		// The file key includes the current account's user id, so each account reads and writes
		// its own file.
		String keysp = "forbidden" + MeowApp.getAccount().getUserId();

		int what = message.what;
		if (what == Const.MSG_LOAD) {
			Bundle bundle = new Bundle();
			ArrayList<ForbiddenUser> list = null;

			// Reads the per-account file if it exists; otherwise it falls back to the legacy
			// "blocklist" file.
			if(AudioPathResolver.hasFile(8, keysp)) {
				String json = CacheUtils.readText(AudioPathResolver.getFilePath(8, keysp));
				if (!TextUtils.isEmpty(json)) {
					java.lang.reflect.Type type = new TypeToken<ArrayList<ForbiddenUser>>() {
					}.getType();
					list = JsonUtils.fromJson(json, type);
				}
			} else { // 兼容旧数据
				ArrayList<UserProfile> oldList = null;
				String oldBlockList = "blocklist";
				if(AudioPathResolver.hasFile(8, oldBlockList)) {
					String json = CacheUtils.readText(AudioPathResolver.getFilePath(8, oldBlockList));
					if (!TextUtils.isEmpty(json)) {
						java.lang.reflect.Type type = new TypeToken<ArrayList<UserProfile>>() {
						}.getType();
						oldList = JsonUtils.fromJson(json, type);
					}
				}

				// Each legacy profile becomes an entry with source 1. The converted list is saved
				// under the per-account key, so the next load reads that file. The legacy file is
				// left in place.
				if (!CollectionUtils.isEmpty(oldList)) {
					list = new ArrayList<LogicForbiddenUserMgr.ForbiddenUser>();
					for (UserProfile u : oldList) {
						if (u == null) continue;
						list.add(ForbiddenUser.create(u.getUid(), 1));
					}
				}
				if (!CollectionUtils.isEmpty(list)) {
					CacheUtils.save(8, keysp, list);
				}
			}

			// An empty result puts nothing in the bundle, which onMainThread treats as nothing to
			// load.
			if (!CollectionUtils.isEmpty(list))
				bundle.putSerializable("list", list);

			message.setData(bundle);
		} else if (what == Const.MSG_SAVE) {
			ArrayList<ForbiddenUser> list = (ArrayList<ForbiddenUser>) message.obj;
			CacheUtils.save(8, keysp, list);
		}

		// Save messages are also handed back, but onMainThread ignores them.
		sendToMainThread(message);
	}

	@Override
	public void onMainThread(Message msg) {
		if (msg.what == Const.MSG_LOAD) {
			if (msg.getData() == null) {
				return;
			}

			Bundle data = msg.getData();
			if (data == null)
				return;

			ArrayList<ForbiddenUser> list = (ArrayList<LogicForbiddenUserMgr.ForbiddenUser>) data
					.getSerializable("list");

			// An empty or absent list returns early, so a load never empties the map. Example: two
			// entries in memory and a stored [] leave both entries.
			if (CollectionUtils.isEmpty(list))
				return;

			// Otherwise the map is replaced, dropping any in-memory entry that is not in the file.
			forbiddenUsers.clear();
			for (ForbiddenUser u : list) {
				forbiddenUsers.put(u.uid, u);
			}
		}
	}

	/**
	 * Clears memory only; the file and the changed flag are left untouched.
	 */
	public void release() {
		forbiddenUsers.clear();
	}

	private void updateUser(String uid, int forbiddenFrom) {
		// Example: uid "42" added with source 1 and then with source 2 ends with source 2. After
		// that, removeUser(profile, 1) no longer removes it.
		if (forbiddenUsers.containsKey(uid)) {
			forbiddenUsers.get(uid).from = forbiddenFrom;
		} else {
			forbiddenUsers.put(uid,
					ForbiddenUser.create(uid, forbiddenFrom));
		}
	}

	/**
	 * 添加用户集合，适用于大量用户
	 * 
	 * @param users
	 * @param forbiddenFrom
	 */
	public void addUsers(List<UserProfile> users, int forbiddenFrom) {
		if (CollectionUtils.isEmpty(users)) {
			return;
		}

		for (UserProfile u : users) {
			if (u == null) continue;
			updateUser(u.getUid(), forbiddenFrom);
		}

		// One save and one event cover the whole batch, whereas addUser costs one of each per uid.
		saveUsers();
		setChanged(true);
		EventBus.getDefault().post(new ForbiddenUserMgrEvent());
	}

	/**
	 * 判断用户是否在黑名单中，true：在，false：不在
	 * 
	 * @param uid
	 * @return
	 */
	public boolean isForbidden(String uid) {
		if (TextUtils.isEmpty(uid))
			return false;

		// True only when the map holds the uid.
		return !(forbiddenUsers == null || !forbiddenUsers.containsKey(uid));
	}

	/**
	 * 添加单个用户，适用于少量用户
	 * 
	 * @param uid
	 * @param forbiddenFrom
	 */
	public void addUser(String uid, int forbiddenFrom) {
		if (TextUtils.isEmpty(uid)) {
			return;
		}

		updateUser(uid, forbiddenFrom);

		saveUsers();
		setChanged(true);
		EventBus.getDefault().post(new ForbiddenUserMgrEvent());
	}

	/**
	 * 删除一个黑名单内用户
	 * 
	 * @param user
	 * @param forbiddenFrom
	 */
	public void removeUser(UserProfile user, int forbiddenFrom) {
		if (user == null)
			return;

		if (MapUtils.isEmpty(forbiddenUsers))
			return;

		ForbiddenUser blackUser = forbiddenUsers.get(user.getUid());
		// The source must match: a call with a source different from the stored one does nothing.
		if (blackUser == null || blackUser.from != forbiddenFrom) {
			return;
		}

		// Unlike the add methods, removal does not set the changed flag or post an event.
		forbiddenUsers.remove(user.getUid());
		saveUsers();
	}

	public static class ForbiddenUserMgrEvent extends EventBase {
		
	}
}

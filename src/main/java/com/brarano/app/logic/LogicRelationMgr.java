/*
 * Keeps the account's follow and block relations and a paged user list for each list type, and
 * sends relation requests through RequestManager with this object as the callback. Public calls
 * such as follow, unfollow, unfollowUsers, refresh and isFollowed send requests and set pending or
 * loading flags. Replies come back through onAsynThread, are handed on to onMainThread, and are
 * split by the message's what code into cache updates and RelationMgrEvent posts on the EventBus.
 * Both sides share the likedStates and blockedStates maps and the type 1 list cache. release
 * clears the maps, the caches and the pending flags.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.PinyinUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.request.BatchRelationRequest;
import com.brarano.app.logic.request.PlainResponse;
import com.brarano.app.logic.request.RelationOpRequest;
import com.brarano.app.logic.request.RelationOpResponse;
import com.brarano.app.logic.request.TypePageRequest2;
import com.brarano.app.logic.request.TypePageResponse2;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.logic.request.UserRelationRequest;
import com.brarano.app.logic.request.UserRelationResponse;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class LogicRelationMgr extends BaseLogicMgr {
	
	/**
	 * Op type strings sent in RelationOpRequest; onMainThread compares the reply's op type only
	 * with OP_ADD, so any other value is handled as a removal.
	 */
	private static String OP_REMOVE = "0";
	private static String OP_ADD = "1";

	private static LogicRelationMgr instance = new LogicRelationMgr();

	/********************************************************************************************
	 * Public Data Structure
	 ********************************************************************************************/
	public static class RelationMgrEvent extends EventBase {
        /**
         * Filled only for command 135 (opType, uid, follow state) and command 136 (uid, follow
         * state); events for 137 and 138 carry just the command id and the result.
         */
        public String opType;
        public String uid;
        public boolean liked;
        /**
         * The same follow state as liked, under the names the pages read.
         */
        public boolean followed;
        public boolean following;
    }
	
	/********************************************************************************************
	 * Private Variables
	 ********************************************************************************************/
	private boolean loaded = false;
	/**
	 * addPending with pendingUser and removePending with pendingUid only block a repeat for the
	 * same uid, and a call for another uid replaces the pending value; batchPending blocks any
	 * second batch until the 137 reply arrives.
	 */
	private boolean addPending = false;
	private boolean removePending = false;
	private boolean batchPending = false;
	private UserInfo pendingUser = null;
	private String pendingUid = null;
	/**
	 * Points at the type 1 cache's own list after a successful page reply, so it sees edits made
	 * through that cache; searchUsers reads it.
	 */
	private LinkedList<UserInfo> userList = null;
	/**
	 * Per-uid follow state, filled from type 1 pages, relation query replies and op replies;
	 * isFollowed checks it first.
	 */
	private HashMap<String, Boolean> likedStates = null;
	/**
	 * Filled only from successful command 136 replies.
	 */
	private HashMap<String, Boolean> blockedStates = null;
	/**
	 * Keyed by the list type written as a decimal string, e.g. type 1 is stored under "1".
	 */
	private HashMap<String, UserListCache> typeCaches;
	/**
	 * Users this account called last, newest first, at most MAX_RECENT.
	 */
	private final LinkedList<String> recentContacts = new LinkedList<String>();
	private static final int MAX_RECENT = 50;
	
	/********************************************************************************************
	 * Singleton
	 ********************************************************************************************/
	private LogicRelationMgr() {
	}

	public static LogicRelationMgr getSingleton() {
		return instance;
	}
	
	/********************************************************************************************
	 * Public Functions
	 ********************************************************************************************/
	public void release() {
		userList = null;
		pendingUid = null;
		pendingUser = null;
		removePending = false;
		loaded = false;
		addPending = false;
		batchPending = false;
		likedStates = null;
		blockedStates = null;
		typeCaches = null;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * Returns null when no page of that type has been requested yet, because the cache is not
	 * created here.
	 */
	public List<UserInfo> getUsers(int type) {
		UserListCache cache = getTypeCache(type, false);
		return cache == null ? null : cache.getUsers();
	}
	
	public boolean hasMore(int type) {
		UserListCache cache = getTypeCache(type, false);
		return cache != null ? cache.isMore() : false;
	}
	
	public void loadNextPage(int type) {
		requestPage(type, false);
	}
	
	/**
	 * Asks for page 1, which the reply handler uses to replace the list; loadNextPage asks for the
	 * page after the last one stored.
	 */
	public void refresh(int type) {
		requestPage(type, true);
	}
	
	/**
	 * Answers from likedStates first, then from the type 1 list if one is loaded; only when
	 * neither source has an answer does it send a relation query and return false for now, with
	 * the real state arriving later in a RelationMgrEvent with command 136.
	 */
	public boolean isFollowed(String uid) {
		if (StringUtils.isEmpty(uid)) {
			return false;
		}
		
		if (likedStates != null && likedStates.containsKey(uid)) {
			return likedStates.get(uid);
		}
		
		UserListCache cache = getTypeCache(1, false);
		if (cache != null && cache.getUsers() != null) {
			if (cache.getUsers().size() > 0) {
				for (UserInfo x : cache.getUsers()) {
					if (x != null && !StringUtils.isBlank(x.uid) && uid.equals(x.uid)) {
						return true;
					}
				}
			}
			
			// A loaded type 1 list that lacks the uid counts as not followed, without asking the
			// server.
			return false;
		}
		
		UserRelationRequest req = new UserRelationRequest();
		req.setUid(uid);
		RequestManager.getInstance().request(req, this);
		
		return false;
	}
	
	public boolean isFollowing(String uid) {
		return isFollowed(uid);
	}

	/**
	 * Moves the user to the front of the recent contacts.
	 */
	public void addRecentContact(String uid) {
		if (StringUtils.isEmpty(uid)) {
			return;
		}
		// Removing first keeps each uid in the list once, so a repeat call moves it to the front
		// instead of adding a duplicate; the loop then drops the oldest entries beyond MAX_RECENT.
		recentContacts.remove(uid);
		recentContacts.addFirst(uid);
		while (recentContacts.size() > MAX_RECENT) {
			recentContacts.removeLast();
		}
	}

	/**
	 * Unlike isFollowed there is no list fallback: any uid not yet in blockedStates triggers a
	 * query and reads as not blocked until the reply arrives.
	 */
	public boolean isBlocked(String uid) {
		if (StringUtils.isEmpty(uid)) {
			return false;
		}
		
		if (blockedStates != null && blockedStates.containsKey(uid)) {
			return blockedStates.get(uid);
		}
		
		UserRelationRequest req = new UserRelationRequest();
		req.setUid(uid);
		RequestManager.getInstance().request(req, this);
		
		return false;
	}
	
	public void follow(UserInfo x) {
		if (x == null || StringUtils.isEmpty(x.uid)) {
			return;
		}
		// if same uid is processing, return
		if (addPending && x.uid.equals(pendingUser.uid)) {
			return;
		}
		
		// start processing
		addPending = true;
		// pendingUser is kept so the 135 reply can append this UserInfo to the type 1 list.
		pendingUser = x;
		
		// send request
		RelationOpRequest req = new RelationOpRequest();
		req.setOpType(OP_ADD);
		req.setUid(pendingUser.uid);
		RequestManager.getInstance().request(req, this);
	}
	
	public void unfollow(String uid) {
		if (StringUtils.isEmpty(uid)) {
			return;
		}
		// if same uid is processing, return
		if (removePending && uid.equals(pendingUid)) {
			return;
		}
		
		// start processing
		removePending = true;
		pendingUid = uid;
		
		// send request
		RelationOpRequest req = new RelationOpRequest();
		req.setOpType(OP_REMOVE);
		req.setUid(uid);
		RequestManager.getInstance().request(req, this);
	}
	
	/**
	 * Unfollows several users in one request; while a batch is in flight, further calls are
	 * dropped rather than queued, until the 137 reply clears batchPending.
	 */
	public void unfollowUsers(String[] uids) {
		if (ArrayUtils.isEmpty(uids)) {
			return;
		}
		
		if (batchPending) {
			return;
		}
		
		batchPending = true;
		
		BatchRelationRequest req = new BatchRelationRequest();
		req.setUids(uids);
		RequestManager.getInstance().request(req, this);
	}
	
	/**
	 * Case-sensitive substring match on the nickname over the type 1 list, e.g. keyword "an"
	 * matches nickname "Dana"; returns null rather than an empty list when the keyword is empty or
	 * no list is loaded.
	 */
	public ArrayList<UserInfo> searchUsers(final String keyword) {
		if (StringUtils.isNullOrEmpty(keyword) || userList == null || userList.size() == 0) {
			return null;
		}
		
		ArrayList<UserInfo> result = new ArrayList<UserInfo>();
		for (UserInfo x : userList) {
			if (x != null && !StringUtils.isNullOrEmpty(x.nickName)) {
				if (x.nickName.contains(keyword)) {
					result.add(x);
				}
			}
		}
		
		return result;
	}
	
	/********************************************************************************************
	 * Private Function
	 ********************************************************************************************/
	private void sortByPinyin(List<UserInfo> list) {
		// Sort failures are swallowed, and the list keeps whatever order it has.
		try {
			Collections.sort(list, new PinyinComparator());
		} catch (Exception e) {
		}
	}
	
	/**
	 * Filters in place through LogicForbiddenUserMgr and returns the same list object it was
	 * given.
	 */
	private List<UserInfo> removeForbidden(List<UserInfo> list) {
		if (CollectionUtils.isEmpty(list)) {
			return list;
		}
		List<UserInfo> forbiddenedList = new ArrayList<UserInfo>();
		for (UserInfo x : list) {
			if (x != null) {
                if (LogicForbiddenUserMgr.getSingleton().isForbidden(x.uid)) {
                    forbiddenedList.add(x);
                }
			}
		}
		list.removeAll(forbiddenedList);
		return list;
	}
	
	/**
	 * Sorts by pinyin key ascending, with "#" keys after letters, then empty keys, then null
	 * users; e.g. "B", "A", "#", "" sorts to "A", "B", "#", "".
	 */
	private static class PinyinComparator implements Comparator<UserInfo> {

		@Override
		public int compare(UserInfo o1, UserInfo o2) {
			if (o1 == null || o2 == null) {
				return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
			}
			
			if (StringUtils.isEmpty(o1.pinyin) && StringUtils.isEmpty(o2.pinyin)) {
				return 0;
			}
			
			if (StringUtils.isEmpty(o1.pinyin)) {
				return 1;
			}
			
			if (StringUtils.isEmpty(o2.pinyin)) {
				return -1;
			}
			
			if (o1.pinyin.equals("#")) {
				return o2.pinyin.equals("#") ? 0 : 1;
			}
			
			if (o2.pinyin.equals("#")) {
				return -1;
			}
			
			return o1.pinyin.compareTo(o2.pinyin);
		}
		
	}
	
	/**
	 * Sets the sort key from the nickname's first character, upper-cased and passed to
	 * PinyinUtils; if that throws, the whole nickname is used instead, and an empty nickname gives
	 * an empty key, which sorts last.
	 */
	private void fillPinyin(UserInfo x) {
		if (x == null) {
			return;
		}
		
		if (StringUtils.isEmpty(x.nickName)) {
			x.pinyin = "";
		} else {
			try {
				String firstChar = x.nickName.substring(0, 1).toUpperCase();
				x.pinyin = PinyinUtils.getPinyin(firstChar);
			} catch (Exception e) {
				x.pinyin = x.nickName;
			}
		}
	}
	
	/**
	 * One paged list per type. page is the last page stored, loading blocks a second request for
	 * the same type, and more is the server's has-more flag. type must be set before users are
	 * added, which the 138 handler does before calling replaceUsers or appendUsers.
	 */
	public class UserListCache {
		
		private int page;
		private boolean more;
		private boolean loading;
		private LinkedList<UserInfo> users;
		private String type;
		
		public void replaceUsers(UserInfo[] users) {
			if (this.users == null) {
				this.users = new LinkedList<UserInfo>();
			}
			
			this.users.clear();
			
			if (users != null && users.length > 0) {
				for (UserInfo x : users) {
					fillPinyin(x);
					this.users.add(x);
					// Each user in a type 1 page is marked followed in likedStates, so isFollowed
					// can answer without a request.
					if (type.equals("1")) {
						if (likedStates == null) {
							likedStates = new HashMap<String, Boolean>();
						}
						
						likedStates.remove(x.uid);
						likedStates.put(x.uid, true);
					}
				}
			}
			
			// Forbidden users are dropped and the list is re-sorted after every change, so pages
			// merge into one pinyin-ordered list instead of keeping server order.
			removeForbidden(this.users);
			sortByPinyin(this.users);
		}
		
		/**
		 * Unlike replaceUsers, a null or empty array leaves the list as it is; otherwise the new
		 * users join the list, which is then filtered and re-sorted as a whole.
		 */
		public void appendUsers(UserInfo[] users) {
			if (users == null || users.length == 0) {
				return;
			}
			
			if (this.users == null) {
				this.users = new LinkedList<UserInfo>();
			}
			
			for (UserInfo x : users) {
				fillPinyin(x);
				this.users.add(x);
				if (type.equals("1")) {
					if (likedStates == null) {
						likedStates = new HashMap<String, Boolean>();
					}
					
					likedStates.remove(x.uid);
					likedStates.put(x.uid, true);
				}
			}
			
			removeForbidden(this.users);
			sortByPinyin(this.users);
		}
		
		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public boolean isMore() {
			return more;
		}

		public void setMore(boolean more) {
			this.more = more;
		}

		public boolean isLoading() {
			return loading;
		}

		public void setLoading(boolean loading) {
			this.loading = loading;
		}

		public void setType(String type) {
			this.type = type;
		}

		public LinkedList<UserInfo> getUsers() {
			return users;
		}
		
	}
	
	/**
	 * With create false this returns null for a type never requested; requestPage passes true so
	 * the reply handler finds the cache.
	 */
	public UserListCache getTypeCache(int type, boolean create) {
		if (typeCaches == null)
			typeCaches = new LinkedHashMap<String, UserListCache>();

		UserListCache result = typeCaches.get("" + type);
		if (create && result == null) {
			result = new UserListCache();
			typeCaches.put("" + type, result);

		}

		return result;
	}
	
	private void requestPage(int type, boolean isRefresh) {
		UserListCache cache = getTypeCache(type, true);
		// One request per type at a time; the 138 reply clears the flag whether it succeeded or
		// not.
		if (cache.isLoading()) {
			return;
		}
		
		cache.setLoading(true);
		// A refresh asks for page 1, otherwise the page after the last stored one (stored page 2
		// asks for 3); the page number is saved only when a successful reply arrives.
		int page = isRefresh ? 1 : cache.getPage() + 1;

		TypePageRequest2 req = new TypePageRequest2();
		req.setPage(page);
		req.setType(type);
		RequestManager.getInstance().request(req, this);
	}

	/********************************************************************************************
	 * Dispatch Function
	 ********************************************************************************************/
	@Override
	public void onAsynThread(Message msg) {
		// Hands every reply to the main thread, where all state is changed.
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle data = msg == null ? null : msg.getData();
		// A result of 0 means success in every branch below.
		int resCode = data == null ? 1 : data.getInt("result");
		
		boolean added;
		RelationMgrEvent event;

		switch (msg.what) {
		// Page reply: page 1 replaces the list and later pages are appended. While the server
		// reports more pages, the next one is requested at once, so a refresh keeps loading until
		// the whole list is in memory.
		case 138: {
			TypePageRequest2 req = (TypePageRequest2) data.getSerializable("req");
			TypePageResponse2 res = (TypePageResponse2) data.getSerializable("resp");
			if (req == null || res == null) {
				return;
			}
			
			UserListCache cache = getTypeCache(req.getType(), false);
			if (cache != null) {
				cache.setLoading(false);
				cache.setType("" + req.getType());
				
				boolean more = false;
				if (resCode == 0 && res != null) {
					cache.setPage(req.getPage());
					more = res.isMore();
					
					if (req.getPage() == 1) {
						cache.replaceUsers(res.getData());
					} else {
						cache.appendUsers(res.getData());
					}
					// the type 1 list (the users I follow) is the one searchUsers looks through
					if (req.getType() == 1) {
						userList = cache.getUsers();
					}
				}
				// On failure more becomes false, which also stops the chained loading.
				cache.setMore(more);

				if (more) {
					loadNextPage(req.getType());
				}
			}

			event = new RelationMgrEvent();
			event.setCommandId(138);
			event.setResult(resCode);
			EventBus.getDefault().post(event);
			break;
		}
			
		case 135: {
			RelationOpRequest req = (RelationOpRequest)data.getSerializable("req");
			RelationOpResponse res = (RelationOpResponse)data.getSerializable("resp");
			if (req == null || res == null) {
				return;
			}
			
			// keep the pending user before resetting it
			UserInfo user = pendingUser;
			
			// reset pending state
			if (OP_ADD.equals(req.getOpType())) {
				// The add flag is cleared only when the reply's uid matches the user still
				// pending, so a reply for an older add that a later follow call replaced leaves
				// the newer one pending.
				if (user != null && req.getUid().equals(user.uid)) {
					addPending = false;
					pendingUser = null;
				}
			} else {
				removePending = false;
				this.pendingUid = null;
			}
			
			// failed, don't handle. otherwise send the event after processing it.
			if (resCode != 0) {
				return;
			}
			
			// process the result
			UserListCache cache = getTypeCache(1, false);
			// The type 1 list is patched locally, by dropping the first entry with that uid or
			// appending the pending user. A 138 event is then posted so list pages redraw without
			// refetching.
			if (cache != null && cache.getUsers() != null) {
				if (!OP_ADD.equals(req.getOpType())) {
					// remove from the list
					int cnt = cache.getUsers().size();
					
					for (int i = 0; i < cnt; i++) {
						if (cache.getUsers().get(i) == null || !cache.getUsers().get(i).uid.equals(req.getUid())) {
							continue;
						}
						
						// found it, remove it
						cache.getUsers().remove(i);
						break;
					}
				} else {
					// add it to the list
					if (user != null && req.getUid().equals(user.uid)) {
						cache.appendUsers(new UserInfo[] { user });
					}
				}
				
				event = new RelationMgrEvent();
				event.setCommandId(138);
				event.setResult(0);
				EventBus.getDefault().post(event);
			}
			
			if (likedStates == null) {
				likedStates = new HashMap<String, Boolean>();
			}
			
			// replace the state
			added = OP_ADD.equals(req.getOpType());
			likedStates.remove(req.getUid());
			likedStates.put(req.getUid(), added);
			
			// send event
			event = new RelationMgrEvent();
			event.setCommandId(135);
			event.setResult(resCode);
			event.opType = req.getOpType();
			event.uid = req.getUid();
			event.liked = added;
			event.followed = added;
			event.following = added;
			EventBus.getDefault().post(event);
			break;
		}
			
		// Relation query reply; states are stored only on success, but the event is posted either
		// way with the response's values.
		case 136: {
			UserRelationRequest req = (UserRelationRequest)data.getSerializable("req");
			UserRelationResponse res = (UserRelationResponse)data.getSerializable("resp");
			if (req == null || res == null) {
				return;
			}
			
			if (likedStates == null) {
				likedStates = new HashMap<String, Boolean>();
			}
			
			if (blockedStates == null) {
				blockedStates = new HashMap<String, Boolean>();
			}
			
			if (resCode == 0) {
				likedStates.remove(req.getUid());
				likedStates.put(req.getUid(), res.isLiked());
			
				blockedStates.remove(req.getUid());
				blockedStates.put(req.getUid(), res.isBlock());
			}
			
			event = new RelationMgrEvent();
			event.setCommandId(136);
			event.setResult(resCode);
			event.uid = req.getUid();
			event.liked = res.isLiked();
			event.followed = event.liked;
			event.following = event.liked;
			res.isBlock();
			EventBus.getDefault().post(event);
			break;
		}
		case 137: {
			// Cleared before the null checks, so a reply without request or response still lets
			// later batches through.
			batchPending = false;
			
			BatchRelationRequest req = (BatchRelationRequest)data.getSerializable("req");
			PlainResponse res = (PlainResponse)data.getSerializable("resp");
			if (req == null || res == null) {
				return;
			}
			
			if (resCode == 0) {
				// remove from cache first
				UserListCache cache = getTypeCache(1, false);
				if (cache != null && cache.getUsers() != null) {
					int cnt = cache.getUsers().size();
					
					// For each uid the first matching entry is removed; size is re-read per uid
					// because earlier removals shrink the list.
					for (String uid : req.getUids()) {
						int size = cache.getUsers().size();
						
						for (int i = 0; i < size; i++) {
							if (cache.getUsers().get(i) == null || !cache.getUsers().get(i).uid.equals(uid)) {
								continue;
							}
							
							// found it, remove it
							cache.getUsers().remove(i);
							break;
						}
					}
				}
				
				// replace the states
				if (likedStates == null) {
					likedStates = new HashMap<String, Boolean>();
				}
				
				// replace the state
				for (String uid : req.getUids()) {
					likedStates.remove(uid);
					likedStates.put(uid, false);
				}
			}
			
			event = new RelationMgrEvent();
			event.setCommandId(137);
			event.setResult(resCode);
			EventBus.getDefault().post(event);
			break;
		}
		}
	}

}

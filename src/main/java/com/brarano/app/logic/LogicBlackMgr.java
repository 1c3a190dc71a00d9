/*
 * Keeps the user's blacklist in memory and sends list, block and unblock requests through
 * RequestManager, passing itself as the receiver. Replies arrive in onAsynThread and are handed to
 * onMainThread. handleResult then updates the list and mirrors changes into LogicForbiddenUserMgr
 * and the chat session cache. It posts a BlackMgrEvent on EventBus for every command, whether it
 * succeeded or not.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.BlackListRequest;
import com.brarano.app.logic.request.BlackListResponse;
import com.brarano.app.logic.request.BlockUserRequest;
import com.brarano.app.logic.videogame.ChatUserCache;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class LogicBlackMgr extends BaseLogicMgr {

	private static final LogicBlackMgr	singleton	= new LogicBlackMgr();

	public static LogicBlackMgr getInstance() {
		return singleton;
	}

	private LogicBlackMgr() {
	}

	/**
	 * Each successful list reply replaces the whole contents. getBlackList returns this same list
	 * object, so callers see later updates.
	 */
	private ArrayList<UserProfile>		blackList	= new ArrayList<UserProfile>();

	public void requestBlackList() {
		BlackListRequest request = new BlackListRequest();
		RequestManager.getInstance().request(request, this);
	}

	public ArrayList<UserProfile> getBlackList() {
		return blackList;
	}

	/*
	 * 屏蔽用户，typeId "0" 表示屏蔽用户
	 * 
	 * typeId "1" 表示取消屏蔽用户
	 */
	public void blockUser(String uid) {
		// Empty ids and the id "0" are ignored, so no request is sent and no event follows.
		if (!StringUtils.isEmpty(uid)
				&& !"0".equals(uid)) {
			BlockUserRequest request = new BlockUserRequest();
			request.setTid(uid);
			request.setTypeId("0");
			RequestManager.getInstance().request(request, this);
		}

	}

	/*
	 * 取消屏蔽，typeId "0" 表示屏蔽用户
	 * 
	 * typeId "1" 表示取消屏蔽用户
	 */
	public void unblockUser(String uid) {
		if (!StringUtils.isEmpty(uid)
				&& !"0".equals(uid)) {
			BlockUserRequest request = new BlockUserRequest();
			request.setTid(uid);
			request.setTypeId("1");
			RequestManager.getInstance().request(request, this);
		}
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		// Defaults to failure (1) when the message carries no bundle.
		int retCode = 1;
		Object req = null;
		Object resp = null;

		if (msg.getData() != null) {
			req = msg.getData().getSerializable("req");
			resp = msg.getData().getSerializable("resp");
			retCode = msg.getData().getInt("result");
		}

		handleResult(msg.what, retCode, req, resp, msg.getData());
	}

	public static class BlackMgrEvent extends EventBase {
	}

	private void handleResult(int commandId, int result, Object request,
			Object response, Bundle bundle) {
		BlackMgrEvent event = new BlackMgrEvent();

		switch (commandId) {
		case 195: {
			// A server result of 0 with a missing request or response is still turned into failure
			// below, so subscribers see 0 only when the list was applied.
			if (result == 0 && request != null && response != null) {
				BlackListRequest req = (BlackListRequest) request;
				BlackListResponse resp = (BlackListResponse) response;

				if (resp != null) {
					if (blackList == null) {
						blackList = new ArrayList<UserProfile>();
					}
					// The list is cleared before refilling, so a reply with null data leaves it
					// empty. Example: a reply holding 3 profiles leaves exactly those 3 here.
					blackList.clear();
					if (resp.getData() != null) {
						// Afterwards every profile is passed to the forbidden manager with source
						// 1. That call only adds or updates, so a uid missing from this reply
						// keeps its existing forbidden entry.
						for (int i = 0; i < resp.getData().length; ++i) {
							blackList.add(resp.getData()[i]);
						}
					}
				}

				// 更新黑名单全局缓存
				LogicForbiddenUserMgr.getSingleton().addUsers(blackList, 1);
			} else {
				result = 1;
			}
		}
			break;
		case 196: {
			// The forbidden manager is flagged as changed for both block and unblock.
			if (result == 0 && request != null && response != null) {
				// 更新黑名单全局缓存
				LogicForbiddenUserMgr.getSingleton().setChanged(true);

				BlockUserRequest req = (BlockUserRequest) request;

				// Blocking re-requests the full list, so a list-reply event follows this one. The
				// blocked user's private chat is dropped by passing removeSession a ChatSession
				// that holds only that id.
				if ("0".equals(req.getTypeId())) { // 屏蔽用户，刷新黑名单列表
					requestBlackList();
					// 将在私聊列表删除屏蔽的人
					ChatSession session = new ChatSession();
					session.setUserId(req.getTid());
					ChatUserCache.getInstance().removeSession(session);
				} else { // 从黑名单列表删除
					if (blackList != null && blackList.size() > 0) {
						String tid = req.getTid();
						ArrayList<UserProfile> temp = new ArrayList<UserProfile>();
						// Only the first profile with a matching uid is handled. It leaves the
						// forbidden map only if it was recorded there with source 1.
						for (UserProfile user : blackList) {
							if (tid.equals(user.getUid())) {
								temp.add(user);
								// 更新黑名单全局缓存
								LogicForbiddenUserMgr.getSingleton().removeUser(user, 1);
								break;
							}
						}

						// Removal happens after the loop because removing from blackList while
						// iterating it with for-each would throw ConcurrentModificationException.
						if (temp.size() > 0) {
							blackList.removeAll(temp);
						}
					}
				}
			} else {
				result = 1;
			}
		}
			break;
		default:
			break;
		}

		// Posted for every command id, including ones the switch ignores.
		event.setResult(result);
		event.setCommandId(commandId);
		EventBus.getDefault().post(event);
	}
}

/*
 * Keeps a paged list of user profiles from the server and tells listeners about each reply through
 * EventBus. refresh() restarts at page 1 and loadNextPage() asks for the next page; both send a
 * PageListRequest with this object as the handler. onResponse handles command 153: a page-1 reply
 * clears the list, every successful reply appends its profiles and records whether more pages
 * exist, and each reply of any command posts a VGRecvListMgrEvent with its result.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.handler.ResponseHandler;
import com.brarano.app.logic.request.ListResponse2;
import com.brarano.app.logic.request.PageListRequest;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class LogicVGRecvGiftListMgr extends ResponseHandler {
	public static class VGRecvListMgrEvent extends EventBase {
		public String text;
	}

	private static LogicVGRecvGiftListMgr singleton = new LogicVGRecvGiftListMgr();

	/**
	 * Page of the latest request; it moves forward as soon as loadNextPage sends, not when the
	 * reply arrives.
	 */
	private int page = 1;
	/**
	 * Set only by a successful reply, true when its more flag equals 1; a failed reply keeps the
	 * earlier value.
	 */
	private boolean hasMore = false;
	/**
	 * Null until the first successful reply; after that the same list object is cleared and
	 * refilled.
	 */
	private ArrayList<UserProfile> recvUsers;

	private LogicVGRecvGiftListMgr() {
	}

	public static LogicVGRecvGiftListMgr getSingleton() {
		return singleton;
	}

	public void refresh() {
		page = 1;
		requestPage(page);
	}

	/**
	 * Returns the field itself, not a copy, and on every call with a non-empty list also asks
	 * LogicUserStateMgr for the states of all listed uids.
	 */
	public ArrayList<UserProfile> getRecvUsers() {
		if (!CollectionUtils.isEmpty(recvUsers)) {
			ArrayList<String> uids = new ArrayList<String>();
			for (UserProfile recvUser : recvUsers) {
				uids.add(recvUser.uid);
			}
			LogicUserStateMgr.getSingleton().requestUserStates(uids);
		}
		return recvUsers;
	}

	public void loadNextPage() {
		// After refresh() the page is 1, so two calls here request pages 2 and then 3.
		page++;
		requestPage(page);
	}

	@Override
	protected void onResponse(int commandId, int result, Object req, Object resp) {
		VGRecvListMgrEvent event = new VGRecvListMgrEvent();
		event.setCommandId(commandId);
		if (commandId == 153) {
			PageListRequest listReq = null;
			if (req != null && req instanceof PageListRequest) {
				listReq = (PageListRequest) req;
			}
			ListResponse2 listResp2 = (ListResponse2) resp;

			// A missing or wrongly typed request, or a missing reply, is turned into result 1, so
			// the list is left as it was and listeners see a failure.
			if (listReq == null || listResp2 == null) {
				result = 1;
			}
			if (result == 0) {
				hasMore = listResp2.getMore() == 1;
				if (recvUsers == null) {
					recvUsers = new ArrayList<UserProfile>();
				}
				// The page is read from the request that came back, not from the page field, so a
				// page-1 reply clears the list even after loadNextPage has moved on.
				if (listReq.getPage() == 1) {
					recvUsers.clear();
				}

				if (listResp2.getData() != null) {
					for (UserProfile profile : listResp2.getData()) {
						recvUsers.add(profile);
					}
				}
			}
		}

		event.setResult(result);

		// Posted for every reply, including failures and other command ids.
		EventBus.getDefault().post(event);
	}

	private void requestPage(int pageNo) {
		PageListRequest listReq = new PageListRequest();
		listReq.setPage(pageNo);
		RequestManager.getInstance().request(listReq, this);
	}

	public boolean hasMore() {
		return hasMore;
	}
}

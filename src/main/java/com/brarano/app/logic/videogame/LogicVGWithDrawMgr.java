/*
 * Loads a list of withdraw records as PaidCallInfo entries for a time window, keeps the last
 * successful list, and tells listeners through EventBus. requestWithDrawRecords sends one request
 * at a time. The reply passes from onAsynThread to onMainThread and then to postWithDrawEvent,
 * which stores the data, clears the in-flight flag and posts a VGWithDrawEvent with the command id
 * and result.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.store.WithDrawListRequest;
import com.brarano.app.logic.request.store.WithDrawListResponse;
import com.brarano.app.logic.videogame.model.PaidCallInfo;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LogicVGWithDrawMgr extends BaseLogicMgr {
	public static class VGWithDrawEvent extends EventBase {
	}

	private static volatile LogicVGWithDrawMgr sInstance = null;
	/**
	 * True from sending until a 173 reply arrives; blocks duplicate requests.
	 */
	private boolean requesting = false;
	/**
	 * Null until the first successful reply, and kept unchanged when a later reply fails or has no
	 * data.
	 */
	private List<PaidCallInfo> withDrawList = null;

	private LogicVGWithDrawMgr() {
	}

	private void postWithDrawEvent(int what, int result, Object req, Object resp) {
		VGWithDrawEvent event = new VGWithDrawEvent();
		switch (what) {
			case 173:
				// withdraw list
				requesting = false;
				if (result == 0 && null != resp && null != ((WithDrawListResponse) resp).getData()) {
					withDrawList = ((WithDrawListResponse) resp).getData();
				}
				break;
		}
		event.setCommandId(what);
		event.setResult(result);
		// An event is posted for every message, not only for 173.
		EventBus.getDefault().post(event);
	}

	/**
	 * Double-checked locking with the volatile field creates at most one instance across threads.
	 */
	public static LogicVGWithDrawMgr getInstance() {
		if (null == sInstance) {
			synchronized (LogicVGWithDrawMgr.class) {
				if (null == sInstance) {
					sInstance = new LogicVGWithDrawMgr();
				}
			}
		}
		return sInstance;
	}

	public void requestWithDrawRecords() {
		if (requesting) {
			return;
		}
		WithDrawListRequest request = new WithDrawListRequest();
		request.setEndTime(TimeUtils.getEndTime());
		// The window runs from TimeUtils.getStartTime(3) to TimeUtils.getEndTime.
		request.setStartTime(TimeUtils.getStartTime(3));
		RequestManager.getInstance().request(request, this);
		// Set after handing the request over, whatever RequestManager.request returns.
		requesting = true;
	}

	public List<PaidCallInfo> getWithDrawList() {
		return withDrawList;
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Object req = null;
		Object resp = null;
		int result = 1;
		int commandId = msg.what;
		if (msg.getData() != null) {
			req = msg.getData().getSerializable("req");
			resp = msg.getData().getSerializable("resp");
			result = msg.getData().getInt("result");
		}
		postWithDrawEvent(commandId, result, req, resp);
	}
}

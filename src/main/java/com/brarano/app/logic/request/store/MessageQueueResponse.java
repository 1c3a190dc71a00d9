/*
 * Holds the CallRecordRequest2 reply and serves its raw strings one at a time as ChatMessage
 * objects from the sender in data; call initMsgDatas after parsing, then getMsgData.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.ChatVideoItem;

import java.util.ArrayList;
import java.util.List;

public class MessageQueueResponse extends BaseResponse {

	private static final long serialVersionUID = 4182689524251800746L;
	@SerializedName("data")
	private ChatVideoItem data;
	@SerializedName("list")
	private List<String> msgStrList;
	
	@Expose
	private List<ChatMessage> msgDataList;
	@Expose
	private ChatMessage currentData;
	
	public ChatVideoItem getData() {
        return data;
    }
	
	/**
	 * With the list ["hi","bye"], calls return hi until it is marked sent, then bye; once bye is
	 * sent and the queue is empty, they return null.
	 */
	public ChatMessage getMsgData() {
	    if (currentData != null && !currentData.isSended()) {
	        return currentData;
	    } else if (msgDataList != null && msgDataList.size() > 0) {
	        currentData = msgDataList.remove(0);
	        return currentData;
	    }
	    return null;
    }
	
	public List<String> getMsgStrList() {
		return msgStrList;
	}
	
	/**
	 * Copies the sender fields from data into each message; an empty list or null data leaves the
	 * queue as it was, and a second call replaces any unsent queue.
	 */
	public void initMsgDatas() {
	    if (msgStrList != null && msgStrList.size() > 0 && data != null) {
	        msgDataList = new ArrayList<ChatMessage>();
	        for (String str : msgStrList) {
	            msgDataList.add(new ChatMessage(str, data.getUid(), data.getNickName(), data.getHeadImg()));
	        }
	    }
	}
	
	/**
	 * An unsent current message is dropped for good, since it already left the queue.
	 */
	public void resetMsgData() {
	    currentData = null;
	}

}

/*
 * Holds the PayChannel array that Gson fills from the "channels" key; it stays null if the reply
 * has no such key.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class ChannelListResponse extends BaseResponse {

	private static final long serialVersionUID = -4945962950960130205L;

	private PayChannel[] channels;

	public PayChannel[] getChannels() {
		return channels;
	}
	
	public void setChannels(PayChannel[] channels) {
		this.channels = channels;
	}
}

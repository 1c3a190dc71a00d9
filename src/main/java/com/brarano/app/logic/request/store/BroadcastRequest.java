/*
 * Sends a broadcast flag and an anchor type entirely in the URL, with method code 0 and no body,
 * and decodes the reply into a BareAckResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

public class BroadcastRequest extends BaseRequest {

	private static final long serialVersionUID = -8904812478695209358L;
	
	private Boolean bBroadCast;
	private int anchor_type;
	
	public BroadcastRequest() {
		setCommandId(109);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, BareAckResponse.class);
	}

	public int getAnchor_type() {
		return anchor_type;
	}

	public Boolean getbBroadCast() {
		return bBroadCast;
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		// The Boolean is unboxed here, so setbBroadCast must be given a non-null value first or a
		// NullPointerException is thrown. For example, true with anchor type 2 passes 1 and 2 to
		// the template, and false passes 0.
		return StringUtils.format(ApiUrls.BROADCAST_URL, bBroadCast? 1:0, getAnchor_type());
	}

	public void setAnchor_type(int anchor_type) {
		this.anchor_type = anchor_type;
	}

	public void setbBroadCast(Boolean bBroadCast) {
		this.bBroadCast = bBroadCast;
	}
	
}

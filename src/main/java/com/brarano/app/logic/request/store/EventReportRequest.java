/*
 * Reports a named event for a gid and a uid as a JSON body. The setters fill three fields,
 * getHttpEntity serializes the whole object with Gson, and the reply is decoded into an
 * EventAckResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class EventReportRequest extends BaseRequest {

	private static final long serialVersionUID = -460342441139795023L;
	
	@SerializedName("event")
	private String event;
	@SerializedName("gid")
	private String gid;
	@SerializedName("uid")
	private String uid;
	
	public EventReportRequest() {
		setCommandId(220);
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, EventAckResponse.class);
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Gson's default settings omit null fields, so an unset event, gid or uid is left out of
		// the body rather than sent as null.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.EVENT_REPORT_URL;
	}
	
}

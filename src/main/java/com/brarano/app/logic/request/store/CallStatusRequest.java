/*
 * Sends a call status update as a JSON object built from a string map. Each setter stores its
 * value in a field and also writes it into the map. getHttpEntity serializes only that map, so
 * only values passed through setters reach the server. The reply is decoded as a
 * RoomHostListResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CallStatusRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = -1894084830911376604L;
	
	/**
	 * LinkedHashMap keeps keys in the order they were first put, so the JSON keys follow the order
	 * in which the setters were first called. Calling a setter again replaces the value in place.
	 */
	private Map<String, String> body = new LinkedHashMap<String, String>();
	private int callStatus;
	private String fid;
	private String gid;
	private String tid;
	private int typeId;
	
	public CallStatusRequest() {
		setCommandId(86);
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, RoomHostListResponse.class);
	}

	public int getCallStatus() {
		return callStatus;
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	public String getFid() {
		return fid;
	}

	public String getGid() {
		return gid;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(body);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public String getTid() {
		return tid;
	}

	public int getTypeId() {
		return typeId;
	}

	@Override
	public String getUrl() {
		return ApiUrls.CALL_STATUS_URL;
	}

	public void setCallStatus(int callStatus) {
		this.callStatus = callStatus;
		// Numbers go into the map as strings, so a callStatus of 3 is sent as "3"; setTypeId does
		// the same.
		body.put("callStatus", "" + callStatus);
	}
	public void setFid(String fid) {
		this.fid = fid;
		body.put("fid", this.fid);
	}

	public void setGid(String gid) {
		this.gid = gid;
		body.put("gid", gid);
	}

	public void setTid(String tid) {
		this.tid = tid;
		body.put("tid", tid);
	}
	
	public void setTypeId(int typeId) {
		this.typeId = typeId;
		body.put("typeId", "" + typeId);
	}
	
}

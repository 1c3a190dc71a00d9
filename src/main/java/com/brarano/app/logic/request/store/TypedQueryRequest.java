/*
 * Sends fid, gid, tid and typeId as a JSON body that Gson builds from this object, with method
 * code 1, and decodes the reply into a TypedQueryResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class TypedQueryRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = -8042872009886544944L;
	
	private String fid;
	private String gid;
	private String tid;
	/**
	 * Here typeId is a String, unlike the int typeId in CallStatusRequest, so it is serialized as
	 * a quoted JSON string.
	 */
	private String typeId;
	
	public TypedQueryRequest() {
		setCommandId(95);
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, TypedQueryResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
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
		// Gson skips null fields by default, so only the ids that were set appear in the body.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public String getTid() {
		return tid;
	}
	
	public String getTypeId() {
		return typeId;
	}

	@Override
	public String getUrl() {
		return ApiUrls.TYPED_QUERY_URL;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
    
}

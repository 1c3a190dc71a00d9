/*
 * Queries by fid, gid and tid, using this object serialized by Gson as the body with method code
 * 1. The reply is decoded into a GroupQueryResponse, which exposes an errdata field.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class GroupQueryRequest extends BaseRequest {

	private static final long serialVersionUID = -8620254549674411138L;
	
	private String fid;
	private String gid;
	private String tid;

	public GroupQueryRequest() {
		setCommandId(96);
	}
	
	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, GroupQueryResponse.class);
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
		// Each of the three fields appears under its own Java name, and null ones are left out.
		// Non-null instance fields inherited from BaseRequest are included too.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public String getTid() {
		return tid;
	}

	@Override
	public String getUrl() {
		return ApiUrls.GROUP_QUERY_URL;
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
    
}

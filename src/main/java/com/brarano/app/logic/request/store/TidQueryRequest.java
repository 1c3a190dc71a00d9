/*
 * Queries by tid, with method code 0, by passing the tid into the URL template through
 * StringUtils.format. The reply is decoded into a TidQueryResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

public class TidQueryRequest extends BaseRequest {

	private static final long serialVersionUID = 1415183857654091131L;
	
	private String tid;

	public TidQueryRequest() {
		setCommandId(107);
	}
	
	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, TidQueryResponse.class);
	}

	public String getTid() {
		return tid;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Produces a JSON object that holds tid under its own name when it is set, in addition to
		// the value placed in the URL.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return StringUtils.format(ApiUrls.TID_QUERY_URL, tid);
	}
	
	public void setTid(String tid) {
		this.tid = tid;
	}
	
}

/*
 * Request with command id 82 that builds its URL by formatting ApiUrls.PAGED_TYPE_URL with type
 * and then callType, adds page and size as URL parameters in setPage, and decodes the reply into
 * PagedListResponse2.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class PagedTypeCommand extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 4531880698376559748L;
	
	private int callType;
	private int page;
	/**
	 * Fixed at 30 because it has no setter; setPage copies it into the URL parameters.
	 */
	private int size = 30;
	private int type;

	public PagedTypeCommand() {
		setCommandId(82);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PagedListResponse2.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	public int getCallType() {
		return callType;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	public int getPage() {
		return page;
	}



	public int getType() {
		return type;
	}

	@Override
	public String getUrl() {
		return StringUtils.format(ApiUrls.PAGED_TYPE_URL, getType(), getCallType());
	}


	public void setCallType(int callType) {
		this.callType = callType;
	}

	public void setPage(int page) {
		this.page = page;
		// The parameters are added when setPage runs, not read in getUrl; setPage(2) adds page=2
		// and size=30, while a command that never gets a page sends neither.
		addUrlParams("page", page+"");
		addUrlParams("size", size+"");
	}

	public void setType(int type) {
		this.type = type;
	}
	
}

/*
 * Request with command id 168 that puts page and filter into the URL query of
 * ApiUrls.PAGED_FILTER_URL, sends no body, and decodes the reply into PagedListResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class PagedFilterCommand extends BaseRequest {

	private static final long serialVersionUID = -6543349227874326677L;

	/**
	 * Starts at 1, so a command whose page is never set sends page=1.
	 */
	private int page = 1;
	
	private String filter = "0";

	public PagedFilterCommand() {
		setCommandId(168);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PagedListResponse.class);
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	public String getFilter() {
		return filter;
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	public int getPage() {
		return page;
	}

	@Override
	public String getUrl() {
		// Both values are read at call time and joined into the URL as is; page 2 with the default
		// filter "0" gives "?page=2&filter=0".
		return ApiUrls.PAGED_FILTER_URL + "?page=" + page + "&filter=" + filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setPage(int page) {
		this.page = page;
	}
	
}

/*
 * Fetches one page of users of a given type. Type, page and ts go into the URL query, no body is
 * sent, and the reply is parsed as TypePageResponse2.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class TypePageRequest2 extends BaseRequest {

	private static final long serialVersionUID = -7804679078698974555L;
	private int page;
	/**
	 * Starts empty, so a URL built before setTs ends in "ts=".
	 */
	private String ts = "";
	private int type;

	public TypePageRequest2() {
		setCommandId(138);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, TypePageResponse2.class);
	}

	public int getPage() {
		return page;
	}

	public String getTs() {
		return ts;
	}

	public int getType() {
		return type;
	}

	@Override
	public String getContentType() {
		return null;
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
		// Example: type 3, page 2 and the default ts give TYPE_PAGE + "/3?page=2&ts=".
		return ApiUrls.TYPE_PAGE + "/" + getType() + "?page=" + getPage() + "&ts="
				+ getTs();
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public void setType(int type) {
		this.type = type;
	}

}

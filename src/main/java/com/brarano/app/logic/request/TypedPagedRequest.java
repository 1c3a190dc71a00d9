/*
 * Requests a page of items of one type. Type, page and size fill ApiUrls.TYPED_PAGE_FORMAT and are
 * also serialized into the body by Gson; the reply is parsed as ContributionPagedResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class TypedPagedRequest extends BaseRequest {
	private static final long serialVersionUID = 704167272696988209L;
	private int type;
	private int page;
	private int size;

	public TypedPagedRequest() {
		this.setCommandId(202);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, ContributionPagedResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public int getPage() {
		return this.page;
	}

	public int getSize() {
		return size;
	}

	public int getType() {
		return type;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		// Arguments go in the order type, page, size, so the format's placeholders must take three
		// integers in that order. Each one is 0 until its setter is called.
		return String.format(ApiUrls.TYPED_PAGE_FORMAT, type, page, size);
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setType(int type) {
		this.type = type;
	}

}

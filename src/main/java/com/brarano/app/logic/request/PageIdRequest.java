/*
 * Base for paged requests. Subclasses pass their command id to the constructor, pageId is
 * serialized into the body with Gson, and every reply is parsed as ListResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

public abstract class PageIdRequest extends BaseRequest {
	private static final long serialVersionUID = 3783033659588256552L;

	protected PageIdRequest(int commandKey) {
		setCommandId(commandKey);
	}

	public int getPageId() {
		return pageId;
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, ListResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Gson writes this object's fields, so pageId is sent as 0 until setPageId is called.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	private int pageId;
}

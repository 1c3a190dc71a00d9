/*
 * Requests one page from a URL the caller supplies, with method code 0 and no body, and decodes
 * the reply into a DiamondListResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class PagedUrlRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 108447641053427470L;
	private int page;
	private String Url;
	
	public PagedUrlRequest() {
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, DiamondListResponse.class);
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
		return Url;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
		// The page number is added as a URL parameter through BaseRequest on every call; for
		// example, setPage(2) adds the pair page and "2".
		addUrlParams("page", "" + page);
	}

	public void setUrl(String url) {
		Url = url;
	}

	
}

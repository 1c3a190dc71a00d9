/*
 * Queries resources by id. ids is posted as JSON under the key id, and type both shapes the URL
 * and goes into the body as type.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.request.BaseRequest;

public class ResourceQueryRequest extends BaseRequest {


	private static final long serialVersionUID = 7883681593067785535L;
	
	@SerializedName("id")
	private String ids;
	
	private String type;

public ResourceQueryRequest(){		
		
		setCommandId(155);
	}
	

	@Override
	public Object dePackage(String msg) {
		return new Gson().fromJson(msg, ResourceQueryResponse.class);
	}

	
	@Override
	public String getHttpEntity() {
		return new Gson().toJson(this);
	}

	public String getIds() {
		return ids;
	}

	public String getType() {
		return type;
	}

	@Override
	public String getUrl() {		
		// Reads type through getType, so setType must come first. The base URL is passed to
		// StringUtils.format as the pattern.
		return StringUtils.format(ApiUrls.RESOURCE_QUERY_URL, getType());
	}


	public void setIds(String ids) {
		this.ids = ids;
	}
	public void setType(String type) {
		this.type = type;
	}

	
	@Override
	public int getMethod() {		
		return 1;
	}


	@Override
	public String getContentType() {		
		return null;
	}
}

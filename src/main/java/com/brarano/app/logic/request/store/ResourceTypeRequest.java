/*
 * Fetches data for a numeric type id as command 94 and sends no body or content type. The URL is
 * ApiUrls.RESOURCE_TYPE formatted with type_id, and it is rebuilt on every getUrl call, so the id
 * must be set first. The reply is parsed into ResourceTypeResponse, which declares no fields of
 * its own.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

/**
 * 获取资源类型
 * 
 *
 */
public class ResourceTypeRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 5845325670982590278L;

	/**
	 * Reads 0 when setType_id is never called, and 0 is then formatted into the URL.
	 */
	private int type_id;

	public ResourceTypeRequest() {
		setCommandId(94);
	}
	
	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#dePackage(java.lang.String)
	 */
	@Override
	public Object dePackage(String resultJson) {
		Gson gson = new Gson();
		// Gson ignores JSON members that match no field, so anything beyond what BaseResponse
		// declares is dropped.
		return gson.fromJson(resultJson, ResourceTypeResponse.class);
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getContentType()
	 */
	@Override
	public String getContentType() {
		return null;
	}

	/**
	 * @return the type_id
	 */
	public int getType_id() {
		return type_id;
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getHttpEntity()
	 */
	@Override
	public String getHttpEntity() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getMethod()
	 */
	@Override
	public int getMethod() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		// The int is boxed into a one-element argument array; for example, type_id 3 is
		// substituted as 3 into the pattern.
		return StringUtils.format(ApiUrls.RESOURCE_TYPE, new Object[]{type_id});
	}

	/**
	 * @param type_id the type_id to set
	 */
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
}

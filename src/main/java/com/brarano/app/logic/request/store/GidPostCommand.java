/*
 * Request with command id 185 whose JSON body is built from a map rather than from the object's
 * fields, so only keys put into bodys reach ApiUrls.GID_POST_URL; the reply decodes into
 * EmptyResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class GidPostCommand extends BaseRequest {
	
	private static final long serialVersionUID = 679076373126291986L;

	private Map<String, String> bodys = new LinkedHashMap<String, String>();
	
	public GidPostCommand() {
		setCommandId(185);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, EmptyResponse.class);
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(bodys);
	}

	@Override
	public String getUrl() {
		return ApiUrls.GID_POST_URL;
	}
	
	public void setGid(String gid) {
		// When StringUtils.isEmpty(gid) is true the map is left unchanged, so an earlier gid
		// stays; if no gid is ever stored, the body is "{}".
		if(!StringUtils.isEmpty(gid)) {
			bodys.put("gid", gid);
		}
	}
	
	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public int getMethod() {
		return 1;
	}

}

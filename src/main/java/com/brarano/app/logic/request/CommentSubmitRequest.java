/*
 * Builds the JSON body for posting a comment. Each setter stores one key in params, getHttpEntity
 * serializes that map, and dePackage reads the reply as CommentPostResponse. Keys whose setter was
 * never called are absent from the body.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommentSubmitRequest extends BaseRequest {

	private static final long serialVersionUID = 3884453724945632060L;
	/**
	 * LinkedHashMap keeps keys in the order their setters were first called, so the JSON fields
	 * follow that order; setting a key again replaces its value without moving it.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public CommentSubmitRequest() {
		setCommandId(160);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, CommentPostResponse.class);
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(params);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.COMMENT_SUBMIT;
	}

	/**
	 * Any value that StringUtils.isEmpty accepts is stored as an empty string rather than skipped,
	 * so the key is still sent. The other setters follow the same rule.
	 */
	public void setAuthorId(String authorId) {
		if (StringUtils.isEmpty(authorId)) {
			params.put("authorId", "");
		} else {
			params.put("authorId", authorId);
		}
	}

	public void setTargetId(String targetId) {
		if (StringUtils.isEmpty(targetId)) {
			params.put("targetId", "");
		} else {
			params.put("targetId", targetId);
		}
	}

	public void setText(String text) {
		if (StringUtils.isEmpty(text)) {
			params.put("text", "");
		} else {
			params.put("text", text);
		}
	}

	public void setUid(String uid) {
		if (StringUtils.isEmpty(uid)) {
			params.put("uid", "");
		} else {
			params.put("uid", uid);
		}
	}

	/**
	 * The video id given to setVid, or null before it was called.
	 */
	public String getVid() {
		// Returns an empty string, not the argument, when setVid was given an empty value.
		return params.get("vid");
	}

	public void setVid(String vid) {
		if (StringUtils.isEmpty(vid)) {
			params.put("vid", "");
		} else {
			params.put("vid", vid);
		}
	}
}

/*
 * Builds a profile update request whose JSON body is a map filled by the setters, not the object's
 * fields; type only picks the URL path. Each field setter stores its value and mirrors it into
 * params under the same name, so only setters that were called add keys. msg is stored but never
 * sent.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ProfileUpdateRequest extends BaseRequest{
	
	private static final long serialVersionUID = -6585614772575463996L;
	private String sourceType;
	private String type="0"; 
	
	private String uucid;
	private String resId;
	private String thumbUrl;
	private String ownerId;
	private String albumUrl;
	
	private ChatMessage msg;
	
	/**
	 * Source of the body. As a HashMap, its JSON key order is not fixed, and calling a setter
	 * again replaces its entry.
	 */
	private Map<String,String>params=new HashMap<String, String>();
	
	public ProfileUpdateRequest(){	
		setCommandId(176);
	}

	@Override
	public Object dePackage(String msg) {			
		return new Gson().fromJson(msg, ProfileUpdateResponse.class);
	}

	public String getAlbumUrl() {
		return albumUrl;
	}
	

	@Override
	public String getHttpEntity() {
		// Serializes only params: with no setter called the body is {}, and setType or setMsg add
		// nothing to it.
		return new Gson().toJson(params);
	}

	

	public ChatMessage getMsg() {
		return msg;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getResId() {
		return resId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getType() {
		return type;
	}

	@Override
	public String getUrl() {	
		// With the default type "0" the URL ends in "/0"; after setType("3") it ends in "/3".
		return ApiUrls.PROFILE_UPDATE_URL+"/"+type;
	}

	public String getUucid() {
		return uucid;
	}
	
	public void setAlbumUrl(String albumUrl) {
		this.albumUrl = albumUrl;
		// A value StringUtils.isEmpty reports as empty is sent as "", so the key is still present.
		// The same rule holds in each setter below.
		if (!StringUtils.isEmpty(albumUrl))
		params.put("albumUrl", albumUrl);
		else{
			params.put("albumUrl", "");
		}
	}
	

	public void setMsg(ChatMessage msg) {
		this.msg = msg;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
		
		if (!StringUtils.isEmpty(ownerId))
		params.put("ownerId", ownerId);
		else{
			params.put("ownerId", "");
		}
	}

	public void setResId(String resId) {
		this.resId = resId;
		
		if (!StringUtils.isEmpty(resId))
		params.put("resId", resId);
		else{
			params.put("resId", "");
		}
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
		
		if (!StringUtils.isEmpty(sourceType))
		params.put("sourceType", sourceType);
		else{
			params.put("sourceType", "");
		}
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
		
		if (!StringUtils.isEmpty(thumbUrl))
		params.put("thumbUrl", thumbUrl);
		else{
			params.put("thumbUrl", "");
		}
	}

	public void setType(String type) {
		this.type = type;	
	}

	public void setUucid(String uucid) {
		this.uucid = uucid;
		
		if (!StringUtils.isEmpty(uucid))
		params.put("uucid", uucid);
		else{
			params.put("uucid", "");
		}
	}

	@Override
	public int getMethod() {		
		return 1;
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}
	
}

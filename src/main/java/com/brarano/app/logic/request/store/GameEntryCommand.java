/*
 * Request with command id 88 that posts fid, gid, num and tid as JSON to ApiUrls.GAME_ENTRY_URL
 * and decodes the reply into a GameEntryResponse. GameRecordCommand has the same fields and
 * differs only in its id, its URL and its reply type.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class GameEntryCommand extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 2513338959123714646L;
	
	private String fid;
	private String gid;
	/**
	 * Starts at "1", so the body carries num even when setNum is never called; setNum(null) makes
	 * Gson drop the key instead.
	 */
	private String num = "1";
	private String tid;

	public GameEntryCommand() {
		setCommandId(88);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, GameEntryResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	public String getFid() {
		return fid;
	}

	public String getGid() {
		return gid;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public String getNum() {
		return num;
	}


	public String getTid() {
		return tid;
	}

	@Override
	public String getUrl() {
		return ApiUrls.GAME_ENTRY_URL;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	
	public void setNum(String num) {
		this.num = num;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
	
}

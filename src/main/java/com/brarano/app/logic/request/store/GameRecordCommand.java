/*
 * Request with command id 89 that posts fid, gid, num and tid as JSON to ApiUrls.GAME_RECORD_URL;
 * its reply is decoded into EmptyResultCommand, which adds no fields of its own.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class GameRecordCommand extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 7959122485090503837L;
	
	private String fid;
	private String gid;
	/**
	 * Defaults to "1", so a caller that sets only fid, gid and tid still sends num; any string
	 * passed to setNum is sent unchanged.
	 */
	private String num = "1";
	private String tid;

	public GameRecordCommand() {
		setCommandId(89);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, EmptyResultCommand.class);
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
		// fid, gid or tid left null are omitted from the body, because Gson skips null fields by
		// default.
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
		return ApiUrls.GAME_RECORD_URL;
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

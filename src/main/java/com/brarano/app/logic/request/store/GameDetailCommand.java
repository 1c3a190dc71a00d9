/*
 * Request with command id 87 that sends fid, gameType, gid and tid as a JSON body to
 * ApiUrls.GAME_DETAIL_URL and decodes the reply into EmptyResponse2. getHttpEntity reads the four
 * fields only when it is called, so the setters must run before the body is built.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class GameDetailCommand extends BaseRequest {

	private static final long serialVersionUID = 5346761993275090285L;
	
	private String fid;
	private String gameType;
	private String gid;
	private String tid;

	public GameDetailCommand() {
		setCommandId(87);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, EmptyResponse2.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	public String getFid() {
		return fid;
	}

	public String getGameType() {
		return gameType;
	}

	public String getGid() {
		return gid;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Gson skips null fields by default, so an id that was never set is left out of the body
		// rather than sent as null.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public String getTid() {
		return tid;
	}

	@Override
	public String getUrl() {
		return ApiUrls.GAME_DETAIL_URL;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
	
}

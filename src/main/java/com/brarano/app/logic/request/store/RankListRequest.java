/*
 * Fetches a rank list with method code 0 and no body, building the query string by hand from the
 * gender type, page and rank id. The reply is decoded into a RoomMembersResponse with separate
 * host and user lists.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class RankListRequest extends BaseRequest {

	private static final long serialVersionUID = 1735211959370189038L;
	
	private int rankid;
	private int genderType;
	private int page;

	public RankListRequest() {
		setCommandId(174);
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, RoomMembersResponse.class);
	}

	public int getRankid() {
		return rankid;
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	public int getGenderType() {
		return genderType;
	}

	public int getPage() {
		return page;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuilder builder = new StringBuilder();
		// rankid is sent under the name fromType and genderType under type. For example,
		// genderType 1, page 2 and rankid 5 give RANK_LIST_URL followed by
		// ?type=1&page=2&fromType=5. This assumes the constant carries no query string of its own.
		builder.append(ApiUrls.RANK_LIST_URL).append("?")
		.append("type=").append(genderType).append("&")
		.append("page=").append(page).append("&")
		.append("fromType=").append(rankid);
		return builder.toString();
	}
	
	public void setGenderType(int type) {
		this.genderType = type;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setRankid(int rankid) {
		this.rankid = rankid;
	}

}

/*
 * Reply that splits profiles into two lists: the data key fills hostList and the nothostdata key
 * fills userList.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile;

import java.util.List;

public class RoomMembersResponse extends BaseResponse {

	private static final long serialVersionUID = -7629995346838606649L;

	@SerializedName("data")
	private List<UserProfile> hostList;
	@SerializedName("nothostdata")
	private List<UserProfile> userList;
	@SerializedName("more")
	private int more;

	public List<UserProfile> getHostList() {
		return hostList;
	}

	public List<UserProfile> getUserList() {
		return userList;
	}
	
	/**
	 * True only when more equals 1; a missing key leaves 0, which gives false.
	 */
	public boolean hasMore() {
		return more == 1;
	}
	
}

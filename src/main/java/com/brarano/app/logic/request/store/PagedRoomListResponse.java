/*
 * Decoded page of UserProfile entries; hasMore is true only when the more key equals 1.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile;

public class PagedRoomListResponse extends BaseResponse {

	private static final long serialVersionUID = 3617019586602966028L;
	private UserProfile[] data;
	private int more;
	
	public UserProfile[] getData() {
		return data;
	}
	
	public boolean hasMore() {
		return more == 1;
	}
	
}

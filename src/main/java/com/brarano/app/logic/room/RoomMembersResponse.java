/*
 * Holds the room's members as a UserProfile array from the data key; it stays null if the key is
 * absent.
 */
package com.brarano.app.logic.room;

import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.request.BaseResponse;

public class RoomMembersResponse extends BaseResponse{
	
	private static final long serialVersionUID = 9190162403325132054L;

	private UserProfile[] data;

	public UserProfile[] getData() {
		return data;
	}


}

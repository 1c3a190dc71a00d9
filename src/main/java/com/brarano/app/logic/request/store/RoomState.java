/*
 * Holds a room id and an integer state read from the gid and status keys. The Java names differ
 * from the JSON names, so changing either annotation stops that field from being decoded.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomState implements Serializable {

	private static final long serialVersionUID = 8442968400750003257L;
	@SerializedName("gid")
	private String roomId;
	@SerializedName("status")
	private int state;

	public String getRoomId() {
		return roomId;
	}

	public int getState() {
		return state;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}

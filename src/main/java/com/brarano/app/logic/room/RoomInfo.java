package com.brarano.app.logic.room;

import java.io.Serializable;

/**
 * The "data" of a room info reply: the id of the room that was created or joined.
 */
public class RoomInfo implements Serializable {

    private static final long serialVersionUID = -2268946371702195531L;

    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}

package com.brarano.app.logic.videogame.model;

/**
 * Adds no fields or behavior to GameRoomInfo; only its serialVersionUID is its own.
 */
public class ChatVideoItem extends GameRoomInfo {
    private static final long serialVersionUID = -805517230569637363L;

    public ChatVideoItem() {
        super();
    }
}

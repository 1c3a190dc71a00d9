package com.brarano.app.logic.request.store;

/**
 * Reply to GameEntryCommand, which shares CardAddRequest's endpoint and reply.
 */
public class GameEntryResponse extends CardAddResponse {

    private static final long serialVersionUID = 8093909723204793407L;
}

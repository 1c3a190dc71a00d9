package com.brarano.app.logic.videogame;

/**
 * Call statistics of the video game; the events go to the backend through CallEventReporter.
 */
public class VideoGameStatistics {

    private static final VideoGameStatistics instance = new VideoGameStatistics();

    public static VideoGameStatistics getInstance() {
        return instance;
    }

    private VideoGameStatistics() {
    }

    public void trackEvent(String userId, String gameId, String event) {
        CallEventReporter.getInstance().report(userId, gameId, event);
    }
}

/*
 * A page of UserProfile entries with a more flag that tells whether another page follows.
 */
package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserProfile;

public class ListResponse extends BaseResponse {
    private static final long serialVersionUID = 4343700525447371527L;
    private UserProfile[] data;
    private int more = 0;

    public UserProfile[] getData() {
        return this.data;
    }

    /**
     * True only when more is exactly 1; the default 0 applies when the key is missing.
     */
    public boolean hasMore() {
        return this.more == 1;
    }
}

/*
 * Gson target for a reply whose data is a single UserProfile; getData returns null when data is
 * absent.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile;

public class CallerInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1823063390636666801L;

    private UserProfile data;

    public UserProfile getData() {
        return data;
    }
}

/*
 * Parsed album reply that exposes only the resourceId inside its data, and returns null when data
 * is missing.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class AlbumResponse extends BaseResponse {
    private static final long serialVersionUID = 911711160066898464L;

    private ResourceInfo data;

    public String getResId() {
        if (data != null) {
            return data.resourceId;
        }

        return null;
    }

}

package com.brarano.app.logic.request;

/**
 * Reply to MediaUploadRequest (command 113): the address the uploaded file is served from.
 */
public class MediaUploadResponse extends BaseResponse {

    private static final long serialVersionUID = 5960914337271059104L;

    private String url;

    public String getUrl() {
        return url;
    }
}

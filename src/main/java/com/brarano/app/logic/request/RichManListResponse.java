package com.brarano.app.logic.request;

/**
 * Rich-man flags of a list of users (command 189).
 */
public class RichManListResponse extends BaseResponse {

    private static final long serialVersionUID = 4850463366220431660L;

    private RichManInfo[] data;

    public RichManInfo[] getData() {
        return data;
    }
}

package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.TagGroup;

/**
 * Reply to AppraiseTagsRequest.
 */
public class AppraiseTagsResponse extends BaseResponse {

    private static final long serialVersionUID = -5933217325510023410L;

    // tag groups; null when the reply has none
    private TagGroup[] data;

    public TagGroup[] getData() {
        return data;
    }
}

/*
 * Describes request command 156, whose JSON body is this object serialized by Gson, whose method
 * code is 1, and whose URL is ApiUrls.ALBUM formatted with the type. Replies are parsed into
 * AlbumResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.request.BaseRequest;

public class AlbumRequest extends BaseRequest {
    private static final long serialVersionUID = -5662668296228599349L;

    private String albumUrl;

    private String thumbUrl;

    private String type;

    public AlbumRequest() {
        setCommandId(156);
    }

    @Override
    public Object dePackage(String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, AlbumResponse.class);
    }

    @Override
    public String getContentType() {
        // No content type is supplied here, unlike the requests in this package that declare
        // application/json.
        return null;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    @Override
    public String getHttpEntity() {
        // Gson writes every non-static, non-transient field, so albumUrl, thumbUrl and type all go
        // into the body, including type, which also forms part of the URL.
        return new Gson().toJson(this);
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getType() {
        return type;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // type is placed into the ApiUrls.ALBUM pattern on each call, so setType must run before
        // the URL is read.
        return StringUtils.format(ApiUrls.ALBUM, new Object[] { getType() });
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

}

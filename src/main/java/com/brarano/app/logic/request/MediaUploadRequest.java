/*
 * Describes a media upload to mediaUploadUrl with method code 1: files are collected by key in
 * params, the format byte picks the content type, and the reply is parsed as MediaUploadResponse.
 * getHttpEntity returns null, so no JSON body is built here; the files are exposed through
 * getParams. The head-image flag and the chat message are kept on the request for the caller.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.chat.ChatMessage;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class MediaUploadRequest extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -5748034837589814648L;

    private HashMap<String, File> params = new HashMap<String, File>();

    /**
     * 格式, 类型
     */
    private byte format;

    // 更新头像
    private boolean isHeadImage = false;

    // 消息对象
    private com.brarano.app.logic.chat.ChatMessage msg;

    public void addParams(String key, File file) {
        // A repeated key replaces the earlier file.
        params.put(key, file);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public String getContentType() {
        // 1 maps to image/jpeg, 2 to image/png, 3 to video/mp4 and 4 to audio/mp3; 0, the default,
        // and any other value fall back to image/jpeg.
        if (format == 1) {
            return "image/jpeg";
        } else if (format == 2) {
            return "image/png";
        } else if (format == 3) {
            return "video/mp4";
        } else if (format == 4) {
            return "audio/mp3";
        } else {
            return "image/jpeg";
        }
    }

    public byte getFormat() {
        return format;
    }

    public ChatMessage getMsg() {
        return msg;
    }

    /**
     * @return the params
     */
    public HashMap<String, File> getParams() {
        return params;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUrl() {
        return ApiUrls.mediaUploadUrl;
    }

    public boolean isHeadImage() {
        return isHeadImage;
    }

    public void setFormat(byte format) {
        this.format = format;
    }

    /**
     * @param isHeadImage the isHeadImage to set
     */
    public void setHeadImage(boolean isHeadImage) {
        this.isHeadImage = isHeadImage;
    }

    public void setMsg(ChatMessage msg) {
        this.msg = msg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, MediaUploadResponse.class);
    }

    public MediaUploadRequest() {
        super();
        setCommandId(113);
    }

    @Override
    public String getHttpEntity() {
        return null;
    }
}

/*
 * Describes a file to upload as a request whose body is the Gson JSON of this object itself,
 * carrying filePath and fileType plus any non-transient fields BaseRequest has. Replies are parsed
 * as UploadProgressResponse. The chat message in newMsg travels with the request for the caller,
 * but it is transient, so Gson leaves it out of the body.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.logic.chat.ChatMessage;

public class FileUploadRequest extends BaseRequest {

    private static final long serialVersionUID = -798124529590756267L;

    private String filePath;

    private String fileType;

    /**
     * Transient, so it is excluded from the getHttpEntity output and from Java serialization, and
     * is null on a deserialized copy.
     */
    transient ChatMessage newMsg;


    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#dePackage(java.lang.String)
     */
    @Override
    public Object dePackage(String data) {
        UploadProgressResponse response = new Gson()
                .fromJson(data, UploadProgressResponse.class);
        return response;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getContentType()
     */
    @Override
    public String getContentType() {
        return null;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getHttpEntity()
     */
    @Override
    public String getHttpEntity() {
        return new Gson().toJson(this);
    }


    public ChatMessage getNewMsg() {
        return newMsg;
    }


    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getMethod()
     */
    @Override
    public int getMethod() {
        return 6;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getUrl()
     */
    @Override
    public String getUrl() {
        // Returns an empty URL rather than an address from ApiUrls.
        return "";
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setNewMsg(ChatMessage newMsg) {
        this.newMsg = newMsg;
    }

    public FileUploadRequest() {
        super();
        setCommandId(35);
    }

}

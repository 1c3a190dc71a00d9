package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class ChatHistoryRequest extends BaseRequest {

    private static final long serialVersionUID = -8259665315187826937L;

    private String vid;
    private String startId;
    /**
     * Defaults to page 1 with 20 items per page.
     */
    private int page = 1;
    private int size = 20;

    /**
     * @return the page
     */
    public int getPage() {
        return page;
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * @return the startId
     */
    public String getStartId() {
        return startId;
    }

    /* (non-Javadoc)
     * @see com.brarano.app.logic.request.BaseRequest#getUrl()
     */
    @Override
    public String getUrl() {
        // With vid "v1", startId "s9" and the defaults, this gives chatHistoryUrl +
        // "v1?startId=s9&page=1&size=20". Values are concatenated as given, and a null startId
        // appears as "null".
        return ApiUrls.chatHistoryUrl + vid
                + "?startId=" + startId
                + "&page=" + page + "&size=" + size;
    }

    /**
     * @return the vid
     */
    public String getVid() {
        return vid;
    }

    /**
     * @param page the page to set
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * @param startId the startId to set
     */
    public void setStartId(String startId) {
        this.startId = startId;
    }

    /**
     * @param vid the vid to set
     */
    public void setVid(String vid) {
        this.vid = vid;
    }

    public ChatHistoryRequest() {
        super();
        setCommandId(159);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object dePackage(String data) {

        // The reply is parsed as CommentListResponse.
        return new Gson().fromJson(data, CommentListResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentType() {
        // Declares a JSON content type although getHttpEntity sends no body.
        return "application/json;charset=UTF-8";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getHttpEntity() {
        return null;
    }

}

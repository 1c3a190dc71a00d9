package com.brarano.app.logic.request;

import com.brarano.app.config.ApiUrls;

/**
 * One page of a message user list (command 207), picked by rank type. Without setUrl the list is
 * read from ApiUrls.RANK_URL + rankType; LogicMessageUserListMgr points type "0" at
 * ApiUrls.MESSAGE_LIST_URL. The reply is parsed as ListResponse (PageIdRequest).
 */
public class MessageListRequest extends PageIdRequest {

    private static final long serialVersionUID = 8841375020519641273L;

    private String rankType;

    /**
     * Transient, so it stays out of the Gson body.
     */
    private transient String url;

    public MessageListRequest() {
        super(207);
    }

    public String getRankType() {
        return rankType;
    }

    @Override
    public String getUrl() {
        String base = url != null ? url : ApiUrls.RANK_URL + rankType;
        return base + "?rankType=" + rankType + "&page=" + getPageId() + "&size=10";
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

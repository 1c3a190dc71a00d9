/*
 * Builds a paged ranking URL from the rank type, the gender and the page id kept by PageIdRequest.
 */
package com.brarano.app.logic.request;

import com.brarano.app.config.ApiUrls;

public class RankPageRequest extends PageIdRequest {
    private static final long serialVersionUID = -6728768820668931198L;
    /**
     * Gender is "1" until setGender changes it.
     */
    protected String gender = "1";
    protected String rankType;

    public RankPageRequest(int i) {
        super(i);
    }

    public String getGender() {
        return this.gender;
    }

    public String getRankType() {
        return this.rankType;
    }

    @Override
    public String getUrl() {
        // E.g. rankType "a", gender "1" and page 2 give RANK_URL + "a?gender=1&page=2&size=10";
        // the page size is fixed at 10, and a null rankType is appended as null.
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.RANK_URL);
        sb.append(getRankType());
        sb.append("?gender=");
        sb.append(getGender());
        sb.append("&page=");
        sb.append(getPageId());
        sb.append("&size=");
        sb.append(10);
        return sb.toString();
    }

    public void setGender(String str) {
        this.gender = str;
    }

    public void setRankType(String str) {
        this.rankType = str;
    }
}

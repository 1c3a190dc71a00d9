package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Serializable pair of ids sent in ReportReq and returned in ReportResp; keep serialVersionUID
 * fixed so stored instances still deserialize.
 */
public class ContactInfo2 implements Serializable{
    private static final long serialVersionUID = -8829922434938968110L;
    private String linkedUid;

    private String fbId;

    /**
     * get linkedUid.
     *
     * @return the linkedUid
     */

    public String getLinkedUid() {
        return linkedUid;
    }

    /**
     * get fbId.
     *
     * @return the fbId
     */

    public String getFbId() {
        return fbId;
    }

    /**
     * set fbId.
     *
     * @param fbId the fbId to set
     */
    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    /**
     * set linkedUid.
     *
     * @param linkedUid the linkedUid to set
     */
    public void setLinkedUid(String linkedUid) {
        this.linkedUid = linkedUid;
    }
}

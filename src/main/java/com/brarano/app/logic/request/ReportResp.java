package com.brarano.app.logic.request;

public class ReportResp extends BaseResponse {

    private static final long serialVersionUID = 2976672880542502945L;

    /**
     * get data.
     *
     * @return the data
     */

    public ContactInfo2[] getData() {
        return data;
    }

    /**
     * set data.
     *
     * @param data the data to set
     */
    public void setData(ContactInfo2[] data) {
        this.data = data;
    }

    /**
     * Filled from the reply's data key; null when the reply omits it.
     */
    private ContactInfo2[] data;

}

package com.brarano.app.logic.request;

/**
 * Response carrying one GeoSettings object under the data key. It is null when the key is absent
 * or unset.
 */
public class SingleDataResponse extends BaseResponse {

    private static final long serialVersionUID = -2523168857994544512L;
    private GeoSettings data;

    public GeoSettings getData() {
        return data;
    }

    public void setData(GeoSettings data) {
        this.data = data;
    }

}

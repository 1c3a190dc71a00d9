/*
 * Response carrying a list of GiftInfo in data; GroupRequest parses its replies into this type.
 */
package com.brarano.app.logic.request;

import java.util.List;

public class GiftListResponse extends BaseResponse {
    private static final long serialVersionUID = -7136714005992875299L;
    private List<GiftInfo> data;

    public List<GiftInfo> getData() {
        return this.data;
    }

    public void setData(List<GiftInfo> list) {
        this.data = list;
    }
}

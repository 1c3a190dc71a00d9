/*
 * Reads the reply's data array of ListItem entries for QueryRequest; the array is null, not empty,
 * when the key is missing.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class ItemListResponse extends BaseResponse {

    private static final long serialVersionUID = 806393420671803276L;

    private ListItem[] data;

    public ListItem[] getData() {
        return data;
    }

    public void setData(ListItem[] data) {
        this.data = data;
    }
}

/*
 * One page of CallRecord entries plus a more flag; hasMore is true for any nonzero value, so 1 and
 * -1 both mean more, and a missing key means none.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.CallRecord;

import java.io.Serializable;

public class PagedListResponse2 extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1273635184696337446L;

    private CallRecord[] data;
    private int more;

    public CallRecord[] getData() {
        return data;
    }

    public boolean hasMore() {
        return more != 0;
    }

}

/*
 * Reply to a name check; isNameUsed is true exactly when StringUtils.isBlank rejects the returned
 * uId.
 */
package com.brarano.app.logic.request;

import com.brarano.app.util.StringUtils;

public class NameCheckResponse extends BaseResponse {
    private static final long serialVersionUID = -7536479827982864728L;
    private String uId;

    public boolean isNameUsed() {
        return !StringUtils.isBlank(this.uId);
    }
}

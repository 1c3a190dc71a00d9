/*
 * Response wrapper whose data field carries one AuthInfo, alongside the status fields inherited
 * from BaseResponse.
 */
package com.brarano.app.logic.request;

public class AuthInfoResponse extends BaseResponse {
    private static final long serialVersionUID = -7136714005992875299L;
    private AuthInfo data;

    public AuthInfo getData() {
        return this.data;
    }

    public void setData(AuthInfo authInfo) {
        this.data = authInfo;
    }
}

/*
 * InviteInfoRequest is a GET that sends no body and no query string. Its dePackage has Gson turn
 * the reply text into an InviteInfoResponse, and that response's data field holds the InviteInfo.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

/**
 * Groups the invite info request (command 120), its reply and the invite info itself.
 */
public class InviteInfoProtocol {

    /**
     * The user's own invite code and the code the user was invited with, if one is bound.
     */
    public static class InviteInfo implements Serializable {

        private static final long serialVersionUID = -6624405071263517393L;

        private String myCode;

        /**
         * Null when the reply carries none; it is written through setInviteCode and has no getter.
         */
        private String inviteCode;

        public String getMyCode() {
            return myCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }

    /**
     * Command 120 GET without parameters.
     */
    public static class InviteInfoRequest extends BaseRequest {

        private static final long serialVersionUID = 2300418265938150446L;

        public InviteInfoRequest() {
            setCommandId(120);
        }

        @Override
        public Object dePackage(String body) {
            // Gson throws JsonSyntaxException on a body that is not valid JSON, and returns null
            // for an empty body.
            return new Gson().fromJson(body, InviteInfoResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public int getMethod() {
            // 0 is the value the GET requests here use, and the POST requests use 1.
            return 0;
        }

        @Override
        public String getUrl() {
            return ApiUrls.INVITE_INFO_URL;
        }
    }

    public static class InviteInfoResponse extends BaseResponse {

        private static final long serialVersionUID = -1079573236185236702L;

        /**
         * Null when the reply has no "data" object.
         */
        private InviteInfo data;

        public InviteInfo getData() {
            return data;
        }
    }
}

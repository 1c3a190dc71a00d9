package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

/**
 * A reply that carries error details under the "errdata" key.
 */
public class ErrorResponse extends BaseResponse {

    private static final long serialVersionUID = -2270339125553917370L;

    /**
     * Null when the reply has no "errdata" object.
     */
    private ErrorData errdata;

    public ErrorData getErrdata() {
        return errdata;
    }

    /**
     * Error details shown to the user: a title and a sub title.
     */
    public static class ErrorData implements Serializable {

        private static final long serialVersionUID = 4425783207611430215L;

        private String title;

        private String subTitle;

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }
    }
}

/*
 * Reply carrying one osLanguage string; SuidRequest parses its replies into this type.
 */
package com.brarano.app.logic.request;

public class OsLanguageResponse extends BaseResponse {
    private static final long serialVersionUID = -3296640446897313781L;
    private String osLanguage;

    public String getOsLanguage() {
        return this.osLanguage;
    }
}

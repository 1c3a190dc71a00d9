/*
 * Reply type for the settings request, declaring no fields of its own.
 */
package com.brarano.app.logic.request;

public class SettingsResp extends BaseResponse {

    private static final long serialVersionUID = 8028479417887583482L;

}

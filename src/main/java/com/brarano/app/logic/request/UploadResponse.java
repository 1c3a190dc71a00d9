/*
 * Reply that the upload request's dePackage parses into; it declares no fields.
 */
package com.brarano.app.logic.request;

public class UploadResponse extends BaseResponse {

    private static final long serialVersionUID = -6811054648974684981L;

}

package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Multipart form upload of one file with a policy and signature (command 231). RequestManager
 * reads policy, signature and filePath back from getHttpEntity() and posts them, with the file
 * itself, as form fields to getUrl(). A successful reply with no body counts as CashFileResponse.
 */
public class CashFileRequest extends BaseRequest {

    private static final long serialVersionUID = 6309158861424917460L;

    private String policy;
    private String signature;
    // local path of the file to upload
    private String filePath;

    public CashFileRequest() {
        super();
        setCommandId(231);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, CashFileResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 5;
    }

    @Override
    public String getUrl() {
        return ApiUrls.FORM_UPLOAD_URL;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

package com.brarano.app.logic.upload;

/**
 * The fields of a policy/signature form upload (CashFileRequest's JSON): the S3 policy, its
 * signature and the local file to send.
 */
public class S3UploadParams {
    private String policy;
    private String signature;
    private String filePath;

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getFilePath() {
        return filePath;
    }
}

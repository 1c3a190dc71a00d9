package com.brarano.app.util;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

/**
 * Holds the S3 upload objects shared by the upload code: the Cognito credentials provider that
 * LogicFileUpload builds once, and the TransferUtility that RequestManager uploads with.
 */
public class CacheHolder {

    public static final CacheHolder instance = new CacheHolder();

    /** Set by LogicFileUpload when it builds the Cognito providers. */
    public static volatile CognitoCachingCredentialsProvider credentialsProvider;

    private static TransferUtility transferUtility;

    private CacheHolder() {
    }

    public static synchronized TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            transferUtility = TransferUtility.builder().context(context.getApplicationContext()).build();
        }
        return transferUtility;
    }

    /** The Cognito identity id cached on this device, or null before one was obtained. */
    public String getCachedIdentityId() {
        CognitoCachingCredentialsProvider provider = credentialsProvider;
        return provider == null ? null : provider.getCachedIdentityId();
    }
}

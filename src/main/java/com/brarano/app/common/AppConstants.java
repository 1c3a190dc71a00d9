package com.brarano.app.common;

import com.amazonaws.regions.Regions;
import com.brarano.app.config.ApiUrls;

/**
 * S3 / Cognito settings for file uploads. Uploaded files are served by the backend under
 * FILE_URL_PREFIX + key.
 */
public class AppConstants {

    /** S3 bucket that uploads go to. */
    public static final String bucket = "halolo-media";

    /** Public address prefix of uploaded files; the object key is appended. */
    public static final String FILE_URL_PREFIX = ApiUrls.BASE_URL + "/files/";

    /** Cognito identity pool. */
    public static final String IDENTITY_POOL_ID = "us-east-1:00000000-0000-0000-0000-000000000000";

    /** Region of the Cognito identity pool. */
    public static final Regions COGNITO_REGION = Regions.US_EAST_1;

    /** Developer provider name of the app's authenticated identities. */
    public static final String PROVIDER_NAME = "login.halolo.me";

    /**
     * Key of the logins map; the same as PROVIDER_NAME, since the identity provider fetches a
     * token only when the map holds its own provider name.
     */
    public static final String LOGIN_PROVIDER = PROVIDER_NAME;
}

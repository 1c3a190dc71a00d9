// Stand-in for the AWS Android SDK core (com.amazonaws:aws-android-sdk-core:2.22.0), which is not
// served here: a source of Cognito identity ids and tokens.
package com.amazonaws.auth;

import java.util.Map;

public interface AWSCognitoIdentityProvider {

    String getIdentityId();

    String getIdentityPoolId();

    String getToken();

    String refresh();

    String getProviderName();

    void setLogins(Map<String, String> logins);

    void registerIdentityChangedListener(IdentityChangedListener listener);
}

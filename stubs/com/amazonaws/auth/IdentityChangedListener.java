// Stand-in for the AWS Android SDK core (com.amazonaws:aws-android-sdk-core:2.22.0), which is not
// served here: told when a Cognito identity provider's identity id changes.
package com.amazonaws.auth;

public interface IdentityChangedListener {
    void identityChanged(String oldIdentityId, String newIdentityId);
}

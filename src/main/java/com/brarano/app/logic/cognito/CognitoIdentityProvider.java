package com.brarano.app.logic.cognito;

import android.content.Context;

import com.amazonaws.regions.Regions;

/**
 * The identity provider LogicFileUpload hands to the Cognito credentials provider: the app's
 * developer-authenticated provider (AppCognitoIdentityProvider), whose id and token come from the
 * backend's S3 token.
 */
public class CognitoIdentityProvider extends AppCognitoIdentityProvider {

    public CognitoIdentityProvider(String accountId, String identityPoolId, Context context, Regions region) {
        super(accountId, identityPoolId, context, region);
    }
}

// Stand-in for the AWS Android SDK core (com.amazonaws:aws-android-sdk-core:2.22.0), which is not
// served here: credentials provider over a Cognito identity provider that caches the identity id in
// SharedPreferences ("com.amazonaws.android.auth", key "<identity pool>.identityId"). It hands the
// logins to the identity provider and follows its identity changes; it fetches no AWS credentials.
package com.amazonaws.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.regions.Regions;

import java.util.Map;

public class CognitoCachingCredentialsProvider {

    private static final String PREFS_NAME = "com.amazonaws.android.auth";

    private final AWSCognitoIdentityProvider identityProvider;
    private final Regions region;
    private final SharedPreferences prefs;
    private final String idKey;

    public CognitoCachingCredentialsProvider(Context context, AWSCognitoIdentityProvider provider, Regions region) {
        this.identityProvider = provider;
        this.region = region;
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.idKey = provider.getIdentityPoolId() + ".identityId";
        provider.registerIdentityChangedListener(new IdentityChangedListener() {
            @Override
            public void identityChanged(String oldIdentityId, String newIdentityId) {
                prefs.edit().putString(idKey, newIdentityId).apply();
            }
        });
    }

    public void setLogins(Map<String, String> logins) {
        identityProvider.setLogins(logins);
    }

    /**
     * The identity id cached by an earlier identity change, or null.
     */
    public String getCachedIdentityId() {
        return prefs.getString(idKey, null);
    }
}

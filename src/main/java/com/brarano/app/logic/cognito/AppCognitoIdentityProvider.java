package com.brarano.app.logic.cognito;

import android.content.Context;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.brarano.app.common.AppConstants;
import com.brarano.app.logic.request.CognitoCredentials;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.CacheHolder;

/**
 * Developer authenticated identity provider that takes the Cognito id and token from the S3 token.
 */
public class AppCognitoIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {

    private static final String providerName = AppConstants.PROVIDER_NAME;

    public AppCognitoIdentityProvider(String accountId,
                                      String identityPoolId,
                                      Context context,
                                      Regions region) {
        super(accountId, identityPoolId, region);
    }

    @Override
    public String getIdentityId() {
        // The cached id always overwrites the field first. When the cache has none, the field
        // becomes null and a fetch is tried only if this provider has a login.
        identityId = CacheHolder.instance.getCachedIdentityId();
        if (identityId == null) {
            // We don't have an _id yet, check to make sure we have
            // the information necessary to do a get
            if (getProviderName() != null
                    && this.loginsMap.isEmpty() == false
                    && this.loginsMap.containsKey(getProviderName())) {
                // Fetched only when the logins map holds this provider's key. Otherwise null is
                // returned and nothing is requested.
                CognitoCredentials cognitoCredentials = RequestManager.getInstance().getS3Token();
                if(cognitoCredentials != null) {
                    // The id and the OpenID token are stored together through update, so the
                    // credentials provider sees a matching pair.
                    update(cognitoCredentials.getCognitoId(), cognitoCredentials.getOidToken());
                    return cognitoCredentials.getCognitoId();
                }
                else {
                    return identityId;
                }
            } else {
                return identityId;
            }
        } else {
            return identityId;
        }
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public String getToken() {
        // Take the token from the S3 token when none is set yet.

        if(token == null) {
            CognitoCredentials cognitoCredentials = RequestManager.getInstance().getS3Token();
            if( cognitoCredentials != null ) {
                // An id that differs from the current one is announced through identityChanged
                // before the token is stored. getIdentityId may itself fetch first.
                if(!cognitoCredentials.getCognitoId().equals(getIdentityId())) {
                    identityChanged(cognitoCredentials.getCognitoId());
                }
                token = cognitoCredentials.getOidToken();
            }
        }
        return token;
    }

    /**
     * Returns the fresh OpenID token, or null when there is no login for this provider or the
     * fetch fails.
     */
    @Override
    public String refresh() {
        // Clear the existing token
        setToken(null);

        // Call the update method with updated identityId and token to make sure
        // these are ready to be used from Credentials Provider.
        if (getProviderName() != null
                && this.loginsMap.isEmpty() == false
                && this.loginsMap.containsKey(getProviderName())) {
            CognitoCredentials cognitoCredentials = RequestManager.getInstance().getS3Token();
            String oidToken = null;
            if( cognitoCredentials != null) {
                update(cognitoCredentials.getCognitoId(), cognitoCredentials.getOidToken());
                oidToken = cognitoCredentials.getOidToken();
            }
            return oidToken;
        } else {
            // Without a login for this provider, only the cached identity id is reloaded and no
            // token is returned.
            getIdentityId();
            return null;
        }
    }
}

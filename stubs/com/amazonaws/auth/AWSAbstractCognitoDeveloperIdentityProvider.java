// Stand-in for the AWS Android SDK core (com.amazonaws:aws-android-sdk-core:2.22.0), which is not
// served here: base of identity providers whose ids and tokens come from the developer's own
// backend. It holds the identity id, token and logins it is given and tells its listeners when the
// id changes; it calls no AWS service.
package com.amazonaws.auth;

import com.amazonaws.regions.Regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AWSAbstractCognitoDeveloperIdentityProvider implements AWSCognitoIdentityProvider {

    protected String identityId;
    protected String token;
    protected Map<String, String> loginsMap = new HashMap<>();

    private final String accountId;
    private final String identityPoolId;
    private final Regions region;
    private final List<IdentityChangedListener> listeners = new ArrayList<>();

    public AWSAbstractCognitoDeveloperIdentityProvider(String accountId, String identityPoolId, Regions region) {
        this.accountId = accountId;
        this.identityPoolId = identityPoolId;
        this.region = region;
    }

    @Override
    public String getIdentityId() {
        return identityId;
    }

    @Override
    public String getIdentityPoolId() {
        return identityPoolId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public abstract String refresh();

    @Override
    public abstract String getProviderName();

    @Override
    public void setLogins(Map<String, String> logins) {
        loginsMap = logins != null ? new HashMap<>(logins) : new HashMap<String, String>();
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores a new identity id and token; a different id is announced through identityChanged.
     */
    protected void update(String identityId, String token) {
        if (this.identityId == null || !this.identityId.equals(identityId)) {
            identityChanged(identityId);
        }
        if (this.token == null || !this.token.equals(token)) {
            this.token = token;
        }
    }

    /**
     * Takes the new identity id and tells the registered listeners.
     */
    public void identityChanged(String newIdentityId) {
        if (newIdentityId == null || newIdentityId.equals(identityId)) {
            return;
        }
        String oldIdentityId = identityId;
        identityId = newIdentityId;
        List<IdentityChangedListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (IdentityChangedListener listener : copy) {
            listener.identityChanged(oldIdentityId, newIdentityId);
        }
    }

    @Override
    public void registerIdentityChangedListener(IdentityChangedListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
}

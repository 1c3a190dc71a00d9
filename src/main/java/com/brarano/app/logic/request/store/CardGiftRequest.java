package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 100 POST without fields of its own; the reply's data is the UserCardInfo whose
 * cardCount is added to the current user.
 */
public class CardGiftRequest extends BaseRequest {

    private static final long serialVersionUID = 5498369416178067884L;

    public CardGiftRequest() {
        setCommandId(100);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, CardGiftResponse.class);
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
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.UPOINT_URL;
    }
}

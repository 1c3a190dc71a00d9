/*
 * POSTs the held ContactInfo array to the contacts endpoint and parses the reply as
 * ListDataResponse2.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class ContactsRequest extends BaseRequest {
    private static final long serialVersionUID = -4265847490594523605L;
    private ContactInfo[] contacts;

    public ContactsRequest() {
        setCommandId(26);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, ListDataResponse2.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    public ContactInfo[] getContacts() {
        return this.contacts;
    }

    @Override
    public String getHttpEntity() {
        // Serializes the whole object, so the body holds contacts plus seq when set; the transient
        // base fields are left out.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        // 1 is BaseRequest.HTTP_POST.
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.CONTACTS_URL;
    }

    public void setContacts(ContactInfo[] contactInfoArr) {
        this.contacts = contactInfoArr;
    }
}

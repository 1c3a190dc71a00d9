/*
 * Sends a list of contacts to ApiUrls.REPORT_URL under command id 78 with method code 1. The
 * caller fills contacts, getHttpEntity turns the object into JSON with Gson, and dePackage parses
 * the reply into ReportResp, whose data field is also a ContactInfo2 array.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class ReportReq extends BaseRequest {

    private static final long serialVersionUID = 7989719465414183697L;

    /**
     * 构造方法.
     */
    public ReportReq() {
        super();
        setCommandId(78);
    }

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        return gson.fromJson(url, ReportResp.class);
    }

    /**
     * get contacts.
     *
     * @return the contacts
     */

    public ContactInfo2[] getContacts() {
        return contacts;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String getUrl() {
        return ApiUrls.REPORT_URL;
    }

    /**
     * set contacts.
     *
     * @param contacts the contacts to set
     */
    public void setContacts(ContactInfo2[] contacts) {
        this.contacts = contacts;
    }

    /**
     * Serialized under the key "contacts", with each element writing its linkedUid and fbId. The
     * default Gson used here leaves the key out when the array is null.
     */
    private ContactInfo2[] contacts;

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}

package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Address-book entry, uploaded in ContactsRequest and returned in contact lists.
 */
public class ContactInfo implements Serializable {

    private static final long serialVersionUID = -1393478119729560025L;

    private String name;
    private String phoneNumber;
    private String email;
    // uid of the app user this contact belongs to, if any
    private String linkedUid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLinkedUid() {
        return linkedUid;
    }

    public void setLinkedUid(String linkedUid) {
        this.linkedUid = linkedUid;
    }
}

/*
 * Response whose data field holds an array of ContactInfo, parsed with the BaseResponse status
 * fields; data stays null when the key is absent.
 */
package com.brarano.app.logic.request;

public class ContactListResponse extends BaseResponse {
    private static final long serialVersionUID = 5663287999483903095L;
    private ContactInfo[] data;

    public ContactInfo[] getData() {
        return this.data;
    }

    public void setData(ContactInfo[] contactInfoArr) {
        this.data = contactInfoArr;
    }
}

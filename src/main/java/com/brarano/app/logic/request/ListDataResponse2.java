package com.brarano.app.logic.request;

/**
 * Response whose data key Gson reads into a ContactInfo array. The array is null when the key is
 * absent.
 */
public class ListDataResponse2 extends BaseResponse {

	private static final long serialVersionUID = -8070863546650046109L;
	private ContactInfo[] data;

	public ContactInfo[] getData() {
		return data;
	}

	public void setData(ContactInfo[] data) {
		this.data = data;
	}
	

}

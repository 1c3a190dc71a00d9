/*
 * Page of UserInfo entries, plus a ts value and a more flag, read from the reply.
 */
package com.brarano.app.logic.request;

public class TypePageResponse2 extends BaseResponse {

	private static final long serialVersionUID = 8006095569746358816L;
	private String more;// "1" when more pages follow
	private String ts;
	private UserInfo[] data;

	public UserInfo[] getData() {
		return data;
	}

	public String getTs() {
		return ts;
	}

	/**
	 * True only for the exact string "1"; a null or any other value gives false.
	 */
	public boolean isMore() {
		return "1".equals(more);
	}
}

/*
 * Serializable payload of UserInfoResponse pairing a card count with a user id; Gson fills it by
 * the field names cardCount and uId.
 */
package com.brarano.app.logic.request.store;

import java.io.Serializable;

public class UserCardInfo implements Serializable {
	
	private static final long serialVersionUID = 4795243735198926827L;
	
	private int cardCount;
	
	private String uId;

	public int getCardCount() {
		return cardCount;
	}

	public String getuId() {
		return uId;
	}

	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

}

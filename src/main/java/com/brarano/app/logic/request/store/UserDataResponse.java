/*
 * Reply holding a single TransactionDetail read from the data key; it is null when the reply lacks
 * that key.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.TransactionDetail;

import java.io.Serializable;

public class UserDataResponse extends BaseResponse implements Serializable {
	
	private static final long serialVersionUID = -3614535396494338766L;
	
	private TransactionDetail data;

	public TransactionDetail getData() {
		return data;
	}

}

/*
 * Decoded page of TransactionRecord entries, together with a diamond count and a more flag.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.TransactionRecord;

import java.io.Serializable;

public class DiamondListResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 6538509057060081922L;
	private TransactionRecord[] data;
	private int diamond;
	private int more;
	
	public TransactionRecord[] getData() {
		return data;
	}
	public int getDiamond() {
		return diamond;
	}
	
	/**
	 * Only a value of exactly 1 counts; a missing more key leaves 0, which gives false.
	 */
	public boolean hasMore() {
		return more == 1;
	}
}

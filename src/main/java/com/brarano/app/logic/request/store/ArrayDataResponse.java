/*
 * Response body whose data field Gson fills with an array of WaitingInfo entries; it has a getter
 * but no setter.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.WaitingInfo;

public class ArrayDataResponse extends BaseResponse {

	private static final long serialVersionUID = -6011471561357312804L;

	private WaitingInfo[] data;

	public WaitingInfo[] getData() {
		return data;
	}
}

/*
 * Wraps a reply whose data object is read as CounterStats.
 */
package com.brarano.app.logic.request;

public class ItemDataResponse extends BaseResponse {

	private static final long serialVersionUID = -187992681102667295L;
	private CounterStats data;
	public CounterStats getData() {
		return data;
	}
	
}

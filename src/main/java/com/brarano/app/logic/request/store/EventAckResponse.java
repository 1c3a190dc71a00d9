/*
 * Reply type decoded by EventReportRequest; it adds no instance fields to BaseResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class EventAckResponse extends BaseResponse {

	private static final long serialVersionUID = -7989720603383163406L;

}

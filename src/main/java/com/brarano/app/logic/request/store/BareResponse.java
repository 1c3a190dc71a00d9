/*
 * Reply type decoded by AdReportRequest; it adds no instance fields to BaseResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class BareResponse extends BaseResponse {

	private static final long serialVersionUID = 2827534653910300896L;

}

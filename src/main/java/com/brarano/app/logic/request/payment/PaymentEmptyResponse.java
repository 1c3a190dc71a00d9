/*
 * Adds no fields to BaseResponse; PaymentStatusRequest parses its reply into it.
 */
package com.brarano.app.logic.request.payment;

import com.brarano.app.logic.request.BaseResponse;

public class PaymentEmptyResponse extends BaseResponse {

	private static final long serialVersionUID = -4418271877366530180L;

}

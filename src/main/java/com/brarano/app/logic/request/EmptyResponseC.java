/*
 * Adds no fields to BaseResponse; UpdatePasswordRequest parses its reply into it.
 */
package com.brarano.app.logic.request;

public class EmptyResponseC extends BaseResponse {

	private static final long serialVersionUID = 1765459779735614612L;

}

/*
 * Adds no fields to BaseResponse, so parsed replies carry only base data.
 */
package com.brarano.app.logic.request;

public class EmptyResponseB extends BaseResponse {

	private static final long serialVersionUID = -1620989869494260318L;

}

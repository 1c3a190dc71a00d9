/*
 * Adds no fields to BaseResponse, so parsed replies carry only base data.
 */
package com.brarano.app.logic.request;

public class EmptyResponseA extends BaseResponse {

	private static final long serialVersionUID = 6236152890466186627L;

}

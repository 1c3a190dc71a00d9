/*
 * Adds no fields or methods to BaseResponse; it declares only a fixed serialization version id.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class ResourceTypeResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -2735775028813015294L;

	
}

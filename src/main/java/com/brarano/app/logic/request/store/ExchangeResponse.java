/*
 * Adds no fields or methods to BaseResponse; it declares only a fixed serialization version id.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

/**
 * 礼品兑换
 *
 */
public class ExchangeResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -9131446548921449284L;


}

/*
 * Adds nothing to BaseResponse beyond a fixed serialization version id, so callers use only
 * inherited members.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

/**
 * 兑换码
 *
 */
public class RedeemCodeResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -4939223154871353126L;

}

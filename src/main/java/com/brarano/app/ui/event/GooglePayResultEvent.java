/*
 * Event reporting a payment result: a success flag and its order id.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * GooglePlay支付返回
 */
public class GooglePayResultEvent extends EventBase {
	public boolean success;
	public String orderId;
}

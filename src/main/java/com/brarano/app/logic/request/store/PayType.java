/*
 * Five payment kinds; their declared order fixes each constant's ordinal value.
 */
package com.brarano.app.logic.request.store;

public enum PayType {
	E_PAYTYPE_CLIENT, E_PAYTYPE_WEB, E_PAYTYPE_APPSTORE, E_PAYTYPE_WEIXIN, E_PAYTYPE_GOOLEPAY
}

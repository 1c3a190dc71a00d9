/*
 * Carries a type key, last uid and point status as public fields beside four type-name constants.
 * Static fields are not serialized, so only the three instance fields travel.
 */
package com.brarano.app.logic.country;

import java.io.Serializable;

public class TypedFilter implements Serializable {
	private static final long serialVersionUID = -6130539858170678374L;
	public static final transient String TYPE_NEW_RECHARGE = "recharge";
	public static final transient String TYPE_ONLINE_FANS = "myfans";
	public static final transient String TYPE_ONLINE_FOLLOWERS = "followers";
	public static final transient String TYPE_ONLINE_PAID = "paid";
	
	public String typeKey;
	public String lastUid;
	public String pointStatus;	//用户积分状态
}

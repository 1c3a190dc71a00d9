/*
 * Serializable user record mapped by Gson; JSON keys uId and headImg fill uid and headerUrl.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = -3552266263897786758L;
	@SerializedName("uId")
	public String uid;
	/**
	 * Transient, so neither Gson nor Java serialization carries it.
	 */
	public transient String pinyin;
	@SerializedName("headImg")
	public String headerUrl;
	public String orderStatus;
	public String nickName;
}

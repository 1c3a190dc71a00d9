/*
 * Holds a user's public profile as string fields and maps the country code to a flag resource id.
 */
package com.brarano.app.logic.country;

import android.text.TextUtils;

import com.brarano.app.util.ResourceUtils;

import java.io.Serializable;
import java.util.Locale;

public class UserProfile implements Serializable {
	private static final long serialVersionUID = -7160597039502871630L;
	public String uid; 				// 用户id
	public String nickName; 		// 昵称
	public String gender; 			// 性别
	public String avatarUrl; 		// 头像
	public String countryCode; 		// 国家码
	/**
	 * Marked transient, so it is null after Java deserialization.
	 */
	public transient String pinyin;

	public String diamondStatus;	// 钻石状态
	public String vip;	 			// vip等级
	public String levelMoney; 		// 财富等级
	public String levelSecurity; 	// 安全等级
	public String lastSeeMeTime;	// 最近查看我的时间
	public String lastLoginTime; 	// 最近登录时间
	public String lastRechargeTime; // 最近充值时间
	
	//钻石数
	public String diamondNumberForMe;  
	
	//在线状态
	public String online;
	public String offset;
	
	//会员开始时间
	public String startTime;
			

	private String getFlag() {
		if (!TextUtils.isEmpty(countryCode)) {
			// Locale.ROOT keeps lower-casing independent of the device locale, e.g. "US" becomes
			// "flag_us".
			return "flag_" + countryCode.toLowerCase(Locale.ROOT);
		}
		return null;
	}

	public int getFlagResId() {
		String flag = getFlag();
		if (!TextUtils.isEmpty(flag)) {
			return ResourceUtils.getResourceId(flag);
		}
		// Returns 0 when there is no country code, and no lookup is made then.
		return 0;
	}
}

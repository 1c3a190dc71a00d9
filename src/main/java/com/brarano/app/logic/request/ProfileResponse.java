/*
 * Carries a UserStats in data; ConfigUrlRequest parses replies into it, and getData is null when
 * data is absent.
 */
package com.brarano.app.logic.request;

import com.brarano.app.logic.country.UserStats;

public class ProfileResponse extends BaseResponse
{

	private static final long serialVersionUID = 8133253766315463960L;

	/**
	 * 用户统计信息
	 */
	private UserStats data;

	/**
	 * @return the data
	 */
	public UserStats getData() {
		return data;
	}

}

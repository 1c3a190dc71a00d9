package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Token相关信息
 */
public class TokenInfo implements Serializable {

	/**
	 * Fixed so stored instances stay readable when methods change. Renaming or retyping fields
	 * still breaks them.
	 */
	private static final long serialVersionUID = 6592016444393911901L;

	// 认证校验码
	private String accessToken;

	// 用户刷新过期token的凭证
	private String refreshToken;

	// 创建时间
	private String createTime;

	// 刷新时间
	private String refreshTime;

	// accessToken过期时间
	private int expiresIn;

	// 上一次更新时间
	private String lastUpdateTime;

	// 用户ID
	private String uid;

	/**
	 * @return the accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @return the expiresIn
	 */
	public int getExpiresIn() {
		// Primitive int, so it reads 0 when never set. The time fields are kept as unparsed
		// strings.
		return expiresIn;
	}

	/**
	 * @return the lastUpdateTime
	 */
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * @return the refreshTime
	 */
	public String getRefreshTime() {
		return refreshTime;
	}

	/**
	 * @return the refreshToken
	 */
	public String getRefreshToken() {
		return refreshToken;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		// Holds the values exactly as set; no setter checks or links any field.
		return uid;
	}

	/**
	 * @param accessToken
	 *            the accessToken to set
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param expiresIn
	 *            the expiresIn to set
	 */
	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	/**
	 * @param lastUpdateTime
	 *            the lastUpdateTime to set
	 */
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * @param refreshTime
	 *            the refreshTime to set
	 */
	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	/**
	 * @param refreshToken
	 *            the refreshToken to set
	 */
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

}

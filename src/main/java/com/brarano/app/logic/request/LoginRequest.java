/*
 * Builds a login or sign-up request whose JSON body is not this object but the params map, filled
 * as a side effect of the setters. Most setters store their field and add an entry only when the
 * value is non-empty, so empty values are left out of the body; setAuthType always adds signType,
 * and setUsername adds nothing. The URL ends with the auth type, and replies are parsed as
 * UserDataResponse2. Because setAccountName, setPassword and setPhoneNumber choose their key from
 * authType at the moment of the call, setAuthType must be called before them.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest {

	private static final long serialVersionUID = 2047266026360048361L;

	private String username;
	private String password;
	private String isQuick;

	private String accessToken;

	// 登陆的昵称
	@SerializedName("nickName")
	private String nickname;

	// 性别
	private String gender;

	private String phoneNumber;

	private String refreshToken = "";

	private String unionId;

	private String authId;

	private String birthday;

	private String headImg;
	// 登陆类型，7:邮箱
	@SerializedName("signType")
	private String authType;

	@SerializedName("code")
	private String countryCode;

	private String accountName;

	// 实际提交的请求参数
	private Map<String, String> params = new HashMap<String, String>();

	public String getAccessToken() {
		return accessToken;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAuthId() {
		return authId;
	}

	public String getAuthType() {
		return authType;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadImg() {
		return headImg;
	}

	@Override
	public String getHttpEntity() {
		// Only entries the setters placed in params are sent; the fields and their @SerializedName
		// names play no part in this body.
		return new Gson().toJson(params);
	}

	public String getIsQuick() {
		return isQuick;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getUnionId() {
		return unionId;
	}

	@Override
	public String getUrl() {
		// With authType "7" this is authBaseUrl + "/7"; if setAuthType was never called the URL
		// ends in "/null".
		return ApiUrls.authBaseUrl + "/" + authType;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public Object dePackage(String data) {
		UserDataResponse2 response = new Gson().fromJson(
				data, UserDataResponse2.class);
		return response;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getContentType() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMethod() {
		return 1;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
		if (!StringUtils.isEmpty(this.accessToken))
			this.params.put("accessToken",
					this.accessToken);
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
		if (!StringUtils.isEmpty(this.accountName)) {
			// Type null, "7" or "8" sends the value under "email"; any other type sends it under
			// "accountName". The key is fixed now, so a later setAuthType does not move the entry.
			if (authType == null || authType.equals("7")
					|| authType.equals("8"))
				this.params.put("email",
						this.accountName);
			else
				this.params.put("accountName",
						this.accountName);
		}
	}

	public void setAuthId(String authId) {
		this.authId = authId;
		if (!StringUtils.isEmpty(this.authId))
			this.params.put("authId", this.authId);
	}

	public void setAuthType(String authType) {
		this.authType = authType;
		// Added even when null or empty, unlike the other keys.
		this.params.put("signType",
				this.authType);
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
		if (!StringUtils.isEmpty(this.birthday))
			this.params.put("birthday",
					this.birthday);
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		if (!StringUtils.isEmpty(this.countryCode))
			this.params.put("code",
					this.countryCode);
	}

	public void setGender(String gender) {
		this.gender = gender;
		if (!StringUtils.isEmpty(this.gender))
			this.params.put("gender", this.gender);
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
		if (!StringUtils.isEmpty(this.headImg))
			this.params.put("headImg", this.headImg);
	}

	public void setIsQuick(String isQuick) {
		this.isQuick = isQuick;
		if (!StringUtils.isEmpty(this.isQuick))
			this.params.put("isQuick",
					this.isQuick);
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
		if (!StringUtils.isEmpty(this.nickname))
			this.params
					.put("nickName", this.nickname);
	}

	public void setPassword(String password) {
		this.password = password;
		// Type null or "7" sends the value as "pincode"; here "8" falls to the "password" key,
		// unlike in setAccountName.
		if (!StringUtils.isEmpty(this.password)) {
			// 邮箱登陆时，password为pincode
			if (authType == null || authType.equals("7"))
				this.params.put("pincode",
						this.password);
			else
				this.params.put("password",
						this.password);
		}

	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		// Type null or "7" sends the number under "email", the same key setAccountName uses for
		// those types, so whichever of the two runs later wins.
		if (!StringUtils.isEmpty(this.phoneNumber)) {
			// 邮箱登陆时，phoneNumber为邮箱email
			if (authType == null || authType.equals("7"))
				this.params.put("email",
						this.phoneNumber);
			else
				this.params.put("phoneNumber",
						this.phoneNumber);
		}
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
		if (!StringUtils.isEmpty(this.refreshToken))
			this.params.put("refreshToken",
					this.refreshToken);
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
		if (!StringUtils.isEmpty(this.unionId))
			this.params.put("unionId", this.unionId);
	}

	public void setUsername(String username) {
		// Stores the field only; nothing is added to params, so the username is not sent in the
		// body.
		this.username = username;
	}

	public LoginRequest() {
		super();
		setCommandId(4);
	}

}

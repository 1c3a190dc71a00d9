/*
 * Holds one friend's profile and moves it between ClipChatUser and ContactInfo: two constructors
 * copy fields in, and toClipChatUser copies them back out. Each path that sets a non-empty name
 * also fills pinyin from the name's first character, upper-cased, through PinyinUtils, and format
 * exceptions from that call are swallowed. The equal method compares against ClipChatUser
 * instances by uid. isChoosed and isFollow are local flags that neither source copies in.
 */
package com.brarano.app.logic.country;

import com.brarano.app.util.StringUtils;
import com.brarano.app.util.PinyinUtils;
import com.brarano.app.util.Waiting.Equatable;
import com.brarano.app.logic.request.ContactInfo;
import com.brarano.app.logic.request.ClipChatUser;


import java.io.Serializable;
import java.util.HashMap;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class FriendInfo implements Serializable, Equatable {
	/**
	 * Public, and set only when a non-empty name passes through setName or a constructor;
	 * otherwise it stays null.
	 */
	public String pinyin;
	private boolean isChoosed = false;
	private boolean isFollow = false; // 是否关注
	private String type;
	private String alias; // 别名
	private String name;
	private String countryCode;
	private String phoneNumber;
	private String email;
	private String uid;
	private String avatarUrl;
	private String gender;
	private String birthday;
	private String username;//用户名

	private static final long serialVersionUID = -6300457426070571796L;

	public FriendInfo() {
	}

	@Override
	public boolean equal(Object object) {
		// Only a ClipChatUser can match, so comparing two FriendInfo objects gives false. An empty
		// own uid also gives false.
		if (object != null && object instanceof ClipChatUser) {
			if (StringUtils.isEmpty(uid)) {
				return false;
			}
			return uid.equals(((ClipChatUser) object).getUid());
		}
		return false;
	}

	public String getAlias() {
		return alias;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.name = name;
		// Unlike Contact.setName, an empty name skips the lookup, and pinyin then keeps its prior
		// value.
		try {
			if (!StringUtils.isEmpty(this.name)) {
				pinyin = PinyinUtils.toPinyin(name.substring(0, 1)
						.toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public FriendInfo(ClipChatUser chatUser) {
		// A null user leaves every field at its default.
		if (chatUser == null) {
			return;
		}
		this.alias = chatUser.getAlias();
		this.avatarUrl = chatUser.getAvatarUrl();
		this.birthday = chatUser.getBirthday();
		this.countryCode = chatUser.getCountryCode();
		this.gender = chatUser.getGender();
		// The name is assigned directly, not through setName, so the pinyin step below repeats
		// that logic.
		this.name = chatUser.getName();
		try {
			if (!StringUtils.isEmpty(this.name)) {
				pinyin = PinyinUtils.toPinyin(name.substring(0, 1)
						.toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
		this.phoneNumber = chatUser.getPhoneNumber();
		this.uid = chatUser.getUid();
		this.username = chatUser.getUsername();
	}

	/**
	 * Copies the uid and profile fields but not email, type, pinyin or the flags. The extras map
	 * always carries isFollowing set to "1", whatever isFollow holds.
	 */
	public ClipChatUser toClipChatUser() {
		ClipChatUser user = new ClipChatUser();
		user.setUid(this.getUid());
		user.setAlias(this.getAlias());
		user.setAvatarUrl(this.getAvatarUrl());
		user.setBirthday(this.getBirthday());
		user.setCountryCode(this.getCountryCode());
		user.setGender(this.getGender());
		user.setName(this.getName());
		user.setPhoneNumber(this.getPhoneNumber());
		user.setUsername(this.getUsername());
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("isFollowing", "1");
		user.setExtra_params(extras);
		return user;
	}

	/**
	 * Copies only name, phone number, linked uid and email. A null contact leaves all fields at
	 * their defaults.
	 */
	public FriendInfo(ContactInfo contact) {
		if (contact == null) {
			return;
		}
		this.name = contact.getName();
		this.phoneNumber = contact.getPhoneNumber();
		// The contact's linked uid becomes this uid, so equal can later match this friend against
		// a ClipChatUser.
		this.uid = contact.getLinkedUid();
		this.email = contact.getEmail();
		try {
			if (!StringUtils.isEmpty(this.name)) {
				pinyin = PinyinUtils.toPinyin(name.substring(0, 1)
						.toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
	}

}

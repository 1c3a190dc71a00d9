/*
 * Holds a contact with a name, phone number, email, photo and a chosen flag, and derives a pinyin
 * key from the name.
 */
package com.brarano.app.logic.country;

import android.graphics.Bitmap;

import com.brarano.app.util.PinyinUtils;

import java.io.Serializable;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Contact implements Serializable {
	private static final long serialVersionUID = 4837691537522575562L;
	private boolean isChoosed = false;
	private String name;
	private String phoneNo;
	private String email;
	/**
	 * Marked transient, so Java serialization drops the bitmap and a deserialized contact has a
	 * null photo.
	 */
	private transient Bitmap photo;
	public String pinyin;

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
		try {
			// PinyinUtils converts only the first character, upper-cased, e.g. a name starting
			// with "a" is looked up as "A". A BadHanyuPinyinOutputFormatCombination is swallowed
			// and leaves pinyin as before.
			pinyin = PinyinUtils.toPinyin(name.substring(0, 1).toUpperCase());
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
}

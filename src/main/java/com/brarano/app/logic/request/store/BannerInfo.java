/*
 * Holds one banner parsed from JSON: an id, an image URL and a PageArgs read from the jumpui key.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;

import com.brarano.app.logic.request.PageArgs;

public class BannerInfo {
	
	@SerializedName("bannerId")
	private String bannerId;
	@SerializedName("imageUrl")
	private String imageUrl;
	/**
	 * Parsed as a nested object and stays null when the banner has no jumpui.
	 */
	@SerializedName("jumpui")
	private PageArgs jumpui;
	public String getBannerId() {
		return bannerId;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public PageArgs getJumpui() {
		return jumpui;
	}
	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setJumpui(PageArgs jumpui) {
		this.jumpui = jumpui;
	}
	

	
}

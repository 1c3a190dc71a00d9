package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 验证码页面切换
 */
public class VerifyPageChangeEvent extends EventBase {
	/**
	 * Verification page data; each field stays null unless the sender sets it.
	 */
	public String country;
	public String region;
	public String phone;

	public String code;

	/** Kind of media the verification page now holds: "video" or "image". */
	public String type;
	public String videoUrl;
	public String thumbUrl;
	public String imageUrl;
}

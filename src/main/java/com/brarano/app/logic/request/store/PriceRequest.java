/*
 * Sends a price string as a JSON body that Gson builds from this object, with method code 1, and
 * decodes the reply into an EmptyAckResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class PriceRequest extends BaseRequest {

	private static final long serialVersionUID = -563398380820418152L;
	
	/**
	 * Because the price is held as a String, it is sent exactly as given, as a quoted JSON string.
	 */
	private String price;

	public PriceRequest() {
		setCommandId(110);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, EmptyAckResponse.class);
	}

	public String getPrice() {
		return price;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.PRICE_URL;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
    
}

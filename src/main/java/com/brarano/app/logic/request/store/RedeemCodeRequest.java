package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

/**
 * 兑换码
 *
 */
public class RedeemCodeRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = -5448924947119800157L;
	private String code;
	/**
	 * Transient, so the URL is dropped by Java serialization and must be set again with setUrl;
	 * getUrl returns null until then.
	 */
	private transient String url;

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#dePackage(java.lang.String)
	 */
	@Override
	public Object dePackage(String resultJson) {
		Gson gson = new Gson();
		return gson.fromJson(resultJson, UserStatusResponse.class);
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getContentType()
	 */
	@Override
	public String getContentType() {
		return null;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getHttpEntity()
	 */
	@Override
	public String getHttpEntity() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getMethod()
	 */
	@Override
	public int getMethod() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
		// A null code is stored but never passed to addUrlParams; only non-null codes become a URL
		// parameter.
		if (this.code != null) {
            addUrlParams("code", this.code);
        }
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}

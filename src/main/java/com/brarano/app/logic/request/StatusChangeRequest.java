package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Sends from, to and status as JSON to ApiUrls.statusChangeUrl.
 */
public class StatusChangeRequest extends BaseRequest {

	private static final long serialVersionUID = -8062792050906492706L;

	private String to;

	private String from;

	/**
	 * Primitive int, so status is always in the body, 0 if never set, while null from or to are
	 * left out.
	 */
	private int status;

	/**
	 * @return the from
	 */
	public String getFrom() {
		return from;
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getHttpEntity()
	 */
	@Override
	public String getHttpEntity() {
		return new Gson().toJson(this);
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the to
	 */
	public String getTo() {
		return to;
	}

	/* (non-Javadoc)
	 * @see com.brarano.app.logic.request.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return ApiUrls.statusChangeUrl;
	}

	/**
	 * @param from
	 *            the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param to
	 *            the to to set
	 */
	public void setTo(String to) {
		this.to = to;
	}

	public StatusChangeRequest() {
		super();
		setCommandId(30);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object dePackage(String data) {
		// The reply is parsed as EmptyResponseB.
		return new Gson().fromJson(data, EmptyResponseB.class);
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

}

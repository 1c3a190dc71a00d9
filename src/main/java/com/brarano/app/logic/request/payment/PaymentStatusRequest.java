/*
 * Sends an order number, platform, result status and message to ApiUrls.PAY_STATUS. Gson
 * serializes the values set through the setters into the body, and the reply is parsed into
 * PaymentEmptyResponse, which adds no fields to BaseResponse.
 */
package com.brarano.app.logic.request.payment;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class PaymentStatusRequest extends BaseRequest {

	private static final long serialVersionUID = -7234985473192164889L;
	private String order_no;
	private String platform;
	private String response_msg;
	private String result_status;

	public PaymentStatusRequest(){
		setCommandId(80);
	}
	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PaymentEmptyResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Gson skips fields that are still null by default, so only values set before this call
		// appear in the body; call it after all the setters.
		return gson.toJson(this);
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getPlatform() {
		return platform;
	}

	public String getResponse_msg() {
		return response_msg;
	}

	public String getResult_status() {
		return result_status;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.PAY_STATUS;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setResponse_msg(String response_msg) {
		this.response_msg = response_msg;
	}

	public void setResult_status(String result_status) {
		this.result_status = result_status;
	}
}

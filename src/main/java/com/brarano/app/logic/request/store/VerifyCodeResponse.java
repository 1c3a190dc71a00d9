/*
 * Response for VerifyCodeRequest; its VerifyCodeInfo comes from the data key and stays null when
 * the reply has none.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class VerifyCodeResponse extends BaseResponse{
	
	private static final long serialVersionUID = -4573680295123265152L;
	
	private VerifyCodeInfo data;
	
	

	public VerifyCodeInfo getData() {
		return data;
	}

	public void setData(VerifyCodeInfo data) {
		this.data = data;
	}
	
	
	
	

}

/*
 * Response for VirtualCallRequest; the data key is parsed into RechargeFlags and stays null when
 * absent.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.RechargeFlags;

public class VirtualCallResponse extends BaseResponse{
	
	
	private static final long serialVersionUID = 6012324308826518594L;
	@SerializedName("data")
	private RechargeFlags data;

	public RechargeFlags getData() {
		return data;
	}
	

}

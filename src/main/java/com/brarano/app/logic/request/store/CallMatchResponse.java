/*
 * Wraps the parsed MatchCallInfo and ErrorData of a call match reply.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import com.brarano.app.logic.request.store.CallProtocol.ErrorData;
import com.brarano.app.logic.request.store.CallProtocol.MatchCallInfo;

public class CallMatchResponse extends BaseResponse{
	
	private static final long serialVersionUID = 1463639295347743608L;
	
	private MatchCallInfo data;
	
	private ErrorData errdata;

	/**
	 * Changes the held object on each call: isDirectCall becomes "0" only while null, and
	 * matchTruthCall is forced to "1". A null data is returned as is.
	 */
	public MatchCallInfo getData() {
		
		if (data!=null){
			if (data.getIsDirectCall() ==null)
			    data.setIsDirectCall("0");
			
			data.setMatchTruthCall("1");
				
		}
		
		return data;
	}

	public ErrorData getErrdata() {
		return errdata;
	}
	
	
	

}

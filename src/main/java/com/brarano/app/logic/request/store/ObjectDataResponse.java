/*
 * Response body decoded by SimpleGetCommand, carrying one AnchorInfo object under data; the setter
 * lets code replace it after parsing.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class ObjectDataResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -1145968606430195833L;
	private AnchorInfo data;

	public AnchorInfo getData() {
		return data;
	}

	public void setData(AnchorInfo data) {
		this.data = data;
	}
}

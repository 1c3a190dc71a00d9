/*
 * Response for PagedFilterCommand holding one page of VideoFeedItem entries, the total count, and
 * a "more" flag that hasMore turns into a boolean.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.util.StringUtils;

import java.util.List;

public class PagedListResponse extends BaseResponse {
	
	private static final long serialVersionUID = -5266359671379637772L;
	@SerializedName("totalCount")
	private int totalCount;
	@SerializedName("data")
	private List<VideoFeedItem> data;	
	@SerializedName("more")
	private String more;

	public List<VideoFeedItem> getData() {
		return data;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public boolean hasMore() {
		// True only when more is exactly "1"; values such as "0", "true" or "01" all mean no
		// further page.
		return !StringUtils.isEmpty(more) && more.equals("1");
	}
}

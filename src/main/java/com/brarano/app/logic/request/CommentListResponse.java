/*
 * Reply model for a comment list, filled by Gson: data holds the comment items, and more decides
 * whether another page exists.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.util.StringUtils;

import java.util.List;

public class CommentListResponse extends BaseResponse {

	private static final long serialVersionUID = -4886897318839304655L;
	@SerializedName("more")
	private String more;
	@SerializedName("videoComments")
	private String videoComments;
	
	public List<CommentItem> getData() {
		return data;
	}

	public String getVideoComments() {
		return videoComments;
	}

	List<CommentItem> data;

	/**
	 * Only the exact string "1" counts as more; a null or empty value, "0" or any other text means
	 * this is the last page.
	 */
	public boolean hasMore() {
		if (StringUtils.isEmpty(more)) {
			return false;
		}
		return more.equals("1");
	}

	public void setData(List<CommentItem> data) {
		this.data = data;
	}

}

/*
 * Sends the chosen video tags. setTagList stores the list and derives a comma-joined id string,
 * Gson serializes both fields into the body, and the reply is parsed as AppraiseSubmitResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoTag;

import java.util.List;

public class TagSelectRequest extends BaseRequest {

	private static final long serialVersionUID = 4839396586741052748L;
	private List<VideoTag> tagList;
	/**
	 * Written only by setTagList, yet Gson still includes this private field in the body, which is
	 * how the joined ids are sent.
	 */
	@SuppressWarnings("unused")
	private String tags;

	public TagSelectRequest() {
		setCommandId(149);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, AppraiseSubmitResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	/**
	 * {@inheritDoc} <br>
	 * Using GSON
	 */
	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Return {@link ApiUrls#TAG_SELECT}
	 */
	@Override
	public String getUrl() {
		return ApiUrls.TAG_SELECT;
	}

	public List<VideoTag> getTagList() {
		return tagList;
	}

	/**
	 * Needs a non-null list because the loop dereferences it. Example: tags with ids 3 and 7 build
	 * "3,7,", and the trim below leaves "3,7"; an empty list gives "".
	 */
	public void setTagList(List<VideoTag> tagList) {
		this.tagList = tagList;
		StringBuilder sb = new StringBuilder();
		for (VideoTag tag : this.tagList) {
			sb.append(tag.id);
			sb.append(",");
		}
		// drop the trailing comma
		if (sb.length() > 0) {
			sb.replace(sb.length() - 1, sb.length(), "");
		}
		tags = sb.toString();
	}

}

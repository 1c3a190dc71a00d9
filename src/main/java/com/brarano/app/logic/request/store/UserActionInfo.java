/*
 * Groups the request and reply for one user's profile. UserActionRequest appends the uid to the
 * base URL, and its dePackage parses the reply into UserActionResponse, whose data is a
 * UserProfile.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile;

public class UserActionInfo {

	public static class UserActionRequest extends BaseRequest {

		public UserActionRequest() {
			setCommandId(81);
		}

		private static final long serialVersionUID = -495282535421310506L;
		/**
		 * uId
		 */
		private String uid;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		/**
		 * isMe and isFirst go into getHttpEntity's body as booleans next to uid, false unless set.
		 */
		private boolean isMe;

		public void setMe(boolean me) {
			isMe = me;
		}

		private boolean isFirst;

		public boolean isFirst() {
			return isFirst;
		}

		public void setFirst(boolean first) {
			isFirst = first;
		}

		@Override
		public Object dePackage(String msg) {
			return new Gson().fromJson(msg, UserActionResponse.class);
		}

		@Override
		public String getUrl() {
			// The uid is joined onto the base URL with no separator, so setUid must run first; a
			// null uid appears as the text null.
			return ApiUrls.USER_ACTION_URL + getUid();
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public String getContentType() {
			return null;
		}

	}

	public static class UserActionResponse extends BaseResponse {

		private static final long serialVersionUID = 5475649858208090703L;

		private UserProfile data;

		public UserProfile getData() {
			return data;
		}

		public void setData(UserProfile data) {
			this.data = data;
		}

	}

}

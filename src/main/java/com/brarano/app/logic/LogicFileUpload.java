/*
 * Uploads files to S3 through RequestManager and sets up a Cognito identity for the current
 * account. Command 34 (an S3 upload reply) and command 35 (a progress reply) go from onAsynThread
 * to onMainThread. There each builds a FileUploadEvent, which is posted on EventBus. Command 60 is
 * handled entirely on the background thread and posts no event. A successful upload flagged as
 * head also updates the user's avatar URL.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.common.AppConstants;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.cognito.CognitoIdentityProvider;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.FileUploadRequest;
import com.brarano.app.logic.request.S3UploadRequest;
import com.brarano.app.logic.request.UploadProgressResponse;
import com.brarano.app.logic.request.UploadResponse;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.CacheHolder;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class LogicFileUpload extends BaseLogicMgr {

	private static LogicFileUpload	singleton	= new LogicFileUpload();
	private ArrayList<Integer> commandIds = new ArrayList<Integer>();
	/**
	 * Built on the first command 60 and reused afterwards.
	 */
	private CognitoIdentityProvider identityProvider = null;

	private LogicFileUpload() {
		if (commandIds == null) {
			commandIds = new ArrayList<Integer>();
		} else {
			commandIds.clear();
		}
		commandIds.add(34);
		commandIds.add(35);
		commandIds.add(60);
	}

	public static LogicFileUpload getInstance() {
		return singleton;
	}

	public void uploadFile(byte type, String filePath, boolean isHead) {
		// Type 1 or 2 gives image, 3 gives video and 4 gives audio. Any other value keeps the
		// image default, so type 7 uploads as an image.
		String fileType = S3UploadRequest.UPLOAD_FILETYPE_IMAGE;

		if (type == 1 || type == 2) {
			fileType = S3UploadRequest.UPLOAD_FILETYPE_IMAGE;
		} else if (type == 3) {
			fileType = S3UploadRequest.UPLOAD_FILETYPE_VIDEO;
		} else if (type == 4) {
			fileType = S3UploadRequest.UPLOAD_FILETYPE_AUDIO;
		}

		S3UploadRequest request = new S3UploadRequest();
		request.setFileType(fileType);
		request.setFilePath(filePath);
		request.setHead(isHead);
		// isHead travels on the request and is read back in onMainThread to decide whether the
		// avatar is updated.
		RequestManager.getInstance().requestUploadS3(request, this);
	}

	public void upload(byte type, String filePath, boolean isHead) {
		uploadFile(type, filePath, isHead);
	}

	/**
	 * Moves the identity setup onto the background thread instead of running it on the caller's
	 * thread.
	 */
	public void requestIdentity() {
		Message msg = new Message();
		msg.what = 60;
		sendToAsynThread(msg);
	}

	@Override
	public void onAsynThread(Message message) {
		int commandId = message.what;

		if (commandId == 34) {
			sendToMainThread(message);
		} else if (commandId == 35) {
			sendToMainThread(message);
		} else if (commandId == 60) {
			// The providers are built only once, so the logins map keeps the user id read on the
			// first call. Later calls only call getIdentityId again.
			if (identityProvider == null) {
				identityProvider = new CognitoIdentityProvider(
						null, AppConstants.IDENTITY_POOL_ID,
						MeowApp.getAppContext(),
						AppConstants.COGNITO_REGION);
				CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
						MeowApp.getAppContext(),
						identityProvider, AppConstants.COGNITO_REGION);

				HashMap<String,String> loginsMap = new HashMap<>();
				loginsMap.put(AppConstants.LOGIN_PROVIDER, MeowApp.getAccount().getUserId());
				credentialsProvider.setLogins(loginsMap);
				// Published through the static CacheHolder field.
				CacheHolder.credentialsProvider = credentialsProvider;
			}
			identityProvider.getIdentityId();
		}

	}

	@Override
	public void onMainThread(Message message) {
		Bundle data = null;
		if (message != null) {
			data = message.getData();
		}

		FileUploadEvent event = new FileUploadEvent();

		// Defaults to failure when no bundle is present.
		int result = 1;
		if (data != null) {
			result = data.getInt("result");
		}
		int commandId = message.what;
		if (commandId == 34) {
			S3UploadRequest req = (S3UploadRequest) data
					.getSerializable("req");
			UploadResponse resp = (UploadResponse) data
					.getSerializable("resp");

			// Success needs result 0 and a non-empty S3 key. Otherwise the event is still posted,
			// but with no URL.
			if (result == 0 && req != null
					&& !StringUtils.isEmpty(req.getKey())) {
				// Example: key "a/b.jpg" gives FILE_URL_PREFIX followed by "a/b.jpg".
				String filePath = AppConstants.FILE_URL_PREFIX + req.getKey();
				if (req.isHead()) {
					LogicVGUserInfoMgr.getSingleton().updateAvatar(filePath);
				}
				event.setUrl(filePath);
				// info carries the local file path from the request. newMsg carries any
				// ChatMessage attached by uploadFileWithMessage.
				event.setInfo(req.getFilePath());
				event.setNewMsg(req.getNewMsg());
			}

		} else if (commandId == 35) {
			FileUploadRequest req = (FileUploadRequest) data
					.getSerializable("req");
			UploadProgressResponse resp = (UploadProgressResponse) data
					.getSerializable("resp");
			// Progress events keep whatever result the bundle held; only the progress value is
			// added.
			if (resp != null) {
				event.setProgress(resp.getProgress());
				System.out.println("eventbus "+ resp.getProgress());
			}
		}

		event.setResult(result);
		event.setCommandId(message.what);
		EventBus.getDefault().post(event);
	}

	/**
	 * One event type serves both upload results and progress, and commandId tells them apart. url
	 * stays null unless an upload succeeded.
	 */
	public static class FileUploadEvent extends EventBase {
		private String	url;
		private int		progress;
		private ChatMessage newMsg;

		public void setUrl(String url) {
			this.url = url;
		}

		public int getProgress() {
			return progress;
		}

		public String getUrl() {
			return url;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}

		public ChatMessage getNewMsg() {
			return newMsg;
		}

		public void setNewMsg(ChatMessage newMsg) {
			this.newMsg = newMsg;
		}
	}

	/**
	 * Takes the S3 file type string directly instead of a numeric type, and does not set the head
	 * flag. The attached ChatMessage comes back on the event through getNewMsg.
	 */
	public void uploadFileWithMessage(String fileType, String filePath, ChatMessage chatMessage) {
		S3UploadRequest request = new S3UploadRequest();
		request.setFileType(fileType);
		request.setFilePath(filePath);
		request.setNewMsg(chatMessage);
		RequestManager.getInstance().requestUploadS3(request, this);
	}
}

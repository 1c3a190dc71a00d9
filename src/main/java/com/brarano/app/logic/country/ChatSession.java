/*
 * Holds one chat conversation's state (a peer user or a group, its latest received and sent
 * messages, their time, unread count and group settings) and offers static lookups by id over a
 * list of sessions. Three setters share the id: setId sets it, setGid copies the group id into it,
 * and setUser copies a non-empty user uid into it, so the last of these calls wins. getId fills an
 * empty id from the user on read. Each last-message pair keeps an object and its JSON string in
 * step, and a null object is rebuilt from the string on read.
 */
package com.brarano.app.logic.country;

import com.brarano.app.util.StringUtils;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.Waiting.Equatable;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.request.ClipChatUser;


import java.io.Serializable;
import java.util.List;

public class ChatSession implements Serializable, Equatable {

	private static final long serialVersionUID = -5099453204542346345L;

	/**
	 * Scans the list in order and returns the first session whose id field equals cid, or null.
	 * The static synchronized modifier holds the ChatSession class lock for the scan.
	 */
	public synchronized static ChatSession findOut(
			List<ChatSession> conversations, String cid) {
		for (ChatSession conv : conversations) {
			if (cid.equals(conv.id)) {
				return conv;
			}
		}
		return null;
	}

	/**
	 * Works like findOut but returns the index, e.g. 1 when the second session matches. Returns -1
	 * for no match, or when StringUtils.isEmpty reports cid empty.
	 */
	public synchronized static int findPosition(List<ChatSession> conversations, String cid) {
		if (StringUtils.isEmpty(cid)) {
			return -1;
		}
		for (int i = 0; i < conversations.size(); i++) {
			if (cid.equals(conversations.get(i).id)) {
				return i;
			}
		}
		return -1;
	}

	private int isTop;
	/**
	 * Stays -1 until setUploadPercent is called.
	 */
	private int uploadPercent = -1;
	private String gname;
	private int chatType;
	private ClipChatUser user;
	private ChatMessage lastMsg;
	private String lastMsgJson;
	private ChatMessage lastSentMsg;
	private String lastSentMsgJson;
	private String id;
	private String ownership;
	private String gid;
	private long msgTime;
	private int unreadNumber;
	private boolean isChecked;

	private String notice;
	private int mlimit;
	private int mute;
	private String extraData;
	private int mcount;
	private String membersJson;
	private int totalRecCount;

	public ClipChatUser getUser() {
		return user;
	}

	public int getIsTop() {
		return isTop;
	}

	public int getUploadPercent() {
		return uploadPercent;
	}

	public String getGname() {
		return gname;
	}

	public int getChatType() {
		return chatType;
	}

	public String getId() {
		if (StringUtils.isEmpty(id) && this.getUser() != null
				&& !StringUtils.isEmpty(this.getUser().getUid())) {
			id = this.getUser().getUid();
		}
		return id;
	}

	public String getOwnership() {
		return ownership;
	}

	public String getGid() {
		return gid;
	}

	public ChatMessage getLastMsg() {
		// Rebuilds the message from lastMsgJson when only the string is held. setLastMsg keeps
		// both fields aligned.
		if (lastMsg == null) {
			lastMsg = JsonUtils.fromJson(lastMsgJson, ChatMessage.class);
		}
		return lastMsg;
	}

	public ChatMessage getLastSentMsg() {
		if (lastSentMsg == null) {
			lastSentMsg = JsonUtils.fromJson(lastSentMsgJson, ChatMessage.class);
		}
		return lastSentMsg;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public int getUnreadNumber() {
		// A negative stored count reads as zero, e.g. -3 gives 0. The setter stores any value.
		if (unreadNumber < 0) {
			return 0;
		}
		return unreadNumber;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getNotice() {
		return notice;
	}

	public int getMlimit() {
		return mlimit;
	}

	public boolean isMute() {
		// Only the value 1 counts as muted; 0, 2 or any other number reads false.
		return mute == 1;
	}

	public int getMcount() {
		return mcount;
	}

	public String getMembersJson() {
		return membersJson;
	}

	public int getTotalRecCount() {
		return totalRecCount;
	}

	public void setUploadPercent(int uploadPercent) {
		this.uploadPercent = uploadPercent;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setUser(ClipChatUser user) {
		this.user = user;

		if (this.user != null && !StringUtils.isEmpty(this.user.getUid())) {
			id = this.user.getUid();
		}
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOwnership(String ownership) {
		this.ownership = ownership;
	}

	public void setGid(String gid) {
		this.gid = gid;
		id = gid;
	}

	public void setLastMsg(ChatMessage lastMsg) {
		if (lastMsg != null
				&& !StringUtils.isEmpty(lastMsg.getMsgTime())) {
			this.msgTime = Long.parseLong(lastMsg.getMsgTime());
		}
		this.lastMsg = lastMsg;
		this.lastMsgJson = JsonUtils.toJson(this.lastMsg);
	}

	public void setLastSentMsg(ChatMessage lastSentMsg) {
		this.lastSentMsg = lastSentMsg;
		this.lastSentMsgJson = JsonUtils.toJson(this.lastSentMsg);
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public void setUnreadNumber(int unreadNumber) {
		this.unreadNumber = unreadNumber;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setMlimit(int mlimit) {
		this.mlimit = mlimit;
	}

	public void setMute(int mute) {
		this.mute = mute;
	}

	public void setMcount(int mcount) {
		this.mcount = mcount;
	}

	public void setMembersJson(String membersJson) {
		this.membersJson = membersJson;
	}

	public void setTotalRecCount(int totalRecCount) {
		this.totalRecCount = totalRecCount;
	}

	@Override
	public boolean equal(Object comparable) {
		// Matches only another ChatSession, by its raw id field rather than getId, so an id not
		// yet derived from the user is not seen. A null id on the other side gives false.
		if (comparable != null && comparable instanceof ChatSession) {
			String id=((ChatSession)comparable).id;
			if(id!=null){
				return id.equals(this.id);
			}
		}
		return false;
	}

}

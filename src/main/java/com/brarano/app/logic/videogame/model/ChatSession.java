/*
 * Describes one conversation entry: a group chat keyed by a non-empty groupId, or a one-to-one
 * chat keyed by userId, plus display data such as name, photo, country, last message and unread
 * count. equals compares by that key. fromUser and copyFromUser take profile fields from a
 * UserProfile, copyOf duplicates a session field by field, and getFlagResId turns the country name
 * into a drawable lookup.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;
import java.util.Locale;

public class ChatSession implements Serializable {
    private static final long serialVersionUID = -6975974472906534209L;
    private String userId;
    private String groupId;
    /**
     * Defaults to true and has no setter here; copyOf does not copy it, so copies start with true.
     */
    private boolean isNeedNotice = true;
    private boolean isTop;
    private byte relation;
    private byte lastMsgType;
    private String name;
    private String photoId;
    private String distance;
    private String countryName;
    private String lastChatText;
    private String date;  //消息时间
    private int unreadNumber;
    private int msgState; //消息状态
    private int enterSence;
    private byte block;
    
    public void setEnterSence(int enterSence) {
    	this.enterSence = enterSence;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getEnterSence(){
    	return enterSence;
    }
    
    /**
     * Two sessions are equal when both are groups with equal group ids, or both are one-to-one
     * with equal user ids; a group never equals a one-to-one session. The argument's userId is
     * dereferenced, so a one-to-one argument with a null userId throws NullPointerException.
     */
    @Override
    public boolean equals(Object o){
        if(o == null){
            return false;
        }
        if(!(o instanceof ChatSession)){
            return false;
        }
        if(o == this){
            return true;
        }
        ChatSession session = (ChatSession)o;
        if( (session.isGroupChat() && isGroupChat() &&  session.getGroupId().equals(getGroupId()) )
                || ( (!session.isGroupChat()) && (!isGroupChat()) && session.getUserId().equals(getUserId()))){
            return true;
        }
        return false;
    }

    /**
     * Builds a lower-cased resource name with Locale.ROOT, so the result does not depend on the
     * device locale: "US" becomes "flag_us". Returns null for a blank name.
     */
    private String getFlagResName() {
        if (!StringUtils.isBlank(countryName)) {
            return "flag_" + countryName.toLowerCase(Locale.ROOT);
        }
        return null;
    }

    /**
     * Returns 0 when there is no country name; otherwise it returns whatever
     * ResourceUtils.getResId gives for the built name.
     */
    public int getFlagResId() {
        String folgResName = getFlagResName();
        if (!StringUtils.isEmpty(folgResName)) {
            return ResourceUtils.getResId(folgResName);
        }
        return 0;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public byte getLastMsgType() {
        return lastMsgType;
    }

    public int getMsgState() {
        return msgState;
    }

    public String getName() {
        return name;
    }

    public String getPhotoId() {
        return photoId;
    }

    public byte getRelation() {
        return relation;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Null or empty groupId means a one-to-one chat.
     */
    public boolean isGroupChat() {
        return (groupId != null) && (!groupId.equals(""));
    }

    public boolean isNeedNotice() {
        return isNeedNotice;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setLastMsgType(byte lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public void setRelation(byte relation) {
        this.relation = relation;
    }

    public String getDistance() {
        return distance;
    }

    public void setLastChatText(String lastChatText) {
        this.lastChatText = lastChatText;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getLastChatText() {
        return lastChatText;
    }

    /**
     * A null user gives null. Only name, photo, user id and country are set, and the rest keep
     * their defaults.
     */
    public static ChatSession fromUser(UserProfile user) {
      if (user == null) {
          return null;
      }
      ChatSession chatSession = new ChatSession();
      chatSession.setName(user.getNickName());
      chatSession.setPhotoId(user.getHeadImg());
      chatSession.setUserId(user.getUid());
      chatSession.setCountryName(user.getCountryName());
      return chatSession;
    }
    
    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Copies every field except isNeedNotice, which stays at its default true in the copy; strings
     * are shared, not duplicated.
     */
    public static ChatSession copyOf(ChatSession chatSession) {
        if (chatSession == null) {
            return null;
        }
        ChatSession copy = new ChatSession();
        copy.setRelation(chatSession.getRelation());
        copy.setName(chatSession.getName());
        copy.setPhotoId(chatSession.getPhotoId());
        copy.setDistance(chatSession.getDistance());
        copy.setBlock(chatSession.getBlock());
        copy.setUserId(chatSession.getUserId());
        copy.setUnreadNumber(chatSession.getUnreadNumber());
        copy.setMsgState(chatSession.getMsgState());
        copy.setLastChatText(chatSession.getLastChatText());
        copy.setDate(chatSession.getDate());
        copy.setGroupId(chatSession.getGroupId());
        copy.setTop(chatSession.isTop());
        copy.setCountryName(chatSession.getCountryName());
        copy.setEnterSence(chatSession.getEnterSence());
        copy.setLastMsgType(chatSession.getLastMsgType());
        return copy;
    }

    public String getDate() {
        return date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    /**
     * Overwrites the same four fields as fromUser and leaves the rest; there is no null check, so
     * user must be non-null.
     */
    public void copyFromUser(UserProfile user) {
        setName(user.getNickName());
        setPhotoId(user.getHeadImg());
        setUserId(user.getUid());
        setCountryName(user.getCountryName());
    }

    public byte getBlock() {
        return block;
    }

    public void setBlock(byte block) {
        this.block = block;
    }
}

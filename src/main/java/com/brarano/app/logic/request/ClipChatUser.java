package com.brarano.app.logic.request;

import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.Waiting.Equatable;
import com.brarano.app.util.JsonUtils;

import java.io.Serializable;
import java.util.Map;


/**.
 * <p>类描述
 * 用户聊天缓存对象
 * </p>
 */
public class ClipChatUser implements Serializable, Equatable {

    private static final long serialVersionUID = -526010382246761463L;

    /**
     * uid is the only field equal compares; an empty uid matches nothing.
     */
    private String uid;

    /**
     * UMember 转换成为可存储的类
     *
     * @return the ClipChatUser
     */

    public static ClipChatUser umember2ClipChatUser(ChatMessage.MessageParticipant member) {
        // A null participant gives null, not an empty user.
        if (member == null) {
            return null;
        }
        ClipChatUser userInRoom = new ClipChatUser();
        // Only uid, avatar, name, birthday and gender are copied; alias, username, countryCode,
        // phoneNumber and extra_params stay null.
        userInRoom.uid = member.userId;
        userInRoom.avatarUrl = member.avatarId;
        userInRoom.name = member.nickname;
        userInRoom.birthday = member.birthday;
        // The int gender becomes its decimal text, e.g. 1 becomes "1".
        userInRoom.gender = member.gender + "";
        return userInRoom;
    }

    /**
     * 恢复成为UMember
     *
     * @return the UMember
     */

    public ChatMessage.MessageParticipant cast2UMember() {
        // Restores only the five fields that umember2ClipChatUser copies.
        ChatMessage.MessageParticipant member = new ChatMessage.MessageParticipant();
        member.userId = uid;
        member.avatarId = avatarUrl;
        member.nickname = name;
        member.birthday = birthday;
        // A null or non-numeric gender is ignored, and member.gender is left unassigned.
        try {
            member.gender = Integer.parseInt(gender);
        } catch (Exception ex) {
        }
        return member;
    }

    @Override
    public boolean equal(Object object) {
        // A null or empty uid never equals anything, not even an object with the same empty uid.
        if (object == null || !(object instanceof ClipChatUser) || StringUtils.isEmpty(uid)) {
            return false;
        }
        ClipChatUser o = (ClipChatUser) object;
        // Only uid is compared; every other field is ignored.
        return uid.equals(o.getUid());

    }

    /**
     * get alias.
     *
     * @return the alias
     */

    public String getAlias() {
        return alias;
    }

    /**
     * get avatarUrl.
     *
     * @return the avatarUrl
     */

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * get birthday.
     *
     * @return the birthday
     */

    public String getBirthday() {
        return birthday;
    }

    /**
     * get countryCode.
     *
     * @return the countryCode
     */

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * get extraParamsData.
     *
     * @return the extraParamsData
     */

    public String getExtraParamsData() {
        return extraParamsData;
    }

    /**
     * get extra_params.
     *
     * @return the extra_params
     */

    public Map<String, String> getExtra_params() {
        // Fills extraParamsData from the map on first read if it is still null; the map itself is
        // never rebuilt from that text in this class.
        if (extraParamsData == null) {
            extraParamsData = JsonUtils.toJson(extra_params);
        }
        return extra_params;
    }

    /**
     * get gender.
     *
     * @return the gender
     */

    public String getGender() {
        return gender;
    }

    /**
     * get name.
     *
     * @return the name
     */

    public String getName() {
        return name;
    }

    /**
     * get phoneNumber.
     *
     * @return the phoneNumber
     */

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * get uid.
     *
     * @return the uid
     */

    public String getUid() {
        return uid;
    }

    /**
     * get username.
     *
     * @return the username
     */

    public String getUsername() {
        return username;
    }

    /**
     * set alias.
     *
     * @param alias the alias to set
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * set avatarUrl.
     *
     * @param avatarUrl the avatarUrl to set
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * set birthday.
     *
     * @param birthday the birthday to set
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * set countryCode.
     *
     * @param countryCode the countryCode to set
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * set extra_params.
     *
     * @param extra_params the extra_params to set
     */
    public void setExtra_params(Map<String, String> extra_params) {
        this.extra_params = extra_params;
        // Keeps extraParamsData in step with the map each time the map is replaced.
        extraParamsData = JsonUtils.toJson(extra_params);
    }

    /**
     * set gender.
     *
     * @param gender the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * set name.
     *
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * set phoneNumber.
     *
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * set uid.
     *
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * set username.
     *
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    private String birthday;
    private String gender;
    private String alias;
    private String name;
    private String username;
    private String avatarUrl;
    private String countryCode;
    private String phoneNumber;

    private Map<String, String> extra_params;
    /**
     * JSON text of extra_params, set by setExtra_params or lazily by getExtra_params.
     */
    private String extraParamsData;
}

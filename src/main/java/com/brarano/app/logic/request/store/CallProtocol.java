/*
 * Groups the call command's request, its reply and the data types read from that reply.
 * CallRequest sends fid, tid and a source type as JSON, and Gson reads the reply body as a
 * CallResponse. That response holds the call details as a MatchCallInfo, a host list and error
 * details. CallData turns its flat fields into flags, a UserProfile and a price array, and
 * CallErrorData folds the raw status into one of the two action constants declared here.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CallProtocol {

    /**
     * CallErrorData.getStatus returns only this value or CALL_ACTION_USER_LEAVE, so these two
     * constants are the full range of mapped statuses.
     */
    public static final int CALL_ACTION_USER_BUSY = 4; //主播忙
    public static final int CALL_ACTION_USER_LEAVE = 5; //主播离开

    /**
     * Reply to CallRequest; beyond BaseResponse it reads the data, hosts and errdata keys, and
     * each is null when its key is absent.
     */
    public static class CallResponse extends BaseResponse {

        private static final long serialVersionUID = -9205394775637707473L;

        /**
         * Declared as MatchCallInfo so Gson builds that subclass, while getData hands it out typed
         * as CallData.
         */
        private MatchCallInfo data;
        @SerializedName("hosts")
        private List<UserProfile> hostList;
        private CallErrorData errdata;

        public CallData getData() {
            return data;
        }

        public CallErrorData getErrdata() {
            return errdata;
        }

        /**
         * Read from the JSON key hosts; there is no setter, so only Gson fills it.
         */
        public List<UserProfile> getHostList() {
            return hostList;
        }

        public void setData(MatchCallInfo data) {
            this.data = data;
        }

        public void setErrdata(CallErrorData errdata) {
            this.errdata = errdata;
        }
    }

    /**
     * Call details read from the reply. Most fields map by their own name and a few through
     * SerializedName, and the methods below turn several string fields into booleans or arrays.
     */
    public static class CallData implements Serializable {

        /** 默认等待接听时间 */
        public static final int DEFAULT_WAIT_TIME = 10;

        private static final long serialVersionUID = -6856854772598538142L;

        private String channelKey;
        /**
         * 用户信息
         */
        @SerializedName("uId")
        private String userId;
        @SerializedName("headImg")
        private String headImg;
        @SerializedName("pushUrl")
        private String pushUrl;

        @SerializedName("gender")
        private int gender;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("birthday")
        private String birthday;
        @SerializedName("countryName")
        private String countryName;
        /**
         * 通话时长
         */
        private int callTime;
        @SerializedName("timer")
        private int timer;

        @SerializedName("price")
        private String price;
        @SerializedName("isDirectCall")
        private String isDirectCall;
        private String truthCall;
        @SerializedName("matchTruthCall")
        private String matchTruthCall;
        @SerializedName("truthCallUser")
        private String truthCallUser;

        private String signalingKey;
        private String remoteStream;

        private String diamondRenewPrice;
        /** 过期时间 */
        @SerializedName("expriseTime")
        private int expriseTime;

        @SerializedName("gid")
        private String gameId;
        private int priceScene;
        /** 当前视频聊天状态 */
        private int videoChatState;
        private String notice;
        private String priceList;

        /** 用户等待接听时间 */
        private int waitTime = DEFAULT_WAIT_TIME;

        public String getBirthday() {
            return birthday;
        }

        public int getCallTime() {
            return callTime;
        }

        public String getChannelKey() {
            return channelKey;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getDiamondRenewPrice() {
            return diamondRenewPrice;
        }

        public int getExpriseTime() {
            return expriseTime;
        }

        public String getGameId() {
            return gameId;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getIsDirectCall() {
            return isDirectCall;
        }

        public String getMatchTruthCall() {
            return matchTruthCall;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNotice() {
            return notice;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Splits the comma list on each call, so "10,20,30" gives three entries and "10,20," gives
         * two, because String.split drops trailing empty strings; a null or empty value returns
         * null instead of an empty array.
         */
        public String[] getPriceList() {
            if (!StringUtils.isEmpty(priceList)) {
                return priceList.split(",");
            }
            return null;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public String getRemoteStream() {
            return remoteStream;
        }

        /**
         * Reads and writes priceScene; the getter and setter use the name scene, while the JSON
         * key stays priceScene.
         */
        public int getScene() {
            return priceScene;
        }

        public String getSignalingKey() {
            return signalingKey;
        }

        public int getTimer() {
            return timer;
        }

        public String getTruthCall() {
            return truthCall;
        }

        public String getTruthCallUser() {
            return truthCallUser;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Builds a new UserProfile on each call from the flat user fields of this reply, so edits
         * to the returned object never reach this CallData; a blank uId yields null.
         */
        public UserProfile getUserInfo() {
            if(!StringUtils.isBlank(getUserId())){
                UserProfile user = new UserProfile();
                user.setUid(getUserId());
                user.setGender(getGender());
                user.setBirthday(getBirthday());
                user.setNickName(getNickName());
                user.setCountryName(getCountryName());
                user.setHeadImg(getHeadImg());
                user.setPrice(getPrice());
                return user;
            }
            return null;
        }

        /**
         * Read-once value: the first call returns the stored state and resets it to 0, so after
         * setVideoChatState(3) two calls return 3, then 0.
         */
        public int getVideoChatState() {
            int state = videoChatState;
            videoChatState = 0; //用完后置为默认值0
            return state;
        }

        /**
         * Stays at DEFAULT_WAIT_TIME when the reply has no waitTime key, since Gson builds this
         * class through its no-argument constructor and so runs the field initializer.
         */
        public int getWaitTime() {
            return waitTime;
        }

        /**
         * 判断是否为直接呼叫主播
         */
        public boolean isDirectCall() {
            // Any value other than the exact string "0" counts as a direct call, including null
            // and "", so only "0" gives false.
            return isDirectCall == null || !"0".equals(isDirectCall);
        }

        /**
         * 判断是否为匹配发起真心话通话
         */
        public boolean isMatchTruthCall() {
            // Only the exact string "1" is true; null, "0" or "true" are false.
            return matchTruthCall != null && matchTruthCall.equals("1");
        }

        /**
         * 判断是否为发起虚拟通话
         */
        public boolean isVirtalCall() {
            // Checks truthCall, not matchTruthCall, and only the exact string "-1" is true.
            return this.truthCall != null && this.truthCall.equals("-1");
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCallTime(int callTime) {
            this.callTime = callTime;
        }

        public void setChannelKey(String channelKey) {
            this.channelKey = channelKey;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setDiamondRenewPrice(String diamondRenewPrice) {
            this.diamondRenewPrice = diamondRenewPrice;
        }

        public void setExpriseTime(int expriseTime) {
            this.expriseTime = expriseTime;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setIsDirectCall(String isDirectCall) {
            this.isDirectCall = isDirectCall;
        }

        public void setMatchTruthCall(String matchTruthCall) {
            this.matchTruthCall = matchTruthCall;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceList(String priceList) {
            this.priceList = priceList;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public void setRemoteStream(String remoteStream) {
            this.remoteStream = remoteStream;
        }

        public void setScene(int scene) {
            this.priceScene = scene;
        }

        public void setSignalingKey(String signalingKey) {
            this.signalingKey = signalingKey;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }

        public void setTruthCall(String truthCall) {
            this.truthCall = truthCall;
        }

        public void setTruthCallUser(String truthCallUser) {
            this.truthCallUser = truthCallUser;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * A value set here survives only until the next getVideoChatState call.
         */
        public void setVideoChatState(int videoChatState) {
            this.videoChatState = videoChatState;
        }

        /**
         * Overrides the default of DEFAULT_WAIT_TIME; no range is enforced, so zero or negative
         * values are stored as given.
         */
        public void setWaitTime(int waitTime) {
            this.waitTime = waitTime;
        }
    }

    /**
     * Sends command 85 with this object itself as the JSON body, so fid, tid and fromType go out
     * under their field names; the reply becomes a CallResponse.
     */
    public static class CallRequest extends BaseRequest {

        private static final long serialVersionUID = 1507071227390899464L;

        private String fid;
        private String tid;
        /** 呼叫来源类型，默认0 */
        private int fromType = 0;

        public CallRequest() {
            setCommandId(85);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public Object dePackage(String body) {
            return new Gson().fromJson(body, CallResponse.class);
        }

        public String getFid() {
            return fid;
        }

        public int getFromType() {
            return fromType;
        }

        @Override
        public String getHttpEntity() {
            // Gson reflects over every non-static, non-transient field, including any declared in
            // BaseRequest. By default it leaves null ones, such as an unset fid, out of the body,
            // while the int fromType is always written.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        public String getTid() {
            return tid;
        }

        @Override
        public String getUrl() {
            return ApiUrls.CALL_URL;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }

    /**
     * Error details read from the errdata key; as an inner, non-static class, creating one with
     * new needs an enclosing CallProtocol instance.
     */
    public class CallErrorData implements Serializable {

        private static final long serialVersionUID = 9211083657040232738L;

        private String title;
        private String subTitle;
        private int status;

        /** 获取显示情绪图标 */
        public int getExpressResId() {
            // Works from the mapped status, so only a raw 101 picks the leave icon; every other
            // status, including 0 when the key is missing, shows the busy icon.
            if (getStatus() == CALL_ACTION_USER_LEAVE) {
                return R.drawable.emoji_call_n;
            } else {
                return R.drawable.emoji_call_busy;
            }
        }

        /**
         * Folds the raw code into the two constants: 101 becomes CALL_ACTION_USER_LEAVE (5), and
         * any other value, such as 0 or 102, becomes CALL_ACTION_USER_BUSY (4); the raw value
         * itself cannot be read back.
         */
        public int getStatus() {
            if (status == 101) {
                return CALL_ACTION_USER_LEAVE;
            } else {
                return CALL_ACTION_USER_BUSY;
            }
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Stores the raw code; reading it goes through the mapping in getStatus, so setStatus(101)
         * followed by getStatus() gives 5.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Call data of a match reply (CallMatchResponse). It is read like the call data of a direct
     * call, so it becomes the current game.
     */
    public static class MatchCallInfo extends CallData {

        private static final long serialVersionUID = 2648213085962637317L;
    }

    /**
     * Error details of the call replies (match, hangup, stream call); read like CallErrorData.
     */
    public class ErrorData extends CallErrorData {

        private static final long serialVersionUID = -3057436418930226524L;
    }
}

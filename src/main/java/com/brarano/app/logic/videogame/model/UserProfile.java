package com.brarano.app.logic.videogame.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.ShareInfo;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.Waiting.Equatable;

import java.util.Locale;

/**
 * A user as the backend describes it (sign-in data, user info, lists, call peers). Gson fills the
 * fields from the user JSON; the JSON keys are the field names except where @SerializedName says
 * otherwise. The public fields are the ones that list code reads directly.
 * Identity is the user id: equal compares uid only.
 */
public class UserProfile extends VGUserInfo implements Equatable {

    private static final long serialVersionUID = -2496378046537781549L;

    public String nickName;
    /**
     * The avatar (head image) url, read from "headImg" or "avatarUrl".
     */
    @SerializedName(value = "headImg", alternate = {"avatarUrl"})
    public String avatarUrl;
    /**
     * 0 = female, 1 = male.
     */
    private int gender;
    private String signature;
    private String avg3Score;
    public String countryCode;
    private String countryName;
    private String birthday;
    /**
     * -1 means the age has not been derived yet; getAge computes it from birthday on first use.
     */
    private int age = -1;
    private String location;

    /**
     * Host application state: 0 not passed, 1 passed, 2 pending, 3 not submitted, 4 no video.
     */
    @SerializedName("auditStatus")
    private int authState;
    /**
     * 1 = the host accepts calls.
     */
    @SerializedName("orderStatus")
    private int liveState;
    /**
     * 1 = online.
     */
    private int onlineStatus;
    private boolean busy;
    /**
     * "1" = the user is a host (anchor).
     */
    private String anchorType;
    private int userType;
    private String statusFlag;
    private String translateApiKey;
    private float coinRate;
    private int gameSetting;
    private int humanAuth;
    /**
     * 1 = identity checked / verified.
     */
    private int identityStatus;
    private int phoneStatus;
    private String phoneNum;
    private String phoneNumber;
    private int loginFlag;
    private int broadcastStatus;

    // Levels and ranks.
    @SerializedName(value = "lvId", alternate = {"levelSecurity"})
    public String levelSecurity;
    public String levelMoney;
    public String diamondStatus;
    public String diamondNumberForMe;
    private int lvNum;
    private int level;

    // VIP. vip holds the VIP type: "1" or "2" means VIP.
    @SerializedName(value = "vipStatus", alternate = {"vip"})
    public String vip;
    private String vipDesc;
    private String vipLevel;

    // Online / activity times shown in ranked lists; online "0" = offline.
    public String online;
    public String lastSeeMeTime;
    public String lastLoginTime;
    public String lastRechargeTime;
    /**
     * In gift lists: the amount the user sent; startTime: when, in epoch milliseconds.
     */
    public String offset;
    public String startTime;

    // Prices.
    private String price;
    private String priceUnit;
    private String newPriceUnit;
    private String priceDesc;
    @SerializedName("pricesPerTime")
    private String oneGameMin;
    private String firstGameMin;
    private String firstPrice;
    private String firstPriceUnit;
    private String matchPrice;
    private String matchRatio;
    private String audioPrice;
    private String videoPrice;
    private String chatVideoPrice;
    private String chatVideoRatio;

    // Balances and counters.
    private int cardCount;
    private int diamond;
    private int followCount;
    private int fansCount;
    /**
     * Not named giftCnt: WaitingInfo, a subclass, declares its own giftCnt, and Gson refuses two
     * fields with one JSON name.
     */
    private String giftCount;
    @SerializedName("appraise_cnt")
    private String appraiseCnt;
    private int videoCount;
    private int privateVideoCount;
    private String socoNum;
    /**
     * Judge score out of 10.
     */
    private String score;

    // Settings and flags.
    private String agencyStatus;
    private int bindInvitecode;
    private String minCard = "0";
    private String maxCard = "0";
    private boolean isRechargeCard;
    private boolean isRechargeVip;
    /**
     * Gender the user wants to see; 2 unless the JSON carries "configureGender".
     */
    @SerializedName("configureGender")
    private int interest = 2;

    // Media and tags.
    @SerializedName("vcr_url")
    private String vcrUrl;
    private String videoCover;
    private String label;
    private VideoTag[] tags;
    private VideoTag[] newTags;
    /** The host's call prices per scene, as her work dialog shows them. */
    private PriceInfo[] hostPrice;
    private MediaItem[] mediaList;
    private ShareInfo shareInfo;
    private float[] ringData;

    /**
     * Transient, so it is false after Gson or Java deserialization until setLoaded is called.
     */
    private transient boolean loaded;

    public UserProfile() {
        super();
    }

    @Override
    public boolean equal(Object object) {
        return object instanceof UserProfile && uid != null && uid.equals(((UserProfile) object).uid);
    }

    // ---- identity ----

    public String getUserId() {
        return uid;
    }

    public String getDisplayId() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatarUrl;
    }

    public void setAvatar(String avatar) {
        this.avatarUrl = avatar;
    }

    /**
     * Never returns null; a missing image becomes an empty string.
     */
    public String getHeadImg() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public void setHeadImg(String headImg) {
        this.avatarUrl = headImg;
    }

    public String getHeaderImage() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isFemale() {
        return gender == 0;
    }

    public String getAvg3Score() {
        return avg3Score;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDescription() {
        return signature;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Recomputes age immediately, so a later getAge reflects the new birthday.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
        this.age = DateUtils.getAgeFromDate(birthday, "yyyy-MM-dd");
    }

    /**
     * The -1 sentinel triggers derivation from birthday. A negative result is stored as its
     * absolute value.
     */
    public int getAge() {
        if (age == -1) {
            age = DateUtils.getAgeFromDate(birthday, "yyyy-MM-dd");
        }
        if (age < 0) {
            age = -age;
        }
        return age;
    }

    /**
     * Passing -1 makes the next getAge derive the age from birthday again.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Falls back to the localized country name when location is empty.
     */
    public String getLocation() {
        return StringUtils.isEmpty(location) ? getLocalizedCountryName() : location;
    }

    /**
     * Resource name built from the country name, e.g. "Brazil" gives "flag_brazil"; null when no
     * country name is set.
     */
    private String getCountryFlagKey() {
        if (!StringUtils.isEmpty(countryName)) {
            return "flag_" + countryName.toLowerCase(Locale.ROOT);
        }
        return null;
    }

    /**
     * The string resource named by the country flag key; null when there is none.
     */
    private String getLocalizedCountryName() {
        String flagKey = getCountryFlagKey();
        if (StringUtils.isBlank(flagKey)) {
            return null;
        }
        try {
            return ResourceUtils.getString(ResourceUtils.getStringId(flagKey));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Flag drawable for the country name; 0 when no country name is set.
     */
    public int getCountryFlagResId() {
        String flagKey = getCountryFlagKey();
        return StringUtils.isBlank(flagKey) ? 0 : ResourceUtils.getDrawableId(flagKey);
    }

    /**
     * Flag resource for the country code, e.g. "US" gives "flag_us"; 0 when no country code is
     * set.
     */
    public int getFlagResId() {
        if (!TextUtils.isEmpty(countryCode)) {
            return ResourceUtils.getResourceId("flag_" + countryCode.toLowerCase(Locale.ROOT));
        }
        return 0;
    }

    /**
     * Asks the app singleton about this uid, so the answer can change without this object
     * changing.
     */
    public boolean isSavedUser() {
        return MeowApp.getInstance().isSavedUser(uid);
    }

    // ---- account state ----

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public boolean isMasterApproved() {
        return authState == 1;
    }

    /**
     * Text for the host application state: states 0 to 4 each have a label, any other value shows
     * the apply text.
     */
    public String getLiveStatusText() {
        switch (authState) {
            case 0:
                return ResourceUtils.getString(R.string.no_passed);
            case 1:
                return ResourceUtils.getString(R.string.authed);
            case 2:
                return ResourceUtils.getString(R.string.passing);
            case 3:
                return ResourceUtils.getString(R.string.no_commit);
            case 4:
                return ResourceUtils.getString(R.string.no_video);
            default:
                return ResourceUtils.getString(R.string.apply);
        }
    }

    /**
     * Background for the host application state: states 0 and 1 have their own, every other state
     * shares one.
     */
    public int getLiveStatusBg() {
        return authState == 0 ? R.drawable.bg_corner_profile_status_bg1
                : authState == 1 ? R.drawable.bg_corner_profile_status_bg0
                : R.drawable.bg_corner_profile_status_bg8;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public boolean isCallable() {
        return liveState == 1;
    }

    /**
     * The host's online state of the call screens' online button: whether it accepts calls, as the
     * cmd 94 reply and the copied profile set it.
     */
    public int getOnlineStatus() {
        return liveState;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isHost() {
        return "1".equals(anchorType);
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public int getUserType() {
        return userType;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public String getTranslateApiKey() {
        return translateApiKey;
    }

    public float getCoinRate() {
        return coinRate;
    }

    public int getGameSetting() {
        return gameSetting;
    }

    public int getHumanAuth() {
        return humanAuth;
    }

    public boolean isIdentityChecked() {
        return identityStatus == 1;
    }

    public boolean isIdentityVerified() {
        return identityStatus == 1;
    }

    public void setIdentityVerified(boolean verified) {
        this.identityStatus = verified ? 1 : 0;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    /**
     * phoneStatus defaults to 0, so the phone counts as hidden until a non-zero status is set.
     */
    public boolean isPhoneHidden() {
        return phoneStatus == 0;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setBroadcastStatus(int broadcastStatus) {
        this.broadcastStatus = broadcastStatus;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    // ---- levels ----

    public String getLevelSecurity() {
        return levelSecurity;
    }

    public String getLevelMoney() {
        return levelMoney;
    }

    public String getRichLevel() {
        return levelMoney;
    }

    public String getDiamondStatus() {
        return diamondStatus;
    }

    public String getRichType() {
        return diamondStatus;
    }

    public String getDiamondNumberForMe() {
        return diamondNumberForMe;
    }

    public String getDiamondLevel() {
        return diamondNumberForMe;
    }

    public int getLvNum() {
        return lvNum;
    }

    public void setLvNum(int lvNum) {
        this.lvNum = lvNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // ---- VIP ----

    /**
     * Both "1" and "2" count as VIP.
     */
    public boolean isVip() {
        return "1".equals(vip) || "2".equals(vip);
    }

    public void setVipStatus(String vipStatus) {
        this.vip = vipStatus;
    }

    public String getVipExpireDesc() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRechargeCard(boolean rechargeCard) {
        this.isRechargeCard = rechargeCard;
    }

    public void setRechargeVip(boolean rechargeVip) {
        this.isRechargeVip = rechargeVip;
    }

    // ---- prices ----

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setNewPriceUnit(String newPriceUnit) {
        this.newPriceUnit = newPriceUnit;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setOneGameMin(String oneGameMin) {
        this.oneGameMin = oneGameMin;
    }

    public void setFirstGameMin(String firstGameMin) {
        this.firstGameMin = firstGameMin;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public void setFirstPriceUnit(String firstPriceUnit) {
        this.firstPriceUnit = firstPriceUnit;
    }

    public String getMatchPrice() {
        return matchPrice;
    }

    public String getMatchRatio() {
        return matchRatio;
    }

    public String getAudioPrice() {
        return audioPrice;
    }

    public void setAudioPrice(String audioPrice) {
        this.audioPrice = audioPrice;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    /**
     * Private video price times ratio; 0 when either is empty or not a whole number.
     */
    public int getChatVideoTotal() {
        if (StringUtils.isEmpty(chatVideoPrice) || StringUtils.isEmpty(chatVideoRatio)) {
            return 0;
        }
        try {
            return Integer.parseInt(chatVideoPrice) * Integer.parseInt(chatVideoRatio);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getChatVideoTotalText() {
        return String.valueOf(getChatVideoTotal());
    }

    public String getChatVideoPrice() {
        return chatVideoPrice;
    }

    public void setChatVideoPrice(String chatVideoPrice) {
        this.chatVideoPrice = chatVideoPrice;
    }

    public String getChatVideoRatio() {
        return chatVideoRatio;
    }

    public void setChatVideoRatio(String chatVideoRatio) {
        this.chatVideoRatio = chatVideoRatio;
    }

    // ---- balances and counters ----

    public int getCardCount() {
        return cardCount;
    }

    /**
     * Negative counts are stored as 0.
     */
    public void setCardCount(int cardCount) {
        this.cardCount = cardCount < 0 ? 0 : cardCount;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getDiamondCount() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getGiftCnt() {
        return giftCount;
    }

    public void setGiftCnt(String giftCnt) {
        this.giftCount = giftCnt;
    }

    public String getAppraiseCnt() {
        return appraiseCnt;
    }

    public void setAppraiseCnt(String appraiseCnt) {
        this.appraiseCnt = appraiseCnt;
    }

    /**
     * The number of appraisals (comments) the user received.
     */
    public String getCommentCount() {
        return appraiseCnt;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setPrivateVideoCount(int privateVideoCount) {
        this.privateVideoCount = privateVideoCount;
    }

    /**
     * Never returns null; a missing value reads as "0.0".
     */
    public String getSocoNum() {
        return socoNum == null ? "0.0" : socoNum;
    }

    public void setSocoNum(String socoNum) {
        this.socoNum = socoNum;
    }

    public String getJudgeScore() {
        return score;
    }

    /**
     * The judge score (out of 10) as stars out of 5; 0 when the score is missing or not a number.
     */
    public float getRating() {
        if (StringUtils.isEmpty(score)) {
            return 0f;
        }
        try {
            return Float.parseFloat(score) / 2;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // ---- settings ----

    public String getAgencyStatus() {
        return agencyStatus;
    }

    public void setAgencyStatus(String agencyStatus) {
        this.agencyStatus = agencyStatus;
    }

    public int getBindInvitecode() {
        return bindInvitecode;
    }

    public void setBindInvitecode(int bindInvitecode) {
        this.bindInvitecode = bindInvitecode;
    }

    /**
     * "Bound" when an invite code is bound (1), otherwise "Bind".
     */
    public String getApplyCodeText() {
        return ResourceUtils.getString(bindInvitecode == 1 ? R.string.bound_str : R.string.bind_str);
    }

    public int getApplyCodeBg() {
        return bindInvitecode == 1 ? R.drawable.bg_corner_profile_status_bg0
                : R.drawable.bg_corner_profile_status_bg8;
    }

    public String getMinCard() {
        return minCard;
    }

    public void setMinCard(String minCard) {
        this.minCard = minCard;
    }

    public String getMaxCard() {
        return maxCard;
    }

    public void setMaxCard(String maxCard) {
        this.maxCard = maxCard;
    }

    public int getInterest() {
        return interest;
    }

    public int getInterestValue() {
        return interest;
    }

    public int getGenderType() {
        return interest;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    // ---- media and tags ----

    public String getVcrUrl() {
        return vcrUrl;
    }

    public void setVcrUrl(String vcrUrl) {
        this.vcrUrl = vcrUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public VideoTag[] getTags() {
        return tags;
    }

    public VideoTag[] getNewTags() {
        return newTags;
    }

    public void setNewTags(VideoTag[] newTags) {
        this.newTags = newTags;
    }

    public PriceInfo[] getHostPrice() {
        return hostPrice;
    }

    public MediaItem[] getMediaList() {
        return mediaList;
    }

    public void setMediaList(MediaItem[] mediaList) {
        this.mediaList = mediaList;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public float[] getRingData() {
        return ringData;
    }
}

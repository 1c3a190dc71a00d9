/*
 * Models a user profile used around video calls, filled by Gson, with some JSON keys renamed by
 * the annotations, or by the setters, and identified only by its user id. Most getters return raw
 * fields, while others derive values. Most yes/no checks compare a status with 1 or "1", numeric
 * text is parsed with a fallback of 0, and countryName yields a flag key that ResourceUtils turns
 * into a localized name and a drawable id. Age and the split phone number are cached on first
 * read. Several setters ignore blank input, so an earlier value survives.
 */
package com.brarano.app.logic.videogame.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DateUtils;
import com.brarano.app.utils.MathUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.Waiting.Equatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class VideoGameCallInfo implements Serializable, Equatable {

    /**
     * Transient, so Java serialization and Gson skip it. It is set only through setLoaded and
     * reads false on any deserialized copy.
     */
    private transient boolean loaded;
    private static final long serialVersionUID = 1619429976073218974L;

    private String uId;
    private String twKey;
    private String nickName;
    private String headImg;
    private int gender;

    private String signature;
    private String countryCode;
    private String countryName;
    private String birthday;
    /**
     * -1 marks an age not yet computed; getAge fills it from birthday on first call.
     */
    private int age = -1;
    private int number;
    /**
     * JSON key auditStatus. Values 0 to 4 select their own texts in getAuthStateText.
     */
    @SerializedName("auditStatus")
    private int auth_state;
    @SerializedName("onlineMsgStatus")
    private String tuhaoOnlineStatus;
    /**
     * JSON key orderStatus; isLive treats only 1 as live.
     */
    @SerializedName("orderStatus")
    private int live_state;

    @SerializedName("callCnt")
    private int callNum;
    @SerializedName("lvId")
    private String levelSecurity;
    @SerializedName("pricesPerTime")
    private String oneGameMin;
    private int identityStatus;
    private String firstGameMin;
    private String firstPrice;
    private String firstPriceUnit;
    private String matchPrice;
    private String matchRatio;
    private String phoneNum;
    private String priceSwicth;
    private int showOnCall;
    private String anchorType;
    private String showPlayTime;
    private int showPlay;
    private String location;
    private String isRecharge;
    private String vcr_url;
    private String giftCnt;
    private String price;
    private String score;
    private String newPriceUnit;
    private String chatVideoRatio;
    private String chatVideoPrice;
    private String priceUnit;
    private String vipStatus;
    private String last_time;
    private String appraise_cnt;

    private String vipDesc;
    private int cardCount;
    private int followCount;
    private String hasFirstCall;
    private String diamondStatus;
    private String diamondNumberForMe;
    private int diamond;
    private int fansCount;


    private PriceInfo[] hostPrice;
    private VideoTag[] newTags;

    private int lvNum;
    private String levelMoney;

    private int privateVideoCount;
    private String agencyStatus;
    private ArrayList<String> checkedTags;
    private String[] tags;

    /**
     * Start as "0", so the card range reads as zero until a setter or Gson supplies values.
     */
    private String minCard = "0";
    private String maxCard = "0";
    private boolean isRechargeCard;
    private boolean isRechargeVip;
    private float usdRatio;
    private String avg3Score;
    private int videoCount;
    /**
     * JSON key configureGender. It stays 2 when the key is absent, since Gson keeps the value set
     * by the no-argument constructor.
     */
    @SerializedName("configureGender")
    private int interest = 2;
    private int humanAuth;
    private String phoneNumber;
    private int phoneStatus;
    private int bindInvitecode;
    private String keys;


    public VideoGameCallInfo() {
        super();
    }

    /**
     * Builds the resource name shared by the localized-name and flag lookups, e.g. countryName
     * "Japan" gives "flag_japan". Locale.ROOT keeps the lowercasing the same under every device
     * locale. A null or empty countryName gives null.
     */
    private String getCountryFlagKey() {
        if (!StringUtils.isEmpty(countryName)) {
            return "flag_" + countryName.toLowerCase(Locale.ROOT);
        }

        return null;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public boolean isRecharged() {
        // Only the text "1" counts; null, "0" or any other text do not.
        return "1".equals(isRecharge);
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isVip() {
        // Both "1" and "2" count as VIP; null or any other value does not.
        return "1".equals(vipStatus) || "2".equals(vipStatus);
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    public void setVcrUrl(String vcrUrl) {
        this.vcr_url = vcrUrl;
    }

    public String getHasFirstCall() {
        return hasFirstCall;
    }

    public String getHeadImg() {
        // A null image is returned as "", so callers always get a non-null string.
        return headImg == null ? "" : headImg;
    }

    public PriceInfo[] getHostPrice() {
        return hostPrice;
    }

    public int getHumanAuth() {
        return humanAuth;
    }

    public int getInterest() {
        return interest;
    }

    public String getLevelMoney() {
        return levelMoney;
    }

    public String getLevelSecurity() {
        return levelSecurity;
    }

    public int getLiveState() {
        return live_state;
    }

    public String getLocation() {
        // A null or empty location falls back to the localized country name. That fallback is
        // itself null when no country name or string resource is found.
        return StringUtils.isEmpty(location) ? getLocalizedCountryName() : location;
    }

    public int getLvNum() {
        return lvNum;
    }

    public String getMatchPrice() {
        return matchPrice;
    }

    public String getMatchRatio() {
        return matchRatio;
    }

    public String getMaxCard() {
        return maxCard;
    }

    public String getMinCard() {
        return minCard;
    }

    public VideoTag[] getNewTags() {
        return newTags;
    }

    public String getNickName() {
        return nickName;
    }

    // Splits phoneNumber at the parentheses into the country code and the number.
    public String getPhoneNum() {
        // The split runs only while phoneNum is empty, and its result is cached there, so later
        // calls return it directly; it also overwrites countryCode. Tracing "1(2)345": splitting
        // on ")" gives "1(2" and "345", so phoneNum becomes "345", and splitting "1(2" on "("
        // gives "1" and "2", so countryCode becomes "1". When the first split leaves a single
        // piece, the whole text goes into phoneNum and countryCode is left alone.
        if (phoneNumber != null && StringUtils.isEmpty(phoneNum)) {
            String[] temp = phoneNumber.split("\\)");

            if (temp.length > 1) {
                phoneNum = temp[1];

                temp = temp[0].split("\\(");
                if (temp.length > 0) {
                    countryCode = temp[0];
                }
            } else {
                phoneNum = phoneNumber;
            }
        }

        return phoneNum;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Parses the price text, e.g. "30" gives 30. A null, empty or non-numeric price yields 0.
     */
    public int getPriceInt() {
        int price = 0;

        try {
            price = Integer.parseInt(getPrice());
        } catch (Exception ignore) {

        }

        return price;
    }

    public String getPriceSwitch() {
        return priceSwicth;
    }

    public PriceInfo findHostPrice(String scene) {
        // Returns the first entry whose scene equals the given one. It returns null when the scene
        // is empty, there are no entries or none match.
        if (!TextUtils.isEmpty(scene) && hostPrice != null && hostPrice.length != 0) {
            for (PriceInfo aHostPrice : hostPrice) {
                if (scene.equals(aHostPrice.getScene())) {
                    return aHostPrice;
                }
            }
        }

        return null;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setAuthState(int state) {
        this.auth_state = state;
    }

    public String getScore() {
        return score;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public float getRoundedScore() {
        float score = 0;

        try {
            // A null or non-numeric score becomes 0 before it is passed to MathUtils.round with
            // 2.0 as the second argument.
            score = Float.parseFloat(this.score);
        } catch (Exception ignore) {

        }

        return MathUtils.round(score, 2.0);
    }

    public void setAppraiseCnt(String appraiseCnt) {
        this.appraise_cnt = appraiseCnt;
    }

    public int getShowOnCall() {
        return showOnCall;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public int getShowPlay() {
        return showPlay;
    }

    @Override
    public boolean equal(Object object) {
        // Equatable's check follows the same rule as equals.
        return equals(object);
    }

    @Override
    public boolean equals(Object object) {
        // Identity is the user id alone. Two profiles with the same uId are equal whatever their
        // other fields, and a profile without a uId equals no other object.
        return uId != null && object != null && object instanceof VideoGameCallInfo
                && uId.equals(((VideoGameCallInfo) object).getUid());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only uId, and a null uId hashes to 0.
        return uId != null ? uId.hashCode() : 0;
    }

    public int getStatusBackground() {
        // Uses the bg0 background when bindInvitecode is 1 and bg8 otherwise; getBindTextRes picks
        // its text by the same test.
        return getBindInvitecode() == 1 ? R.drawable.bg_corner_profile_status_bg0
                : R.drawable.bg_corner_profile_status_bg8;
    }

    public String getShowPlayTime() {
        return showPlayTime;
    }

    public void setGender(int isMood) {
        this.gender = isMood;
    }

    public String[] getDisplayTags() {
        // newTags take priority over the plain tags array. When newTags has entries their titles
        // are returned in order; otherwise tags, otherwise null, so an empty array is never
        // returned.
        if (newTags != null && newTags.length > 0) {
            String[] tags = new String[newTags.length];

            for (int i = 0; i < tags.length; i++) {
                tags[i] = newTags[i].title;
            }

            return tags;
        } else if (tags != null && tags.length > 0) {
            return tags;
        } else {
            return null;
        }
    }

    public String getAppraiseCnt() {
        return appraise_cnt;
    }

    public String getSignature() {
        return signature;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public String getSocoNum() {
        // A null value reads as "0.0".
        return socoNum == null ? "0.0" : socoNum;
    }

    public void setFirstGameMin(String firstGameMin) {
        this.firstGameMin = firstGameMin;
    }

    public String[] getTags() {
        return tags;
    }

    public void setFirstPrice(String firstPrice) {
        this.firstPrice = firstPrice;
    }

    public String getTuhaoOnlineStatus() {
        return tuhaoOnlineStatus;
    }

    public void setFirstPriceUnit(String firstPriceUnit) {
        this.firstPriceUnit = firstPriceUnit;
    }

    public String getTwKey() {
        return twKey;
    }

    public String getAvg3Score() {
        return avg3Score;
    }

    public float getUsdRatio() {
        return usdRatio;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getVcrUrl() {
        return vcr_url;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    private String auditReason;
    private String socoNum;

    public String getVipDesc() {
        return this.vipDesc;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getVipStatus() {
        return this.vipStatus;
    }

    public String getChatVideoTotalText() {
        int total = 0;
        // Multiplies the chat video price by its ratio, e.g. "5" and "3" give "15". An empty value
        // gives "0", and a non-numeric one prints the stack trace and gives "0". getChatVideoTotal
        // computes the same product as an int.
        if (StringUtils.isEmpty(chatVideoPrice) || StringUtils.isEmpty(chatVideoRatio)) {
            total = 0;
        } else {
            try {
                total = Integer.parseInt(chatVideoPrice) * Integer.parseInt(chatVideoRatio);
            } catch (NumberFormatException e) {
                total = 0;
                e.printStackTrace();
            }
        }
        return String.valueOf(total);
    }

    public int getInterestValue() {
        return interest;
    }

    public int getChatVideoTotal() {
        int total = 0;
        if (StringUtils.isEmpty(chatVideoPrice) || StringUtils.isEmpty(chatVideoRatio)) {
            total = 0;
        } else {
            try {
                total = Integer.parseInt(chatVideoPrice) * Integer.parseInt(chatVideoRatio);
            } catch (NumberFormatException e) {
                total = 0;
                e.printStackTrace();
            }
        }
        return total;
    }

    public String getUid() {
        return uId;
    }

    public void setMinCard(String minCard) {
        this.minCard = minCard;
    }

    public boolean isLive() {
        return live_state == 1;
    }

    public void setNewPriceUnit(String newPriceUnit) {
        this.newPriceUnit = newPriceUnit;
    }

    public boolean isPriceSwitchOn() {
        return "1".equals(this.priceSwicth);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @SerializedName("checkIdentityStatus")
    public boolean isIdentityChecked() {
        return identityStatus == 1;
    }

    public void setOneGameMin(String oneGameMin) {
        this.oneGameMin = oneGameMin;
    }

    public boolean isSavedUser() {
        // Asks the application instance whether this uId is a saved user; the answer is not stored
        // here.
        return MeowApp.getInstance().isSavedUser(uId);
    }

    public int getDiamond() {
        return this.diamond;
    }

    public boolean isAuthed() {
        return auth_state == 1;
    }

    public String getDiamondNumberForMe() {
        return diamondNumberForMe;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getDiamondStatus() {
        return diamondStatus;
    }

    public boolean isRechargeCard() {
        return this.isRechargeCard;
    }

    public void setPriceSwitch(String priceSwitch) {
        this.priceSwicth = priceSwitch;
    }

    public boolean isRechargeVip() {
        return this.isRechargeVip;
    }

    public String getLocalizedCountryName() {
        String flagKey = getCountryFlagKey();
        // Looks up the string resource named by the flag key. A missing country name, or any
        // exception in the lookup, gives null.
        if (StringUtils.isBlank(flagKey)) {
            return null;
        }
        try {
            return ResourceUtils.getString(ResourceUtils.getStringId(flagKey));
        } catch (Exception e) {
            return null;
        }
    }

    public int getCountryFlagResId() {
        String flagKey = getCountryFlagKey();
        // Returns 0 when there is no country name; otherwise it returns the drawable id
        // ResourceUtils finds for the same flag key.
        return StringUtils.isBlank(flagKey) ? 0 : ResourceUtils.getDrawableId(flagKey);
    }

    public int getFollowCount() {
        return this.followCount;
    }

    public void setSocoNum(String socoNum) {
        this.socoNum = socoNum;
    }

    public String getGiftCnt() {
        return this.giftCnt;
    }

    public void setVipDesc(String desc) {
        this.vipDesc = desc;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setUid(String uid) {
        this.uId = uid;
    }

    public void setAgencyStatus(String status) {
        this.agencyStatus = status;
    }

    public String getAgencyStatus() {
        return this.agencyStatus;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;

        // A negative count is stored as 0, so the count never drops below zero through this
        // setter.
        if (this.cardCount < 0) {
            this.cardCount = 0;
        }
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFollowCount(int count) {
        this.followCount = count;
    }

    public int getBindTextRes() {
        return getBindInvitecode() == 1 ? R.string.bound_str : R.string.bind_str;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public void setLiveState(int state) {
        this.live_state = state;
    }

    public void setLvNum(int lvNum) {
        this.lvNum = lvNum;
    }

    public int getAuthState() {
        return auth_state;
    }

    public void setGiftCnt(String giftCnt) {
        this.giftCnt = giftCnt;
    }

    public int getBindInvitecode() {
        return bindInvitecode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setMatchPrice(String price) {
        // Blank input is ignored and the previous value kept. setChatVideoPrice, setChatVideoRatio
        // and setMatchRatio follow the same rule.
        if (StringUtils.isBlank(price)) {
            return;
        }

        this.matchPrice = price;
    }

    public String getChatVideoPrice() {
        return chatVideoPrice;
    }

    public String getChatVideoRatio() {
        return chatVideoRatio;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoneNumber(String phoneNum) {
        this.phoneNumber = phoneNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getFansCount() {
        return this.fansCount;
    }

    public int getAge() {
        // Age is computed from birthday in yyyy-MM-dd form only while the -1 sentinel is stored.
        // After that, the computed or set value is reused.
        if (this.age == -1) {
            this.age = DateUtils.getAgeFromDate(birthday, "yyyy-MM-dd");
        }

        // A negative age is returned and stored as its positive value, e.g. -3 becomes 3.
        if (this.age < 0) {
            this.age = -this.age;
        }

        return this.age;
    }

    public void setBindInvitecode(int bind) {
        this.bindInvitecode = bind;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        // Recomputes the age at once, so getAge reflects the new birthday without relying on the
        // -1 sentinel.
        this.age = DateUtils.getAgeFromDate(this.birthday, "yyyy-MM-dd");
    }

    public void setChatVideoPrice(String price) {
        if (StringUtils.isBlank(price)) {
            return;
        }

        this.chatVideoPrice = price;
    }

    public void setChatVideoRatio(String rate) {
        if (StringUtils.isBlank(rate)) {
            return;
        }

        this.chatVideoRatio = rate;
    }

    public void setIdentityStatus(int status) {
        this.identityStatus = status;
    }

    public void setCountryName(String name) {
        this.countryName = name;
    }

    public String getAuthStateText() {
        String text;

        // Codes 0 to 4 each have their own text; any other code, such as 5 or -1, shows the apply
        // text.
        if (auth_state == 0) {
            text = ResourceUtils.getString(R.string.no_passed);
        } else if (auth_state == 1) {
            text = ResourceUtils.getString(R.string.authed);
        } else if (auth_state == 2) {
            text = ResourceUtils.getString(R.string.passing);
        } else if (auth_state == 3) {
            text = ResourceUtils.getString(R.string.no_commit);
        } else if (auth_state == 4) {
            text = ResourceUtils.getString(R.string.no_video);
        } else {
            text = ResourceUtils.getString(R.string.apply);
        }

        return text;
    }

    public int getAuthStateDrawable() {
        // Only codes 0 and 1 get their own background; every other code shares bg8.
        return auth_state == 0 ? R.drawable.bg_corner_profile_status_bg1
                : auth_state == 1 ? R.drawable.bg_corner_profile_status_bg0
                : R.drawable.bg_corner_profile_status_bg8;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setPrivateVideoCount(int privateVideoCount) {
        this.privateVideoCount = privateVideoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setHostPrice(PriceInfo[] hostPrice) {
        this.hostPrice = hostPrice;
    }

    public void setRechargeCard(boolean rechargeCard) {
        this.isRechargeCard = rechargeCard;
    }

    public void setNewTags(VideoTag[] newTags) {
        this.newTags = newTags;
    }

    public int getAgencyStatusInt() {
        // A null or empty status reads as 0; otherwise the text is parsed as an integer.
        if (!StringUtils.isNullOrEmpty(this.agencyStatus)) {
            return Integer.valueOf(this.agencyStatus);
        }

        return 0;
    }

    public void setMaxCard(String maxCard) {
        this.maxCard = maxCard;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setMatchRatio(String ratio) {
        if (StringUtils.isBlank(ratio)) {
            return;
        }
        this.matchRatio = ratio;
    }

    public void setIdentityVerified(boolean verified) {
        // true stores 1 and false stores 0, the value that isIdentityChecked compares with 1.
        this.identityStatus = verified ? 1 : 0;
    }

    public void setRechargeVip(boolean vip) {
        this.isRechargeVip = vip;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isPhoneHidden() {
        // phoneStatus starts at 0, so a profile whose status was never set counts as hidden.
        return phoneStatus == 0;
    }

    /**
     * The mobile-number step is due after registration: the account has no phone shown yet.
     */
    public boolean isEnabled() {
        // Returns exactly isPhoneHidden, so a phoneStatus of 0 reads as enabled.
        return isPhoneHidden();
    }
}

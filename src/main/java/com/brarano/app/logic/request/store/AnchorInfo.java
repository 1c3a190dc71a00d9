/*
 * Holds an anchor's state as parsed from JSON. The audit state and order-taking state arrive as
 * ints under auditStatus and orderStatus, and isAuth and isLive test them against the class's int
 * constants. The count, vip, agency and identity fields are kept as they arrive. Fields without
 * @SerializedName use their own names as JSON keys, so renaming one changes which key it reads.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 主播信息 
 *
 */
public class AnchorInfo implements Serializable{

	
	/**
     * 未审批
     */
    public static final int AUTH_STATE_NO_PASS=0;
	/**
	 * 已认证
	 */
	public static final int AUTH_STATE_PASS=1;
	/**
	 * 审批中
	 */
	public static final int AUTH_STATE_PEDDING=2;
	/**
	 * 未提交
	 */
	public static final int AUTH_STATE_NO_SUBMIT=3;
	/**
	 * 未上传视频
	 */
	public static final int AUTH_STATE_NO_VIDEO=4;
	
	/**
	 * 不接单
	 */
	public static final int LIVE_STATE_NO_ACCEPT_CALL=0;
	/**
     * 接单
     */
    public static final int LIVE_STATE_ACCEPT_CALL=1;
	
	
	/**
	 * 直播状态
	 */
	@SerializedName("orderStatus")
	private int live_state;
	
	/**
	 * Takes one of the AUTH_STATE_ values 0 to 4 from auditStatus. When the key is absent the
	 * field stays 0, the same value as AUTH_STATE_NO_PASS.
	 */
	@SerializedName("auditStatus")
	private int auth_state;
	
	/**
	 * 已认证
	 * @return
	 */
	public boolean isAuth(){
		// Only state 1 counts: 2, 3, 4 and any number outside 0 to 4 all return false.
		return auth_state==AUTH_STATE_PASS;
	}
	/**
	 * 接单状态
	 * @return
	 */
	public boolean isLive(){
		// True only for 1, so an absent orderStatus, which leaves the field at 0, reads as not
		// taking orders.
		return live_state==LIVE_STATE_ACCEPT_CALL;
	}
	
	/**
	 * 视频审核地址
	 */
	private String vcr_url;
	/**
	 * 礼物人数
	 */
	private String giftCnt;
	
	/**
	 * 被评价人数
	 */
	private String appraise_cnt;
	
	  /**
     * 视频总数
     */
	private int videoCount;
	
	/**
     * 私密 视频总数
     */
	@SerializedName("pVideoCount")
	private int privateVideoCount;
	
	/**
	 * Backed by the pVideoCount key, unlike videoCount, which reads a key named videoCount.
	 */
	public int getPrivateVideoCount() {
		return privateVideoCount;
	}
	public void setPrivateVideoCount(int privateVideoCount) {
		this.privateVideoCount = privateVideoCount;
	}
	/**
	 * 粉丝总数
	 */
	private int followCount;
	
	public int getVideoCount() {
		return videoCount;
	}
	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}
	
	public int getFollowCount() {
		return followCount;
	}
	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
	
	public int getLive_state() {
		return live_state;
	}
	public void setLive_state(int live_state) {
		this.live_state = live_state;
	}
	public int getAuth_state() {
		return auth_state;
	}
	public void setAuth_state(int auth_state) {
		this.auth_state = auth_state;
	}
	public String getVcr_url() {
		return vcr_url;
	}
	public void setVcr_url(String vcr_url) {
		this.vcr_url = vcr_url;
	}
	public String getGiftCnt() {
		return giftCnt;
	}
	public void setGiftCnt(String giftCnt) {
		this.giftCnt = giftCnt;
	}
	public String getAppraise_cnt() {
		return appraise_cnt;
	}
	public void setAppraise_cnt(String appraise_cnt) {
		this.appraise_cnt = appraise_cnt;
	}
	
	/**
	 * These strings, like the agency, anchor type and identity fields, are stored raw and never
	 * interpreted in this class.
	 */
	private String vipStatus;
	
	private String vipDesc;
	 /**
	 * 邀请码绑定
	 */
	private int bindInvitecode;
	public String getVipStatus() {
		return vipStatus;
	}
	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}
	public String getVipDesc() {
		return vipDesc;
	}
	public void setVipDesc(String vipDesc) {
		this.vipDesc = vipDesc;
	}
	public String getAgencyStatus() {
		return agencyStatus;
	}
	public void setAgencyStatus(String agencyStatus) {
		this.agencyStatus = agencyStatus;
	}
	public String getAnchorType() {
		return anchorType;
	}
	public void setAnchorType(String anchorType) {
		this.anchorType = anchorType;
	}
	public String getIdentityStatus() {
		return identityStatus;
	}
	public void setIdentityStatus(String identityStatus) {
		this.identityStatus = identityStatus;
	}
	
	public int getBindInvitecode() {
		return bindInvitecode;
	}
	public void setBindInvitecode(int bindInvitecode) {
		this.bindInvitecode = bindInvitecode;
	}
	private String agencyStatus;
	private String anchorType;
	private String identityStatus;
	/**
	 * Read from a key spelled exactly uId, through the accessors getuId and setuId.
	 */
	private String uId;
	
	
	public String getuId() {
		return uId;
	}
	public void setuId(String uId) {
		this.uId = uId;
	}
	
	
}

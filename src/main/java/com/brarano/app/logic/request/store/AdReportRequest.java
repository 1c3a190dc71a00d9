/*
 * Builds an ad attribution report that is sent as a JSON body. Callers fill the fields through the
 * setters. getHttpEntity then serializes the whole object with Gson, and dePackage decodes the
 * reply into a BareResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class AdReportRequest extends BaseRequest {

	/**
	 * The SerializedName keys are the JSON names that get sent. Renaming a Java field leaves the
	 * body unchanged, but changing a key changes it.
	 */
	@SerializedName("f_adaccount")
	private String adaccount;
	@SerializedName("f_adset")
	private String adset;
	@SerializedName("f_ad")
	private String ad;
	@SerializedName("f_campaign")
	private String campaign;
	/**
	 * Because this is a primitive, an unset createTime is still sent, as 0.
	 */
	@SerializedName("f_createtime")
	private long createTime;
	@SerializedName("f_target_url")
	private String targetUrl;
    
	public AdReportRequest() {
        setCommandId(197);
    }
	
	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, BareResponse.class);
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Gson drops null fields by default, so any String field that was never set is left out.
		// Non-null instance fields inherited from BaseRequest are serialized along with these.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.AD_REPORT_URL;
	}
	
	public void setAd(String ad) {
		this.ad = ad;
	}
	
	public void setAdaccount(String adaccount) {
		this.adaccount = adaccount;
	}
	
	public void setAdset(String adset) {
		this.adset = adset;
	}
	
	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}
	
	public void setCreateTime(long time) {
		this.createTime = time;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
    
	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}
}

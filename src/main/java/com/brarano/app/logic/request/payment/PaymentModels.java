/*
 * Models for creating a payment order. PaymentChargeRequest serializes its charge fields into the
 * body, and its reply becomes a PaymentOrderResponse whose meta holds a PayParams. The outer class
 * only groups these types. On both the request and the order, isAutoSubs is transient, so it never
 * travels in JSON and exists only on the local objects.
 */
package com.brarano.app.logic.request.payment;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class PaymentModels {

	/**
	 * Order returned by a charge request. Gson fills every non-transient field by its exact name,
	 * including snake_case ones such as order_no, pkg_id and user_id, so renaming a field breaks
	 * the mapping.
	 */
	public static class PaymentOrderResponse extends BaseResponse {
		private static final long serialVersionUID = 9196310343987137254L;
		private int amount;
		private String currency;
		private String id;
		private String ios_id;
		/**
		 * Read from the reply's meta object; stays null when the reply has none.
		 */
		private PayParams meta;

		private String msg;
		private String order_no;
		/**
		 * Read as an int here, while PaymentChargeRequest holds its pkg_id as a String.
		 */
		private int pkg_id;
		private String platform;
		private int points;
		private int quantity; // 购买数量
		private int status;

		private String user_id;

		/**
		 * Gson and Java serialization both skip transient fields, so this starts false after
		 * parsing and changes only through setAutoSubs.
		 */
		private transient boolean isAutoSubs;

		public int getAmount() {
			return amount;
		}

		public String getCurrency() {
			return currency;
		}

		public String getId() {
			return id;
		}

		public String getIos_id() {
			return ios_id;
		}

		public PayParams getMeta() {
			return meta;
		}

		public String getMsg() {
			return msg;
		}

		public String getOrder_no() {
			return order_no;
		}

		public int getPkg_id() {
			return pkg_id;
		}

		public String getPlatform() {
			return platform;
		}

		public int getPoints() {
			return points;
		}

		public int getQuantity() {
			return quantity;
		}

		public int getStatus() {
			return status;
		}
		
		public String getUser_id() {
			return user_id;
		}

		public boolean isAutoSubs() {
			return isAutoSubs;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}
		
		public void setAutoSubs(boolean isAutoSubs) {
			this.isAutoSubs = isAutoSubs;
		}
		
		
		public void setCurrency(String currency) {
			this.currency = currency;
		}
		
		public void setId(String id) {
			this.id = id;
		}

		public void setIos_id(String ios_id) {
			this.ios_id = ios_id;
		}

		public void setMeta(PayParams meta) {
			this.meta = meta;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public void setPkg_id(int pkg_id) {
			this.pkg_id = pkg_id;
		}
		
		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
	}
	
	/**
	 * 支付参数
	 * 
	 */
	public class PayParams implements Serializable {
		private static final long serialVersionUID = 4312338149187485862L;
		/**
		 * Read as a String here, while PaymentOrderResponse reads its own amount as an int; the
		 * two come from different JSON objects.
		 */
		private String amount;
		private String appid;
		private String body;
		private String businesscode;
		private String code;
		private String cpCode;
		private String cpId;
		/**
		 * Integer flag read from JSON. isCpotherpay is true only when it equals 1, so 0, 2 or a
		 * missing key, which leaves the default 0, all read as false.
		 */
		private int cpotherpay;
		private String name;
		/**
		 * Package-private and without a setter, as are packageValue, partnerId, prepayId, sign and
		 * timeStamp, so code outside this package gets these values only from deserialized JSON.
		 */
		String nonceStr;
		private String notify_url;
		private String out_trade_no;
		String packageValue;
		String partnerId;

		/**
		 * Follows the same rule as cpotherpay: isPayselect_otherpays is true only for 1.
		 */
		private int payselect_otherpays;
		/**
		 * Follows the same rule as cpotherpay: isPayselect_vac is true only for 1.
		 */
		private int payselect_vac;
		private String platform;

		String prepayId;
		private String qs;

		String sign;
		private String subject;
		String timeStamp;
		private String total_fee;
		private String type;
		private String url;

		public String getAmount() {
			return amount;
		}

		public String getAppid() {
			return appid;
		}

		public String getBody() {
			return body;
		}

		public String getBusinesscode() {
			return businesscode;
		}

		public String getCode() {
			return code;
		}

		public String getCpCode() {
			return cpCode;
		}

		public String getCpId() {
			return cpId;
		}

		public int getCpotherpay() {
			return cpotherpay;
		}

		public String getName() {
			return name;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public String getNotify_url() {
			return notify_url;
		}

		public String getOut_trade_no() {
			return out_trade_no;
		}

		public String getPackageValue() {
			return packageValue;
		}

		public String getPartnerId() {
			return partnerId;
		}

		public int getPayselect_otherpays() {
			return payselect_otherpays;
		}

		public int getPayselect_vac() {
			return payselect_vac;
		}
		
		public String getPlatform() {
			return platform;
		}

		public String getPrepayId() {
			return prepayId;
		}

		public String getQs() {
			return qs;
		}

		public String getSign() {
			return sign;
		}

		public String getSubject() {
			return subject;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public String getTotal_fee() {
			return total_fee;
		}

		public String getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}

		/**
		 * Example: cpotherpay 1 gives true; 0 or 2 gives false.
		 */
		public boolean isCpotherpay() {
			return cpotherpay == 1;
		}

		public boolean isPayselect_otherpays() {
			return payselect_otherpays == 1;
		}

		public boolean isPayselect_vac() {
			return payselect_vac == 1;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setBusinesscode(String businesscode) {
			this.businesscode = businesscode;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setCpCode(String cpCode) {
			this.cpCode = cpCode;
		}

		public void setCpId(String cpId) {
			this.cpId = cpId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}

		public void setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
		}
		
		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public void setQs(String qs) {
			this.qs = qs;
		}
		
		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setTotal_fee(String total_fee) {
			this.total_fee = total_fee;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
	
	/**
	 * Creates a payment order. The setters fill the fields, getHttpEntity sends them as JSON to
	 * ApiUrls.PAY_CHARGE, and dePackage turns the reply into a PaymentOrderResponse.
	 */
	public static class PaymentChargeRequest extends BaseRequest {
		private static final long serialVersionUID = -4369660313781560791L;

		public PaymentChargeRequest(){
			setCommandId(114);
		}
		
		private String chargeId;

		private String payType;

		private String pkg_id;

		private String platform;

		private String userId;

		/**
		 * Transient, so it is left out of the JSON body. The PaymentOrderResponse parsed from the
		 * reply starts with isAutoSubs false unless setAutoSubs is called on it.
		 */
		private transient boolean isAutoSubs;

		@Override
		public Object dePackage(String json) {
			Gson gson = new Gson();
			// Nothing here copies isAutoSubs from this request onto the parsed order.
			return gson.fromJson(json, PaymentOrderResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}
		
		public String getChargeId() {
			return chargeId;
		}

		@Override
		public String getHttpEntity() {
			Gson gson = new Gson();
			// Gson writes chargeId, payType, pkg_id, platform and userId by their field names,
			// skips any still null, and leaves out the transient isAutoSubs.
			return gson.toJson(this);
		}

		public String getPayType() {
			return payType;
		}

		public String getPkg_id() {
			return pkg_id;
		}

		public String getPlatform() {
			return platform;
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getUrl() {
			return ApiUrls.PAY_CHARGE;
		}

		public String getUserId() {
			return userId;
		}

		public boolean isAutoSubs() {
			return isAutoSubs;
		}

		public void setAutoSubs(boolean isAutoSubs) {
			this.isAutoSubs = isAutoSubs;
		}

		public void setChargeId(String chargeId) {
			this.chargeId = chargeId;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public void setPkg_id(String pkg_id) {
			this.pkg_id = pkg_id;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}
		
		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}

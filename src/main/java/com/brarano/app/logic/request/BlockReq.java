package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class BlockReq extends BaseRequest {

    /**
     * Reason codes are sent as strings; setReason accepts any value, not only these.
     */
    public static String REPORT_USER_REASON_1 = "1";
    public static String REPORT_USER_REASON_2 = "2";
    public static String REPORT_USER_REASON_3 = "3";
    private static final long serialVersionUID = 7026005935417981818L;

    /**
     * 构造方法.
     */
    public BlockReq() {
        super();
        setCommandId(65);
    }

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        // The reply is read as BlockResp, which adds no fields to BaseResponse.
        return gson.fromJson(url, BlockResp.class);
    }

    /**
     * get content.
     *
     * @return the content
     */

    public String getContent() {
        return content;
    }

    /**
     * get fromType.
     *
     * @return the fromType
     */

    public String getFromType() {
        return fromType;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        // Sends reason, uid, type, content and fromType as JSON keys named after the fields; unset
        // ones are left out because they are null.
        return gson.toJson(this);
    }

    /**
     * get reason.
     *
     * @return the reason
     */

    public String getReason() {
        return reason;
    }

    /**
     * get type.
     *
     * @return the type
     */

    public String getType() {
        return type;
    }

    /**
     * get uid.
     *
     * @return the uid
     */

    public String getUid() {
        return uid;
    }

    @Override
    public String getUrl() {
        return ApiUrls.BLOCK_USER_URL;
    }

    /**
     * set content.
     *
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * set fromType.
     *
     * @param fromType the fromType to set
     */
    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * set reason.
     *
     * @param reason the reason to set
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * set type.
     *
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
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
     * The explicit null initializers equal the default; those keys are absent from the body until
     * set.
     */
    private String reason = null;
    private String uid;
    private String type = null;
    private String content = null;
    private String fromType;

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}

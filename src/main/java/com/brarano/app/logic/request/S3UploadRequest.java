/*
 * Describes one file upload. setFileType picks a short prefix from the file type and setFilePath
 * gives the local path. getKey then builds and caches the storage key from type, date, prefix, a
 * hash and the extension. getBucket reads the bucket from AppConstants, getUrl returns an empty
 * string and the method code is 6. getHttpEntity serializes the object with Gson, leaving out the
 * transient isHead and newMsg, and dePackage parses the reply into UploadResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.AppConstants;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.HashUtils;
import com.brarano.app.util.StringUtils;

import java.util.Date;

public class S3UploadRequest extends BaseRequest {

    private static final long serialVersionUID = 8637790376229843964L;

    /**
     * 构造方法.
     */
    public S3UploadRequest() {
        super();
        setCommandId(34);
    }

    public static String UPLOAD_FILETYPE_AUDIO = "audio";
    public static String UPLOAD_FILETYPE_VIDEO = "video";
    public static String UPLOAD_FILETYPE_IMAGE = "image";
    public static String UPLOAD_FILETYPE_AVATAR = "avatar";
    public static String UPLOAD_FILETYPE_THUMB = "thumbnails";

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        return gson.fromJson(url, UploadResponse.class);
    }

    public String getBucket() {
        return AppConstants.bucket;
    }

    /**
     * get filePath.
     *
     * @return the filePath
     */

    public String getFilePath() {
        return filePath;
    }

    /**
     * get fileType.
     *
     * @return the fileType
     */

    public String getFileType() {
        return fileType;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * 返回要上传的文件路径
     *
     * @return the key 要上传的路径
     */
    public String getKey() {
        // The key is built once and kept in k, so later calls return the same key even though the
        // hash input includes the current time. setFileType should run first, because fileType and
        // prefix go into the key, and filePath must be non-null or lastIndexOf throws.
        if (StringUtils.isEmpty(k)) {
            int dot = filePath.lastIndexOf(".");
            // The extension is taken only when the last dot comes after the last slash. For
            // "/x/clip.mp4" it is ".mp4"; for "/a.b/c" (dot 2, slash 4) and for "clip" (both -1)
            // it is empty.
            String ext = dot > filePath.lastIndexOf("/") ? filePath.substring(dot) : "";
            if (UPLOAD_FILETYPE_AVATAR.equals(fileType)) {
                ext = ".jpeg";
            }
            String date = DateUtils.getDateFormat("yyyyMMdd").format(new Date());
            String md5 = HashUtils.hash(MeowApp.getInstance().getUid() + System.currentTimeMillis());
            // For fileType "image" and path "/x/p.png", the key has the form image/<yyyyMMdd
            // date>/i_<hash>.png.
            k = fileType + "/" + date + "/" + prefix + "_" + md5 + (StringUtils.isEmpty(ext) ? "" : ext);
        }
        return k;
    }

    /**
     * get newMsg.
     *
     * @return the newMsg
     */

    public ChatMessage getNewMsg() {
        return newMsg;
    }

    @Override
    public String getUrl() {
        return "";
    }

    /**
     * 是否为头像
     *
     * @return the isHead
     */

    public boolean isHead() {
        return isHead;
    }

    /**
     * set filePath.
     *
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * set fileType.
     *
     * @param fileType the fileType to set
     */
    public void setFileType(String fileType) {
        // The audio check stands apart from the else-if chain, but "audio" matches none of the
        // later branches, so prefix stays "a", the same as for avatar. A type outside the five
        // constants leaves prefix unchanged, and a null fileType throws.
        if (fileType.equals(UPLOAD_FILETYPE_AUDIO)) {
            prefix = "a";
        }
        if (fileType.equals(UPLOAD_FILETYPE_VIDEO)) {
            prefix = "v";
        } else if (fileType.equals(UPLOAD_FILETYPE_IMAGE)) {
            prefix = "i";
        } else if (fileType.equals(UPLOAD_FILETYPE_AVATAR)) {
            prefix = "a";
        } else if (fileType.equals(UPLOAD_FILETYPE_THUMB)) {
            prefix = "t";
        }
        this.fileType = fileType;
    }

    /**
     * set isHead.
     *
     * @param isHead the isHead to set
     */
    public void setHead(boolean isHead) {
        this.isHead = isHead;
    }

    /**
     * set newMsg.
     *
     * @param newMsg the newMsg to set
     */
    public void setNewMsg(ChatMessage newMsg) {
        this.newMsg = newMsg;
    }

    private String fileType;
    private String filePath;
    private transient boolean isHead;
    private String k;
    private String suffix;
    private String prefix;
    transient ChatMessage newMsg;
    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public int getMethod() {
        return 6;
    }
}

/*
 * Serializable record of one call, with public fields read and written directly. Gson binds the
 * JSON name offset to diamond. Two helpers turn the string codes source and vipStatus into a
 * display label and a VIP flag.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;
import com.halolo.me.R;
import com.brarano.app.util.ResourceUtils;

import java.io.Serializable;

public class CallRecord implements Serializable {
    private static final long serialVersionUID = -3807580212898572987L;
    public String lvId;
    public String gid;
    public String uid;
    public String headUrl;
    public String nickName;
    public int isHost;
    public String startTime;//开始时间
    public String orderStatus;
    public String endType;
    public String playTime;//通话时长
    public int price;
    public String source; // 1  from 推荐列表 2 from rank match 3 from chat对话框 4other
    @SerializedName("offset")
    public int diamond;
    public int callTimes;
    public String giftCnt;
    public String renewCnt;
    public String vipStatus;
    public int type;

    public String getSourceText() {
        // The default label is other, so null and unknown codes still get text.
        String text = ResourceUtils.getString(R.string.other);
        // Codes "1" to "3" map to the list, rank match and chat strings; "4", null or anything
        // else such as "7" yields other.
        if("1".equals(source)) {
            text = ResourceUtils.getString(R.string.list);
        } else if("2".equals(source)){
            text = ResourceUtils.getString(R.string.rank_match);
        } else if("3".equals(source)){
            text = ResourceUtils.getString(R.string.chat);
        } else if("4".equals(source)) {
            text = ResourceUtils.getString(R.string.other);
        }
        return text;
    }

    public boolean isVip() {
        // True only for "1" or "2"; null and any other value give false.
        return "1".equals(vipStatus) || "2".equals(vipStatus);
    }
    
}

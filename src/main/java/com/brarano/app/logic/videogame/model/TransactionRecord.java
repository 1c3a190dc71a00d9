/*
 * Holds one balance record as public fields and turns its type code into display text through
 * string resources. getTypeLabel and getCategoryLabel read the same codes "0" to "8" but group
 * them differently. Both fall back to R.string.other for any other code.
 */
package com.brarano.app.logic.videogame.model;

import com.halolo.me.R;
import com.brarano.app.util.ResourceUtils;

import java.io.Serializable;

public class TransactionRecord implements Serializable {
    private static final long serialVersionUID = -866411518232581120L;

    public String hId;
    public String startTime;
    public String type;
    public String offset;

    /**
     * Transient, so Java serialization skips it and it reads null again on an object read back.
     */
    public transient String cachedTitle = null;

    /**
     * Each code maps to its own string. For example, type "3" yields add_tag_money_jl, while "9"
     * or "" yields R.string.other.
     */
    public String getTypeLabel() {
        switch (type) {
            case "0":
                return ResourceUtils.getString(R.string.btn_video_call);
            case "1":
                return ResourceUtils.getString(R.string.add_tag_money_ds);
            case "2":
                return ResourceUtils.getString(R.string.add_tag_money_cz);
            case "3":
                return ResourceUtils.getString(R.string.add_tag_money_jl);
            case "4":
                return ResourceUtils.getString(R.string.add_tag_money_th);
            case "5":
                return ResourceUtils.getString(R.string.addtime);
            case "6":
                return ResourceUtils.getString(R.string.add_tag_money_htzj);
            case "7":
                return ResourceUtils.getString(R.string.add_tag_money_htkc);
            case "8":
                return ResourceUtils.getString(R.string.add_tag_money_zczs);
        }
        return ResourceUtils.getString(R.string.other);
    }

    /**
     * Several codes share a label here: "2" and "3" give one string and "5" to "7" another, so
     * different record types show under one category.
     */
    public String getCategoryLabel() {
        switch (type) {
            case "0":
                return ResourceUtils.getString(R.string.add_tag_money_ds);
            case "1":
                return ResourceUtils.getString(R.string.add_tag_money_fc);
            case "2":
            case "3":
                return ResourceUtils.getString(R.string.add_tag_money_tizzcf);
            case "4":
                return ResourceUtils.getString(R.string.add_tag_money_wjtcf);
            case "5":
            case "6":
            case "7":
                return ResourceUtils.getString(R.string.add_tag_money_rwjl);
            case "8":
                return ResourceUtils.getString(R.string.withdraw);
        }
        return ResourceUtils.getString(R.string.other);
    }
}

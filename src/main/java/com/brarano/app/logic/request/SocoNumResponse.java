/*
 * Reply carrying a single socoNum string.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;

public class SocoNumResponse extends BaseResponse {
    private static final long serialVersionUID = 3233660014241810450L;
    /**
     * Fixes the JSON key as socoNum, so renaming the field keeps the wire name.
     */
    @SerializedName("socoNum")
    private String socoNum;

    public String getSocoNum() {
        return this.socoNum;
    }

    public void setSocoNum(String str) {
        this.socoNum = str;
    }
}

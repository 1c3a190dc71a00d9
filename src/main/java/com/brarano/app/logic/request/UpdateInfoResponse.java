/*
 * Wraps a VersionInfo and parses its changeLog JSON into the texts map when getData is first
 * called.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;

public class UpdateInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 8415501668260792801L;

    private VersionInfo data;

    /**
     * @return the data
     */
    public VersionInfo getData() {
        // Runs only while texts is null and changeLog is not blank; a parse failure leaves texts
        // null, so the next call tries again.
        if (data != null && !StringUtils.isBlank(data.changeLog) && data.texts == null) {
            try {
                data.texts = new Gson().fromJson(data.changeLog,
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
            } catch (Exception  e) {
                // 解析失败时texts保持为空
            }
        }
        return data;
    }

}

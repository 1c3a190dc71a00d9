/*
 * Groups the request, response and Gson data types for downloading a forbidden-word list.
 * ForbiddenWordsRequest calls forbiddenWordsUrl with method code 0, adding ts as a query parameter
 * when set, and its dePackage logs the raw text before parsing it into ForbiddenWordsResponse.
 * That response holds ForbiddenWordsData, whose mgc array lists words tagged with a level id and
 * whose lvCfg map ties each key to a comma-separated list of level ids. getMapWords joins the two
 * into a map from key to word array, and the returned ts can be set on the next request.
 */
package com.brarano.app.logic.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.log.Logger;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ForbiddenWordsConfig {

    public static class ForbiddenWordsResponse extends BaseResponse {

        private static final long serialVersionUID = 703940548641949110L;
        private ForbiddenWordsData data;
        private String ts;

        /**
         * Collects the keyDesc of every word whose lvId equals levelId exactly, in array order;
         * returns null for a null or empty levelId and an empty list when nothing matches. words
         * must not be null.
         */
        private ArrayList<String> getForbiddenWords(String levelId, ForbiddenWord[] words) {
            if (TextUtils.isEmpty(levelId))
                return null;
            ArrayList<String> temp = new ArrayList<>();
            for (ForbiddenWord word : words) {
                if (levelId.equals(word.lvId)) temp.add(word.keyDesc);
            }
            return temp;
        }

        public HashMap<String, String[]> getMapWords() {
            HashMap<String, String[]> map = new HashMap<>();
            // Returns an empty map, not null, when there is no data, no level map or no words.
            if (data == null || CollectionUtils.isEmpty(data.mapLevelWords)
                    || ArrayUtils.isEmpty(data.words))
                return map;
            Iterator iter = data.mapLevelWords.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) continue;
                ArrayList<String> temp = null;
                // Example: val "1,3" splits into ["1","3"] and the words of level 1 then level 3
                // are appended; val "2" gives one element. A value made only of commas, such as
                // ",", splits to an empty array, so the whole value is then matched as a single
                // level id.
                String[] split = val.split(",");
                if (ArrayUtils.isEmpty(split)) {
                    temp = getForbiddenWords(val, data.words);
                } else {
                    temp = new ArrayList<>();
                    for (String s : split) {
                        ArrayList<String> forbiddenWords = getForbiddenWords(s, data.words);
                        if (forbiddenWords != null && forbiddenWords.size() > 0) {
                            temp.addAll(forbiddenWords);
                        }
                    }
                }
                // Keys whose levels match no word are left out of the map.
                if (CollectionUtils.isEmpty(temp)) continue;
                String[] arr = new String[temp.size()];
                temp.toArray(arr);
                map.put(key, arr);
            }
            return map;
        }

        public String getTs() {
            return ts;
        }

    }

    public static class ForbiddenWordsRequest extends BaseRequest {

        private static final long serialVersionUID = -1345257510031005758L;
        private String ts;

        public ForbiddenWordsRequest() {
            setCommandId(209);
        }

        @Override
        public Object dePackage(String s) {
            Logger.log("server forbidden words: " + s);
            ForbiddenWordsResponse resp =
                    new Gson().fromJson(s, ForbiddenWordsResponse.class);
            return resp;
        }

        /* (non-Javadoc)
         * @see com.brarano.app.logic.request.BaseRequest#getContentType()
         */
        @Override
        public String getContentType() {
            return null;
        }

        /* (non-Javadoc)
         * @see com.brarano.app.logic.request.BaseRequest#getHttpEntity()
         */
        @Override
        public String getHttpEntity() {
            return null;
        }

        /* (non-Javadoc)
         * @see com.brarano.app.logic.request.BaseRequest#getMethod()
         */
        @Override
        public int getMethod() {
            return 0;
        }

        public String getTs() {
            return ts;
        }

        /* (non-Javadoc)
         * @see com.brarano.app.logic.request.BaseRequest#getUrl()
         */
        @Override
        public String getUrl() {
            // Without ts the bare URL is used; with ts "123" the result is forbiddenWordsUrl +
            // "?ts=123".
            return ApiUrls.forbiddenWordsUrl
                    + (TextUtils.isEmpty(getTs()) ? "" : "?ts="
                    + getTs());
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

    }

    /**
     * Gson fills these fields from each mgc entry; lvId is compared with the level ids listed in
     * lvCfg.
     */
    private class ForbiddenWord {
        public String lvId;
        public String keyDesc;
    }

    public class ForbiddenWordsData implements Serializable {

        private static final long serialVersionUID = -5263338532399278447L;
        @SerializedName("mgc")
        private ForbiddenWord[] words;
        @SerializedName("lvCfg")
        private HashMap<String, String> mapLevelWords = null;

    }
}

package com.brarano.app.logic.share;

import java.util.Map;

import sns.share.core.SharePlatform;

/**
 * Events of LogicShareMgr, posted on the EventBus on the main thread. A share posts
 * ShareStartEvent when it hands the content to the system and ShareFinishEvent when that screen
 * returns; a sign-in posts ShareLoginEvent.
 */
public class ShareEvent {

    /** Page "sourcetype" values that share straight to one app instead of a chooser. */
    public static final String DIRECT_SOURCE_PRIMARY = "facebook";
    public static final String DIRECT_SOURCE_SECONDARY = "messenger";

    public static class ShareStartEvent extends ShareEvent {
    }

    public static class ShareFinishEvent extends ShareEvent {
    }

    /**
     * resultCode 0 is success. The data holds, for GOOGLE: "email", "token", "nick_name",
     * "picture"; for FACEBOOK: "param_val" (user id), "param_val_extend" (access token),
     * "nick_name", "picture".
     */
    public static class ShareLoginEvent extends ShareEvent {
        private final SharePlatform platform;
        private final int resultCode;
        private final Map<String, Object> data;

        public ShareLoginEvent(SharePlatform platform, int resultCode, Map<String, Object> data) {
            this.platform = platform;
            this.resultCode = resultCode;
            this.data = data;
        }

        public SharePlatform getPlatform() {
            return platform;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Map<String, Object> getData() {
            return data;
        }
    }
}

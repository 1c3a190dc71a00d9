package com.brarano.app.util;

import com.halolo.me.R;

/**
 * Default avatar images.
 */
public class AvatarUtil {

    /**
     * The default avatar for a contact without a photo. The app has one default avatar image,
     * so every key gets it.
     */
    public static int getDefaultAvatarRes(String key) {
        return R.drawable.ic_default_avatar;
    }
}

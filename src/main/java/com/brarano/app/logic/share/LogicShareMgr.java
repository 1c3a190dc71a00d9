package com.brarano.app.logic.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brarano.app.log.Logger;
import com.brarano.app.logic.request.ShareInfo;
import com.brarano.app.logic.videogame.model.UserProfile;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import sns.share.core.SharePlatform;

/**
 * Social sign-in and sharing. Sharing goes through Android's own share sheet (ACTION_SEND), or
 * straight to one app for the direct sources of ShareEvent; a share started from an activity
 * posts ShareStartEvent and, when the share screen returns, ShareFinishEvent. The Google and
 * Facebook sign-in SDKs cannot be reached here, so sign-in is a stand-in: it succeeds at once
 * with this installation's local account (a fixed id kept in preferences) and posts
 * ShareLoginEvent on the main thread.
 */
public class LogicShareMgr {

    /** Request code of share screens started for a result. */
    public static final int SHARE_REQUEST_CODE = 0x5e1;

    private static final String PREFS = "sns_share";
    private static final String KEY_LOCAL_ACCOUNT = "local_account_id";
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_MESSENGER = "com.facebook.orca";

    private static volatile LogicShareMgr instance;

    private final ShareHelper shareHelper = new ShareHelper();
    private final DirectSharer directSharer = new DirectSharer();

    private LogicShareMgr() {
    }

    public static LogicShareMgr getInstance() {
        if (instance == null) {
            synchronized (LogicShareMgr.class) {
                if (instance == null) {
                    instance = new LogicShareMgr();
                }
            }
        }
        return instance;
    }

    public ShareHelper getShareHelper() {
        return shareHelper;
    }

    public DirectSharer getDirectSharer() {
        return directSharer;
    }

    public void login(Activity activity, SharePlatform platform) {
        shareHelper.login(activity, platform);
    }

    /**
     * A share screen started by this manager has returned: the share is over.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_REQUEST_CODE && shareHelper.finishShare()) {
            EventBus.getDefault().post(new ShareEvent.ShareFinishEvent());
        }
    }

    /**
     * Shares a user's page: its share title and link when the profile has them, else the
     * nickname. A null platform lets the user pick the app.
     */
    public void share(Activity activity, UserProfile profile, SharePlatform platform) {
        if (activity == null || profile == null) {
            return;
        }
        String title = profile.getNickName();
        String link = null;
        ShareInfo info = profile.getShareInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getTitle())) {
                title = info.getTitle();
            }
            link = info.getUrl();
        }
        Intent send = textIntent(title, joinText(title, null, link));
        if (platform == SharePlatform.FACEBOOK) {
            shareHelper.start(activity, withPackage(activity, send, PACKAGE_FACEBOOK));
        } else {
            shareHelper.start(activity, Intent.createChooser(send, title));
        }
    }

    /**
     * Shares an image; a null bitmap is read from the drawable thumbRes.
     */
    public void shareBitmap(Context context, Bitmap bitmap, String title, String desc, boolean showChooser, int thumbRes) {
        if (context == null) {
            return;
        }
        Uri image = imageUri(context, bitmapOrResource(context, bitmap, thumbRes), title, desc);
        Intent send = image != null ? imageIntent(image, title, joinText(title, desc, null)) : textIntent(title, joinText(title, desc, null));
        shareHelper.start(context, showChooser ? Intent.createChooser(send, title) : send);
    }

    /**
     * Shares a link with its title, description and image (the bitmap, or the drawable thumbRes
     * when it is null); the image address is added to the text when no image can be attached.
     */
    public void shareLink(Context context, Bitmap bitmap, String title, String desc, String link,
                          boolean showChooser, String imageUrl, int thumbRes) {
        if (context == null) {
            return;
        }
        Uri image = imageUri(context, bitmapOrResource(context, bitmap, thumbRes), title, desc);
        Intent send;
        if (image != null) {
            send = imageIntent(image, title, joinText(title, desc, link));
        } else {
            send = textIntent(title, joinText(title, desc, joinText(link, null, imageUrl)));
        }
        shareHelper.start(context, showChooser ? Intent.createChooser(send, title) : send);
    }

    /**
     * Shares the image file at localPath with title and description; the image address is used
     * instead when the file cannot be read.
     */
    public void shareLocalImage(Context context, String localPath, String title, String desc,
                                boolean showChooser, String imageUrl) {
        if (context == null) {
            return;
        }
        Uri image = null;
        if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
            image = imageUri(context, BitmapFactory.decodeFile(localPath), title, desc);
        }
        Intent send = image != null ? imageIntent(image, title, joinText(title, desc, null))
                : textIntent(title, joinText(title, desc, imageUrl));
        shareHelper.start(context, showChooser ? Intent.createChooser(send, title) : send);
    }

    public void shareText(Context context, String text, boolean showChooser) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent send = textIntent(null, text);
        shareHelper.start(context, showChooser ? Intent.createChooser(send, null) : send);
    }

    /**
     * Shares straight to the app of a direct source (ShareEvent.DIRECT_SOURCE_*), or through the
     * share sheet when that app is not installed.
     */
    public class DirectSharer {

        public void shareWithImageUrl(Context context, String title, String desc, String link, String imageUrl, String sourceType) {
            if (context == null) {
                return;
            }
            Intent send = textIntent(title, joinText(title, desc, joinText(link, null, imageUrl)));
            shareHelper.start(context, withPackage(context, send, packageOf(sourceType)));
        }

        public void shareWithBitmap(Context context, String title, String desc, String link, String imageUrl,
                                    Bitmap bitmap, String sourceType) {
            if (context == null) {
                return;
            }
            Uri image = imageUri(context, bitmap, title, desc);
            Intent send = image != null ? imageIntent(image, title, joinText(title, desc, link))
                    : textIntent(title, joinText(title, desc, joinText(link, null, imageUrl)));
            shareHelper.start(context, withPackage(context, send, packageOf(sourceType)));
        }
    }

    /**
     * Starts the share screens and answers sign-ins; release() drops a sign-in that has not
     * answered yet and forgets an open share.
     */
    public class ShareHelper {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private boolean sharing = false;

        void start(Context context, Intent intent) {
            try {
                if (context instanceof Activity) {
                    sharing = true;
                    EventBus.getDefault().post(new ShareEvent.ShareStartEvent());
                    ((Activity) context).startActivityForResult(intent, SHARE_REQUEST_CODE);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (RuntimeException e) {
                Logger.error("share failed", e);
                if (finishShare()) {
                    EventBus.getDefault().post(new ShareEvent.ShareFinishEvent());
                }
            }
        }

        boolean finishShare() {
            boolean was = sharing;
            sharing = false;
            return was;
        }

        void login(Activity activity, final SharePlatform platform) {
            if (activity == null || platform == null) {
                return;
            }
            final Context appContext = activity.getApplicationContext();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ShareEvent.ShareLoginEvent(platform, 0, localAccount(appContext, platform)));
                }
            });
        }

        public void release() {
            mainHandler.removeCallbacksAndMessages(null);
            sharing = false;
        }
    }

    /**
     * The sign-in answer of this installation's local account.
     */
    private static Map<String, Object> localAccount(Context context, SharePlatform platform) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_LOCAL_ACCOUNT, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_LOCAL_ACCOUNT, id).apply();
        }
        String shortId = id.substring(0, 8);
        Map<String, Object> data = new HashMap<>();
        data.put("nick_name", "Guest " + shortId.substring(0, 4));
        data.put("picture", null);
        if (platform == SharePlatform.GOOGLE) {
            data.put("email", "user-" + shortId + "@signin.local");
            data.put("token", "google-" + id);
        } else {
            data.put("param_val", "fb-" + shortId);
            data.put("param_val_extend", "facebook-" + id);
        }
        return data;
    }

    private static String packageOf(String sourceType) {
        if (ShareEvent.DIRECT_SOURCE_PRIMARY.equals(sourceType)) {
            return PACKAGE_FACEBOOK;
        }
        if (ShareEvent.DIRECT_SOURCE_SECONDARY.equals(sourceType)) {
            return PACKAGE_MESSENGER;
        }
        return null;
    }

    /**
     * send aimed at packageName when that app can take it; otherwise the share sheet.
     */
    private static Intent withPackage(Context context, Intent send, String packageName) {
        if (packageName != null) {
            Intent direct = new Intent(send).setPackage(packageName);
            if (direct.resolveActivity(context.getPackageManager()) != null) {
                return direct;
            }
        }
        return Intent.createChooser(send, send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static Intent textIntent(String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        send.putExtra(Intent.EXTRA_TEXT, text != null ? text : "");
        return send;
    }

    private static Intent imageIntent(Uri image, String subject, String text) {
        Intent send = textIntent(subject, text);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, image);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return send;
    }

    /**
     * The non-empty parts, one per line.
     */
    private static String joinText(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{first, second, third}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static Bitmap bitmapOrResource(Context context, Bitmap bitmap, int res) {
        if (bitmap != null || res == 0) {
            return bitmap;
        }
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    /**
     * Puts the bitmap in the shared pictures so other apps can read it; null when that fails.
     */
    private static Uri imageUri(Context context, Bitmap bitmap, String title, String desc) {
        if (bitmap == null) {
            return null;
        }
        try {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    TextUtils.isEmpty(title) ? "share" : title, desc);
            return uri != null ? Uri.parse(uri) : null;
        } catch (RuntimeException e) {
            Logger.error("could not store the shared image", e);
            return null;
        }
    }
}

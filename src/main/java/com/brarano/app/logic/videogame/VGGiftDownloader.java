/*
 * Downloads each gift's animation and background music to the file paths LogicVGGiftMgr gives for
 * its gift id, using one shared OkHttpClient. A file that already exists is treated as downloaded
 * and is skipped. Each download is written to a ".part" file first and renamed only after it is
 * complete. delete removes both files and then tries to remove the animation file's folder.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.log.Logger;
import com.brarano.app.logic.videogame.model.GiftInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the resources of gifts into their folders (LogicVGGiftMgr.getAnimatePath /
 * getBgmPath): the animation and the background music. Called on LogicVGGiftMgr's worker thread,
 * so the downloads run there one after the other.
 */
public class VGGiftDownloader {

    private static final VGGiftDownloader instance = new VGGiftDownloader();

    /**
     * Every download shares this one client; a connect over 30 s or a read stall over 60 s throws,
     * and fetch catches and logs it.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static VGGiftDownloader getInstance() {
        return instance;
    }

    private VGGiftDownloader() {
    }

    public void downloadAll(GiftInfo[] gifts) {
        if (gifts == null) {
            return;
        }
        for (GiftInfo gift : gifts) {
            download(gift);
        }
    }

    /** Fetches a gift's animation and music unless they are already there. */
    public void download(GiftInfo gift) {
        // The id is needed because both target paths are built from it.
        if (gift == null || gift.giftId == null) {
            return;
        }
        LogicVGGiftMgr mgr = LogicVGGiftMgr.getInstance();
        fetch(gift.animationUrl, new File(mgr.getAnimatePath(gift.giftId)));
        fetch(gift.sound, new File(mgr.getBgmPath(gift.giftId)));
    }

    /** Removes a gift's downloaded resources. */
    public void delete(String giftId) {
        if (giftId == null) {
            return;
        }
        LogicVGGiftMgr mgr = LogicVGGiftMgr.getInstance();
        File animate = new File(mgr.getAnimatePath(giftId));
        new File(mgr.getBgmPath(giftId)).delete();
        animate.delete();
        // File.delete on a folder only succeeds when the folder is empty, so the folder stays if
        // anything else is left in it.
        File dir = animate.getParentFile();
        if (dir != null) {
            dir.delete();
        }
    }

    private void fetch(String url, File target) {
        // A file already at the target counts as done, so its content is not checked; a gift's
        // files are fetched again only after delete has removed them.
        if (url == null || url.length() == 0 || target.exists()) {
            return;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Writing under a temporary name keeps a half-written file from sitting at the target,
        // where the exists() check above would take it as finished.
        File tmp = new File(target.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A failed status or a missing body returns before the temporary file is opened, so
            // nothing is left on disk.
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // If the rename fails, the partial copy is removed and no target exists, so a later
            // call fetches it again.
            if (!tmp.renameTo(target)) {
                tmp.delete();
            }
        } catch (Exception e) {
            // Any network or write error removes the temporary file and is logged with the
            // address.
            tmp.delete();
            Logger.error("gift download " + url, e);
        }
    }
}

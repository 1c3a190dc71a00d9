/*
 * Loads images into views with Glide, and downloads images to local files. Each public load method
 * builds its RequestOptions with options(defaultRes, circle), sometimes adding crop or frame
 * options, and passes them to into(). into() skips views whose Activity is finishing or destroyed,
 * turns the string into a Glide model with model(), and loads either into the ImageView itself or
 * into a BackgroundTarget that sets the view's background. download() runs on the singleton's one
 * worker thread, copies Glide's cached file to a path from AudioPathResolver, and posts the
 * callbacks through the main-thread handler. Because there is one worker thread, downloads run one
 * after another in the order they were submitted.
 */
package com.brarano.app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.AudioPathResolver;
import com.brarano.app.network.DownloadCallback;
import com.brarano.app.util.HashUtils;
import com.halolo.me.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Loads images (network URLs, local file paths, resources) into views with Glide. Avatar and
 * circle loads are cropped to a circle and fall back to the default avatar; the variants that take
 * a resource id show it while loading and when the URL is empty or fails.
 */
public class ImageLoader {

    /**
     * Created eagerly, so every caller shares the one download thread and main-thread handler
     * below.
     */
    private static final ImageLoader instance = new ImageLoader();

    /**
     * With a single thread, a download that is blocked in Glide holds up every download queued
     * behind it.
     */
    private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Used to post download callbacks back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoader() {
    }

    // ---- plain loads -------------------------------------------------------------------------

    public void display(ImageView view, String url) {
        // A resource id of 0 means no placeholder, error or fallback image and no circle crop.
        into(view, url, options(0, false));
    }

    public void display(ImageView view, String url, int defaultRes) {
        into(view, url, options(defaultRes, false));
    }

    /**
     * A view that is not an ImageView gets the image as its background, through BackgroundTarget.
     */
    public void displayImage(View view, String url) {
        into(view, url, options(0, false));
    }

    public void displayImageWithPlaceholder(View view, String url, int placeholderRes) {
        into(view, url, options(placeholderRes, false));
    }

    public void load(View view, String url) {
        into(view, url, options(0, false));
    }

    public void loadImage(View view, String url) {
        into(view, url, options(0, false));
    }

    public void loadImage(View view, String url, int defaultRes) {
        into(view, url, options(defaultRes, false));
    }

    public void loadWithDefault(View view, String url, int defaultRes) {
        into(view, url, options(defaultRes, false));
    }

    public void loadImageOrDefault(ImageView view, String url, int defaultRes) {
        into(view, url, options(defaultRes, false));
    }

    /** Shows the URL when there is one, otherwise the resource. */
    public void loadImageOrResource(ImageView view, String url, int res) {
        into(view, url, options(res, false));
    }

    /** A background picture: cropped to fill the view, the resource while loading or on failure. */
    public void loadBackground(ImageView view, String url, int defaultRes) {
        // centerCrop is added to options that carry no circle crop, so the two transformations
        // never meet in this call.
        into(view, url, options(defaultRes, false).centerCrop());
    }

    /** A country flag: the URL when there is one, otherwise the flag resource. */
    public void loadFlag(ImageView view, String url, int flagRes) {
        into(view, url, options(flagRes, false));
    }

    /** A small preview of an image or a local video (its first frame). */
    public void loadThumbnail(View view, String url) {
        // Glide's frame option takes a time in microseconds, so 0 picks the first frame of a
        // video. Plain images ignore it.
        into(view, url, options(0, false).centerCrop().frame(0));
    }

    /** A local file path (or file:// URI). */
    public void displayFile(ImageView view, String path) {
        // The image is cropped to a circle only when the view is a CircleImageView; other
        // ImageViews get the square image with the same default avatar.
        into(view, path, options(R.drawable.ic_default_avatar, view instanceof CircleImageView));
    }

    // ---- circle / avatar loads -----------------------------------------------------------------

    public void displayUrl(ImageView view, String url) {
        // An empty url gives a null model, so Glide shows the fallback, which here is the default
        // avatar.
        into(view, url, options(R.drawable.ic_default_avatar, true));
    }

    public void displayCircle(ImageView view, String url) {
        into(view, url, options(R.drawable.ic_default_avatar, true));
    }

    public void loadCircle(ImageView view, String url) {
        into(view, url, options(R.drawable.ic_default_avatar, true));
    }

    public void loadHeader(ImageView view, String url) {
        into(view, url, options(R.drawable.ic_default_avatar, true));
    }

    public void loadAvatar(View view, String url) {
        into(view, url, options(R.drawable.ic_default_avatar, true));
    }

    // ---- download --------------------------------------------------------------------------------

    /**
     * Fetches the image at url through Glide's cache and copies it to the cache folder of the given
     * AudioPathResolver type. The callback runs on the main thread: onStart, onProgress, then
     * onComplete(localFilePath, url) or onFail().
     */
    public void download(final String url, final int type, final DownloadCallback callback) {
        // onStart runs on the caller's thread before any check, so an empty url still sees onStart
        // and then onFail.
        if (callback != null) {
            callback.onStart();
        }
        // Without a url, failure is posted and no work reaches the download thread.
        if (url == null || url.length() == 0) {
            postFail(callback);
            return;
        }
        // Uses the application context, so the download is not tied to any screen's lifecycle.
        final Context context = MeowApp.getAppContext();
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks the worker thread until Glide has the file or throws.
                    File cached = Glide.with(context).downloadOnly().load(model(url)).submit().get();
                    // The file name is the hash of the url, stored in the folder for the given
                    // type.
                    String target = AudioPathResolver.getFilePath(type, HashUtils.hash(url));
                    copy(cached, new File(target));
                    final String localPath = target;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Progress is reported once, at 100, just before completion; no
                                // earlier progress is sent.
                                callback.onProgress(100, url);
                                callback.onComplete(localPath, url);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure in the Glide fetch, the wait or the copy lands here and ends in
                    // onFail on the main thread.
                    Logger.logException("ImageLoader download " + url, e);
                    postFail(callback);
                }
            }
        });
    }

    private void postFail(final DownloadCallback callback) {
        // With no callback there is nothing to notify, so nothing is posted.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail();
            }
        });
    }

    private static void copy(File from, File to) throws java.io.IOException {
        File dir = to.getParentFile();
        // The result of mkdirs is ignored. If the folder cannot be made, FileOutputStream throws
        // and the download fails.
        if (dir != null) {
            dir.mkdirs();
        }
        // try-with-resources closes both streams even when the copy throws. An existing file at
        // the target is overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static RequestOptions options(int defaultRes, boolean circle) {
        RequestOptions options = new RequestOptions();
        // 0 is skipped because it is not a valid resource. The resource is shown while loading
        // (placeholder), on failure (error), and for a null model (fallback).
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes).fallback(defaultRes);
        }
        if (circle) {
            options = options.circleCrop();
        }
        // CircleImageView cannot show Glide's cross-fade drawables.
        return options.dontAnimate();
    }

    /** Local paths become files; everything else (http(s), file://, content://) goes as is. */
    private static Object model(String url) {
        // A null model makes Glide show the fallback drawable instead of loading anything.
        if (url == null || url.length() == 0) {
            return null;
        }
        // A path that starts with "/" is loaded as a File. Any other string is passed to Glide
        // unchanged.
        if (url.startsWith("/")) {
            return new File(url);
        }
        return url;
    }

    private static boolean canLoad(View view) {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        // Activity is itself a ContextWrapper, hence the exclusion. Unwrapping stops at the first
        // Activity or at a context that wraps nothing.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // Glide.with refuses a destroyed Activity, so such loads are dropped here. Contexts that
        // are not Activities, such as the application, are always allowed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static void into(View view, String url, RequestOptions options) {
        if (!canLoad(view)) {
            return;
        }
        // Glide.with(view) ties the request to the lifecycle of the view's screen. A new load into
        // the same view replaces the one before it.
        RequestBuilder<Drawable> request = Glide.with(view).load(model(url)).apply(options);
        // An ImageView goes to Glide's own target, which keeps the view's scale type. Any other
        // view gets a BackgroundTarget.
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else {
            request.into(new BackgroundTarget(view));
        }
    }

    /** Shows the image as the background of a view that is not an ImageView. */
    private static class BackgroundTarget extends CustomViewTarget<View, Drawable> {

        BackgroundTarget(@NonNull View view) {
            super(view);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            // Called when the request is cleared. The placeholder, possibly null, replaces the
            // image so that a released bitmap is not left on the view.
            view.setBackground(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // The error drawable may be null when no resource id was given, which removes the
            // background.
            view.setBackground(errorDrawable);
        }

        @Override
        protected void onResourceLoading(@Nullable Drawable placeholder) {
            // Shows the placeholder while the load is in progress.
            view.setBackground(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // No transition is run; the finished image is set as the background at once.
            view.setBackground(resource);
        }
    }
}

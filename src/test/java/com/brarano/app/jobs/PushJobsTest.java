/*
 * Covers the paths the server and the system drive: popups attached to sync replies, the push
 * token reaching the server, Firebase pushes becoming notifications or in-app notices depending on
 * the app's state, update prompts leading to the store or to a download from the server, reopening
 * the socket when the network returns, and keep-alive plus crash logging. Tests seed the shared
 * State and move the main looper forward by hand through Robolectric so that the app's timers
 * fire. They then check started activities, dialogs, notifications and the State. nextSync,
 * network and offline are the shared steps for advancing to the next sync and reporting
 * connectivity changes.
 */
package com.brarano.app.jobs;

import static com.brarano.app.AppDriver.jumpui;
import static com.brarano.app.AppDriver.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.brarano.app.AppDriver;
import com.brarano.app.common.AppConstants;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AudioPathResolver;
import com.brarano.app.ui.CrashHandler;
import com.brarano.app.ui.KeepAlive;
import com.brarano.app.utils.AppInfo;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.ui.ChatActivity;
import com.chatparty.io.ui.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.halolo.me.R;
import com.brarano.app.logic.LogicPushManager;
import com.brarano.app.service.GoogleFirebaseMessagingService;
import com.brarano.app.service.ServiceBroadcastRev;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.videogame.CallChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.State;

/** Push notifications, push token, server popups, version update, reconnect, app health. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;

    @After
    public void close() {
        app.close();
    }

    /**
     * Adds other users to the state under its lock and returns them; tests take them by index, up
     * to index 4.
     */
    private List<State.User> others() {
        synchronized (state) {
            return state.addCommunity();
        }
    }

    @Test
    public void serverToastAndRichDialogOpenTheirPages() {
        State.User me = app.savedSession();
        List<State.User> others = others();
        State.User lily = others.get(0);
        State.User mia = others.get(2);
        MainTabActivity main = app.launchSignedIn();
        // Android reports the app's task on top: a toast is shown only then
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainTabActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));

        // Popup type "1" shows its text as a toast and opens the page its jumpui names, here
        // Lily's profile.
        state.queueAttach(me, map("popup", map("popup_type", "1", "text", lily.nickName + " is online",
                "jumpui", jumpui("profile", "uid", lily.uid))));
        Activity profile = nextSync();
        assertEquals(lily.nickName + " is online", ShadowToast.getTextOfLatestToast());
        assertTrue(profile instanceof UserProfileActivity);
        app.waitFor("Lily's profile", () -> AppDriver.find(profile.getWindow().getDecorView(), lily.nickName) != null);

        // Popup type "4" opens a dialog screen with a title, a list of lines and two buttons, each
        // with its own jumpui.
        state.queueAttach(me, map("popup", map("popup_type", "4", "text", "Weekly stars",
                "richList", new String[]{"1. " + mia.nickName},
                "buttons", new Object[]{map("text", "Later", "jumpui", jumpui("back")),
                        map("text", "See her", "jumpui", jumpui("profile", "uid", mia.uid))})));
        assertTrue(nextSync() instanceof ShowDialogActivity);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.find(dialog, "Weekly stars"));
        assertNotNull(AppDriver.find(dialog, "1. " + mia.nickName));
        AppDriver.find(dialog, "See her").performClick();
        Activity second = app.next();
        // The button's jumpui passes the uid on to the page it opens.
        assertEquals(mia.uid, second.getIntent().getStringExtra("uid"));
        app.waitFor("Mia's profile", () -> AppDriver.find(second.getWindow().getDecorView(), mia.nickName) != null);
    }

    @Test
    public void aPopupButtonWithoutAPageOnlyClosesThePopup() {
        State.User me = app.savedSession();
        app.launchSignedIn();
        // The "Later" button has no jumpui, so clicking it may only close the popup.
        state.queueAttach(me, map("popup", map("popup_type", "2", "text", "Cards are on sale",
                "buttons", new Object[]{map("text", "Buy", "jumpui", jumpui("card_buy")), map("text", "Later")})));
        Activity popup = nextSync();
        assertTrue(popup instanceof ShowDialogActivity);
        AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Later").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click the dialog is hidden, its screen is finishing, and no further screen has
        // been started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(popup.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // a popup without a type still opens the popup screen
        state.queueAttach(me, map("popup", map("text", "Hello")));
        assertTrue(nextSync() instanceof ShowDialogActivity);
    }

    @Test
    public void aNewPushTokenReachesTheServerWithTheNextSync() {
        State.User me = app.savedSession();
        app.launchSignedIn();
        String token = "fcm-" + me.uid;
        // The service is built and told of the new token directly, just as Firebase would tell it.
        Robolectric.buildService(GoogleFirebaseMessagingService.class).create().get().onNewToken(token);
        shadowOf(Looper.getMainLooper()).idle();
        // The push manager holds the token at once; reaching the server waits for a sync.
        assertEquals(token, LogicPushManager.getSingleton().getToken2());
        app.waitFor("the sync with the token", () -> {
            // Each check moves the looper forward ten seconds, so the periodic sync gets a chance
            // to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            synchronized (state) {
                return state.pushTokens.containsKey(me.uid);
            }
        });
        // The server keeps the user's push data as an array whose first entry is the token.
        assertEquals(token, state.pushTokens.get(me.uid)[0]);
    }

    @Test
    public void pushesToAClosedAppShowNotificationsThatOpenIt() {
        State.User me = app.savedSession();
        List<State.User> others = others();
        State.User lily = others.get(0);
        // A push carrying only a title and a body is shown as an incoming call, with a heads-up
        // view and a tap that opens the launcher.
        fcm().onMessageReceived(push(Map.of("title", lily.nickName, "body", "is calling you")));
        Notification call = latestNotification();
        assertEquals(NotificationCompat.CATEGORY_CALL, call.category);
        // The heads-up content is a remote view; applying it inflates real views to read the text
        // from.
        View heads = call.headsUpContentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("is calling you", ((TextView) heads.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(call.contentIntent).getSavedIntent().getComponent().getClassName());

        // A chat push with media of type 2 is shown as "New Message", with the sender's name
        // followed by the app's picture-message text.
        fcm().onMessageReceived(push(state.pushOf(2, lily, me, Map.of("type", 2, "media", Map.of("thumbnailUrl", "a.jpg")))));
        Notification chat = latestNotification();
        assertEquals("New Message", chat.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(chat.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .startsWith(lily.nickName + ":" + RuntimeEnvironment.getApplication().getString(R.string.contactfriendlist_msgpic)));
        // a video from another sender: each notification keeps what its own push named
        fcm().onMessageReceived(push(state.pushOf(2, others.get(2), me, Map.of("type", 4, "media", Map.of("thumbnailUrl", "v.jpg")))));
        // The call notification's intent must still carry no uid after the later pushes.
        assertNull(shadowOf(call.contentIntent).getSavedIntent().getStringExtra("uid"));
        // each push also starts the launcher; the person taps the chat notification
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        send(chat.contentIntent);
        assertTrue(app.next() instanceof SplashActivity);
        // the launcher signs in again and opens the main screen and the chat
        List<Activity> opened = List.of(app.next(), app.next());
        // The main tabs and the chat can open in either order; the chat is the one that is a
        // ChatActivity.
        Activity thread = opened.get(opened.get(0) instanceof ChatActivity ? 0 : 1);
        assertTrue(opened.get(0) instanceof MainTabActivity || opened.get(1) instanceof MainTabActivity);
        assertTrue(thread instanceof ChatActivity);
        // The chat opens on the conversation with the sender of the tapped push.
        assertEquals(lily.uid, thread.getIntent().getStringExtra("uid"));
    }

    @Test
    public void inTheBackgroundANoticeWaitsForTheAppAndInTheForegroundAPushIsAFrame() {
        State.User me = app.savedSession();
        State.User lily = others().get(0);
        MainTabActivity main = app.launchSignedIn();
        app.home();
        String text = lily.nickName + " called you";
        // Type 3 carries a notice and type 2 a chat message, both sent while the app is in the
        // background.
        fcm().onMessageReceived(push(state.pushOf(3, lily, me, Map.of("type", 1, "content", text))));
        fcm().onMessageReceived(push(state.pushOf(2, lily, me, Map.of("type", 1, "content", "Call me"))));
        // the main screen is alive: the chat notification opens the chat itself
        Intent tap = shadowOf(latestNotification().contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(lily.uid, tap.getStringExtra("uid"));
        shadowOf(Looper.getMainLooper()).idle();
        // While the app is in the background, the notice is not stored with the app's notices.
        assertTrue(notices(text).isEmpty());

        app.comeBack(main);
        // Coming back to the front is what stores the waiting notice.
        app.waitFor("the stored notice", () -> !notices(text).isEmpty());
        AppDriver.view(main, "Chat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the chat tab in front, a push shows up in the conversation list instead of as a
        // notification.
        fcm().onMessageReceived(push(state.pushOf(2, lily, me, Map.of("type", 1, "content", "Are you free?"))));
        app.waitFor("the message in the conversations",
                () -> AppDriver.find(main.getWindow().getDecorView(), "Are you free?") != null);
    }

    @Test
    public void aForcedUpdateAtStartOpensTheStore() {
        app.savedSession();
        // Version 99.0 is forced. The change log is JSON with one text per language, and either
        // language shows "Faster calls".
        state.latestVersion = Map.of("version", "99.0", "packageUrl", ApiUrls.BASE_URL + "/files/app.apk", "isForce", "1",
                "changeLog", "{\"en\":\"Faster calls\",\"zh\":\"Faster calls\"}");
        // The version is cleared even if an assertion fails, so it is not left set on the state.
        try {
            MainTabActivity main = app.launchSignedIn();
            app.waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(AppDriver.find(prompt, "Faster calls"));
            // a forced update offers no way out
            assertNull(AppDriver.find(prompt, main.getString(R.string.cancel)));
            AppDriver.find(prompt, main.getString(R.string.confirm)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming opens a screen whose "url" extra points at the app's store page for this
            // package.
            Intent store = app.next().getIntent();
            assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getStringExtra("url"));
        } finally {
            state.latestVersion = null;
        }
    }

    @Test
    public void inChinaTheUpdateIsDownloadedFromTheServerAndInstalled() throws Exception {
        app.savedSession();
        String packageUrl = AppConstants.FILE_URL_PREFIX + "halolo-99.1.apk";
        byte[] apk = "PK update 99.1".getBytes();
        synchronized (state) {
            // The caller's IP is placed in China, which makes the app download the package from
            // the server.
            state.ipPlaces.put(State.CALLER_IP, new String[] {"CN", "Guangdong", "Shenzhen", "22.54,114.06"});
            // The package bytes are stored under the key that packageUrl names after
            // FILE_URL_PREFIX.
            state.files.put("halolo-99.1.apk", apk);
        }
        state.latestVersion = Map.of("version", "99.1", "packageUrl", packageUrl, "isForce", "0");
        try {
            MainTabActivity main = app.launchSignedIn();
            // the IP lookup places the phone in China: no store there, the package comes from the server
            app.waitFor("the phone's country", () -> "CN".equals(AppPrefs.getGcfCountry()));
            app.waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // an optional update can be put off
            View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(AppDriver.find(prompt, main.getString(R.string.cancel)));
            AppDriver.find(prompt, main.getString(R.string.confirm)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The app saves the id of the download it queued; that id finds the request in
            // Robolectric's download manager.
            long id = AppPrefs.getDownloadId();
            ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(
                    (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
            assertEquals(packageUrl, download.getUri().toString());
            assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, download.getNotificationVisibility());

            // Android downloads the package where the request says and tells the app's receiver
            File file = new File(download.getDestination().getPath());
            file.getParentFile().mkdirs();
            // Fetches the package from the server at the request's URL and writes it to the
            // request's destination.
            try (InputStream in = new URL(download.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            PackageInstaller installer = main.getPackageManager().getPackageInstaller();
            // The session count before the broadcast; the receiver must add exactly one install
            // session.
            int sessions = installer.getAllSessions().size();
            main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sessions + 1, installer.getAllSessions().size());
            assertEquals(apk.length, Files.size(file.toPath()));
        } finally {
            state.latestVersion = null;
            AppPrefs.saveCountry(null);
            synchronized (state) {
                state.ipPlaces.remove(State.CALLER_IP);
                state.files.remove("halolo-99.1.apk");
            }
        }
    }

    @Test
    public void anUpToDateAppIsNotPrompted() {
        app.savedSession();
        // The latest version is the app's own, so even with isForce set there must be no prompt.
        state.latestVersion = Map.of("version", AppInfo.getVersionName(), "packageUrl", ApiUrls.BASE_URL + "/files/app.apk", "isForce", "1");
        try {
            app.launchSignedIn();
            // A log line with the update check's path followed by " ->" shows that the check was
            // answered. Only after that can the absence of a dialog be checked.
            app.waitFor("the version check", () -> app.backend.log().stream().anyMatch(l -> l.contains(URI.create(ApiUrls.updateCheckUrl).getPath() + " ->")));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            state.latestVersion = null;
        }
    }

    @Test
    public void theNetworkComingBackReopensTheMessageChannel() {
        State.User me = app.savedSession();
        State.User lily = others().get(0);
        MainTabActivity main = app.launchSignedIn();
        app.waitFor("the websocket", () -> state.socketOpen(me));
        AppDriver.view(main, "Chat").performClick();
        // the network goes and takes the socket with it; the app's own retry waits a second
        network(NetworkInfo.State.DISCONNECTED);
        // The server side closes the socket as well, since the network change alone does not.
        state.dropSocket(me);
        app.waitFor("the socket lost", () -> !MeowApp.isWebsocketConnected());
        assertFalse(state.socketOpen(me));

        network(NetworkInfo.State.CONNECTED);
        app.waitFor("the websocket again", () -> state.socketOpen(me));
        // A message sent after the reconnect must reach the open chat tab over the new socket.
        state.chat(lily, me, 1, "Back online?");
        app.waitFor("the message", () -> AppDriver.find(main.getWindow().getDecorView(), "Back online?") != null);

        // Lily rings while the network is gone (the signal is lost with the socket): her ring shows once it is back
        offline(me);
        State.Call ring = state.newCall(me, lily, true);
        network(NetworkInfo.State.CONNECTED);
        // Moves the looper forward in half-second steps until a screen is started, since the page
        // follows the status after a delay.
        app.waitFor("the call page, a second after the status", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        CallChatActivity page = (CallChatActivity) app.next();
        app.waitFor("Lily's ring", () -> AppDriver.find(page.findViewById(R.id.calledView), lily.nickName) != null);
        app.waitForCallStatus(); // the page's own, asked on coming on screen
        AppDriver.tap(page.findViewById(R.id.ivLeftCalling)); // decline
        // The decline reaches the server as the call's status "declined".
        app.waitFor("the decline at the server", () -> "declined".equals(ring.status));

        // a call with Mia connects while the network is gone: the page, still open, resumes it once it is back
        State.User mia = others().get(1);
        offline(me);
        State.Call talk = state.newCall(me, mia, true);
        synchronized (state) {
            state.cards.put(me.uid, 500);
            // The call is connected on the server while the app is offline, so the app learns of
            // it only after reconnecting.
            state.connect(talk);
        }
        network(NetworkInfo.State.CONNECTED);
        app.waitFor("the resumed call", () -> page.findViewById(R.id.ui_videogame_chat).isShown());
        // The resumed call's peer is Mia, not Lily from the earlier ring.
        assertEquals(mia.uid, LogicVideoGameMgr.getSingleton().getPeerUserInfo().getUid());
        app.waitForCallStatus(); // the resumed call's own
        AppDriver.tap(page.findViewById(R.id.ibCloseChat)); // hang up
        AppDriver.tap(AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.confirm)));
        // Hanging up and confirming ends the call at the server.
        app.waitFor("the call's end at the server", () -> "ended".equals(talk.status));
    }

    /**
     * Takes the network and the socket down and waits until the app sees the socket as closed.
     */
    private void offline(State.User me) {
        network(NetworkInfo.State.DISCONNECTED);
        state.dropSocket(me);
        app.waitFor("the socket lost", () -> !MeowApp.isWebsocketConnected());
    }

    /** Android tells the app's receiver that the network changed. */
    private static void network(NetworkInfo.State now) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Sets a mobile network in the given state as the active one.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, now));
        // Calls the app's receiver directly with the connectivity action, then runs what it
        // queued.
        new ServiceBroadcastRev().onReceive(ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepAliveFollowsTheScreensAndACrashIsLoggedBeforeTheAppExits() {
        State.User me = app.savedSession();
        app.launchSignedIn();
        // A jumpui to the video_game page first opens the popup screen, which then opens the game
        // screen.
        state.queueAttach(me, Map.of("jumpui", Map.of("page_id", "video_game")));
        assertTrue(nextSync() instanceof ShowDialogActivity);
        Activity carousel = app.next();
        // the call screen turned keeping alive on: the wake lock is held only while no screen is in front
        KeepAlive.KeepAliveManager keeper = KeepAlive.KeepAliveManager.getInstance();
        app.home();
        // The manager's private fields are read by reflection: with no screen in front it is not
        // in the foreground and holds the wake lock.
        assertFalse(ReflectionHelpers.<Boolean>getField(keeper, "foreground"));
        PowerManager.WakeLock lock = ReflectionHelpers.getField(keeper, "wakeLock");
        assertTrue(lock.isHeld());
        app.comeBack(carousel);
        assertTrue(ReflectionHelpers.<Boolean>getField(keeper, "foreground"));
        assertFalse(lock.isHeld());

        // External storage must be mounted for the crash handler to write its log file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(AudioPathResolver.getDirPath(7));
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom " + me.uid));
        // Only files containing this exception's message with the uid count, so logs left by other
        // runs are ignored.
        File[] logs = dir.listFiles((d, name) -> {
            try {
                return new String(Files.readAllBytes(new File(d, name).toPath())).contains("IllegalStateException: boom " + me.uid);
            } catch (IOException e) {
                return false;
            }
        });
        assertEquals(1, logs.length);
        // After logging, the handler kills the process and finishes the open screens.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(carousel.isFinishing());
    }

    private static List<ChatMessage> notices(String text) {
        List<ChatMessage> found = new ArrayList<>();
        // Keeps, in order, the stored notices whose content equals the text exactly.
        for (ChatMessage n : VideoGameNoticeMgr.getSingleton().getNotices()) {
            if (text.equals(n.getContent())) {
                found.add(n);
            }
        }
        return found;
    }

    private static GoogleFirebaseMessagingService fcm() {
        // A new service instance for each push, created as the system would before delivering it.
        return Robolectric.buildService(GoogleFirebaseMessagingService.class).create().get();
    }

    private static RemoteMessage push(Map<String, String> data) {
        // The push carries only a data map; there is no notification payload.
        return new RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build();
    }

    private static Notification latestNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // the one posted last: the highest id (the manager keeps them in no order)
        return Arrays.stream(nm.getActiveNotifications()).max(Comparator.comparingInt(StatusBarNotification::getId)).get().getNotification();
    }

    private static void send(PendingIntent p) {
        try {
            p.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled intent fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** Lets the app's clock run to its next sync and opens the screen that the reply starts. */
    private Activity nextSync() {
        app.waitFor("the next sync's popup", () -> {
            // Each check moves the app's clock forward ten seconds, so a timed sync can run and
            // start the screen its reply asks for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return app.next();
    }
}

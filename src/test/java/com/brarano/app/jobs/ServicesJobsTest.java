/*
 * Robolectric tests that drive the app through AppDriver against a backend whose State they seed
 * and then inspect. They cover the Me tab's web pages, the dial-code picker, server popups that
 * jump to share, VIP and random-match screens, analytics lines in the log, the device's place with
 * a geocoder shadow, and interstitial ads on leaving matching. Each test starts from a saved
 * session or the splash screen, clicks views, and idles the main looper so posted work runs before
 * it asserts. The EventBus match counter, the stored location and the caller's IP place are shared
 * across the steps of a test. close resets them so the next test starts with no known place.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.view.View;
import android.webkit.WebView;

import com.brarano.app.AppDriver;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.country.CountryCode;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.network.RequestManager;
import com.brarano.app.service.GoogleAddressServices;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.ui.CountryCodeActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.StartActivity;
import com.brarano.app.ui.VIPCenterActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.ui.WebActivity;
import com.brarano.app.config.ApiUrls;
import com.chatparty.io.ui.SplashActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.halolo.me.R;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import ads.Interstitial;
import backend.State;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Location, web pages, share, dial codes, tracking, ads (more in SettingsJobsTest, MainTabJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    /**
     * JUnit 4 builds a new instance for every test method, so each test gets its own driver and
     * counter.
     */
    private final AppDriver app = new AppDriver();
    /**
     * The backend's State: tests put places, users and popups into it and read back what the app
     * sent. Changes to it are made while holding its monitor.
     */
    private final State state = app.backend.state;

    /** Replies to the match request (cmd 186) that the app has handled while the test listens. */
    private int matchReplies;

    /**
     * Counts only while this object is registered, which happens only in the random-match test
     * after launch.
     */
    @Subscribe
    public void onMatchReply(LogicVideoGameMgr.VideoGameMgrEvent event) {
        // Other replies of the same manager are ignored, so the count means answered match
        // requests only.
        if (event.getCommandId() == 186) {
            matchReplies++;
        }
    }

    @After
    public void close() {
        // Only one test registers, so the check keeps the other tests' teardown from unregistering
        // a subscriber that was never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Screens are closed first, then every trace of a place is cleared: test location, stored
        // coordinates, city text, country and the caller's IP place.
        app.close();
        // the phone forgets the place again
        FusedLocationProviderClient.setTestLocation(null);
        AppPrefs.setLatitude(null);
        AppPrefs.setLongitude(null);
        AppPrefs.setLocation(null);
        AppPrefs.saveCountry(null);
        synchronized (state) {
            // Drops the entry the location test seeds, so a later IP lookup finds no place for the
            // caller.
            state.ipPlaces.remove(State.CALLER_IP);
        }
    }

    /**
     * performClick runs the listener at once; idling the main looper then runs what it posted
     * (started screens, dialogs, handler messages) before the test goes on.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meRowsOpenTheirWebPagesAndBothBacksCloseThem() throws Exception {
        app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        click(AppDriver.view(main, "Me"));
        // Each row pairs a view id with the URL its web page must load, so one loop checks all
        // three rows.
        Object[][] rows = {{R.id.rl_my_rank, ApiUrls.MY_RANK_URL}, {R.id.rl_agent_code, ApiUrls.AGENT_CODE_URL},
                {R.id.rl_guide, ApiUrls.GUIDE_URL}};
        for (Object[] row : rows) {
            click(main.findViewById((Integer) row[0]));
            WebActivity web = (WebActivity) app.next();
            // The URL the WebView was told to load, read from its Robolectric shadow rather than
            // from the app.
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(row[1], url);
            // Fetches that same URL with OkHttp and requires the title State keeps for it, so the
            // page really comes from the served address. The page itself is the assertion message.
            String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            assertTrue(html, html.contains("<title>" + state.miscPages.get(url) + "</title>"));
            // the web page's own back on its first page closes the screen, as the bar's close does
            click(web.findViewById(row[1] == ApiUrls.GUIDE_URL ? R.id.btn_webback : R.id.btn_back));
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void theIndexBarJumpsToALetterAndTheChosenCodeGoesBackToTheLoginPage() throws Exception {
        // With no saved session the splash screen hands over to the login page.
        app.open(SplashActivity.class);
        StartActivity start = (StartActivity) app.next();
        click(start.findViewById(R.id.tvCountryCode));
        CountryCodeActivity picker = (CountryCodeActivity) app.next();
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        // Reads the same asset the picker lists, so the expected country and code follow the
        // bundled data.
        CountryCode[] asset = new Gson().fromJson(new InputStreamReader(
                picker.getAssets().open("countrycodelist")), CountryCode[].class);
        app.waitFor("the countries", () -> list.getAdapter().getItemCount() == asset.length);
        // the finger on "S" of the index bar (A..Z and #)
        View bar = picker.findViewById(R.id.quickIndexBar);
        // The bar has 27 equal slots (26 letters plus #). S is the 19th letter (index 18), and
        // +0.5 aims at the middle of its slot; for a 540 px bar, y = 540 × 18.5 / 27 = 370.
        float y = bar.getHeight() * (18 + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time, 4 px from the bar's left edge, form a tap
        // on that letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 4, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 4, y, 0));
        int first = 0;
        // Stops at the first entry that starts with S and whose predecessor does not, which is the
        // start of the S block. The asset must hold at least one S country, or the index runs past
        // the end.
        while (!asset[first].getCountry().startsWith("S") || first > 0 && asset[first - 1].getCountry().startsWith("S")) {
            first++;
        }
        String country = asset[first].getCountry();
        // Passes once the topmost visible row holds that country, proving the bar scrolled the
        // list to S.
        app.waitFor("the S countries on top", () -> {
            View top = list.getLayoutManager().findViewByPosition(
                    ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
            return AppDriver.find(top, country) != null;
        });
        // Clicks the whole row that contains the country's text, not just the text view.
        click(list.findContainingItemView(AppDriver.find(list, country)));
        assertTrue(picker.isFinishing());
        // Robolectric does not hand a finished screen's result back by itself, so the picker's
        // result code and intent go to the login page's result handler here.
        shadowOf(start).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The login page shows the chosen dial code with a leading plus.
        assertEquals("+" + asset[first].getCode(), ((TextView) start.findViewById(R.id.tvCountryCode)).getText().toString());
    }

    /** A server popup that jumps at once (popup_type 3), on the reply to the Me tab's request; its host screen opens. */
    private void serverJump(State.User me, MainTabActivity main, String pageId, Map<String, String> arguments) {
        // Queued before the click, so the reply to the Me tab's request carries the popup that
        // jumps at once.
        state.queueAttach(me, Map.of("popup", Map.of("popup_type", "3",
                "jumpui", Map.of("page_id", pageId, "arguments", arguments))));
        click(AppDriver.view(main, "Me"));
        // Takes the popup's host screen, so a caller's next next() yields the screen the jump
        // opens.
        app.next();
    }

    @Test
    public void aServerJumpSharesAVideoFileThroughTheShareSheet() throws Exception {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        // A real, empty file in the app cache, so the path sent as the jump's content exists.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        video.createNewFile();
        serverJump(me, main, "system_share_video", Map.of("content", video.getPath()));
        // Robolectric only records the start, so the share intent is read back and not shown.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** What the app has handed its analytics tracker, as it logs it. */
    private static List<String> tracked() {
        // Keeps, in logged order, only the analytics lines written under the Meow tag.
        return ShadowLog.getLogsForTag("Meow").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("analytics event=")).collect(Collectors.toList());
    }

    @Test
    public void aScreenAndAVipPurchaseReachTheTracker() {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        serverJump(me, main, "vip_buy", Map.of());
        VIPCenterActivity vip = (VIPCenterActivity) app.next();
        // The page_launch line carries the user's uid and the page name as the VIP page logs it.
        assertTrue(tracked().contains("analytics event=page_launch user=" + me.uid + " params={page=VIP中心}"));
        // Waits for the 30-day plan in the plan list and for exactly one item in the second list
        // before clicking.
        app.waitFor("the plans", () -> AppDriver.find(vip.findViewById(R.id.vip_list), "VIP 30 days") != null
                && ((RecyclerView) vip.findViewById(R.id.recyclerView1)).getAdapter().getItemCount() == 1);
        View plan = AppDriver.view(vip, "VIP 30 days");
        // Climbs from the label to the direct child of the plan list, the row whose click selects
        // the plan.
        while (plan.getParent() != vip.findViewById(R.id.vip_list)) {
            plan = (View) plan.getParent();
        }
        // Select the plan, then buy, then pay, each followed by an idle of the main looper.
        click(plan);
        click(vip.findViewById(R.id.btn_buy));
        click(vip.findViewById(R.id.buttonPay));
        // Google Play answers unpaid
        app.waitFor("the failed purchase", () -> tracked().stream().anyMatch(m -> m.startsWith("analytics event=buy_vip_failed ")));
        // The buy_vip prefix also matches buy_vip_failed, so two lines mean one attempt and one
        // failure. The first must be the attempt, with the user and product.
        List<String> buys = tracked().stream().filter(m -> m.startsWith("analytics event=buy_vip")).collect(Collectors.toList());
        assertEquals(2, buys.size());
        assertTrue(buys.get(0), buys.get(0).startsWith("analytics event=buy_vip user=" + me.uid) && buys.get(0).contains("product=VIP 30 days"));
    }

    /** Android's geocoder: the address of a place, as the phone's geocoding service gives it. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * One shared address with city, state and country set once in the static block.
         */
        static final Address AUSTIN = new Address(Locale.US);

        static {
            AUSTIN.setLocality("Austin");
            AUSTIN.setAdminArea("Texas");
            AUSTIN.setCountryName("United States");
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Answers Austin only within 0.1° of 30.27, -97.74 and gives no result elsewhere,
            // whatever max is. austin() is off by |30.2672 − 30.27| = 0.0028 and |−97.7431 +
            // 97.74| = 0.0031, so it matches.
            return Math.abs(latitude - 30.27) < 0.1 && Math.abs(longitude + 97.74) < 0.1 ? Arrays.asList(AUSTIN) : Arrays.asList();
        }
    }

    /**
     * The device place both location tests hand to the fused location client.
     */
    private static Location austin() {
        Location here = new Location("fused");
        here.setLatitude(30.2672);
        here.setLongitude(-97.7431);
        return here;
    }

    @Test
    public void withoutTheLocationPermissionThePlaceIsNotAsked() {
        app.savedSession();
        // A place is available, but no location permission is granted in this test.
        FusedLocationProviderClient.setTestLocation(austin());
        app.launchSignedIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, AppPrefs.getLatitude());
        // No started service may target GoogleAddressServices, so no address lookup began.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .noneMatch(i -> GoogleAddressServices.class.getName().equals(i.getComponent().getClassName())));
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void theDevicesPlaceIsKeptAndGoesToTheServerWithItsCity() {
        State.User me = app.savedSession();
        synchronized (state) {
            // The backend's IP lookup for the caller answers country, region, city and
            // coordinates, in that order: US is checked as the kept country and Austin as the
            // reported city.
            state.ipPlaces.put(State.CALLER_IP, new String[] {"US", "Texas", "Austin", "30.27,-97.74"});
        }
        // With the permission granted, the app reads the fused location set just below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FusedLocationProviderClient.setTestLocation(austin());
        app.launchSignedIn();
        // Latitude is stored as text, the location's value 30.2672 written out.
        app.waitFor("the place kept", () -> "30.2672".equals(AppPrefs.getLatitude()));
        // Android runs the address service the app started
        Intent lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GoogleAddressServices.class.getName(), lookup.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built with
        // the recorded intent and given one start command (flags 0, start id 1).
        Robolectric.buildService(GoogleAddressServices.class, lookup).create().startCommand(0, 1);
        // The kept city joins locality, admin area and country from the shadow's address.
        app.waitFor("the city kept", () -> "Austin, Texas, United States".equals(AppPrefs.getLocation()));
        // the IP lookup's country is kept (its reply may come after the city) and its city reported
        app.waitFor("the IP's country kept", () -> "US".equals(AppPrefs.getGcfCountry()));
        app.waitFor("the city reported", () -> state.reportedCities.containsKey(me.uid));
        assertEquals("Austin", state.reportedCities.get(me.uid).get("city"));
        // the next sync carries the place, and so does the websocket the app opens again
        app.waitFor("a sync with the place", () -> {
            // Each poll moves the main looper 10 s ahead so the periodic sync can fire, until a
            // sync's position carries the city.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            String position = state.syncPositions.get(me.uid);
            return position != null && position.contains("Austin, Texas, United States");
        });
        // The same sync body also carries the latitude as a JSON string field.
        assertTrue(state.syncPositions.get(me.uid).contains("\"latitude\":\"30.2672\""));
        // the app's next start opens its websocket with the place in its address
        app.close();
        Map<String, Object> tokens;
        synchronized (state) {
            // A fresh backend session for the same user; its tokens are set on the app so the
            // relaunch signs in with them.
            tokens = state.openSession(me);
        }
        MeowApp.getInstance().setAccessToken((String) tokens.get("accessToken"));
        MeowApp.getInstance().setRefreshToken((String) tokens.get("refreshToken"));
        RequestManager.setActiveWsClose(false);
        app.launchSignedIn();
        // The socket place is the stored latitude and longitude joined by a comma.
        app.waitFor("the socket again", () -> "30.2672,-97.7431".equals(state.socketPlaces.get(me.uid)));
    }

    @Test
    public void leavingRandomMatchShowsTheLoadedAdAndAsks() {
        State.User me = app.savedSession();
        synchronized (state) {
            for (State.User u : state.freeHosts(me)) {
                state.block(me, u); // no host is free: no matched call starts (back is ignored while one begins)
            }
        }
        MainTabActivity main = app.launchSignedIn();
        // Registered only after launch, so matchReplies counts only replies for this match page.
        EventBus.getDefault().register(this);
        serverJump(me, main, "random_match", Map.of());
        RandomMatchActivity match = (RandomMatchActivity) app.next();
        // the page's first match request is answered (no one free) before back: while it is under way
        // the app sends no second one, and "keep matching" would ask for nothing
        app.waitFor("the first match reply", () -> matchReplies > 0);
        // an ad is loaded: back shows it, with the exit dialog under it; the ad closes on back
        match.onBackPressed();
        // Back on the match page opens the loaded interstitial as a screen of its own.
        Activity ad = app.next();
        assertTrue(ad instanceof Interstitial.Screen);
        // The exit dialog must already be shown under the ad.
        View ask = exitDialog(match);
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
        // "keep matching": the page stays and matching starts again on return
        int calls = app.backend.log().size();
        click(AppDriver.find(ask, match.getString(R.string.keep_match)));
        app.backTo(match);
        assertFalse(match.isFinishing());
        // Backend log lines are the method and the path relative to BASE_URL, so the prefix is
        // built the same way.
        String matching = "GET " + ApiUrls.FAVORITE.substring(ApiUrls.BASE_URL.length());
        app.waitFor("matching again", () -> app.backend.log().subList(calls, app.backend.log().size())
                .stream().anyMatch(l -> l.startsWith(matching)));

        // the next ad is loaded: leaving ("no") sends the leave request
        match.onBackPressed();
        // A second ad was loaded in the meantime, so back shows it again.
        assertTrue(app.next() instanceof Interstitial.Screen);
        // Log length before "no", so only the leave request sent after it counts.
        int before = app.backend.log().size();
        click(AppDriver.find(exitDialog(match), match.getString(R.string.no)));
        assertTrue(match.isFinishing());
        // Leaving is a POST to the call-status path, matched from the log entries after the mark.
        String leave = "POST " + ApiUrls.CALL_STATUS_URL.substring(ApiUrls.BASE_URL.length());
        app.waitFor("the leave request", () -> app.backend.log().subList(before, app.backend.log().size())
                .stream().anyMatch(l -> l.startsWith(leave)));
    }

    /** The newest exit dialog ("stop matching and leave?"): the main page behind may show dialogs of its own meanwhile. */
    private static View exitDialog(RandomMatchActivity match) {
        View found = null;
        // Scans every shown dialog and keeps the last match, so the newest exit dialog wins over
        // older ones. The assertion fails the test if none is shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (AppDriver.find(d.getWindow().getDecorView(), match.getString(R.string.match_exit_tips)) != null) {
                found = d.getWindow().getDecorView();
            }
        }
        assertTrue(found != null);
        return found;
    }
}

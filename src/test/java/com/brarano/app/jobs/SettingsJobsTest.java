/*
 * Settings tests: the push and location switches, clearing the cache, switching the app language,
 * the about page's legal links, personal tags and the cover video. Most tests reach the settings
 * through settings(), which opens the Me tab, taps the gear and waits until the user's settings
 * are loaded, so switches are read only after the server's values arrive. Pages that the server
 * opens by page id are reached through PageNavigator with a PageArgs built in the test. Results
 * are checked in the backend State and in the backend request log, read from a mark taken before
 * the action. The default locale is captured per test and restored in close.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridLayout;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.brarano.app.AppDriver;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.ui.BlockListActivity;
import com.brarano.app.ui.LanguageActivity;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.PersonalTagActivity;
import com.brarano.app.ui.VideoCoverActivity;
import com.brarano.app.ui.WebActivity;
import com.brarano.app.ui.videogame.AboutActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.logic.request.PageArgs;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.State;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Personal tags, other settings, app language, about and legal pages, cover video. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final AppDriver app = new AppDriver();
    private final State state = app.backend.state;
    /**
     * The language test can change the JVM default locale; restoring it in close keeps later tests
     * in the original one.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void close() {
        app.close();
        Locale.setDefault(locale);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Me tab's gear: the other settings, once they have read my location settings. */
    private VideoOtherSettingActivity settings(MainTabActivity main) {
        click(AppDriver.view(main, "Me"));
        click(main.findViewById(R.id.ibSetting));
        VideoOtherSettingActivity page = (VideoOtherSettingActivity) app.next();
        // The switches show the server's values only after LogicUserOperate holds the user's info.
        app.waitFor("my location settings", () -> LogicUserOperate.getInstance().getUserInfo() != null);
        return page;
    }

    private CheckBox box(Activity a, String label) {
        return (CheckBox) AppDriver.view(a, label);
    }

    @Test
    public void pushAndLocationSwitchesAreSavedAndShownOnReopening() {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        VideoOtherSettingActivity page = settings(main);
        // Both switches start on for a fresh user.
        assertTrue(box(page, "Notifications").isChecked());
        assertTrue(box(page, "Show my location").isChecked());
        click(box(page, "Notifications"));
        click(box(page, "Show my location"));
        app.waitFor("both settings saved", () -> state.pushTypes.containsKey(me.uid) && state.showGeo.containsKey(me.uid));
        // Turning notifications off saves push type 0; turning location off saves the string "0".
        assertEquals(0, (int) state.pushTypes.get(me.uid));
        assertEquals("0", state.showGeo.get(me.uid));

        page.finish();
        // The main screen is still on the Me tab, so the gear alone reopens the settings.
        click(main.findViewById(R.id.ibSetting));
        Activity again = app.next();
        assertFalse(box(again, "Notifications").isChecked());
        // Only the location box is waited for; the notifications box is asserted at once.
        app.waitFor("my location read back", () -> !box(again, "Show my location").isChecked());
        click(AppDriver.view(again, again.getString(R.string.block)));
        assertTrue(app.next() instanceof BlockListActivity);
    }

    @Test
    public void clearCacheEmptiesTheAppsCache() throws Exception {
        app.savedSession();
        VideoOtherSettingActivity page = settings(app.launchSignedIn());
        // A file inside a subdirectory, so emptying must reach nested folders as well.
        File cached = new File(page.getCacheDir(), "video/clip.mp4");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(AppDriver.view(page, "Clear cache"));
        assertFalse(cached.exists());
        // The cache directory itself remains, with no entries left.
        assertEquals(0, page.getCacheDir().list().length);
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a language on the picker (the last screen open): the open screens are recreated in it. */
    private void pick(String language, Activity... open) {
        // The last screen given is the picker. The label's parent is the clickable row.
        click((View) AppDriver.view(open[open.length - 1], language).getParent());
        // Every screen passed in must be destroyed, which is how recreation shows here; their
        // replacements are found through shown().
        app.waitFor("the open screens recreated", () -> Arrays.stream(open).allMatch(Activity::isDestroyed));
    }

    /** The shown (resumed) screen of this class. */
    private static <T extends Activity> T shown(Class<T> screen) {
        // Returns the first resumed activity of the class, or fails with an AssertionError naming
        // the class.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (screen.isInstance(a)) {
                return screen.cast(a);
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " shown");
    }

    /** The shown main screen that the jump opened (on a phone the one it replaced is gone). */
    private static MainTabActivity shownMain() {
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            // Picks the main screen whose intent asked for the chat tab, the one the server jump
            // opened.
            if (a instanceof MainTabActivity && "chat".equals(a.getIntent().getStringExtra("tab"))) {
                return (MainTabActivity) a;
            }
        }
        throw new AssertionError("no MainTabActivity shown");
    }

    private static void shows(Activity a, String... texts) {
        for (String text : texts) {
            // The found view is not used; the check is whatever AppDriver.view does when no view
            // shows the text.
            AppDriver.view(a, text);
        }
    }

    @Test
    public void anotherLanguageRecreatesTheScreensAndGoesToTheServer() {
        State.User me = app.savedSession();
        app.launchSignedIn();
        // the server's jump to the chat tab; the user then goes on to Me, which the recreated screen shows
        PageArgs chat = new PageArgs();
        chat.page_id = "tab";
        chat.arguments = new HashMap<>(Map.of("tab", "chat"));
        PageNavigator.navigateTo(chat);
        MainTabActivity main = (MainTabActivity) app.next();
        VideoOtherSettingActivity page = settings(main);
        click(AppDriver.view(page, "Language"));
        Activity languages = app.next();
        assertTrue(languages instanceof LanguageActivity);
        pick("Español", main, page, languages);
        LanguageActivity picker = shown(LanguageActivity.class);
        // The recreated picker's configuration uses Spanish as its first locale.
        assertEquals("es", picker.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // settings, Me and the main tabs now read in Spanish
        VideoOtherSettingActivity settingsEs = shown(VideoOtherSettingActivity.class);
        MainTabActivity mainEs = shownMain();
        shows(picker, "Idioma");
        shows(settingsEs, "Idioma", "Notificaciones", "Borrar caché");
        shows(mainEs, "Yo", "Descubrir", "Siguiendo", "Ajustes");
        // On the recreated main screen this row is not shown.
        assertFalse(mainEs.findViewById(R.id.rl_new_recharge).isShown());
        // the recreated settings page reads my location settings again, in Spanish
        app.waitFor("a request in Spanish", () -> "es".equals(state.languages.get(me.uid)));

        // The screens now open are the recreated ones, so these are passed for the switch back to
        // English.
        pick("English", mainEs, settingsEs, picker);
        shows(shown(VideoOtherSettingActivity.class), "Language", "Notifications", "Clear cache");
        shows(shownMain(), "Me", "Discover", "Following", "Settings");
    }

    @Test
    public void aboutOpensTheLegalPagesTheServerServes() throws Exception {
        app.savedSession();
        VideoOtherSettingActivity page = settings(app.launchSignedIn());
        click(AppDriver.view(page, "About"));
        Activity about = app.next();
        assertTrue(about instanceof AboutActivity);
        for (int link : new int[] {R.id.tvAgreement, R.id.tvPrivacy}) {
            click(about.findViewById(link));
            WebActivity web = (WebActivity) app.next();
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            // Each link must load its own legal URL: the agreement link one, the privacy link the
            // other.
            assertEquals(link == R.id.tvAgreement ? ApiUrls.AGREEMENT_URL : ApiUrls.PRIVACY_URL, url);
            String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            // Web pages are keyed by path relative to BASE_URL; the served page must carry that
            // entry's title.
            assertTrue(html, html.contains("<title>" + state.webPages.get(url.substring(ApiUrls.BASE_URL.length())) + "</title>"));
            // Closes the web page so the about screen is on top again for the next link.
            web.finish();
        }
    }

    /** The tag's id as the server numbers its groups' tags. */
    private String tagId(String title) {
        // Ids start at 1 and count across all groups in tagGroups' iteration order; for groups [A,
        // B] and [C], C is "3". Returns null for an unknown title.
        int id = 1;
        for (String t : state.tagGroups.values().stream().flatMap(List::stream).toArray(String[]::new)) {
            if (t.equals(title)) {
                return String.valueOf(id);
            }
            id++;
        }
        return null;
    }

    /** The page as the server sends it (jumpui page id). */
    private PersonalTagActivity personalTags() {
        PageArgs page = new PageArgs();
        page.page_id = "personal_tag";
        PageNavigator.navigateTo(page);
        PersonalTagActivity tags = (PersonalTagActivity) app.next();
        // The page is ready once the Interests group appears in the tag list.
        app.waitFor("the tag groups", () -> AppDriver.find(tags.findViewById(R.id.tagList), "Interests") != null);
        return tags;
    }

    @Test
    public void chosenTagsAreSavedAndTickedOnReopening() {
        State.User me = app.savedSession();
        MainTabActivity main = app.launchSignedIn();
        app.waitForOwnProfile(); // the copy that the profile fetched again below replaces
        PersonalTagActivity page = personalTags();
        // nothing chosen yet: nothing to save
        assertFalse(page.findViewById(R.id.btnOK).isEnabled());
        // The label's parent row is what selects a tag.
        click((View) AppDriver.view(page, "Gentle").getParent());
        click((View) AppDriver.view(page, "Music").getParent());
        click(page.findViewById(R.id.btnOK));
        app.waitFor("the tags saved", page::isFinishing);
        // Saved ids follow the order the tags were chosen.
        assertEquals(Arrays.asList(tagId("Gentle"), tagId("Music")), state.userTags.get(me.uid));

        // another tab fetches the own profile again (cmd 81), which replaces the app's copy
        Object saved = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        app.backTo(main);
        click(AppDriver.view(main, "Me"));
        app.waitFor("the profile fetched again",
                () -> LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo() != saved);
        PersonalTagActivity again = personalTags();
        for (String tag : new String[] {"Gentle", "Music"}) {
            // A saved tag appears among the chosen ones and no longer in the list to choose from.
            assertNotNull(AppDriver.find(again.findViewById(R.id.choosedTagLayout), tag));
            assertNull(AppDriver.find(again.findViewById(R.id.tagList), tag));
        }
        // A tag that was not chosen stays in the list.
        assertNotNull(AppDriver.find(again.findViewById(R.id.tagList), "Cheerful"));
    }

    @Test
    public void chosenVideoBecomesTheCoverInStateAndOnTheMePage() {
        State.User me = app.savedSession();
        State.Video first;
        State.Video second;
        synchronized (state) {
            // Album "2" with the approved flag set is what the grid lists; the first video is the
            // current cover.
            first = state.addVideo(me, "2", true, 0);
            second = state.addVideo(me, "2", true, 30);
            // An unapproved video and one in album "1" must stay out of the grid, leaving two
            // cells.
            state.addVideo(me, "2", false, 0);
            state.addVideo(me, "1", true, 50);
            state.covers.put(me.uid, first.id);
        }
        MainTabActivity main = app.launchSignedIn();
        click(AppDriver.view(main, "Me"));
        click(main.findViewById(R.id.rl_cover));
        VideoCoverActivity page = (VideoCoverActivity) app.next();
        GridLayout grid = page.findViewById(R.id.approvedVideoGrid);
        // my approved videos of the normal album, the cover among them
        app.waitFor("my videos", () -> grid.getChildCount() == state.videosOf(me.uid, "2", true).size());
        // The second cell is the second video, showing its value 30.
        assertNotNull(AppDriver.find(grid.getChildAt(1), "30"));
        // no video chosen: nothing is sent
        click(page.findViewById(R.id.btn_upload));
        assertFalse(page.isFinishing());
        // Selecting the second video makes the next upload send a cover change.
        click(grid.getChildAt(1));
        // Log length before the upload; only later requests count as the Me page's reload.
        int seen = app.backend.log().size();
        click(page.findViewById(R.id.btn_upload));
        app.waitFor("the cover set", page::isFinishing);
        assertEquals(second.id, state.covers.get(me.uid));
        // back on the Me page, beside its cover row
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_cover).findViewById(R.id.ivEm).getVisibility());
        // The thumbnail path of the new cover, relative to BASE_URL as log entries are.
        String thumb = "GET " + second.thumbUrl().substring(ApiUrls.BASE_URL.length());
        app.waitFor("the Me page loading the new cover", () -> app.backend.log().subList(seen, app.backend.log().size())
                .stream().anyMatch(l -> l.startsWith(thumb)));
    }
}

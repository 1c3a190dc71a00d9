// Stand-in for an ad network, which is not set up here: it holds one interstitial ad, loaded at the
// app's start and again after each one shown; showing it opens a plain full-screen placeholder
// (Screen) that closes on back.
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public final class Interstitial {

    private static boolean noFill;
    private static boolean loaded;

    private Interstitial() {
    }

    /** Loads an ad, unless the network has none to give. */
    public static void load() {
        loaded = !noFill;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad over the app; the next one loads at once. */
    public static void show(Context context) {
        context.startActivity(new Intent(context, Screen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        load();
    }

    /** A test's network with no ad to give (true) or with ads again (false); the ad held goes or loads with it. */
    public static void setNoFill(boolean none) {
        noFill = none;
        load();
    }

    /** The ad on the whole screen; back closes it. */
    public static class Screen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView ad = new TextView(this);
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            setContentView(ad);
        }
    }
}

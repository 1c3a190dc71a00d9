package com.brarano.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.brarano.app.ui.StartActivity;
import com.chatparty.io.ui.SplashActivity;
import com.halolo.me.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the launcher registers the device and, on a fresh install, opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void freshInstallReachesTheLoginPage() {
        app.open(SplashActivity.class);
        Activity reached = app.next();
        System.out.println("Reached screen: " + reached.getClass().getName());
        System.out.println("Picture: " + app.picture(reached, "start").getAbsolutePath());
        assertTrue(reached instanceof StartActivity);
        // the shared layout's icon is the app's icon, no dead "Pay test" button
        assertTrue(reached.findViewById(R.id.icon) instanceof ImageView);
        assertNull(AppDriver.find(reached.getWindow().getDecorView(), "Pay test"));
    }
}

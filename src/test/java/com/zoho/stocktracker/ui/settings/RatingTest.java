package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class RatingTest {
    private AppDelegate app;
    private Backend backend;

    @Before
    public void start() throws Exception {
        app = (AppDelegate) RuntimeEnvironment.getApplication();
        backend = Backend.start(app);
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void badRatingSendsFeedbackThenOffersMail() {
        MainNavigationActivity main = MainScreen.open();
        main.requestAppRating(true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ZSIRatingActivity screen = Robolectric.buildActivity(ZSIRatingActivity.class, intent).setup().get();
        screen.findViewById(R.id.bad_text_tv).performClick();
        ((EditText) screen.findViewById(R.id.feedback_et)).setText("Too slow");
        screen.findViewById(R.id.send_feedback_btn).performClick();

        Backend.waitUntil("the mail chooser", screen::isFinishing);
        JsonObject sent = backend.server.feedback().get(0);
        assertTrue(sent.get("message").getAsString().startsWith("Too slow"));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}

package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ZSIRatingActivityTest {
    private TestApp app;
    private Backend backend;

    @Before
    public void start() throws Exception {
        app = (TestApp) RuntimeEnvironment.getApplication();
        backend = Backend.start(app);
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void badRatingSendsFeedbackThenOffersMail() {
        Intent intent = new Intent(app, ZSIRatingActivity.class).putExtra("is_from_settings_screen", true);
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

/*
 * Rates the app badly from the settings tab, types feedback and sends it. It waits until the
 * rating screen finishes, then checks that the server's first feedback starts with the typed text
 * and that a chooser was started.
 */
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
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void badRatingSendsFeedbackThenOffersMail() {
        screen.openSetting(R.id.rate_app);
        ZSIRatingActivity rating = (ZSIRatingActivity) screen.chain.follow(screen.main);
        rating.findViewById(R.id.bad_text_tv).performClick();
        ((EditText) rating.findViewById(R.id.feedback_et)).setText("Too slow");
        rating.findViewById(R.id.send_feedback_btn).performClick();

        // Finishing the rating screen marks the point at which the feedback has been sent and the
        // chooser started.
        screen.chain.waitUntil("the mail chooser", rating::isFinishing);
        JsonObject sent = screen.chain.server.feedback().get(0);
        // Checked with startsWith, since text may follow the typed message.
        assertTrue(sent.get("message").getAsString().startsWith("Too slow"));
        Intent chooser = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}

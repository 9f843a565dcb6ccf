package com.zoho.stocktracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric as a new user would (`mvn -q test -Dtest=StartApp`): the
 * stub server on a free port, the launch activity, sign-in through the sign-in stand-in, the
 * organization set up on the create screen, and the main screen. Prints each activity reached
 * and the text it shows. Outside the normal test run (pom.xml excludes it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        try (StartChain chain = new StartChain()) {
            System.out.println("Stub server: " + chain.server.baseUrl());
            Activity screen = chain.launch();
            print(chain);
            screen = chain.signIn(screen);
            print(chain);
            if (screen instanceof CreateOrganizationActivity) {
                chain.fillOrganization((CreateOrganizationActivity) screen, "Acme Traders", "India");
                print(chain);
                screen.findViewById(R.id.create_org_button).performClick();
                chain.followUntil(MainNavigationActivity.class);
                print(chain);
            }
        }
    }

    private int printed;

    private void print(StartChain chain) {
        for (; printed < chain.reached.size(); printed++) {
            Activity activity = chain.reached.get(printed);
            System.out.println("== " + activity.getClass().getName());
            List<String> texts = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), texts);
            System.out.println(texts.isEmpty() ? "   (no text on screen)" : "   " + String.join(" | ", texts));
        }
        if (printed > 0) {
            // The last screen again, as it shows now (lists loaded, fields typed).
            Activity last = chain.reached.get(printed - 1);
            List<String> texts = new ArrayList<>();
            texts(last.getWindow().getDecorView(), texts);
            System.out.println("   now: " + String.join(" | ", texts));
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Shows a selection bottom sheet over a transparent window, then opens ChromeTabActivity once the
 * user picks an entry. The incoming url_for extra is copied both into the sheet's arguments and
 * into the prepared Intent, so both carry the same value. On selection, the listener writes the
 * chosen item and its trimmed name onto the shared za.j0_2.n instance before starting the next
 * activity.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import e2.j0_2;
import e2.q0_2;
import e2.s0_2;

import java.util.WeakHashMap;

import za.h0_2;
import za.s1_2;

public final class BottomSheetHostActivity extends h.c_2 {

    public static final int RESULT_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s0_2.a(getWindow());

        View decorView = getWindow().getDecorView();
        c2.d_2 listener = new c2.d_2();
        WeakHashMap<View, q0_2> weakHashMap = j0_2.a;
        j0_2.d_2.u(decorView, listener);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Falls back to -1 when the extra is absent, and that value is passed on unchanged.
        final int urlFor  = getIntent().getIntExtra("com.zoho.accounts.url_for", -1);
        final Intent next = new Intent(this, ChromeTabActivity.class);
        next.putExtra("com.zoho.accounts.url_for", urlFor);

        h0_2 bottomSheet = new h0_2();
        Bundle arguments = new Bundle();
        arguments.putInt("com.zoho.accounts.url_for", urlFor);
        bottomSheet.setArguments(arguments);
        bottomSheet.f = false;
        bottomSheet.g = false;
        bottomSheet.i = null;
        // The listener keeps the prepared Intent and this activity so it can start
        // ChromeTabActivity later, from the selection callback.
        bottomSheet.e = new SelectionListener(next, this);
        bottomSheet.show(z(), "dc_switch_bottom_sheet");
    }

    public static final class SelectionListener extends dg.l_2 implements cg.l_2 {
        public final Intent intent;
        public final BottomSheetHostActivity activity;
        public SelectionListener( Intent intent, BottomSheetHostActivity activity) {
            super(1);
            this.intent = intent;
            this.activity = activity;
        }
        @Override
        public final Object invoke(Object object) {
            s1_2 dc = (s1_2) object;
            String dcName = dc.a.a;
            za.j0_2 zohoAccounts = za.j0_2.n;
            // Trimming drops surrounding whitespace, so a name like " us " is stored as "us".
            zohoAccounts.c = dcName.trim();
            zohoAccounts.m = dc;
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(335544320);
            if (activity == null) {
                intent.addFlags(268435456);
                zohoAccounts.getClass();
                activity.startActivity(intent);
            }
            else {
                zohoAccounts.getClass();
                activity.startActivity(intent);
            }
            return pf.o_2.a;
        }
    }
}

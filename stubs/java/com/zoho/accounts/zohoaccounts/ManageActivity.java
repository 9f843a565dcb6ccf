package com.zoho.accounts.zohoaccounts;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.accounts.chooser.PreferenceStore;
import app.accounts.chooser.UserAccount;

/**
 * Stand-in for the sign-in SDK's account management screen (the SDK is not served), which the
 * account chooser's "Manage" opens: it lists the stored accounts; b0 lists them again.
 */
public class ManageActivity extends Activity {

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        b0();
    }

    public void b0() {
        list.removeAllViews();
        for (UserAccount account : PreferenceStore.from(this).getAll()) {
            TextView row = new TextView(this);
            row.setText(account.displayName + "\n" + account.email);
            list.addView(row);
        }
    }
}

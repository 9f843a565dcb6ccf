/*
 * Handles a menu item click that signs out one account from the management screen. It shows the
 * progress bar first. When the account's zuid equals manageActivityBar.val$a, it sets RESULT_OK on
 * manageActivityBar.this$0 with the current user and a SWITCHED flag as extras. It then signs the
 * account out through AuthStorage, and on success or failure alike it posts a call to the
 * activity's b0 and hides the progress bar on the UI thread.
 */
package app.accounts.chooser;

import android.view.View;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.zoho.accounts.zohoaccounts.ManageActivity;
import com.zoho.accounts.zohoaccounts.ManageActivity$b;

import java.util.Objects;

public class SwitchAccountClickListener implements MenuItem.OnMenuItemClickListener {
    public final ProgressBar progressBar;
    public final UserAccount account;
    public final ManageActivity$b manageActivityBar;

    public SwitchAccountClickListener(ManageActivity$b manageActivityBar, ProgressBar progressBar, UserAccount userAccount) {
        this.manageActivityBar = manageActivityBar;
        this.progressBar = progressBar;
        this.account = userAccount;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.progressBar.setVisibility(View.VISIBLE);
        // account.zuid must not be null, since equals is called on it.
        if (this.account.zuid.equals(this.manageActivityBar.val$a)) {
            Intent intent = new Intent();
            Objects.requireNonNull(AuthManager.getInstance(this.manageActivityBar.this$0.getApplicationContext()));
            intent.putExtra("USER", AuthManager.currentUser);
            intent.putExtra("SWITCHED", true);
            // -1 is Activity.RESULT_OK; the result is delivered only once the activity finishes.
            this.manageActivityBar.this$0.setResult(-1, intent);
        }
        AuthStorage.get(this.manageActivityBar.this$0).signOutAccount(false, this.account, new AuthManager.AuthListener() {
            @Override
            public void onSuccess() {
                // Both callbacks post to the UI thread because they touch views, and they end the
                // same way, so the progress bar is hidden whatever the outcome.
                SwitchAccountClickListener.this.manageActivityBar.this$0.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ManageActivity activity = SwitchAccountClickListener.this.manageActivityBar.this$0;
                        activity.b0();
                        SwitchAccountClickListener.this.progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure() {
                SwitchAccountClickListener.this.manageActivityBar.this$0.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ManageActivity activity = SwitchAccountClickListener.this.manageActivityBar.this$0;
                        activity.b0();
                        SwitchAccountClickListener.this.progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Returning true marks the click as consumed.
        return true;
    }

}

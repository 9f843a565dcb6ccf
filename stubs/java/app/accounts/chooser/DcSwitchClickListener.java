package app.accounts.chooser;

import android.view.View;

import com.zoho.accounts.zohoaccounts.WebViewActivity;

/**
 * Stand-in for the sign-in SDK's data-centre switch on its web sign-in screen (the SDK is not
 * served): a click closes the screen asking for the other data centre, which the screen's
 * onDestroy turns into a restarted sign-in.
 */
public class DcSwitchClickListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public DcSwitchClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingResult = AuthError.user_change_dc;
        activity.finish();
    }
}

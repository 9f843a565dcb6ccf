package com.zoho.accounts.zohoaccounts;

/**
 * Stand-in for the sign-in SDK's account-row menu on its manage screen (the SDK is not served): it
 * holds the screen (this$0) and the zuid of the signed-in user (val$a), which the app's sign-out
 * item (SwitchAccountClickListener) reads.
 */
public class ManageActivity$b {

    public final ManageActivity this$0;
    public final String val$a;

    public ManageActivity$b(ManageActivity screen, String currentZuid) {
        this.this$0 = screen;
        this.val$a = currentZuid;
    }
}

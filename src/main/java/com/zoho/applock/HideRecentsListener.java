/*
 * Saves each check change of the box straight to the HIDE_FROM_RECENTS preference through
 * PrefsStore.
 */
package com.zoho.applock;

import android.widget.CompoundButton;

import ab.PrefsStore;

public final class HideRecentsListener implements CompoundButton.OnCheckedChangeListener {
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    PrefsStore.putBoolean("HIDE_FROM_RECENTS", isChecked);
  }
}

/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the update alert's fragment (tag
 * "appupdatealert"). Nothing here adds it.
 */
package com.zoho.zanalytics.inappupdates;

import androidx.fragment.app.Fragment;

public class AppUpdateAlertFragment extends Fragment {
}

/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the SDK's support screen, as an
 * activity the app can read resources from.
 */
package com.zoho.zanalytics;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}

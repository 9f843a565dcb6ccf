/*
 * Hosts a ZXing scanner view and hands the first decoded barcode back to the activity that
 * launched it. onResume sets the scan formats on its first run, attaches the result handler and
 * starts the camera. onPause stops the camera, so it is held only while the activity is in the
 * foreground. On a decode, the handler trims the text, stores it under "barcode_result" in the
 * launch intent, sets that intent as the result and finishes. Views are reached through a
 * per-activity id cache.
 */
package com.zoho.stocktracker.ui.items.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BarCodeScanningActivity extends AppCompatActivity {
    /**
     * Runs for each decoded code. The text is trimmed, so "  12345 \n" becomes "12345". It is put
     * on the activity's own launch intent, which becomes the result just before finish closes the
     * scanner.
     */
    public ZXingScannerView.ResultHandler resultHandler = new ZXingScannerView.ResultHandler() {
        @Override
        public final void handleResult(Result result) {
            Intrinsics.checkNotNullExpressionValue(result, "result");
            result.getBarcodeFormat().toString();
            Intent intent = getIntent();
            String string = result.getText();
            Intrinsics.checkNotNullExpressionValue(string, "result.text");
            intent.putExtra("barcode_result", StringsKt.trim((CharSequence) string).toString());
            intent.addFlags(67108864);
            setResult(0, intent);
            finish();
        }
    };
    /**
     * Positions in ZXingScannerView.ALL_FORMATS of the formats to scan. It stays null until the
     * first onResume fills it.
     */
    public ArrayList<Integer> formatIndices;
    /**
     * Maps view ids to the views found by getCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_view);
    }

    /**
     * Returns the cached view for the id, or finds it and stores it. A lookup that finds nothing
     * stores null, so the next call searches again.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onPause() {
        ZXingScannerView zXingScannerView = (ZXingScannerView) getCachedView(R.id.zxing_scanner_view);
        if (zXingScannerView != null) {
            // Release the camera and stop the scanner's handler thread.
            zXingScannerView.stopCamera();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Format setup runs only while formatIndices is null, which is the first resume. Later
        // resumes keep the formats already set on the view.
        if (this.formatIndices == null) {
            ArrayList arrayList = new ArrayList();
            ArrayList<Integer> arrayList2 = this.formatIndices;
            if (arrayList2 == null || arrayList2.isEmpty()) {
                this.formatIndices = new ArrayList<>();
                Collection collection = ZXingScannerView.ALL_FORMATS;
                Intrinsics.checkNotNullExpressionValue(collection, "ZXingScannerView.ALL_FORMATS");
                int size = collection.size();
                // Builds the indices 0 to size-1, so with N known formats all N are enabled.
                for (int i = 0; i < size; i++) {
                    this.formatIndices.add(Integer.valueOf(i));
                }
            }
            Iterator<Integer> iterator = this.formatIndices.iterator();
            while (iterator.hasNext()) {
                Integer next = iterator.next();
                List list = ZXingScannerView.ALL_FORMATS;
                Intrinsics.checkNotNullExpressionValue(next, "index");
                arrayList.add(list.get(next.intValue()));
            }
            ZXingScannerView zXingScannerView = (ZXingScannerView) getCachedView(R.id.zxing_scanner_view);
            if (zXingScannerView != null) {
                zXingScannerView.setFormats(arrayList);
            }
        }
        // The handler is attached on every resume, before the camera starts, so decodes after a
        // pause still reach it.
        ZXingScannerView zXingScannerView2 = (ZXingScannerView) getCachedView(R.id.zxing_scanner_view);
        if (zXingScannerView2 != null) {
            zXingScannerView2.setResultHandler(this.resultHandler);
        }
        if (zXingScannerView2 != null) {
            // Open the camera on the scanner's handler thread (a fresh one after each pause).
            zXingScannerView2.startCamera();
        }
        try {
            if (zXingScannerView2 != null) {
                zXingScannerView2.setFlash(false);
            }
            if (zXingScannerView2 != null) {
                zXingScannerView2.setAutoFocus(true);
            }
        } catch (Exception e) {
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.logNonFatal(e);
            e.getMessage();
        }
    }
}

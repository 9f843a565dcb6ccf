package com.zoho.stocktracker.ui.items.create;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import b.d.d.n;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import r.b.c.g;

import runtime.support.j;
import s.p.f;

import t.a.a.a.c;

/**
 * Scan screen. It hands the first decoded result back to the caller and finishes, so at most one
 * barcode is returned per launch.
 */
public final class BarCodeScanningActivity extends g {
    public ZXingScannerView.b_2 resultHandler = new ZXingScannerView.b_2() {
        @Override
        public final void a(n result) {
            j.e(result, "result");
            result.d.toString();
            Intent intent = getIntent();
            String string = result.a;
            j.e(string, "result.text");
            intent.putExtra("barcode_result", f.u(string).toString());
            intent.addFlags(67108864);
            // Result code 0 is the platform's RESULT_CANCELED, even though a barcode is attached.
            // Callers must read the "barcode_result" extra rather than test for RESULT_OK.
            setResult(0, intent);
            finish();
        }
    };
    /**
     * Positions into ZXingScannerView.ALL_FORMATS. This is null until the first onResume, which
     * fills it.
     */
    public ArrayList<Integer> formatIndices;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_view);
    }

    /**
     * Memoises findViewById per id. A null result is stored, but get returns null for it, so a
     * missing view is looked up again on the next call.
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
            if (zXingScannerView.e_2 != null) {
                zXingScannerView.f_3.e();
                c preview = zXingScannerView.f_3;
                preview.e = null;
                preview.k = null;
                zXingScannerView.e_2.a.release();
                zXingScannerView.e_2 = null;
            }
            HandlerThread handlerThread = zXingScannerView.i;
            if (handlerThread != null) {
                handlerThread.quit();
                zXingScannerView.i = null;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Formats are pushed to the view only on the first resume. Later resumes skip this block
        // because formatIndices is then non-null.
        if (this.formatIndices == null) {
            ArrayList arrayList = new ArrayList();
            ArrayList<Integer> arrayList2 = this.formatIndices;
            // Inside this block the check always passes, so every format is enabled. For example,
            // three entries in ALL_FORMATS give [0, 1, 2].
            if (arrayList2 == null || arrayList2.isEmpty()) {
                this.formatIndices = new ArrayList<>();
                Collection collection = ZXingScannerView.ALL_FORMATS;
                j.e(collection, "ZXingScannerView.ALL_FORMATS");
                int size = collection.size();
                for (int i = 0; i < size; i++) {
                    this.formatIndices.add(Integer.valueOf(i));
                }
            }
            Iterator<Integer> iterator = this.formatIndices.iterator();
            while (iterator.hasNext()) {
                Integer next = iterator.next();
                List list = ZXingScannerView.ALL_FORMATS;
                j.e(next, "index");
                arrayList.add(list.get(next.intValue()));
            }
            ZXingScannerView zXingScannerView = (ZXingScannerView) getCachedView(R.id.zxing_scanner_view);
            if (zXingScannerView != null) {
                zXingScannerView.setFormats(arrayList);
            }
        }
        // The result handler is reattached on every resume.
        ZXingScannerView zXingScannerView2 = (ZXingScannerView) getCachedView(R.id.zxing_scanner_view);
        if (zXingScannerView2 != null) {
            zXingScannerView2.setResultHandler(this.resultHandler);
        }
        if (zXingScannerView2 != null) {
            // Open the camera on the scanner's handler thread.
            if (zXingScannerView2.i == null) {
                // onPause quits and nulls this thread, so each resume creates a fresh one.
                zXingScannerView2.i = new t.a.a.a.b_2(zXingScannerView2);
            }
            t.a.a.a.b_2 handlerThread = zXingScannerView2.i;
            new Handler(handlerThread.getLooper()).post(new t.a.a.a.a(handlerThread, 0));
        }
        // A failure setting the flash or autofocus is logged as non-fatal and does not stop the
        // scanner from opening.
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

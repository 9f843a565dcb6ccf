/*
 * Runnable that collects characters from a FileReader into a StringBuilder off the UI thread,
 * then, on the UI thread, hides the progress bar, splits the text into
 * SupportModel.systemLogLines, publishes it as SupportUtils.logs and installs a fresh
 * OtherDetailsAdapter of type 1 before calling refreshOtherDetails. val$DataBindingUtil and this$0
 * are public fields with no constructor, so a caller must set both before run.
 */
package com.zoho.zanalytics;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zoho.zanalytics.databinding.OtherDetailsLayoutBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

public class SupportModel$13 implements Runnable {

    public OtherDetailsLayoutBinding val$DataBindingUtil;
    public SupportModel this$0;

    @Override
    public void run() {
        // Reads the log file character by character
        StringBuilder text = new StringBuilder();
        try {
            FileReader fileReader = new FileReader((File) null);
            int letter;
            while ((letter = fileReader.read()) != -1) {
                text.append((char) letter);
            }
        } catch (FileNotFoundException e) {
            // Read errors are only logged; whatever text was gathered, possibly none, still goes
            // on to the UI step.
            Utils.logError(e);
        } catch (Exception e) {
            Utils.logError(e);
        }
        this$0.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                val$DataBindingUtil.progressBar.setVisibility(View.GONE);
                // Splitting an empty text yields one empty string, so the list then holds a single
                // blank line.
                String[] lines = text.toString().split("\n");
                this$0.systemLogLines = new ArrayList<String>(Arrays.asList(lines));
                SupportUtils.logs = text.toString();
                val$DataBindingUtil.detailsList.setLayoutManager(new LinearLayoutManager(this$0.activity));
                this$0.otherDetailsAdapter = new OtherDetailsAdapter();
                OtherDetailsAdapter adapter = this$0.otherDetailsAdapter;
                // Type 1 is the same adapter type bindOtherDetails uses when systemLogsMode is
                // true.
                adapter.type = 1;
                val$DataBindingUtil.detailsList.setAdapter(adapter);
                this$0.refreshOtherDetails();
            }
        });
    }
}

/*
 * Click handler for an attachment row's remove control. It deletes the attachment from
 * SupportModel.attachments, tells the adapter which position was removed, and rewrites the
 * attachment count, hiding the attachments area once the list is empty. attachmentRemoving is TRUE
 * while this runs and is set back to FALSE on both the normal and the exception path.
 */
package com.zoho.zanalytics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.stocktracker.R;

public class SupportModel$11 implements View.OnClickListener {

    public final SupportModel this$0;
    public final AttachmentAdapter.AttachmentHolder val$holder;

    public SupportModel$11(SupportModel supportModel, AttachmentAdapter.AttachmentHolder holder) {
        super();
        this.this$0 = supportModel;
        this.val$holder = holder;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.this$0.attachmentRemoving = Boolean.TRUE;
        try {
            this.this$0.attachments.remove(this.val$holder.e());
            RecyclerView.Adapter<?> adapter = this.this$0.attachmentAdapter;
            int position = this.val$holder.e();
            adapter.notifyItemRemoved(position);
            this.this$0.feedbackBinding.attachmentsCount.setText(String.format(this.this$0.activity.getResources().getString(R.string.zanalytics_attachments), this.this$0.attachments.size()));
            // With zero items left the whole attachments layout is hidden; the count text is set
            // again and reads zero.
            if(this.this$0.attachments.size() == 0) {
                this.this$0.feedbackBinding.attachmentsLayout.setVisibility(View.GONE);
                this.this$0.feedbackBinding.attachmentsCount.setText(String.format(this.this$0.activity.getResources().getString(R.string.zanalytics_attachments), this.this$0.attachments.size()));
            }

            this.this$0.attachmentRemoving = Boolean.FALSE;
        }
        catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            // Resetting here keeps the flag from staying TRUE after an out-of-range removal.
            this.this$0.attachmentRemoving = Boolean.FALSE;
        }
    }
}

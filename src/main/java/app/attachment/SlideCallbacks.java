/*
 * Declares the events an attachment viewer reports to its host: page changes, attachments loaded,
 * selected, edited or removed, list items updated or removed, loading state, a chosen URL or file,
 * and dismissal. Most of these events carry the position of the affected item.
 */
package app.attachment;

import android.net.Uri;

import com.zoho.finance.model.AttachmentDetails;

import java.util.ArrayList;

public interface SlideCallbacks {
        void onPageSelected(int position);
        void onAttachmentsLoaded(ArrayList<AttachmentDetails> attachments);
        void onAttachmentSelected(AttachmentDetails selected, int position);
        void onItemUpdated(int position);
        void onItemRemoved(int position);
        void onLoadingChanged(boolean isLoading);
        void onUrlSelected(String url, int position);
        void onFileSelected(String filePath, Uri uri, int position);
        void onAttachmentEdited(AttachmentDetails attachmentDetails, int position);
        void onAttachmentRemoved(AttachmentDetails attachment, int position);
        void onDismiss();
    }

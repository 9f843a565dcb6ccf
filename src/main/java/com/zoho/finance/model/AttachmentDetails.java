/*
 * Holds one attachment's metadata as a Gson-mapped, Serializable bean whose getters and setters
 * read and write single fields with no checks or conversion.
 */
package com.zoho.finance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttachmentDetails implements Serializable {
    /**
     * Gson fills this from either the "file_type" or the "document_type" key, so both response
     * shapes land in the same field.
     */
    @SerializedName(value = "file_type", alternate = "document_type")
    private String file_type;
    private String uri;
    /**
     * Field names, not accessor names, set the JSON keys, so getDocumentID and getDocumentName map
     * to "document_id" and "file_name".
     */
    private String document_id;
    private String file_name;
    private String file_size_formatted;
    /**
     * Defaults to 0 when the key is absent.
     */
    private int attachment_order;
    /**
     * With no annotation, Gson also uses these field names as keys, so "fileLocalPath" and
     * "isAttachmentFromDocuments" are read from JSON when present.
     */
    private String fileLocalPath;
    /**
     * Both flags default to false when their keys are absent.
     */
    private boolean can_show_in_portal;
    private boolean can_send_in_mail;
    private boolean isAttachmentFromDocuments;

    public String getFileType() {
        return file_type;
    }

    public void setFileType(String file_type) {
        this.file_type = file_type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDocumentID() {
        return document_id;
    }

    public void setDocumentID(String document_id) {
        this.document_id = document_id;
    }

    public String getDocumentName() {
        return file_name;
    }

    public void setDocumentName(String file_name) {
        this.file_name = file_name;
    }

    public String getDocumentSizeFormatted() {
        return file_size_formatted;
    }

    public void setDocumentSizeFormatted(String file_size_formatted) {
        this.file_size_formatted = file_size_formatted;
    }

    public int getAttachmentOrder() {
        return attachment_order;
    }

    public void setAttachmentOrder(int attachment_order) {
        this.attachment_order = attachment_order;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public boolean isAttachmentFromDocuments() {
        return isAttachmentFromDocuments;
    }

    /**
     * Writes the isAttachmentFromDocuments field even though the setter name drops the "is"
     * prefix.
     */
    public void setAttachmentFromDocuments(boolean attachmentFromDocuments) {
        isAttachmentFromDocuments = attachmentFromDocuments;
    }

    public boolean isCan_show_in_portal() {
        return can_show_in_portal;
    }

    public void setCan_show_in_portal(boolean can_show_in_portal) {
        this.can_show_in_portal = can_show_in_portal;
    }
    public boolean isCanSendInMail(){
        return can_send_in_mail;
    }
    public void setCanSendInMail(boolean can_send_in_mail){
        this.can_send_in_mail = can_send_in_mail;
    }
}

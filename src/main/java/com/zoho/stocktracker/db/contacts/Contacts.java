/*
 * Contact record whose server fields map to JSON through Gson, with local sync fields for error
 * state, timestamps, offline id and row id. constructJsonString builds the outgoing body by hand
 * from name, type, phone and contact persons. Most string setters reject null; setContactType is
 * the exception.
 */
package com.zoho.stocktracker.db.contacts;

import app.contacts.dao.ContactPerson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Contacts implements Serializable {
  /**
   * Read from responses only; it is never written into requests.
   */
  @Expose(serialize = false)
  @SerializedName("contact_id")
  private String contactId = "";
  @Expose(deserialize = false)
  @SerializedName("contact_type")
  private String contactType = "";
  @Expose(deserialize = false)
  @SerializedName("contact_name")
  private String contactName = "";
  /**
   * Mapped in both directions and starts as an empty list.
   */
  @Expose
  @SerializedName("contact_persons")
  private ArrayList<ContactPerson> contactPersons = new ArrayList<>(1);
  private int errorCode;
  private String errorMessage = "";
  private long lastModifiedTime = System.currentTimeMillis();
  private String offlineContactId = "";
  @Expose(deserialize = false)
  @SerializedName("phone")
  private String phoneNumber = "";
  @SerializedName("status")
  private String status = "active";
  /**
   * Stays 0 until set, unlike lastModifiedTime, which starts at creation time.
   */
  private long createdTime;
  private int _id;

  /**
   * Builds JSON such as
   * {"contact_name":"A","contact_type":"customer","phone":"1","contact_persons":[...]}. Id and
   * status are left out. org.json drops a key whose value is null, so a null contactType removes
   * "contact_type" from the output.
   */
  public final String constructJsonString() {
    try {
      JSONObject contactJsonObj = new JSONObject();
      contactJsonObj.put("contact_name", this.contactName);
      contactJsonObj.put("contact_type", this.contactType);
      contactJsonObj.put("phone", this.phoneNumber);
      ArrayList<ContactPerson> persons = this.contactPersons;
      // When the list is null, the "contact_persons" key is left out. An empty list gives "[]".
      if (persons != null) {
        JSONArray arr = new JSONArray();
        for (ContactPerson person : persons) {
          arr.put(person.toJsonObject());
        }

        contactJsonObj.put("contact_persons", arr);
      }

      String jsonString = contactJsonObj.toString();
      Intrinsics.checkNotNullExpressionValue(jsonString, "contactJsonObj.toString()");
      return jsonString;
    } catch (Throwable error) {
      // JSONException is a checked exception. It is rethrown unchanged, so the method needs no
      // throws clause.
      throw sneakyThrow(error);
    }
  }

  public final String getContactId() {
    return this.contactId;
  }

  public final String getContactName() {
    return this.contactName;
  }

  public final ArrayList<ContactPerson> getContactPersons() {
    return this.contactPersons;
  }

  public final String getContactType() {
    return this.contactType;
  }

  public final long getCreatedTime() {
    return this.createdTime;
  }

  public final int getErrorCode() {
    return this.errorCode;
  }

  public final String getErrorMessage() {
    return this.errorMessage;
  }

  public final long getLastModifiedTime() {
    return this.lastModifiedTime;
  }

  public final String getOfflineContactId() {
    return this.offlineContactId;
  }

  public final String getPhoneNumber() {
    return this.phoneNumber;
  }

  public final String getStatus() {
    return this.status;
  }

  public final int get_id() {
    return this._id;
  }

  public final void setContactId(String contactId) {
    Intrinsics.checkNotNullParameter(contactId, "<set-?>");
    this.contactId = contactId;
  }

  public final void setContactName(String contactName) {
    Intrinsics.checkNotNullParameter(contactName, "<set-?>");
    this.contactName = contactName;
  }

  public final void setContactPersons(ArrayList<ContactPerson> contactPersons) {
    Intrinsics.checkNotNullParameter(contactPersons, "<set-?>");
    this.contactPersons = contactPersons;
  }

  /**
   * Unlike the other string setters, this one accepts null.
   */
  public final void setContactType(String contactType) {
    this.contactType = contactType;
  }

  public final void setCreatedTime(long createdTime) {
    this.createdTime = createdTime;
  }

  public final void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public final void setErrorMessage(String errorMessage) {
    Intrinsics.checkNotNullParameter(errorMessage, "<set-?>");
    this.errorMessage = errorMessage;
  }

  public final void setLastModifiedTime(long lastModifiedTime) {
    this.lastModifiedTime = lastModifiedTime;
  }

  public final void setOfflineContactId(String offlineContactId) {
    Intrinsics.checkNotNullParameter(offlineContactId, "<set-?>");
    this.offlineContactId = offlineContactId;
  }

  public final void setPhoneNumber(String phoneNumber) {
    Intrinsics.checkNotNullParameter(phoneNumber, "<set-?>");
    this.phoneNumber = phoneNumber;
  }

  public final void setStatus(String status) {
    Intrinsics.checkNotNullParameter(status, "<set-?>");
    this.status = status;
  }

  public final void set_id(int id) {
    this._id = id;
  }

  // Rethrows any throwable, checked ones included, without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Returning RuntimeException lets callers write "throw sneakyThrow(e)", so the compiler treats
    // that path as ending there.
    throw (T) thrown;
  }
}

/*
 * Serializable category record whose server id and name map to JSON through Gson, alongside local
 * sync fields: error code and message, last-modified time, offline id and local row id. The
 * setters for name, error message and offline id throw NullPointerException on null, while
 * category_id may be null.
 */
package com.zoho.stocktracker.db.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Category implements Serializable {
  @Expose(serialize = false)
  @SerializedName("category_id")
  private String category_id;
  /**
   * Written into request JSON as "name" but not read back from responses.
   */
  @Expose(deserialize = false)
  @SerializedName("name")
  private String category_name = "";
  private int errorCode;
  private String errorMessage = "";
  /**
   * Defaults to the moment the object is created.
   */
  private long lastModifiedTime = System.currentTimeMillis();
  private String offlineCategoryId = "";
  private int _id;

  public final String getCategory_id() {
    return this.category_id;
  }

  public final String getCategory_name() {
    return this.category_name;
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

  public final String getOfflineCategoryId() {
    return this.offlineCategoryId;
  }

  public final int get_id() {
    return this._id;
  }

  public final void setCategory_id(String category_id) {
    this.category_id = category_id;
  }

  public final void setCategory_name(String category_name) {
    Intrinsics.checkNotNullParameter(category_name, "<set-?>");
    this.category_name = category_name;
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

  public final void setOfflineCategoryId(String offlineCategoryId) {
    Intrinsics.checkNotNullParameter(offlineCategoryId, "<set-?>");
    this.offlineCategoryId = offlineCategoryId;
  }

  public final void set_id(int id) {
    this._id = id;
  }
}

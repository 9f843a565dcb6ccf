/*
 * State option with display text and an id read from JSON, handled by StateItemDao. It has no
 * @Expose, so a Gson that requires that annotation skips both fields.
 */
package app.data.timezone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SimpleState implements Serializable {
    @SerializedName("text")
    private String text = "";
    @SerializedName("id")
    private String id = "";
    public int rowId;

    public final String getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setText(String str) {
        this.text = str;
    }
}

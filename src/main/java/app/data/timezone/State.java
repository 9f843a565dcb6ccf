/*
 * State option whose id and display text are both exposed to Gson, and which StateDaoImpl stores
 * in the State table. rowId holds the _id key and stays 0 until a row is read back.
 */
package app.data.timezone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class State implements Serializable {
    @SerializedName("text")
    @Expose
    private String text = "";
    @SerializedName("id")
    @Expose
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

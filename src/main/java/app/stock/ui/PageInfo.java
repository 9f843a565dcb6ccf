/*
 * Gson-mapped paging block of a list response: has_more_page, last_modified_time and page fill
 * private fields with read-only getters, and keys missing from the JSON leave false or null.
 */
package app.stock.ui;

public final class PageInfo {
    @com.google.gson.annotations.SerializedName("has_more_page")
    private boolean hasMorePage;
    @com.google.gson.annotations.SerializedName("last_modified_time")
    private String lastModifiedTime;
    @com.google.gson.annotations.SerializedName("page")
    private Integer page;

    public final boolean getHasMorePage() {
        return this.hasMorePage;
    }

    public final String getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public final Integer getPage() {
        return this.page;
    }
}

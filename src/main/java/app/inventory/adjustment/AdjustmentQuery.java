/*
 * Holds the settings for one adjustment list request as public mutable fields: paging position
 * (pageIndex, pageSize, hasMore), filter, sort and search strings, date range and period, and the
 * organization ids. The setters for startDate, endDate, period and filterName reject null, so
 * these stay non-null when changed through them.
 */
package app.inventory.adjustment;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.ServicePrefs;

public final class AdjustmentQuery {

    /**
     * Starts true and is only changed by code outside this class.
     */
    public boolean hasMore = true;


    public String filterName ;

    public String sortField;
    public String startDate = "";
    public String endDate = "";
    public String period = "";

    public String currentOrganizationId;
    public String organizationId;
    public int pageIndex;

    public int pageSize;
    public String searchText;
    public String filterKey;
    public String filterValue;
    public Integer limit;
    public String sortOrder;
    public boolean isAscending;
    public boolean includeArchived;


    /**
     * Reads org_id from ServicePrefs, so its preferences must be initialised before a query is
     * built. organizationId stays null, the paging ints start at 0, and hasMore starts true.
     */
    public AdjustmentQuery() {
        this.filterName = "";
      this.includeArchived = true;
      // limit is a boxed Integer, so it can also hold null; here it starts at 0.
      this.limit = 0;
      this.sortOrder = "";
        this.currentOrganizationId = ServicePrefs.mSharedPreferences.getString("org_id", "");
    }

    public final void setStartDate(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.startDate = str;
    }

    public final void setEndDate(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.endDate = str;
    }

    public final void setPeriod(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.period = str;
    }

    public final void setFilterName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.filterName = str;
    }
}

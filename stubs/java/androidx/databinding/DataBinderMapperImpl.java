/*
 * Small stand-in for the data-binding runtime (not served): the merged mapper a build generates
 * for the app. It names the app module's mapper, com.zoho.stocktracker.DataBinderMapperImpl,
 * which brings in the mappers it depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.zoho.stocktracker.DataBinderMapperImpl");
    }
}

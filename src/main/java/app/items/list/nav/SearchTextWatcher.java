package app.items.list.nav;

import android.text.Editable;
import android.text.TextWatcher;

import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import kotlin.text.StringsKt;

/**
 * The item list's search box: each change stores the trimmed text as the search and reloads the
 * list. An empty text takes loadItems' sort branch, any other text its search branch.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final ItemListFragment fragment;

    public SearchTextWatcher(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Stored before loading, so the refresh paths reuse the same search.
        ItemListViewModel viewModel = this.fragment.getItemListviewModel();
        viewModel.searchText = StringsKt.trim((CharSequence) String.valueOf(editable)).toString();
        this.fragment.loadItems(viewModel.searchText);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

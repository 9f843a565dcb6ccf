/*
 * Inflates the item_search layout with the app theme and wraps it in SearchBarBinding directly. It
 * then switches the adjustment value between "category" and "item". For each value it checks the
 * title's visibility and the search hint text after forcing the bindings to run.
 */
package app.items.binding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.zoho.stocktracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchBarBindingTest {

    // Built as the app's mapper builds it for item_search (the mapper itself waits for the
    // bindings that need the screens' view models).
    @Test
    public void categorySearchHidesTitleAndAsksForCategories() {
        // ContextThemeWrapper makes the layout's theme attributes resolve against AppTheme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        SearchBarBinding binding = new SearchBarBinding(null, inflater.inflate(R.layout.item_search, null, false));
        binding.setAdjustmentValue("category");
        // executePendingBindings evaluates the changed variable at once. Otherwise the views would
        // only update on a later frame, after the assertions had run.
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.titleText.getVisibility());
        assertEquals("Search categories", binding.searchEditText.getHint().toString());

        // The same binding is reused, so this also checks that switching back makes the title
        // visible again.
        binding.setAdjustmentValue("item");
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.titleText.getVisibility());
        assertEquals("Search items", binding.searchHintText.getHint().toString());
    }
}

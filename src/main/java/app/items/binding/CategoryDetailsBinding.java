package app.items.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.category.CategoryCursor;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.stocktracker.ui.category.details.CategoryDetailsFragment;

/**
 * Base for the category details screen binding. It exposes the add button, card, quantity summary
 * and progress bar, plus the category and fragment variables that subclass setters assign.
 */
public abstract class CategoryDetailsBinding extends ViewDataBinding {

    public CategoryCursor category;
    public CategoryDetailsFragment detailsFragment;
    public final FloatingActionButton addButton;
    public final CardView cardView;
    public final CategoryQuantityBaseBinding quantityDetails;
    public final View progressBar;

    /**
     * The argument order must match the subclass's super call, which passes views by slot.
     */
    public CategoryDetailsBinding(Object bindingComponent, View root, int localFieldCount, FloatingActionButton fabAddCategory, CardView cardView, View view2, CategoryQuantityBaseBinding categoryListView, RecyclerView recyclerView, View footerView) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = fabAddCategory;
        this.cardView = cardView;
        this.quantityDetails = categoryListView;
        this.progressBar = view2;
    }

    public abstract void setCategory(CategoryCursor category);

    public abstract void setDetailsFragment(CategoryDetailsFragment fragment);
    
}

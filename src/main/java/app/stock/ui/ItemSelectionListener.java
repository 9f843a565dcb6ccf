/*
 * Callback that delivers a selected CategoryCursor to its implementer.
 */
package app.stock.ui;

import app.category.CategoryCursor;

public interface ItemSelectionListener {
    void onSelected(CategoryCursor category);

}

package com.zoho.stocktracker.ui.items.create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R

/**
 * The item form's way to the category list (action openCategory of the navigation graph), to
 * create a category for the item. The list opens with no category argument.
 */
class ItemCreationFragmentDirections private constructor() {
    companion object {
        fun openCategory(): NavDirections = ActionOnlyNavDirections(R.id.openCategory)
    }
}

package com.zoho.stocktracker.ui.items

/**
 * The open item details screen as the item worker sees it: while the worker syncs an item's
 * images it hides that screen's attachment buttons, and shows them again when done. The details
 * screen (ItemDetailsFragment) is current from its onCreate on.
 */
interface ItemSyncScreen {

    suspend fun hideButtonFromAttachments(hide: Boolean, entityId: String?, offlineEntityId: String?)

    companion object {
        var current: ItemSyncScreen? = null
    }
}

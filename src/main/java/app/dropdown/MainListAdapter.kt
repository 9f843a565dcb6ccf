/*
 * Feeds a RecyclerView for several screens, picking the data source, layout and bind logic by the
 * exact value of the module string. Each constructor stores the listeners and data one screen
 * needs. The data is either a cursor wrapped in a CursorAdapter, a raw cursor kept for the
 * active-item list, or a list of line items. onCreateViewHolder, onBindViewHolder and getItemCount
 * branch on the same module value, so a module has to be matched by all three for the inflated
 * binding, the bind branch and the row count to agree. Row taps go through small inner click
 * listeners that forward to whichever listener field the constructor set.
 */
package app.dropdown

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adjustment.ui.AdjustmentViewModel
import app.base.BaseApp
import app.dialog.AppUtils
import app.inventory.adjustment.AdjustmentCursorMapper
import app.inventory.adjustment.CustomField
import app.inventory.adjustment.LineItem
import app.category.CategoryCursor
import app.contacts.dao.ContactRow
import app.items.binding.CategoryItemBaseBinding
import app.items.binding.ContactItemBaseBinding
import app.items.binding.InventoryAdjustmentBinding
import app.items.binding.ItemListItemBaseBinding
import app.items.binding.ItemRowBinding
import app.items.binding.StockMovementBaseBinding
import app.items.dao.ItemRecord
import app.items.list.nav.ItemListViewModel
import app.stock.ui.ContactSelectListener
import app.stock.ui.InventoryActionListener
import app.stock.ui.ItemActionListener
import app.stock.ui.ItemSelectionListener
import com.google.gson.reflect.TypeToken
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.contacts.Contacts
import com.zoho.stocktracker.db.items.Items
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

/**
 * The listener and view model fields are lateinit and each constructor sets only some of them, so
 * a module must be paired with a constructor that initialises every field its bind branch reads;
 * reading an unset lateinit field throws UninitializedPropertyAccessException.
 */
class MainListAdapter : RecyclerView.Adapter<MainListAdapter.ViewHolder> {

    /**
     * Compared by exact string in every branch; an unrecognised value falls through to the item
     * list layout and the default bind branch, which reads cursorAdapter.
     */
    private var module: String = ""
    /**
     * Set only by the constructor that takes the Boolean flag, and read only by the
     * activeItemFragment branches.
     */
    private lateinit var cursor: Cursor
    private var context: Context
    private lateinit var mOnItemCardClickListener: ItemActionListener
    private lateinit var contactClickListener: ContactSelectListener
    private lateinit var mOnCategoryCardClickListener: ItemSelectionListener
    private lateinit var mOnAdjustmentCardClickListener: InventoryActionListener
    /**
     * Stays null for the two constructors built from a line item list, so only modules whose rows
     * come from lineItems may use those constructors without the !! reads throwing.
     */
    private var cursorAdapter: CursorAdapter? = null
    private lateinit var itemListViewModel: ItemListViewModel
    private lateinit var simpleInventory: SimpleInventoryDB
    /**
     * Items already chosen for a category; a cursor row whose itemId matches one of these is drawn
     * as selected in the categoryCreation and categoryDetailsToItems modules.
     */
    private var items: ArrayList<Items> = ArrayList()
    private lateinit var adjustmentViewModel: AdjustmentViewModel
    /**
     * In adjustment_fragment and adjustmentDetails these are the rows themselves; in the
     * adjustment module they mark which cursor rows are picked and carry the quantity typed for
     * each.
     */
    private var lineItems: ArrayList<LineItem> = ArrayList()
    /**
     * Maps an adjustment date to the first position bound with it, giving one header per date. For
     * example, if rows 0 and 1 share date A and row 2 has date B, the map ends as A→0 and B→2. Row
     * 1 then finds A already stored and 1 not a stored value, so it is not selected. The map lives
     * as long as the adapter, so the positions stored on the first bind decide which rows show
     * headers on later binds.
     */
    private val positionMap: HashMap<String, Int> = HashMap()
    /**
     * Bound as the incoming flag of every active-item row.
     */
    private var isActive: Boolean = false

    /**
     * Category list: the rows come from the wrapped cursor, and taps go to the category listener
     * through the binding.
     */
    constructor(mOnCategoryClickListener: ItemSelectionListener, cursor: Cursor, context: Context, module: String) : super() {
        this.mOnCategoryCardClickListener = mOnCategoryClickListener
        this.context = context
        this.module = module
        initCursorAdapter(context, cursor)
    }

    /**
     * Adjustment history list: the rows come from the wrapped cursor, and taps go through the
     * adjustment listener bound to each row.
     */
    constructor(mOnItemClickListener: InventoryActionListener, cursor: Cursor, context: Context, module: String) : super() {
        this.mOnAdjustmentCardClickListener = mOnItemClickListener
        this.context = context
        this.module = module
        initCursorAdapter(context, cursor)
    }

    /**
     * No cursor is given, so cursorAdapter stays null and the rows must come from lineItems.
     */
    constructor(
        mOnItemListener: ItemActionListener,
        context: Context,
        lineItemList: ArrayList<LineItem>,
        adjustmentViewmodel: AdjustmentViewModel,
        adjustment: String
    ) : super() {
        this.mOnItemCardClickListener = mOnItemListener
        this.context = context
        this.lineItems = lineItemList
        this.adjustmentViewModel = adjustmentViewmodel
        simpleInventory = SimpleInventoryDB.getInstance(context)
        this.module = adjustment
    }

    /**
     * Item picker: the cursor supplies the rows, while items and the quantity list record what is
     * already chosen so that bound rows can be marked selected.
     */
    constructor(
        mOnItemClickListener: ItemActionListener,
        cursor: Cursor,
        context: Context,
        module: String,
        items: ArrayList<Items>,
        quantity: ArrayList<LineItem>,
        itemListviewModel: ItemListViewModel
    ) : super() {
        this.mOnItemCardClickListener = mOnItemClickListener
        this.context = context
        this.module = module
        this.itemListViewModel = itemListviewModel
        this.items = items
        this.lineItems = quantity
        simpleInventory = SimpleInventoryDB.getInstance(context)
        initCursorAdapter(this.context, cursor)
    }

    /**
     * The cursor is kept raw instead of being wrapped, matching the activeItemFragment branches,
     * which read this.cursor directly.
     */
    constructor(cursor: Cursor, context: Context, p: Boolean, module: String) : super() {
        this.context = context
        this.module = module
        isActive = p
        this.cursor = cursor
    }

    /**
     * Matches the other line item constructor but stores the adjustment listener, leaving the item
     * listener unset.
     */
    constructor(
        mOnAdjustmetClickListener: InventoryActionListener,
        context: Context,
        lineItemList: ArrayList<LineItem>,
        adjustmentViewmodel: AdjustmentViewModel,
        adjustment: String
    ) : super() {
        this.mOnAdjustmentCardClickListener = mOnAdjustmetClickListener
        this.context = context
        simpleInventory = SimpleInventoryDB.getInstance(context)
        this.lineItems = lineItemList
        this.adjustmentViewModel = adjustmentViewmodel
        this.module = adjustment
    }

    /**
     * The nullable context is forced with !!, so passing null throws a NullPointerException here.
     */
    constructor(
        mOnItemClickListener: ItemActionListener,
        cursor: Cursor,
        context: Context?,
        module: String
    ) : super() {
        this.mOnItemCardClickListener = mOnItemClickListener
        this.context = context!!
        this.module = module
        initCursorAdapter(context, cursor)
    }

    /**
     * Contact lists: the cursor supplies the rows, and only contactListFragment rows get a click
     * listener that calls the contact listener.
     */
    constructor(onContactCardClickListener: ContactSelectListener, cursor: Cursor, requireContext: Context, module: String) : super() {
        contactClickListener = onContactCardClickListener
        this.context = requireContext
        this.module = module
        initCursorAdapter(requireContext, cursor)
    }

    /**
     * viewType is not consulted, so every holder from one adapter gets the same layout. The empty
     * module and any unknown module both get item_list_view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        if (module == "category") {
            val itemBinding = DataBindingUtil.inflate<CategoryItemBaseBinding>(
                LayoutInflater.from(parent.context), R.layout.category_list_view,
                parent, false
            )
            viewHolder = ViewHolder(itemBinding)
        } else if (module == "adjustment_fragment" || module == "adjustmentDetails") {
            val itemBinding = DataBindingUtil.inflate<ItemRowBinding>(
                LayoutInflater.from(parent.context), R.layout.adjustment_item_selection_layout,
                parent, false
            )
            viewHolder = ViewHolder(itemBinding)
        } else if (module == "adjustment" || module == "categoryCreation" || module == "categoryDetailsToItems" || module==("")) {
            val itemBinding = DataBindingUtil.inflate<ItemListItemBaseBinding>(
                LayoutInflater.from(parent.context), R.layout.item_list_view,
                parent, false
            )
            viewHolder = ViewHolder(itemBinding)
        } else if (module == "adjustmentListFragment") {
            val itemBinding = DataBindingUtil.inflate<InventoryAdjustmentBinding>(
                LayoutInflater.from(parent.context), R.layout.adjustment_list,
                parent, false
            )
            viewHolder = ViewHolder(itemBinding)
        } else if (module == "contactListFragment" || module=="dashboardContactListFragment") {
            val itemBinding = DataBindingUtil.inflate<ContactItemBaseBinding>(
                LayoutInflater.from(parent.context), R.layout.contact_list_view,
                parent, false
            )
            viewHolder = ViewHolder(itemBinding)
        } else if(module=="activeItemFragment"){
            val itemBinding =
                DataBindingUtil.inflate<StockMovementBaseBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.active_item_list, parent, false
                )
            viewHolder = ViewHolder(itemBinding)
        }else {
            val itemBinding = DataBindingUtil.inflate<ItemListItemBaseBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_list_view, parent, false
            )
            viewHolder = ViewHolder(itemBinding)
        }

        return viewHolder
    }

    /**
     * The CursorAdapter is never attached to a list view here; it only carries the cursor and its
     * count for the branches that read cursorAdapter.
     */
    fun initCursorAdapter(context: Context?, cursor: Cursor?) {
        cursorAdapter = CursorListAdapter(context, cursor, context, cursor, 0)
    }

    /**
     * The cursor-backed branches share one cursor across all rows, so each moves it to the bound
     * position before a mapper reads the current row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (module == "category") {
            cursorAdapter!!.cursor.moveToPosition(position)
            val category = CategoryCursor(cursorAdapter!!.cursor, context)
            holder.categoryListViewBinding.setCategory(category)
            holder.categoryListViewBinding.setCategoryHandler(mOnCategoryCardClickListener)
            // Summarises the category's products as the first item's name plus a count of the
            // rest, e.g. three products with "Bolt" first gives "Bolt & 2 other items"; a single
            // product shows just its name.
            val product = category.products
            if (product.count > 0 && product != null && product.moveToFirst()) {
                if (product.count > 1) {
                    holder.categoryListViewBinding.quantityView.text =
                        (product.getString(product.getColumnIndex("itemName")) + " & "
                                + (product.count - 1) + " other items")
                } else {
                    holder.categoryListViewBinding.quantityView.text = product.getString(
                        product.getColumnIndex("itemName")
                    )
                }
            } else {
                // A category with no products gets an empty label, and the view is made visible
                // again in case a recycled holder had changed it.
                holder.categoryListViewBinding.quantityView.text = ""
                holder.categoryListViewBinding.quantityView.visibility = View.VISIBLE
            }

        } else if (module == "adjustment_fragment" || module == "adjustmentDetails") {
            // A line item made offline has an empty itemId, and its item is then looked up by
            // offlineItemId; otherwise the item is looked up by the server itemId.
            val item: Items?
            if (TextUtils.isEmpty(lineItems[holder.adapterPosition].itemId)) {
                item = simpleInventory.getItemsDao().getItemById(lineItems[holder.adapterPosition].offlineItemId)
            } else {
                item = simpleInventory.getItemsDao().getItemById(lineItems[holder.adapterPosition].itemId!!)
            }
            holder.adjustmentItemSelectionLayoutBinding.setItem(item)
            // The adjusted quantity is bound into the error message slot, where the layout can
            // check it.
            holder.adjustmentItemSelectionLayoutBinding.setErrorMessage(
                lineItems[holder.adapterPosition].quantityAdjusted)
            // Passing the position lets the view model, bound next as the listener, tell which
            // line item a change belongs to.
            holder.adjustmentItemSelectionLayoutBinding.setPosition(holder.adapterPosition)
            holder.adjustmentItemSelectionLayoutBinding.setAdjustmentListener(adjustmentViewModel)
            // In details mode a row tap goes through MainClickListener type 0, which calls
            // onItemDeleted. In the editing fragment the status icon calls onActionClick, and a
            // row tap calls onCardClick through type 1.
            if (module == "adjustmentDetails") {
                holder.adjustmentItemSelectionLayoutBinding.setCategory("adjustmentDetails")
                holder.itemView.setOnClickListener(MainClickListener(0, holder, item))
            } else {
                holder.adjustmentItemSelectionLayoutBinding.setCategory("")
                holder.adjustmentItemSelectionLayoutBinding.statusIcon
                    .setOnClickListener(ActionClickListener(holder))
                holder.itemView
                    .setOnClickListener(MainClickListener(1, holder, item))
            }

        } else if (module == "adjustmentListFragment") {
            cursorAdapter!!.cursor.moveToPosition(position)
            val adjustment = AdjustmentCursorMapper(cursorAdapter!!.cursor, context)
            // The first row of each date is remembered so only it shows the date header
            if (!positionMap.containsKey(adjustment.adjustment.date) && !positionMap.containsValue(position)) {
                positionMap[adjustment.adjustment.date!!] = position
            }
            // True only when this date is stored and some date maps to this position, which in
            // practice marks the first row seen for each date.
            holder.adjustmentListBinding.selected = positionMap.containsKey(adjustment.adjustment.date) &&
                    positionMap.containsValue(position)
            holder.adjustmentListBinding.listener = mOnAdjustmentCardClickListener
            holder.adjustmentListBinding.adjustments = adjustment.adjustment

        } else if (module == "contactListFragment" || module == "dashboardContactListFragment") {
            cursorAdapter!!.cursor.moveToPosition(position)
            val cursor: Cursor = cursorAdapter!!.cursor
            var contacts: Contacts = Contacts()
            val db = SimpleInventoryDB.getInstance(context)
            // Dashboard rows keep contact identity in a JSON custom_fields column, and only the
            // first array element is read, so an empty array makes list[0] throw. The full contact
            // is then looked up by offline id if there is one, else by contact id. If the lookup
            // finds nothing, the partial contact built from the JSON is kept.
            if (module == "dashboardContactListFragment") {
                val type = object : TypeToken<ArrayList<CustomField>>() {}.type
                val list = BaseApp.gson.fromJson<ArrayList<CustomField>>(
                    cursor.getString(cursor.getColumnIndex("custom_fields")), type
                )
                contacts.contactId = list[0].contactId
                contacts.offlineContactId = list[0].offlineContactId
                contacts.contactType = list[0].relatedEntity
                contacts.contactName = list[0].contactName!!
                var contact: Contacts? = Contacts()
                contact = if (TextUtils.isEmpty(contacts.offlineContactId)) {
                    db.getContactDao().findContactByContactId(contacts.contactId)
                } else {
                    db.getContactDao().findContactByOfflineId(contacts.offlineContactId)
                }
                if (contact != null) {
                    contacts = contact
                }
                // Dashboard rows hide phone and email; there is no click listener here, so a
                // recycled holder keeps any listener it had before.
                holder.contactListViewBinding.phoneView.visibility = View.GONE
                holder.contactListViewBinding.emailView.visibility = View.GONE
            } else {
                // The plain contact list builds the contact straight from the current row and
                // makes the whole card select it.
                contacts = ContactRow(cursor).contact
                holder.itemView.setOnClickListener(ContactCardClickListener(holder, contacts))
            }
            holder.contactListViewBinding.setContact(contacts)
            // The name badge tint cycles through six colours by position, e.g. position 7 gives 7
            // % 6 = 1 and so contact_color_2.
            when (holder.adapterPosition % 6) {
                0 -> {
                    holder.contactListViewBinding.nameView.background.setTint(
                        ContextCompat.getColor(context, R.color.contact_color_1)
                    )
                }
                1 -> {
                    holder.contactListViewBinding.nameView.background.setTint(
                        ContextCompat.getColor(context, R.color.contact_color_2)
                    )
                }
                2 -> {
                    holder.contactListViewBinding.nameView.background.setTint(
                        ContextCompat.getColor(context, R.color.contact_color_3)
                    )
                }
                3 -> {
                    holder.contactListViewBinding.nameView.background.setTint(
                        ContextCompat.getColor(context, R.color.contact_color_4)
                    )
                }
                4 -> {
                    holder.contactListViewBinding.nameView.background.setTint(
                        ContextCompat.getColor(context, R.color.contact_color_5)
                    )
                }
                5 -> {
                    holder.contactListViewBinding.nameView.background.setTint(
                        ContextCompat.getColor(context, R.color.contact_color_6)
                    )
                }
            }
        }else if(module=="activeItemFragment"){
            cursor.moveToFirst()
            cursor.moveToNext()
            cursor.moveToPosition(position)
            // The row is read at the bound position, since moveToPosition decides the current row
            // whatever the earlier moves did.
            val holderRecord = app.homescreen.activeitems.ItemRecord(cursor)
            holder.activeItemListBinding.stockMovement = holderRecord
            holder.activeItemListBinding.incoming = isActive
            val currentDate= Date()
            try {
                // Today is formatted and reparsed as yyyy-MM-dd to drop the time of day, so both
                // dates are midnight-aligned. A record three days back differs by 3 × 86,400,000
                // ms, which divides to 3 and shows " 3 days ago". abs makes a future date count up
                // the same way.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val currentDate = sdf.parse(SimpleDateFormat("yyyy-MM-dd").format(currentDate))
                val mDate = sdf.parse(holderRecord.date)
                var timeDifference = currentDate?.time?.minus(mDate?.time!!)
                timeDifference = (abs(timeDifference!!)) / (24 * 60 * 60 * 1000)

                holder.activeItemListBinding.availableStockDate.text =" "+ timeDifference.toString() +" days ago"

            } catch (e: Exception) {
                PrivacySettingsActivity.Utils.logNonFatal(e)
            }


        }
        else {
            cursorAdapter!!.cursor.moveToPosition(position)
            val item = ItemRecord(cursorAdapter!!.cursor)
            // Local copy of the module field for the checks below.
            val module = module
            holder.itemListViewBinding.setItem(item.item)
            holder.itemListViewBinding.setSearchQuery(module)
            // Only the plain item list reads the out-of-stock and reorder toggles from the view
            // model.
            if (module ==("")) {
                holder.itemListViewBinding.setExpanded(itemListViewModel.isOutOfStockEnabled())
                holder.itemListViewBinding.setEditable(itemListViewModel.isReorderEnabled())
            }
            // The adjustment picker binds the view model, its position and both lists so the
            // layout can edit the quantities.
            if (module == "adjustment") {
                holder.itemListViewBinding.setFilter(itemListViewModel)
                holder.itemListViewBinding.setCount(holder.adapterPosition)
                holder.itemListViewBinding.setItems(items)
                holder.itemListViewBinding.setSortedItems(lineItems)
            }
            if (module=="adjustment"){
                // flag ends as the last lineItems index with a matching itemId, or -1 if none
                // matches; for ids [A, B, A] and a row showing A, flag is 2.
                var flag=-1
                for ((index,value) in lineItems.withIndex()) {
                    if (value.itemId == item.item.itemId) {
                        flag= index
                    }
                }
                if(flag !=-1){
                    holder.itemListViewBinding.card.setBackgroundResource(R.drawable.card_view_border_selected)
                    holder.itemListViewBinding.searchInput.setText(AppUtils.decimalFormat.format(lineItems[flag].quantityAdjusted!!.toDouble()))
                    // Reports the stored quantity back with the row position; toFloatOrNull passes
                    // null for text that is not a number.
                    itemListViewModel.updateAdjustmentView(
                        lineItems[flag].quantityAdjusted!!,
                        holder.adapterPosition,
                        lineItems[flag].quantityAdjusted!!.toFloatOrNull()
                    )
                }else{
                    // Holders are recycled, so an unpicked row resets the icons, border, status
                    // text and input, or it would keep the selected look of the row it last
                    // showed.
                    holder.itemListViewBinding.subtitleLabel.background=context.getDrawable(R.drawable.ic_plus_adjustment_unselected)
                    holder.itemListViewBinding.titleLabel.background=context.getDrawable(R.drawable.ic_minus_adjustment_unselected)
                    holder.itemListViewBinding.card.setBackgroundResource(R.drawable.card_view_border_unselected)
                    holder.itemListViewBinding.statusText.visibility=View.GONE
                    holder.itemListViewBinding.searchInput.setText("")
                }
            }
            if (module=="categoryDetailsToItems"||module=="categoryCreation") {
                var flag=-1
                // Same last-match search as above, run against the category's chosen items.
                for ((index,value) in items.withIndex()) {
                    if (value.itemId == item.item.itemId) {
                        flag= index
                    }
                }
                if(flag !=-1){
                    holder.itemListViewBinding.card.setBackgroundResource(R.drawable.card_view_border_selected)
                    holder.itemListViewBinding.unitText.visibility=View.VISIBLE
                }else{
                    holder.itemListViewBinding.card.setBackgroundResource(R.drawable.card_view_border_unselected)
                    holder.itemListViewBinding.unitText.visibility=View.GONE
                }

            }
            // A fresh listener is made on every bind, so it holds this bind's row and position.
            holder.itemView.setOnClickListener(
                CategoryItemClickListener(holder,module,item))

        }

    }

    /**
     * Ids are just positions, so they change when rows are inserted or removed and do not follow
     * an item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * The count source must match the data the constructor stored: lineItems for the line item
     * modules, the raw cursor for active items, and the wrapped cursor otherwise.
     */
    override fun getItemCount(): Int {
        val itemCount: Int = if (module == "adjustment_fragment"||module == "adjustmentDetails") {
            lineItems.size
        } else if(module=="activeItemFragment"){
            cursor.count
        }else {
            cursorAdapter!!.count
        }
        return itemCount
    }

    /**
     * Each constructor sets only its own binding; the others stay unset, so a holder must be bound
     * by the branch of the module it was created for.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {
        lateinit var adjustmentListBinding: InventoryAdjustmentBinding
        lateinit var categoryListViewBinding: CategoryItemBaseBinding
        lateinit var itemListViewBinding: ItemListItemBaseBinding
        lateinit var contactListViewBinding: ContactItemBaseBinding
        lateinit var adjustmentItemSelectionLayoutBinding: ItemRowBinding
        lateinit var activeItemListBinding: StockMovementBaseBinding

        constructor(binding: ItemRowBinding) : super(binding.root) {
            adjustmentItemSelectionLayoutBinding = binding
        }

        constructor(binding: InventoryAdjustmentBinding) : super(binding.root) {
            adjustmentListBinding = binding
        }


        constructor(binding: CategoryItemBaseBinding) : super(binding.root) {
            categoryListViewBinding = binding
        }


        constructor(binding: ContactItemBaseBinding) : super(binding.getRoot()) {
            contactListViewBinding = binding
        }

        constructor(binding: ItemListItemBaseBinding) : super(
            binding.getRoot()
        ) {
            this.itemListViewBinding = binding
        }
        constructor(binding: StockMovementBaseBinding) : super(binding.root) {
            activeItemListBinding = binding
        }

    }

    /**
     * Only the cursor and count of this adapter are used, so newView returns null and bindView is
     * empty; the rows are drawn by the RecyclerView adapter.
     */
    class CursorListAdapter(context: Context?, cursor: Cursor?, adapterContext: Context?, adapterCursor: Cursor?, flags: Int) : CursorAdapter(adapterContext, adapterCursor, flags) {
        override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View? {
            return null
        }

        override fun bindView(view: View, context: Context, cursor: Cursor) {

        }

    }


    private inner class CategoryItemClickListener(private val holder: MainListAdapter.ViewHolder, private val module: String?, private val item: ItemRecord?) : View.OnClickListener {
        private var adapterPosition = 0

        init {
            // Taken when the listener is built during binding, so notifyItemChanged redraws the
            // position seen at that bind.
            adapterPosition = holder.adapterPosition
        }

        override fun onClick(v: View?) {
            // Category picks toggle the item; the plain list and the adjustment picker report the
            // tap. Any other module ignores the click.
            when (module) {
                "categoryDetailsToItems", "categoryCreation" -> {
                    // A pick toggles the item in or out of the category and redraws its row.
                    mOnItemCardClickListener.onItemEdited(item!!.item!!, module, "")
                    notifyItemChanged(adapterPosition)
                }
                "adjustment", "" -> {
                    // The adjustment picker and the plain item list both report a tap through
                    // onItemDeleted with the row's item.
                    mOnItemCardClickListener.onItemDeleted(item!!.item!!)
                }
            }
        }


    }

    /**
     * type 0 reports the item through onItemDeleted; type 1 reports a card tap with position and
     * views.
     */
    private inner class MainClickListener(var type: Int, private val viewHolder: ViewHolder, private val item: Items?) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    mOnItemCardClickListener.onItemDeleted(item!!)
                }
                1 -> {
                    // The position is read at click time, and the status icon is looked up inside
                    // the tapped view, so it is null when that view lacks it.
                    mOnItemCardClickListener.onCardClick(item!!, viewHolder.adapterPosition, viewHolder.itemView, v?.findViewById(R.id.status_icon))
                }
            }
        }

    }

    private inner class ActionClickListener(private val viewHolder: ViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reports the row's current position and the item bound to it; an unbound item makes
            // !! throw.
            mOnItemCardClickListener.onActionClick(viewHolder.adapterPosition, viewHolder.adjustmentItemSelectionLayoutBinding.item!!)
        }

    }

    private inner class ContactCardClickListener(private val viewHolder: ViewHolder, private val contacts: Contacts?) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Selects the contact captured when the row was bound.
            contactClickListener.onContactSelected(contacts)
        }

    }
}

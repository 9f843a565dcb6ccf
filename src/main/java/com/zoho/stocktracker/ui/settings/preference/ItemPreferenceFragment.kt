/*
 * Sets up the item preference screen from onViewCreated. It wires the toolbar, fills the four
 * switches from the shared preferences, attaches their toggle listeners, and observes isLoading
 * through a ProgressObserver. Each listener and the observer is given the fragment itself, which
 * is why the fragment exposes its preferences, activity, views and fields publicly. navController
 * and simpleInventoryDB are lateinit and first assigned in onViewCreated, so reading them before
 * that throws. Views are looked up once by id and cached until onDestroyView.
 */
package com.zoho.stocktracker.ui.settings.preference

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.fragment.BaseNavFragment
import app.settings.preference.item.NavigateBackListener
import app.settings.preference.item.NegativeStockToggleListener
import app.settings.preference.item.OutOfStockToggleListener
import app.settings.preference.item.PriceToggleListener
import app.settings.preference.item.ProgressObserver
import app.settings.preference.item.ReorderToggleListener
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.base.BaseActivity
import com.zoho.stocktracker.db.SimpleInventoryDB

/**
 * Settings screen of the item preferences. The price switch is kept on this device only; out of
 * stock, reorder and negative stock go to the organization's preferences on the server and are
 * stored once it has taken them. isLoading shows the progress bar while a request is out.
 */
class ItemPreferenceFragment : BaseNavFragment() {

    lateinit var navController: NavController
    lateinit var simpleInventoryDB: SimpleInventoryDB
    @JvmField
    val isLoading = MutableLiveData<Boolean>()
    private val viewCache = HashMap<Int, View?>()

    fun getPreferences(): SharedPreferences = mPreferences

    fun getBaseActivity(): BaseActivity = mActivity

    /**
     * The lookup is cached even when findViewById finds nothing, because the check is containsKey,
     * not a null test. An id missing from the layout stays null until onDestroyView. Without a
     * view, null is returned and nothing is cached.
     */
    fun findCachedViewById(id: Int): View? {
        if (!viewCache.containsKey(id)) {
            val root = view ?: return null
            viewCache[id] = root.findViewById(id)
        }
        return viewCache[id]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_preference_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        simpleInventoryDB = SimpleInventoryDB.getInstance(requireContext())
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.recordScreen("item_preference")
        // These casts throw if an id is missing from the layout, because findCachedViewById then
        // returns null.
        val toolbar = findCachedViewById(R.id.toolbar) as Toolbar
        (findCachedViewById(R.id.title_text) as TextView).text = getString(R.string.item_preferences)
        mActivity.setSupportActionBar(toolbar)
        mActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        mActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(NavigateBackListener(this))
        // The switches show the stored values before their listeners are set, so showing them
        // sends nothing.
        val preferences = getPreferences()
        (findCachedViewById(R.id.price) as Switch).isChecked = preferences.getBoolean("IS_PRICE_ENABLE", true)
        (findCachedViewById(R.id.out_of_stock) as Switch).isChecked = preferences.getBoolean("IS_OUT_OF_STOCK_ENABLE", true)
        (findCachedViewById(R.id.reorder) as Switch).isChecked = preferences.getBoolean("IS_REORDER_ENABLE", true)
        (findCachedViewById(R.id.negative_Stock) as Switch).isChecked = preferences.getBoolean("IS_NEGATIVE_STOCK_ENABLED", false)
        (findCachedViewById(R.id.price) as Switch).setOnCheckedChangeListener(PriceToggleListener(this))
        (findCachedViewById(R.id.out_of_stock) as Switch).setOnCheckedChangeListener(OutOfStockToggleListener(this))
        (findCachedViewById(R.id.reorder) as Switch).setOnCheckedChangeListener(ReorderToggleListener(this))
        (findCachedViewById(R.id.negative_Stock) as Switch).setOnCheckedChangeListener(NegativeStockToggleListener(this))
        // Observing with viewLifecycleOwner ends with the view. isLoading belongs to the fragment,
        // so a recreated view gets the last value again and the progress bar matches a request
        // still out.
        isLoading.observe(viewLifecycleOwner, ProgressObserver<Boolean>(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed layout, and cached nulls would outlive it too.
        // The next onViewCreated must look each view up again.
        viewCache.clear()
    }
}

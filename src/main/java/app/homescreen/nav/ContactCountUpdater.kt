package app.homescreen.nav

import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.ui.homescreen.HomeScreenFragment

// Work done by the coroutine that HomeScreenFragment starts to fill in the contacts card
class ContactCountUpdater(private val fragment: HomeScreenFragment) {
    suspend fun update() {
        // requireView() throws IllegalStateException if the fragment's view is already gone when
        // this runs.
        val totalContactsCount: RobotoBoldTextView =
            fragment.requireView().findViewById(R.id.total_contacts_count)
        // Runs on the caller's thread; the database is built with allowMainThreadQueries().
        val count = fragment.viewModel.database.unitDao.search("%%").count
        totalContactsCount.text = count.toString()
    }
}

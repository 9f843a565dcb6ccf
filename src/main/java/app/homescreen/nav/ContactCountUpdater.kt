package app.homescreen.nav

import app.contacts.dao.ContactDao
import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.ui.homescreen.HomeScreenFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Work done by the coroutine that HomeScreenFragment starts to fill in the contacts card
class ContactCountUpdater(private val fragment: HomeScreenFragment) : suspend (CoroutineScope) -> Unit {
    // The form the home screen launches it in: the fragment, and no completion yet.
    constructor(fragment: HomeScreenFragment, completion: Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = update()

    suspend fun update() {
        // requireView() throws IllegalStateException if the fragment's view is already gone when
        // this runs.
        val totalContactsCount: RobotoBoldTextView =
            fragment.requireView().findViewById(R.id.total_contacts_count)
        // Runs on the caller's thread; the database is built with allowMainThreadQueries().
        val contactsCursor = fragment.viewModel.database.contactDao.search("%%")
        val count = contactsCursor.count
        contactsCursor.close()
        totalContactsCount.text = count.toString()
    }
}

private val SimpleInventoryDB.contactDao: ContactDao
    get() = getContactDao()

// The contacts whose name matches the pattern ("%%": all of them).
private fun ContactDao.search(name: String) = queryContactsByPhone(name)

// Stand-in for the view accessors the Kotlin Android Extensions plugin generates for
// res/layout/activity_create_organization.xml (the plugin runs only under Gradle): one property
// per view id the activity reads, looked up by id (the activity sets this layout first).
package kotlinx.android.synthetic.main.activity_create_organization

import android.app.Activity
import android.widget.LinearLayout
import com.zoho.stocktracker.R
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

val Activity.country_edit: AppCompatAutoCompleteTextView
    get() = findViewById<AppCompatAutoCompleteTextView>(R.id.country_edit)!!

val Activity.state_edit: AppCompatAutoCompleteTextView
    get() = findViewById<AppCompatAutoCompleteTextView>(R.id.state_edit)!!

val Activity.timeZone_edit: AppCompatAutoCompleteTextView
    get() = findViewById<AppCompatAutoCompleteTextView>(R.id.timeZone_edit)!!

val Activity.currency_edit: AppCompatAutoCompleteTextView
    get() = findViewById<AppCompatAutoCompleteTextView>(R.id.currency_edit)!!

val Activity.state_heading_layout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.state_heading_layout)!!

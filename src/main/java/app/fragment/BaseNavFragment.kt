package app.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.dialog.AlertHelper
import app.dialog.ServicePrefs
import com.zoho.stocktracker.MainNavigationActivity
import com.zoho.stocktracker.R
import settings.state.SettingsState

abstract class BaseNavFragment : Fragment {
    constructor() : super()

    // The screens that name their layout pass it here.
    constructor(layoutId: Int) : super(layoutId)

    /**
     * These three fields are set in onCreate from the host activity, and touching any of them
     * before onCreate throws.
     */
    lateinit var mActivity: MainNavigationActivity
    lateinit var homeViewModel: SettingsState
    lateinit var mPreferences: SharedPreferences

    // The host activity, as the Java screens call it.
    val mainActivity: MainNavigationActivity
        get() = mActivity

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        // The provider is scoped to the activity, so all fragments in the same host share one
        // instance per model class.
        return ViewModelProvider(mActivity).get(modelClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = activity as MainNavigationActivity
        mActivity.hideKeyboard()
        homeViewModel = getViewModel(SettingsState::class.java)
        ServicePrefs.initPreferences(mActivity)
        // This opens the same "ServicePrefs" file that ServicePrefs holds, giving subclasses
        // direct access to it.
        mPreferences = mActivity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        super.onCreate(savedInstanceState)
    }

    // Hook for subclasses; empty by default.
    open fun onAfterStart() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Despite the hook's name, it runs each time the view is destroyed, after the superclass
        // teardown.
        onAfterStart()
    }

    open fun showMessage(errorCode: Int?, message: String?) {
        mActivity.showError(errorCode, message)
    }

    fun showExitConfirmation(exitConfirmationListener: DialogInterface.OnClickListener) {
        AlertHelper.createConfirmDialog(mActivity, "", getString(R.string.exit_confirmation_message), R.string.leave, R.string.stay, exitConfirmationListener, null).show()
    }
}

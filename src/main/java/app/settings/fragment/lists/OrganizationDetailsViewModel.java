/*
 * Android ViewModel for the organization details screen. It holds the Organization being edited
 * and lists of countries, currencies, time zones and states. It shares a process-wide
 * CompanySetupRepository, which is created on first use. The fragment is attached through the view
 * field and read back by callbacks through getView. The search methods wrap a name in `%`
 * wildcards and return open Cursors from four DAOs of the SimpleInventoryDB; callers must close
 * them.
 */
package app.settings.fragment.lists;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.database.Cursor;

import androidx.lifecycle.AndroidViewModel;

import app.data.timezone.Country;
import app.data.timezone.Currency;
import app.data.timezone.Organization;
import app.data.timezone.SimpleState;
import app.data.timezone.State;
import app.inventory.db.ApiResponseHandler;
import app.inventory.db.DbRequestHandler;
import app.organization.callback.CompanySetupRepository;

import com.zoho.stocktracker.common.AppDelegate;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.ui.settings.organizationdetails.OrganizationDetailsFragment;

import java.util.ArrayList;

public final class OrganizationDetailsViewModel extends AndroidViewModel {
    public Application application;
    public ArrayList<Country> categories;
    public SimpleInventoryDB database;
    public ArrayList<Currency> items;
    public boolean isLoading;
    public Organization organization;
    public CompanySetupRepository repository;
    public OrganizationDetailsFragment view;
    public ArrayList<SimpleState> timeZones;
    public ArrayList<State> contacts;

    public OrganizationDetailsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        new AppDelegate();
        AppDelegate appDelegate = AppDelegate.sharedInstance;
        Intrinsics.checkNotNull(appDelegate);
        // Both data sources are built on every construction, even when the repository already
        // exists and they go unused.
        ApiResponseHandler remoteDataSource = new ApiResponseHandler(appDelegate);
        SimpleInventoryDB instance = SimpleInventoryDB.Companion.getInstance(application);
        DbRequestHandler localDataSource = new DbRequestHandler(instance);
        Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
        Intrinsics.checkNotNullParameter(localDataSource, "localDataSource");
        CompanySetupRepository instance2 = CompanySetupRepository.instance;
        // Double-checked creation: the unlocked check skips the lock once the repository exists,
        // and the check inside the lock stops two threads from both constructing it. Sources
        // passed by later view models are discarded.
        if (instance2 == null) {
            synchronized (CompanySetupRepository.class) {
                if (CompanySetupRepository.instance == null) {
                    CompanySetupRepository.instance = new CompanySetupRepository(remoteDataSource, localDataSource);
                }
                instance2 = CompanySetupRepository.instance;
                Intrinsics.checkNotNull(instance2);
            }
        }
        this.repository = instance2;
        this.application = application;
        // A fresh Organization keeps the field non-null until a fetch callback replaces it.
        this.organization = new Organization();
        this.items = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.timeZones = new ArrayList<>();
        this.contacts = new ArrayList<>();
        this.database = SimpleInventoryDB.Companion.getInstance(application);
    }

    /**
     * Static accessor used by the callbacks; it throws when view has not been assigned.
     */
    public static final OrganizationDetailsFragment getView(OrganizationDetailsViewModel viewModel) {
        OrganizationDetailsFragment view = viewModel.view;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mView");
        throw null;
    }

    public final Cursor searchAdjustments(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Builds a contains match, so "ind" becomes "%ind%" and matches any value containing it. A
        // `%` or `_` typed by the user also acts as a wildcard.
        return this.database.getStateDao().searchCursor('%' + name + '%');
    }

    public final Cursor searchCategories(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return this.database.getCurrencyDao().searchCursor('%' + name + '%');
    }

    public final Cursor searchContacts(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The StateItemDao implementation shown above applies this pattern to the id column with
        // LIKE.
        return this.database.getStateItemDao().searchCursor('%' + name + '%');
    }

    public final Cursor searchItems(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return this.database.getCountryDao().searchCursor('%' + name + '%');
    }
}

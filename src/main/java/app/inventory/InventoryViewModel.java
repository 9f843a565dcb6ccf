/*
 * Holds data and database access for the organization setup screen. The constructor gets the
 * shared setup repository, creating it from an API handler and a database handler if none exists
 * yet, and keeps the database instance that the name searches use. Callbacks reach the screen
 * through requireView, which fails until mView has been assigned.
 */
package app.inventory;

import android.app.Application;
import android.database.Cursor;

import app.data.timezone.Currency;
import app.data.timezone.Organization;
import app.data.timezone.SimpleState;
import app.inventory.db.ApiResponseHandler;
import app.inventory.db.DbRequestHandler;
import app.org.model.OrgInfo;
import app.organization.callback.CompanySetupRepository;

import com.zoho.stocktracker.CreateOrganizationActivity;
import com.zoho.stocktracker.common.AppDelegate;
import com.zoho.stocktracker.db.SimpleInventoryDB;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.AndroidViewModel;

public final class InventoryViewModel extends AndroidViewModel {
    public ArrayList<OrgInfo> items;
    public Organization dataSource;
    public CreateOrganizationActivity mView;
    public SimpleInventoryDB database;
    public ArrayList<Currency> pendingItems;
    public ArrayList<SimpleState> sections;
    public OrgInfo selectedItem;
    public CompanySetupRepository repository;

    public InventoryViewModel(Application application) {
        super(application);
        new AppDelegate();
        AppDelegate appDelegate = AppDelegate.sharedInstance;
        Intrinsics.checkNotNull(appDelegate);
        final ApiResponseHandler apiResponseHandler = new ApiResponseHandler(appDelegate);
        SimpleInventoryDB instance = SimpleInventoryDB.Companion.getInstance(application);
        DbRequestHandler dbRequestHandler = new DbRequestHandler(instance);

        // Lazily creates the shared repository once.
        CompanySetupRepository companySetupRepository = CompanySetupRepository.instance;
        // The unlocked test skips locking once the repository exists. The second test inside the
        // lock stops a thread that waited on the lock from replacing an instance another thread
        // has just created.
        if (companySetupRepository == null) {
            synchronized (CompanySetupRepository.class) {
                if (CompanySetupRepository.instance == null) {
                    CompanySetupRepository.instance = new CompanySetupRepository(apiResponseHandler, dbRequestHandler);
                }
                companySetupRepository = CompanySetupRepository.instance;
                Intrinsics.checkNotNull(companySetupRepository);
            }
        }
        this.repository = companySetupRepository;
        this.dataSource = new Organization();
        this.pendingItems = new ArrayList<>();
        new ArrayList<>();
        this.sections = new ArrayList<>();
        new ArrayList<>();
        this.database = SimpleInventoryDB.Companion.getInstance(application);
    }

    /**
     * Returns the attached screen. If mView was never set, it throws Kotlin's
     * UninitializedPropertyAccessException, so mView must be assigned before any callback runs.
     */
    public static final CreateOrganizationActivity requireView(InventoryViewModel inventoryViewModel) {
        CreateOrganizationActivity createOrganizationActivity = inventoryViewModel.mView;
        if (createOrganizationActivity != null) {
            return createOrganizationActivity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mView");
        throw null;
    }

    /**
     * Each search wraps the text in % on both sides, so "bolt" becomes "%bolt%" and a null name
     * becomes "%null%". Each method queries the DAO shown in its body, and the caller owns the
     * returned cursor and must close it.
     */
    public final Cursor findAdjustmentsByName(String name) {
        return this.database.getStateItemDao().searchCursor("%" + name + "%");
    }

    public final Cursor findGroupsByName(String name) {
        return this.database.getCurrencyDao().searchCursor("%" + name + "%");
    }

    public final Cursor findItemsByName(String name) {
        return this.database.getCountryDao().searchCursor("%" + name + "%");
    }

    public final Cursor findVendorsByName(String name) {
        return this.database.getStateDao().searchCursor("%" + name + "%");
    }
}

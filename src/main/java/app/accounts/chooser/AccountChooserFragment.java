/*
 * Shows a bottom sheet that lists stored user accounts and lets the user start another sign-in,
 * remove an account or open the manage screen. When the view is created, it reads the device's
 * accounts of one type from AccountManager and stores any new ones in PreferenceStore. It then
 * deletes stored device-flagged users that are no longer present, or runs the DAO's prepared
 * delete when there are no device accounts. Finally it refills accountList, which the adapter
 * shares, from the store. signInOtherAccount and onDismiss share cancelOnDismiss: the sign-in path
 * clears it before dismissing, so the listener hears AuthError.user_cancelled only when the sheet
 * closes some other way.
 */
package app.accounts.chooser;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.auth.db.UserDaoImpl;
import app.auth.db.UserEntity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zoho.accounts.zohoaccounts.ManageActivity;
import com.zoho.stocktracker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AccountChooserFragment extends BottomSheetDialogFragment {
    /**
     * Always 0, set once in the static initializer.
     */
    public static final int defaultIndex;
    /**
     * Receives the auth flow result from signInOtherAccount and an AuthError.user_cancelled from
     * onDismiss; when it is null, nothing is reported on dismiss.
     */
    public TokenCallback listener;
    // The activity that opened the chooser.
    public Activity hostActivity;
    /**
     * This is the same list instance handed to the adapter in onViewCreated, so it must be changed
     * in place (clear and addAll) and followed by notifyDataSetChanged; a new list assigned here
     * would not reach the adapter.
     */
    public ArrayList<UserAccount> accountList;
    public Context context;
    public CategoryViewModel accountAdapter = null;
    public RelativeLayout accountListLayout;
    public RelativeLayout removeAccountLayout;
    public ProgressBar progressBar;
    /**
     * The account that the remove action signs out, read when the remove text is clicked.
     */
    public UserAccount selectedAccount;
    /**
     * True until signInOtherAccount starts a new flow; onDismiss reports cancellation only while
     * it is true.
     */
    public boolean cancelOnDismiss = true;

    static {
        defaultIndex = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
        Objects.requireNonNull(AuthManager.getInstance(getActivity()));
        UserAccount currentUser = AuthManager.currentUser;
        this.accountListLayout = (RelativeLayout) view.findViewById(R.id.account_list_layout);
        this.removeAccountLayout = (RelativeLayout) view.findViewById(R.id.remove_account_layout);
        ArrayList<UserAccount> userAccounts = new ArrayList<>();
        this.accountList = userAccounts;
        this.accountAdapter = new CategoryViewModel(this.context, userAccounts, new CategoryViewModel.Listener() {
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvAccountsList);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        recyclerView.setAdapter(this.accountAdapter);
        this.progressBar.setVisibility(View.VISIBLE);
        Objects.requireNonNull(AuthStorage.get(getActivity()));
        Account[] accounts = null;
        // Any exception from AccountManager is swallowed and leaves accounts null, which the code
        // below treats the same as having no device accounts.
        try {
            accounts = AccountManager.get(AuthStorage.appContext).getAccountsByType("com.zoho.accounts.oneauth");
        } catch (Exception ignored) {
        }
        // Accounts signed in through OneAuth on this device
        ArrayList<UserAccount> oneAuthAccounts;
        if (accounts == null) {
            oneAuthAccounts = null;
        } else {
            AccountManager accountManager = AccountManager.get(AuthStorage.appContext);
            oneAuthAccounts = new ArrayList<>();
            int count = accounts.length;
            for (int position = 0; position < count; position++) {
                Account account = accounts[position];
                String email = account.name;
                // Each field comes from the account's user data under a fixed key; a missing key
                // yields null for that field.
                String location = accountManager.getUserData(account, "location");
                String zuid = accountManager.getUserData(account, "zuid");
                String displayName = accountManager.getUserData(account, "name");
                AccountsConfig config = AccountsConfig.instance;
                // Scopes are taken from the shared AccountsConfig, not from the account itself.
                String scopes = config.scopes;
                String baseUrl = accountManager.getUserData(account, "accounts-server");
                String locationMeta = accountManager.getUserData(account, "X-Location-Meta");
                // The location meta is written only while the config has none, so with several
                // accounts the first account's value is kept.
                if (config.locationMeta == null) {
                    config.setLocationMeta(AuthStorage.appContext, locationMeta);
                }
                // Constructor order is zuid, email, name, device-login flag, location, scopes,
                // base URL, signed-in; device accounts get the flag true and signed-in false.
                oneAuthAccounts.add(new UserAccount(zuid, email, displayName, true, location, scopes, baseUrl, false));
            }
        }
        if (oneAuthAccounts != null && !oneAuthAccounts.isEmpty()) {
            // Store new OneAuth accounts, then drop stored OneAuth users that are no longer on the device
            ArrayList<String> zuids = new ArrayList<>();
            for (UserAccount account : oneAuthAccounts) {
                zuids.add(account.zuid);
                // Only zuids not already stored are saved, so an existing stored entry keeps its
                // current data.
                if (PreferenceStore.from(this.context).findUserByZuid(account.zuid) == null) {
                    PreferenceStore.from(this.context).saveUser(account);
                }
            }
            Objects.requireNonNull(PreferenceStore.from(this.context));
            ArrayList<UserAccount> staleAccounts = new ArrayList<>();
            UserDaoImpl userDao = (UserDaoImpl) PreferenceStore.database.userDao();
            Objects.requireNonNull(userDao);
            // With three zuids the SQL reads SELECT * FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1 AND
            // ZUID NOT IN (?,?,?) COLLATE NOCASE; the enclosing isEmpty check guarantees at least
            // one placeholder.
            StringBuilder query = new StringBuilder();
            query.append("SELECT ");
            query.append("*");
            query.append(" FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1 AND ZUID NOT IN (");
            int size = zuids.size();
            StringUtil.appendPlaceholders(query, size);
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query.append(") COLLATE NOCASE").toString(), size + 0);
            // Room binds arguments from index 1, one per placeholder, in the same order as zuids.
            int argIndex = 1;
            for (String zuid : zuids) {
                if (zuid == null) {
                    statement.bindNull(argIndex);
                } else {
                    statement.bindString(argIndex, zuid);
                }
                argIndex++;
            }
            userDao.__db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(userDao.__db, statement, false, null);
            ArrayList<UserEntity> entities;
            try {
                // Column indices are looked up by name once, and a missing column throws before
                // any row is read.
                int zuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ZUID");
                int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EMAIL");
                int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DISPLAYNAME");
                int oneAuthLoggedInIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ONEAUTHLOGGEDIN");
                int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LOCATION");
                int enhancedVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ENHANCED_VERSION");
                int currScopesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CURR_SCOPES");
                int baseUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BASE_URL");
                int signedInIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SIGNED_IN");
                // Rows are copied field by field into UserEntity objects; the integer flags stay
                // ints until they are converted below.
                entities = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    UserEntity entity = new UserEntity();
                    entity.zuid = cursor.getString(zuidIndex);
                    entity.email = cursor.getString(emailIndex);
                    entity.displayName = cursor.getString(displayNameIndex);
                    entity.oneAuthLoggedIn = cursor.getInt(oneAuthLoggedInIndex);
                    entity.location = cursor.getString(locationIndex);
                    entity.enhancedVersion = cursor.getInt(enhancedVersionIndex);
                    entity.currScopes = cursor.getString(currScopesIndex);
                    entity.baseUrl = cursor.getString(baseUrlIndex);
                    entity.signedIn = cursor.getInt(signedInIndex);
                    entities.add(entity);
                }
            } finally {
                // Closing the cursor and releasing the statement in finally returns the query
                // object to Room's pool even if reading a row throws.
                cursor.close();
                statement.release();
            }
            for (UserEntity entity : entities) {
                // A stored flag counts as true only when it is 1.
                boolean oneAuthLoggedIn = entity.oneAuthLoggedIn == 1;
                UserAccount account = new UserAccount(entity.zuid, entity.email, entity.displayName, oneAuthLoggedIn, entity.location, entity.currScopes, entity.baseUrl, entity.signedIn == 1);
                staleAccounts.add(account);
            }
            for (UserAccount account : staleAccounts) {
                // The rows are turned into UserAccount objects only for their zuid, and each of
                // them is deleted from the store.
                PreferenceStore.from(this.context).deleteUser(account.zuid);
            }
        } else {
            // With no device accounts, whether AccountManager failed or returned none, the DAO's
            // prepared delete statement runs in a transaction instead.
            Objects.requireNonNull(PreferenceStore.from(this.context));
            UserDaoImpl userDao = (UserDaoImpl) PreferenceStore.database.userDao();
            userDao.__db.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = userDao.__preparedStmtOfDeleteLoggedIn.acquire();
            RoomDatabase db = userDao.__db;
            // Room throws here when called on the main thread, unless the database was built to
            // allow main-thread queries.
            db.assertNotMainThread();
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                userDao.__db.setTransactionSuccessful();
            } catch (Throwable th) {
                userDao.__db.endTransaction();
                userDao.__preparedStmtOfDeleteLoggedIn.release(statement);
                throw th;
            }
            // This is reached only after setTransactionSuccessful, so ending here commits;
            // releasing afterwards lets the shared statement be reused.
            userDao.__db.endTransaction();
            SharedSQLiteStatement sharedStatement = userDao.__preparedStmtOfDeleteLoggedIn;
            sharedStatement.release(statement);
        }
        // The shown list is rebuilt from the store after syncing, so it reflects the additions and
        // deletions above.
        this.accountList.clear();
        PreferenceStore accountStore = PreferenceStore.from(getActivity());
        this.accountList.addAll(accountStore.getAll());
        // With nothing stored, the sheet goes straight to a new sign-in, which also dismisses it.
        if (this.accountList.isEmpty()) {
            signInOtherAccount();
        }
        this.accountAdapter.notifyDataSetChanged();
        this.progressBar.setVisibility(View.GONE);
        LinearLayout signInOtherLayout = (LinearLayout) view.findViewById(R.id.ll_sign_in_other_account);
        final RelativeLayout backIcon = (RelativeLayout) view.findViewById(R.id.rl_back_icon);
        final TextView manageText = (TextView) view.findViewById(R.id.tv_manage);
        TextView removeAccountText = (TextView) view.findViewById(R.id.remove_account);
        TextView cancelText = (TextView) view.findViewById(R.id.cancel_action);
        // Manage is hidden when no user is currently signed in.
        if (!AuthManager.getInstance(this.context).hasCurrentUser()) {
            manageText.setVisibility(View.GONE);
        }
        removeAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthManager authManager = AuthManager.getInstance(AccountChooserFragment.this.context);
                UserAccount account = AccountChooserFragment.this.selectedAccount;
                AuthManager.AuthListener authListener = new AuthManager.AuthListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                };
                // Signs out selectedAccount through AuthStorage, passing false as the first
                // argument.
                AuthStorage.get(authManager.context).signOutAccount(false, account, authListener);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the remove-confirmation view to the account list.
                AccountChooserFragment.this.accountListLayout.setVisibility(View.VISIBLE);
                AccountChooserFragment.this.removeAccountLayout.setVisibility(View.GONE);
            }
        });
        signInOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountChooserFragment.this.signInOtherAccount();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves manage mode: the back icon hides, Manage reappears and the adapter
                // redraws with expanded cleared.
                backIcon.setVisibility(View.INVISIBLE);
                manageText.setVisibility(View.VISIBLE);
                CategoryViewModel adapter = AccountChooserFragment.this.accountAdapter;
                adapter.expanded = false;
                adapter.notifyDataSetChanged();
            }
        });
        manageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthManager authManager = AuthManager.getInstance(AccountChooserFragment.this.context);
                FragmentActivity activity = AccountChooserFragment.this.getActivity();
                Objects.requireNonNull(authManager);
                // If this fragment is stopped while ManageActivity is shown, onStop dismisses it
                // with cancelOnDismiss still true, so a set listener receives user_cancelled.
                AccountChooserFragment.this.startActivity(new Intent(activity, ManageActivity.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The context is captured here, before onViewCreated and the click handlers read
        // this.context.
        this.context = requireContext();
        // Style 0 is DialogFragment.STYLE_NORMAL; setStyle must run before the dialog is created,
        // which is why it sits in onCreate.
        setStyle(0, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.account_chooser_bottom_sheet_dialog, viewGroup, false);
    }

    public final void signInOtherAccount() {
        // Cleared before dismiss, so onDismiss sends no user_cancelled for a sheet that was closed
        // to start sign-in.
        this.cancelOnDismiss = false;
        AuthStorage authStorage = AuthStorage.get(getActivity());
        // The stored login_params string is parsed into a map and passed to the auth flow along
        // with the listener.
        HashMap<String, String> params = AuthUtils.parseMap(AuthUtils.readString(this.context, "login_params"));
        TokenCallback callback = this.listener;
        Objects.requireNonNull(authStorage);
        AuthManager.getInstance(AuthStorage.appContext).startAuthFlow(callback, params);
        // The flow has already started, so an exception from dismiss is ignored rather than
        // allowed to escape.
        try {
            dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs for every way the sheet closes, including onStop, unless signInOtherAccount cleared
        // the flag first.
        if (this.cancelOnDismiss && this.listener != null) {
            this.listener.onError(AuthError.user_cancelled);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop closes the sheet, so it does not stay open once the fragment is no longer
        // visible.
        dismiss();
    }
}

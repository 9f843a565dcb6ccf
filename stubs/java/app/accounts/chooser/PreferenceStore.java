package app.accounts.chooser;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;

import app.auth.db.TokenDaoImpl;
import app.auth.db.TokenEntity;
import app.auth.db.UserDaoImpl;
import app.auth.db.UserEntity;

import com.zoho.accounts.zohoaccounts.database.AppDatabase;

import java.util.ArrayList;

/**
 * Stand-in for the sign-in SDK's store (the SDK is not served): users and their tokens in the
 * app's own accounts database (AppDatabase, APPUSER and IAMOAuthTokens, through its DAOs), and a
 * few numbers in the SDK's preferences.
 */
public class PreferenceStore {

    public static AppDatabase database;
    private static PreferenceStore instance;

    public final Context context;

    private PreferenceStore(Context context) {
        this.context = context;
    }

    /** One store per application (a new application, as after a restart, opens it again). */
    public static synchronized PreferenceStore from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            Context appContext = context.getApplicationContext();
            database = Room.databaseBuilder(appContext, AppDatabase.class, "iam_accounts.db")
                    .allowMainThreadQueries()
                    .build();
            instance = new PreferenceStore(appContext);
        }
        return instance;
    }

    public static PreferenceStore getInstance(Context context) {
        return from(context);
    }

    private static TokenDaoImpl tokens() {
        return (TokenDaoImpl) database.tokenDao();
    }

    private static UserDaoImpl users() {
        return (UserDaoImpl) database.userDao();
    }

    /** The stored token of the type ("AT", "RT", "CS"); an empty one (null token) when none. */
    public TokenEntity getTokenInfo(String zuid, String type) {
        TokenEntity token = tokens().findByZuidAndType(zuid, type);
        return token != null ? token : new TokenEntity();
    }

    public void insertToken(String zuid, String scopes, String type, String token, long expiry) {
        TokenEntity entity = new TokenEntity();
        entity.zuid = zuid;
        entity.scopes = scopes;
        entity.type = type;
        entity.token = token;
        entity.expiry = expiry;
        tokens().__insertionAdapterOfTokenEntity.insert(entity);
    }

    public UserAccount findUserByZuid(String zuid) {
        UserEntity entity = users().findByZuid(zuid);
        if (entity == null) {
            return null;
        }
        return new UserAccount(entity.zuid, entity.email, entity.displayName, entity.oneAuthLoggedIn == 1,
                entity.location, entity.currScopes, entity.baseUrl, entity.signedIn == 1);
    }

    /** Every stored user, in the order they were stored. */
    public ArrayList<UserAccount> getAll() {
        ArrayList<UserAccount> users = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT ZUID FROM APPUSER", null)) {
            while (cursor.moveToNext()) {
                users.add(findUserByZuid(cursor.getString(0)));
            }
        }
        return users;
    }

    public void saveUser(UserAccount user) {
        UserEntity entity = new UserEntity();
        entity.zuid = user.zuid;
        entity.email = user.email;
        entity.displayName = user.displayName;
        entity.oneAuthLoggedIn = user.sso ? 1 : 0;
        entity.location = user.location;
        entity.currScopes = user.refreshToken;
        entity.baseUrl = user.baseUrl;
        entity.signedIn = 1;
        users().__insertionAdapterOfUserEntity.insert(entity);
    }

    /** Removes the user and every token of the user. */
    public void deleteUser(String zuid) {
        tokens().deleteByZuid(zuid);
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM APPUSER WHERE ZUID = ?", new Object[]{zuid});
    }

    public void saveVersionCode(String zuid, int versionCode) {
        context.getSharedPreferences(AuthUtils.PREFS, 0).edit().putInt("version_code_" + zuid, versionCode).apply();
    }

    public void setLastVersion(String zuid, int versionCode) {
        saveVersionCode(zuid, versionCode);
    }

    /** Scopes as the SDK keeps them: trimmed, lower case, comma separated, no duplicates. */
    public static String formatScopes(String scopes) {
        return app.suite.accounts.sdk.ScopeHelper.normalizeScopes(scopes);
    }
}

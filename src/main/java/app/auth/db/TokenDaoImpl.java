/*
 * Reads and writes IAMOAuthTokens rows through Room, where each row holds a zuid, a token, its
 * scopes, an expiry and a type. The constructor builds an insert-or-replace adapter and two shared
 * prepared statements once against the given database. deleteByZuid and updateToken borrow a
 * shared statement, bind it, run it inside a transaction and release it. findByZuidAndType takes a
 * pooled query instead and maps the first matching row to a TokenEntity. Both writes refuse the
 * main thread, and every method refuses a suspending transaction.
 */
package app.auth.db;

import android.database.Cursor;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings( { "unchecked" , "deprecation" } )
public final class TokenDaoImpl implements TokenDao {
    // Every adapter and statement here runs against this database.
    public final RoomDatabase __db;
    
    // An insert that conflicts with an existing row replaces that row rather than failing.
    public final EntityInsertionAdapter<TokenEntity> __insertionAdapterOfTokenEntity;
    
    
    public final SharedSQLiteStatement __updatePreparedStmtOfUpdateToken;
    
    public final SharedSQLiteStatement __deletePreparedStmtOfDeleteByZuid;
    
    public TokenDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        
        this.__insertionAdapterOfTokenEntity = new EntityInsertionAdapter<TokenEntity>(__db) {
            
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `IAMOAuthTokens` (`ZUID`,`token`,`scopes`,`expiry`,`type`) VALUES (?,?,?,?,?)";
            }
            
            @Override
            public void bind(SupportSQLiteStatement stmt, TokenEntity value) {
                // Each nullable string is bound as SQL NULL when null, so no null reaches
                // bindString. expiry is a primitive and is always bound.
                if (value.zuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.zuid);
                }
                if (value.token == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.token);
                }
                if (value.scopes == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.scopes);
                }
                stmt.bindLong(4, value.expiry);
                if (value.type == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.type);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updatePreparedStmtOfUpdateToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The parameter order is token, scopes, expiry, zuid, type, and updateToken binds
                // in this order, not in its own argument order.
                return "UPDATE IAMOAuthTokens SET token = ?, scopes = ?, expiry = ? WHERE ZUID = ? AND type = ?";
            }
        };
        this.__deletePreparedStmtOfDeleteByZuid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM IAMOAuthTokens WHERE ZUID = ?";
            }
        };
    }
    
    // Deletes every token row for the zuid, whatever its type. A null zuid binds NULL, and because
    // ZUID = NULL is never true in SQL, it deletes nothing.
    public void deleteByZuid(String zuid) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__deletePreparedStmtOfDeleteByZuid.acquire();
        if (zuid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, zuid);
        }
        this.__db.assertNotMainThread();
        // The transaction is marked successful only after the delete runs. An exception skips
        // setTransactionSuccessful, so endTransaction rolls back, and the statement is released in
        // either case.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deletePreparedStmtOfDeleteByZuid.release(_stmt);
        }
    }
    
    // Returns the first row whose ZUID and type both match, or null when none does. The scope
    // argument is compared with the type column. A null for either argument matches no row.
    public TokenEntity findByZuidAndType(String zuid , String scope) {
        final String _sql = "SELECT * FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
        // Takes a pooled query with two bind slots, and release in the finally returns it to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql , 2 );
        
        if ( zuid == null ) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, zuid);
        }
        
        if (scope == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, scope);
        }
        
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase __db = this.__db;
        
        final Cursor _cursor = DBUtil.query( __db , _statement, false, null );
        try {
            // Columns are looked up by name, so a missing column throws instead of reading the
            // wrong field.
            final int _cursorIndexOfZuid = CursorUtil.getColumnIndexOrThrow( _cursor , "ZUID" );
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow( _cursor , "token" );
            final int _cursorIndexOfScopes = CursorUtil.getColumnIndexOrThrow( _cursor , "scopes" );
            final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow( _cursor , "expiry" );
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow( _cursor , "type" );
            
            final TokenEntity _result;
            // Only the first row becomes a TokenEntity, and any further matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new TokenEntity();
                _result.zuid = _cursor.getString(_cursorIndexOfZuid);
                _result.token = _cursor.getString(_cursorIndexOfToken);
                _result.scopes = _cursor.getString(_cursorIndexOfScopes);
                _result.expiry = _cursor.getLong(_cursorIndexOfExpiry);
                _result.type = _cursor.getString(_cursorIndexOfType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    // Overwrites token, scopes and expiry on rows matching both zuid and type. When nothing
    // matches, no row is inserted and the call changes nothing.
    public void updateToken(String zuid , String scopes , String type , String token , long expiry) {
        this.__db.assertNotSuspendingTransaction();
        
        final SupportSQLiteStatement _stmt = this.__updatePreparedStmtOfUpdateToken.acquire();
        int _argIndex = 1;
        
        if (token ==null ){
            _stmt.bindNull( _argIndex);
        } else {
            _stmt.bindString( _argIndex, token);
        }
        
        _argIndex = 2;
        if (scopes == null) _stmt.bindNull( _argIndex); else _stmt.bindString( _argIndex, scopes);
        _argIndex = 3;
        _stmt.bindLong( _argIndex, expiry);
        _argIndex = 4;
        if ( zuid == null) _stmt.bindNull( _argIndex);else _stmt.bindString( _argIndex, zuid);
        _argIndex = 5;
        if (type == null) _stmt.bindNull( _argIndex);else _stmt.bindString( _argIndex, type);
        
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // If the update throws, the transaction is not marked successful and endTransaction
            // rolls it back. The statement is released after that either way.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__updatePreparedStmtOfUpdateToken.release(_stmt);
        }
    }
}

/*
 * Maps UserEntity objects to APPUSER rows through Room. The constructor builds four things once
 * against the given database: an insert-or-replace adapter, an update adapter keyed on ZUID, and
 * two shared delete statements. findByZuid runs a pooled query and maps the first row it returns.
 * updateUser applies the update adapter inside a transaction. The flag and version columns are
 * written with bindLong and read back with getInt, while every text column may be NULL.
 */
package app.auth.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings( {"unchecked", "deprecation"} )
public final class UserDaoImpl implements UserDao {
    public final RoomDatabase __db;
    
    // An insert that conflicts with an existing row replaces it instead of failing.
    public final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;
    
    // Its bind fills the nine SET values and then the zuid again for the WHERE clause, ten slots
    // in all.
    public final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;
    
    public final SharedSQLiteStatement __preparedStmtOfDeleteByZuid;
    
    public final SharedSQLiteStatement __preparedStmtOfDeleteLoggedIn;
    
    public UserDaoImpl( RoomDatabase __db ) {
        this.__db = __db;
        this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>( __db ) {
            
            @Override
            public String createQuery() {
                // Nine columns; the bind positions 1 to 9 in bind follow this list exactly.
                return "INSERT OR REPLACE INTO `APPUSER` (`ZUID`,`EMAIL`,`DISPLAYNAME`,`ONEAUTHLOGGEDIN`,`LOCATION`,`ENHANCED_VERSION`,`CURR_SCOPES`,`BASE_URL`,`SIGNED_IN`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
            
            @Override
            public void bind( SupportSQLiteStatement stmt , UserEntity value ) {
                // A null string is bound as SQL NULL. oneAuthLoggedIn, enhancedVersion and
                // signedIn are primitives and are always bound as numbers.
                if ( value.zuid == null ) {
                    stmt.bindNull( 1 );
                } else {
                    stmt.bindString( 1 , value.zuid );
                }
                
                if ( value.email == null ) {
                    stmt.bindNull( 2 );
                } else {
                    stmt.bindString( 2 , value.email );
                }
                
                if ( value.displayName == null ) {
                    stmt.bindNull( 3 );
                } else {
                    stmt.bindString( 3 , value.displayName );
                }
                
                stmt.bindLong( 4 , value.oneAuthLoggedIn );
                if ( value.location == null ) {
                    stmt.bindNull( 5 );
                } else {
                    stmt.bindString( 5 , value.location );
                }
                
                stmt.bindLong( 6 , value.enhancedVersion );
                if ( value.currScopes == null ) {
                    stmt.bindNull( 7 );
                } else {
                    stmt.bindString( 7 , value.currScopes );
                }
                
                if ( value.baseUrl == null ) {
                    stmt.bindNull( 8 );
                } else {
                    stmt.bindString( 8 , value.baseUrl );
                }
                
                stmt.bindLong( 9 , value.signedIn );
            }
        };
        this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>( __db ) {
            
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement. The WHERE uses the
                // entity's own zuid, so this rewrites the matching row in place and cannot move it
                // to a different zuid.
                return "UPDATE OR ABORT `APPUSER` SET `ZUID` = ?,`EMAIL` = ?,`DISPLAYNAME` = ?,`ONEAUTHLOGGEDIN` = ?,`LOCATION` = ?,`ENHANCED_VERSION` = ?,`CURR_SCOPES` = ?,`BASE_URL` = ?,`SIGNED_IN` = ? WHERE `ZUID` = ?";
            }
            
            @Override
            public void bind( SupportSQLiteStatement stmt , UserEntity value ) {
                if ( value.zuid == null ) {
                    stmt.bindNull( 1 );
                } else {
                    stmt.bindString( 1 , value.zuid );
                }
                
                if ( value.email == null ) {
                    stmt.bindNull( 2 );
                } else {
                    stmt.bindString( 2 , value.email );
                }
                
                if ( value.displayName == null ) {
                    stmt.bindNull( 3 );
                } else {
                    stmt.bindString( 3 , value.displayName );
                }
                
                stmt.bindLong( 4 , value.oneAuthLoggedIn );
                if ( value.location == null ) {
                    stmt.bindNull( 5 );
                } else {
                    stmt.bindString( 5 , value.location );
                }
                
                stmt.bindLong( 6 , value.enhancedVersion );
                if ( value.currScopes == null ) {
                    stmt.bindNull( 7 );
                } else {
                    stmt.bindString( 7 , value.currScopes );
                }
                
                if ( value.baseUrl == null ) {
                    stmt.bindNull( 8 );
                } else {
                    stmt.bindString( 8 , value.baseUrl );
                }
                
                stmt.bindLong( 9 , value.signedIn );
                // Slot 10 repeats the zuid for the WHERE clause. A null zuid matches no row, so
                // nothing is updated.
                if ( value.zuid == null ) {
                    stmt.bindNull( 10 );
                } else {
                    stmt.bindString( 10 , value.zuid );
                }
            }
        };
        this.__preparedStmtOfDeleteByZuid = new SharedSQLiteStatement( __db ) {
            @Override
            public String createQuery() {
                return "DELETE FROM APPUSER WHERE ZUID = ?";
            }
        };
        // Takes no parameters and removes every user row whose ONEAUTHLOGGEDIN flag is 1.
        this.__preparedStmtOfDeleteLoggedIn = new SharedSQLiteStatement( __db ) {
            @Override
            public String createQuery() {
                return "DELETE FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1";
            }
        };
    }
    
    // Returns the user with this zuid, or null if there is none. A null zuid binds NULL, which
    // matches nothing, so it also yields null.
    public UserEntity findByZuid( String zuid ) {
        final String _sql = "SELECT * FROM APPUSER WHERE ZUID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql , 1 );
        if ( zuid == null ) {
            _statement.bindNull( 1 );
        } else {
            _statement.bindString( 1 , zuid );
        }
        
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase __db = this.__db;
        
        // The cursor is read directly, without an in-memory copy or a cancellation signal. The
        // finally closes it and returns the pooled query even if mapping throws.
        final Cursor _cursor = DBUtil.query( __db , _statement , false , null );
        try {
            // Looking each column up by name throws when one is absent, rather than filling a
            // field from the wrong column.
            final int _cursorIndexOfZuid = CursorUtil.getColumnIndexOrThrow( _cursor , "ZUID" );
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow( _cursor , "EMAIL" );
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow( _cursor , "DISPLAYNAME" );
            final int _cursorIndexOfOneAuthLoggedIn = CursorUtil.getColumnIndexOrThrow( _cursor , "ONEAUTHLOGGEDIN" );
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow( _cursor , "LOCATION" );
            final int _cursorIndexOfEnhancedVersion = CursorUtil.getColumnIndexOrThrow( _cursor , "ENHANCED_VERSION" );
            final int _cursorIndexOfCurrScopes = CursorUtil.getColumnIndexOrThrow( _cursor , "CURR_SCOPES" );
            final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow( _cursor , "BASE_URL" );
            final int _cursorIndexOfSignedIn = CursorUtil.getColumnIndexOrThrow( _cursor , "SIGNED_IN" );
            final UserEntity _result;
            // Only the first matching row is turned into a UserEntity, with every field copied
            // from its column.
            if ( _cursor.moveToFirst() ) {
                _result = new UserEntity();
                _result.zuid = _cursor.getString( _cursorIndexOfZuid );
                _result.email = _cursor.getString( _cursorIndexOfEmail );
                _result.displayName = _cursor.getString( _cursorIndexOfDisplayName );
                // The flag and version columns come back through getInt, mirroring the bindLong
                // used when writing them.
                _result.oneAuthLoggedIn = _cursor.getInt( _cursorIndexOfOneAuthLoggedIn );
                _result.location = _cursor.getString( _cursorIndexOfLocation );
                _result.enhancedVersion = _cursor.getInt( _cursorIndexOfEnhancedVersion );
                _result.currScopes = _cursor.getString( _cursorIndexOfCurrScopes );
                _result.baseUrl = _cursor.getString( _cursorIndexOfBaseUrl );
                _result.signedIn = _cursor.getInt( _cursorIndexOfSignedIn );
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    // Replaces every column of the row whose ZUID equals user.zuid. Room throws if this is called
    // on the main thread or inside a suspending transaction.
    public void updateUser(UserEntity user) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // If handle throws, the transaction is never marked successful, so endTransaction
            // rolls the update back. An update that matches no row changes nothing and inserts
            // nothing.
            this.__updateAdapterOfUserEntity.handle( user );
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}

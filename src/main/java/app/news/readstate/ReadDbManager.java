/*
 * Opens one SQLite database and leaves table creation to the ReadTableAccess passed to each call.
 * exists, queryList and insert each get the writable database, have access create its table, and
 * then run their statement. All three are synchronized on the instance, so calls through one
 * manager run one at a time.
 */
package app.news.readstate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabetro.cloud.entities.NewReadedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-state database "news_read.db". Each call makes sure the table exists first. A where
 * clause is used as given, after "SELECT * FROM table", with its values passed as args.
 */
public class ReadDbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "news_read.db";
    private static final int DB_VERSION = 1;
    private static ReadDbManager instance;
    private final Context appContext;

    private ReadDbManager(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
    }

    /**
     * One manager per application; a new application (as in each test) gets a new one.
     */
    public static synchronized ReadDbManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new ReadDbManager(appContext);
        }
        return instance;
    }

    /**
     * Left empty because tables come from each call's createTable, not from database creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized <T> boolean exists(ReadTableAccess access, Class<T> clazz, String table, String where, String[] args) {
        SQLiteDatabase db = getWritableDatabase();
        access.createTable(db);
        // where is appended directly after the table name, so a non-empty clause must start with a
        // space, for example " WHERE contentid=?", with its value in args.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table + where, args)) {
            // True when at least one row matches; the cursor is closed on every path.
            return cursor.moveToFirst();
        }
    }

    public synchronized <T> List<T> queryList(ReadTableAccess access, Class<T> clazz, String table, String where, String[] args) {
        SQLiteDatabase db = getWritableDatabase();
        access.createTable(db);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table + where, args)) {
            while (cursor.moveToNext()) {
                // clazz.cast throws ClassCastException unless clazz accepts the NewReadedItem that
                // fromCursor returns.
                list.add(clazz.cast(access.fromCursor(cursor)));
            }
        }
        return list;
    }

    /**
     * A key already stored is replaced, so each key has one row.
     */
    public synchronized void insert(ReadTableAccess access, NewReadedItem item) {
        SQLiteDatabase db = getWritableDatabase();
        access.createTable(db);
        // The table name comes from the same access object as createTable, so the insert goes into
        // the table that was just made sure of.
        db.insertWithOnConflict(access.getTableName(), null, access.toValues(item), SQLiteDatabase.CONFLICT_REPLACE);
    }
}

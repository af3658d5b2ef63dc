/*
 * Owns the table's name, its schema and the mapping between NewReadedItem and a row, which
 * ReadDbManager uses around its queries and inserts. contentid is the primary key, which is why an
 * insert with replace keeps one row per key.
 */
package app.news.readstate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabetro.cloud.entities.NewReadedItem;

/**
 * The read-state table newsReadedTable: one row per read key (content id or url) with its read
 * flag.
 */
public class ReadTableAccess {
    private static final String TABLE = "newsReadedTable";
    private static final String COLUMN_CONTENTID = "contentid";
    private static final String COLUMN_ISREADED = "isreaded";

    public ReadTableAccess(Context context) {
    }

    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless, which ReadDbManager relies on because it
        // calls this before every statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_CONTENTID + " TEXT PRIMARY KEY, "
                + COLUMN_ISREADED + " INTEGER)");
    }

    public String getTableName() {
        return TABLE;
    }

    public ContentValues toValues(NewReadedItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENTID, item.getContentid());
        values.put(COLUMN_ISREADED, item.getIsReaded());
        return values;
    }

    public NewReadedItem fromCursor(Cursor cursor) {
        return new NewReadedItem(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENTID)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ISREADED)));
    }
}

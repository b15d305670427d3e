/*
 * Keeps the search history in a local SQLite table of title and source_type. insert removes any
 * earlier row with the same title and module before adding a new one, so each pair appears once
 * and the new row gets the highest _id. query orders by _id DESC to put that row first, then maps
 * each row back to a KeywordsSearchDto.
 */
package com.talvedor.findmacau.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvedor.findmacau.data.remote.dto.KeywordsSearchDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The global search history: one row per searched keyword and module (source_type, null for the
 * plain global search), newest first.
 */
public class GlobalSearchOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "global_search.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "search_history";

    public GlobalSearchOpenHelper(Context context) {
        // The database opens lazily on the first getWritableDatabase or getReadableDatabase call.
        // onCreate runs then, if the file does not exist yet.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id growing even after rows are deleted, which the newest-first
        // order relies on.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "title TEXT, source_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves a searched keyword; an earlier row with the same title and module is replaced, so the
     * keyword moves to the top.
     */
    public void insert(KeywordsSearchDto dto) {
        SQLiteDatabase db = getWritableDatabase();
        Integer sourceType = dto.getSource_type();
        // In SQL, = never matches NULL, so rows without a module need IS NULL to be found and
        // replaced.
        if (sourceType == null) {
            db.delete(TABLE, "title = ? AND source_type IS NULL", new String[]{dto.getTitle()});
        } else {
            db.delete(TABLE, "title = ? AND source_type = ?", new String[]{dto.getTitle(), String.valueOf(sourceType)});
        }
        ContentValues values = new ContentValues();
        values.put("title", dto.getTitle());
        // A null sourceType is stored as NULL, which matches the IS NULL branch above.
        values.put("source_type", sourceType);
        db.insert(TABLE, null, values);
    }

    /**
     * Deletes every row with this title.
     */
    public void delete(String title) {
        // Unlike insert, this ignores source_type, so a keyword saved under several modules is
        // removed from all of them.
        getWritableDatabase().delete(TABLE, "title = ?", new String[]{title});
    }

    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Rows of the given module, or all rows when sourceType is null, newest first.
     */
    public List<KeywordsSearchDto> query(Integer sourceType) {
        Cursor cursor;
        if (sourceType == null) {
            cursor = getReadableDatabase().query(TABLE, new String[]{"title", "source_type"},
                    null, null, null, null, "_id DESC");
        } else {
            cursor = getReadableDatabase().query(TABLE, new String[]{"title", "source_type"},
                    "source_type = ?", new String[]{String.valueOf(sourceType)}, null, null, "_id DESC");
        }
        List<KeywordsSearchDto> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                KeywordsSearchDto dto = new KeywordsSearchDto();
                dto.setTitle(cursor.getString(0));
                // isNull is checked first so a NULL module comes back as null rather than as a
                // number. Columns 0 and 1 follow the order of the projection.
                dto.setSource_type(cursor.isNull(1) ? null : cursor.getInt(1));
                list.add(dto);
            }
        } finally {
            // Closed in finally, so the cursor is released even if building a DTO throws.
            cursor.close();
        }
        return list;
    }
}

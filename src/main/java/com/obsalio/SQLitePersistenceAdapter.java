/*
 * Stores unsent RequestSpec objects as Gson JSON text, one row each, in a single SQLite table
 * named pending. save appends a row, and takeAll reads every row back oldest first, rebuilds the
 * specs and then empties the table. Both methods are synchronized on the one singleton, so a save
 * can't slip in between takeAll's read and its delete and be lost.
 */
package com.obsalio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/** Keeps unsent requests in a small SQLite table. */
@Singleton
class SQLitePersistenceAdapter extends SQLiteOpenHelper implements PersistenceAdapter {
    /**
     * The same Gson both writes and reads the stored text, so what save wrote is read back in the
     * same form.
     */
    private final Gson gson;

    @Inject
    SQLitePersistenceAdapter(Context context, @Named("storage") Gson gson) {
        // Version 1 with a no-op onUpgrade: onCreate builds the table when the database file is
        // first created.
        super(context, "obsalio.db", null, 1);
        this.gson = gson;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id records insertion order, which takeAll sorts by.
        db.execSQL("CREATE TABLE pending (id INTEGER PRIMARY KEY AUTOINCREMENT, spec TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void save(RequestSpec requestSpec) {
        ContentValues values = new ContentValues();
        values.put("spec", gson.toJson(requestSpec));
        getWritableDatabase().insert("pending", null, values);
    }

    @Override
    public synchronized List<RequestSpec> takeAll() {
        List<RequestSpec> specs = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Ordering by id returns the oldest saved spec first, and try-with-resources closes the
        // cursor before the delete runs.
        try (Cursor cursor = db.query("pending", new String[]{"spec"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                specs.add(gson.fromJson(cursor.getString(0), RequestSpec.class));
            }
        }
        // A null where clause deletes every row, so the returned list is then the only copy: after
        // three saves this returns three specs, and a second call returns an empty list.
        db.delete("pending", null, null);
        return specs;
    }
}

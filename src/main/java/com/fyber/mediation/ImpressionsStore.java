package com.fyber.mediation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store of past impressions (table past_impressions: placement_id, ad_unit_id, network_id,
 * timestamp in seconds) that frequency caps are checked against.
 */
public final class ImpressionsStore {
    public final SQLiteOpenHelper databaseHelper;

    public ImpressionsStore(Context context) {
        this.databaseHelper = new SQLiteOpenHelper(context, "mediation_impressions.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Timestamps are seconds, matching sinceSeconds. For example, a one-day cap counts
                // rows since now minus 86400.
                db.execSQL("CREATE TABLE past_impressions (placement_id INTEGER, ad_unit_id INTEGER, network_id INTEGER, timestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Impressions stored for the id in the column (placement_id, ad_unit_id or network_id) since
     * the time, in seconds since the epoch.
     */
    public synchronized int countImpressions(String column, int id, long sinceSeconds) {
        // The column name is joined into the SQL text, so only these three names pass and any
        // other throws.
        if (!column.equals("placement_id") && !column.equals("ad_unit_id") && !column.equals("network_id")) {
            throw new IllegalArgumentException("Unknown column " + column);
        }
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Id and time are bound as arguments. A row at exactly sinceSeconds counts.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM past_impressions WHERE " + column + " = ? AND timestamp >= ?",
                new String[]{String.valueOf(id), String.valueOf(sinceSeconds)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // Closed after every count, so each call opens the database again.
            db.close();
        }
    }
}

/*
 * Owns epg.db with three tables: guide sources with integer channel numbers, programme rows, and
 * one status string per type and channel number. Sources are read back in insertion order, and
 * each insertProgrammes call writes its whole list in one transaction. Every status write replaces
 * the earlier row for its pair, so the last writer decides the stored status.
 */
package app.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltevik.smartsptad.model.pojo.XMLTVProgrammePojo;

import java.util.ArrayList;
import java.util.List;

// The app's store of the EPG sources, the imported programmes and each channel's import status
public class EpgDataStore extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "epg.db";
    public static final String TABLE_EPG_SOURCES = "epg_sources";
    public static final String TABLE_EPG = "epg";
    public static final String TABLE_IMPORT_STATUS = "import_status";

    public EpgDataStore(Context context) {
        // The schema version is 1 and onUpgrade does nothing, so raising this number leaves
        // existing tables as they are.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_EPG_SOURCES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, epg_url TEXT, channel_number INTEGER)");
        // channel_number is TEXT here and in import_status but INTEGER in epg_sources, so lookups
        // in these two tables pass strings such as "7".
        db.execSQL("CREATE TABLE " + TABLE_EPG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, start TEXT, stop TEXT, channel TEXT, title TEXT, description TEXT, channel_number TEXT)");
        // The composite key allows one row per (type, channel_number) pair, which the replacing
        // insert in updateImportStatus depends on.
        db.execSQL("CREATE TABLE " + TABLE_IMPORT_STATUS + " (type TEXT, channel_number TEXT, status TEXT, PRIMARY KEY (type, channel_number))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<EpgSource> getEpgSources() {
        ArrayList<EpgSource> sources = new ArrayList<>();
        // id autoincrements, so ORDER BY id returns sources in the order they were inserted; an
        // empty table gives an empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT epg_url, channel_number FROM " + TABLE_EPG_SOURCES + " ORDER BY id", null);
        while (cursor.moveToNext()) {
            sources.add(new EpgSource(cursor.getString(0), cursor.getInt(1)));
        }
        cursor.close();
        return sources;
    }

    public boolean insertProgrammes(List<XMLTVProgrammePojo> programmes) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction per call commits all rows together, instead of paying for one commit per
        // row.
        db.beginTransaction();
        try {
            for (XMLTVProgrammePojo programme : programmes) {
                ContentValues values = new ContentValues();
                values.put("start", programme.getStart());
                values.put("stop", programme.getStop());
                values.put("channel", programme.getChannel());
                values.put("title", programme.getTitle());
                values.put("description", programme.getDesc());
                values.put("channel_number", programme.getChannelNumber());
                // SQLiteDatabase.insert reports a failed row as -1 instead of throwing, so that
                // row is skipped and the others still commit.
                db.insert(TABLE_EPG, null, values);
            }
            // Marking success before endTransaction commits the rows. An exception thrown earlier
            // skips this line, and the finally block then rolls everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    // The channel's status row, not done yet
    public void startEpgImport(String channelNumber) {
        // The status is the empty string, passed as the second argument. A rerun for the same
        // channel overwrites whatever status was stored.
        updateImportStatus("epg", "", channelNumber);
    }

    public int getEpgCount(String channelNumber) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_EPG, "channel_number = ?", new String[]{channelNumber});
    }

    public void updateImportStatus(String type, String status, String channelNumber) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("channel_number", channelNumber);
        values.put("status", status);
        // CONFLICT_REPLACE deletes the row holding the same type and channel number before
        // inserting, so the table never holds two rows for one pair.
        getWritableDatabase().insertWithOnConflict(TABLE_IMPORT_STATUS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

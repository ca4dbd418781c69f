/*
 * Records titles that have already been played in an SQLite table, each with a text category, and
 * answers lookups against that table through the GamesOper methods. Each method gets its own
 * database handle from SQLiteOpenHelper, runs one insert, query or delete, and logs the outcome.
 * The helper is built with schema version 2. When an installed database has an older version,
 * onUpgrade drops the table and recreates it, so the plays recorded before are lost.
 */
package education.mostafa.projects.filmsgame.db.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQL_DB extends SQLiteOpenHelper implements GamesOper
{
    public  final static String DATA_BASE_NAME = "Games";
    public final static String TABLE_NAME = "PlayBefore";
    private Context ctx;

    public SQL_DB(Context context) {
        super(context, DATA_BASE_NAME, null, 2);
        ctx = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column autoincrements, while played and category are free text with no uniqueness
        // constraint, so adding the same title twice stores two rows.
        db.execSQL("create table " + TABLE_NAME + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "played TEXT" +
                " , category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    @Override
    public void addPlayed(String played , String category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("played", played);
        contentValues.put("category", category);
        // insert returns the new row id, or -1 on error; the handle is closed only in the success
        // branch.
        long result = db.insert(TABLE_NAME, null, contentValues);
        if (result != -1) {
            Log.i("PlayedFilm", "Saved Successfully");
            db.close();
        } else {
            Log.i("PlayedFilm", "Saved Failed");
        }
    }


    @Override
    public boolean isFound(String played) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The title is trimmed and passed as a bound argument, so the match is exact and
        // case-sensitive against the stored text; a null title throws before the query runs.
        Cursor res = db.rawQuery("SELECT * FROM " + TABLE_NAME + "  WHERE played = ?", new String[]{played.trim()});
        int count = res.getCount();
        res.close();
        if (count > 0) {
            Log.i("PlayedFilm", "Film Found");
            Log.i("PlayedFilm", played);
            return true;
        } else {
            Log.i("PlayedFilm", "Film Not Found");
            Log.i("PlayedFilm", played);
            return false;
        }
    }

    @Override
    public void clearPlayed() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, and delete returns how many rows it removed, so
        // an already empty table takes the else branch.
        long del = db.delete(TABLE_NAME,null,null);
        if (del != 0l) {
            Log.i("ClearPlayed", "Deleted Successfully");
            db.close();
        } else {
            Log.i("ClearPlayed", "Deleted Failed");
        }
    }

    @Override
    public boolean isPlayedLimitReached() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Categories are matched as the literals 'performance', 'film' and 'series', and each
        // query's row count is used as the number of plays.
        Cursor performanceRows = db.rawQuery("SELECT * FROM " + TABLE_NAME + "  WHERE category = 'performance'", null);
        Cursor filmRows = db.rawQuery("SELECT * FROM " + TABLE_NAME + "  WHERE category = 'film'", null);
        Cursor seriesRows = db.rawQuery("SELECT * FROM " + TABLE_NAME + "  WHERE category = 'series'", null);
        Log.i("PerformanceCount", performanceRows.getCount() + "");
        Log.i("FilmsCount", filmRows.getCount() + "");
        Log.i("SeriesCount", seriesRows.getCount() + "");
        // The limit counts as reached when any single category hits its own threshold: 300 for
        // performance, 1000 for film or series. For example, 300 performance rows with nothing
        // else returns true, while 999 film rows plus 999 series rows returns false.
        boolean reached = performanceRows.getCount() >= 300 || filmRows.getCount() >= 1000 || seriesRows.getCount() >= 1000;
        performanceRows.close(); filmRows.close(); seriesRows.close();
        if (reached) {
            Log.i("count limit", "reached yes");
            return  true;
        } else {
            Log.i("count limit", "not reached yet");
            return  false;
        }
    }
}

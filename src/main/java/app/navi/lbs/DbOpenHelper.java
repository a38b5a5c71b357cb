package app.navi.lbs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database a DbConfig describes and lets the config make or upgrade its tables.
 */
public final class DbOpenHelper extends SQLiteOpenHelper {
    public final DbConfig config;

    public DbOpenHelper(Context context, String name, int version, DbConfig config) {
        // A null factory means default cursors; a version below 1 makes the SQLiteOpenHelper
        // constructor throw.
        super(context, name, null, version);
        this.config = config;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        config.onCreate(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        config.onUpgrade(db, oldVersion, newVersion);
    }
}

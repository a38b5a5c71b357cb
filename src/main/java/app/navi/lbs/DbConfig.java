package app.navi.lbs;

import android.database.sqlite.SQLiteDatabase;

/**
 * Describes one database for EntityStore: its name, its version and how its tables are made and
 * upgraded. Subclasses need a public no-arg constructor.
 */
public abstract class DbConfig {
    /**
     * The name of the database file; configs with the same name open the same database.
     */
    public abstract String getDbName();

    public abstract int getDbVersion();

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}

/*
 * Builds one Room database for the whole process on first request and returns that same object
 * afterwards, exposing the DAO that CommonModelRepository calls.
 */
package com.rentalor.free2021.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract CommonModelDao commonModelDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, AppDatabase.class.getName());
            // If the schema version changes and no migration is registered, Room drops and
            // recreates the tables, and stored rows are lost.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }
}

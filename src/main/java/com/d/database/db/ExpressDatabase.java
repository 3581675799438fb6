package com.d.database.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.d.database.dao.AppDetailDao;
import com.d.database.dao.RecordDao;
import com.d.database.entity.AppDetail;
import com.d.database.entity.Record;

/**
 * The app's database: installed apps for the Advanced tab and the notification organizer's
 * records.
 */
@Database(entities = {AppDetail.class, Record.class}, version = 1, exportSchema = false)
public abstract class ExpressDatabase extends RoomDatabase {
    private static final String NAME = "express.db";

    private static volatile ExpressDatabase instance;

    public static ExpressDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ExpressDatabase.class) {
                if (instance == null) {
                    // The home tab reads the record count on the main thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), ExpressDatabase.class, NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AppDetailDao getAppDetailDao();

    public abstract RecordDao getRecordDao();
}

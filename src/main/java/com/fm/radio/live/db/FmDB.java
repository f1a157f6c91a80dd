package com.fm.radio.live.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.AlarmDao;
import unnamed.AppDao;
import unnamed.RecordDao;

/**
 * The app's database: the user's stations (station_table), alarms (alarm_table) and recordings
 * (record_table). FmDB_Impl creates the tables and hands out the DAOs.
 */
public abstract class FmDB extends RoomDatabase {
    private static volatile FmDB instance;

    public static FmDB getInstance(Context context) {
        if (instance == null) {
            synchronized (FmDB.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), FmDB.class, "fm_db").build();
                }
            }
        }
        return instance;
    }

    public abstract AppDao appDao();

    public abstract AlarmDao alarmDao();

    public abstract RecordDao recordDao();
}

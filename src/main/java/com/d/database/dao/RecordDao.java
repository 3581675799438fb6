package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface RecordDao {

    @Query("SELECT COUNT(*) FROM record")
    int getDbCount();
}

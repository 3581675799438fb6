package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.d.database.entity.Record;

import java.util.List;

@Dao
public interface RecordDao {

    @Query("SELECT COUNT(*) FROM record")
    int getDbCount();

    @Query("SELECT * FROM record ORDER BY time DESC")
    List<Record> getAll();

    @Insert
    void insert(Record record);

    @Query("DELETE FROM record")
    int deleteAll();
}

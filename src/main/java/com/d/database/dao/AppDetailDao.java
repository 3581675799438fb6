package com.d.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.d.database.entity.AppDetail;

import java.util.List;

import io.reactivex.Observable;

@Dao
public abstract class AppDetailDao {

    @Query("SELECT * FROM app_detail ORDER BY app_name")
    public abstract List<AppDetail> loadAllByName();

    /**
     * The apps ordered by name, read when subscribed to.
     */
    public Observable<List<AppDetail>> getAllByName() {
        return Observable.fromCallable(this::loadAllByName);
    }

    @Query("DELETE FROM app_detail")
    public abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<AppDetail> apps);

    /**
     * Makes the table hold just these apps.
     */
    @Transaction
    public void replaceAll(List<AppDetail> apps) {
        deleteAll();
        insertAll(apps);
    }
}

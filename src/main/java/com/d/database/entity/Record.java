package com.d.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A notification kept by the notification organizer; the home tab shows how many there are.
 */
@Entity(tableName = "record")
public class Record {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String packageName;
    public String title;
    public String text;
    public long time;
}

package com.data.database.db;

/**
 * Another name for {@link com.d.database.db.ExpressDatabase}: getInstance is the same database.
 */
public abstract class ExpressDatabase extends com.d.database.db.ExpressDatabase {
}

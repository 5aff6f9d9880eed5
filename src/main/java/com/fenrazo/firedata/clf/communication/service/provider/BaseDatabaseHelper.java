/*
 * Abstract SQLiteOpenHelper that fixes the schema version for every subclass, so subclasses pass
 * only a context and a database name.
 */
package com.fenrazo.firedata.clf.communication.service.provider;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    public static final int DB_VERSION_2018_03_14=1;
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases the next time
     * they are opened.
     */
    public static final int DB_VERSION_NOW=DB_VERSION_2018_03_14;

    public BaseDatabaseHelper(Context context, String name) {
        super(context, name, null, DB_VERSION_NOW);
    }
}

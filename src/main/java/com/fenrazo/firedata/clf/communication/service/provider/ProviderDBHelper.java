/*
 * Opens the database named by DB_CLOUD_PROVIDER_ at the shared version. When the file is first
 * created, it makes the single account table. That table holds nickname, login state, login name,
 * password, jbf_id and an extra text column.
 */
package com.fenrazo.firedata.clf.communication.service.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ProviderDBHelper extends BaseDatabaseHelper {

    public static final String TABLE_NAME_ACCOUNT = "tb_account";
    public static final String DB_CLOUD_PROVIDER_ = "cloud_provider_db";


    public ProviderDBHelper(Context context) {
        super(context, DB_CLOUD_PROVIDER_);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; later schema changes need a higher
        // version and onUpgrade.
        db.execSQL(getAboutUserTableCreateString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    private String getAboutUserTableCreateString() {
        // id is an integer primary key, so SQLite treats it as the rowid and gives a row inserted
        // without id the next free value.
        return "create table " + TABLE_NAME_ACCOUNT + "(" +
                "id integer primary key," +
                "nickname varchar(20)," +
                "login_state integer," +
                "login_name varchar(20)," +
                "login_pwd varchar(50)," +
                "jbf_id varchar(20)," +
                "extra varchar(150)" +
                ");";
    }


}

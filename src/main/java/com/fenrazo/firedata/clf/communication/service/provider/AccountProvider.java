/*
 * Serves query, insert, update and delete on the account table of ProviderDBHelper. The URI never
 * selects the table: any URI reaches the same table, and insert uses the URI only to build the one
 * it returns.
 */
package com.fenrazo.firedata.clf.communication.service.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Shares the account table (content://com.fenrazo.firedata.cloud_cp/account) between the app and
 * its services. Rows come back with all columns in table order, as ConResolver reads them by index.
 */
public class AccountProvider extends ContentProvider {

    private ProviderDBHelper mDBHelper;

    @Override
    public boolean onCreate() {
        mDBHelper = new ProviderDBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // projection, selection and sortOrder pass straight to SQLite; a null projection returns
        // every column.
        return mDBHelper.getReadableDatabase().query(ProviderDBHelper.TABLE_NAME_ACCOUNT, projection,
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is declared for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row is not inserted, and the returned URI then
        // ends in -1.
        long id = mDBHelper.getWritableDatabase().insert(ProviderDBHelper.TABLE_NAME_ACCOUNT, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows removed; a null selection removes every row.
        return mDBHelper.getWritableDatabase().delete(ProviderDBHelper.TABLE_NAME_ACCOUNT, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDBHelper.getWritableDatabase().update(ProviderDBHelper.TABLE_NAME_ACCOUNT, values, selection, selectionArgs);
    }
}

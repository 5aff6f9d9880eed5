/*
 * Static helpers that keep one account row behind a content URI and read or write single columns
 * of it. Each query, update and delete covers the whole URI with no selection, so the code relies
 * on there being at most one row. Readers return a value only when exactly one row exists, and any
 * check that finds more than one row deletes them all. Save methods test for that one row, then
 * either update the column or insert a new row holding only that column. Getters read columns by
 * position.
 */
package com.fenrazo.firedata.clf.communication.service.resolver;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ConResolver {

    /**
     * Values stored in login_state; ILLEGAL_INT is what getIntFieldVal returns when there is not
     * exactly one row.
     */
    public static final int STATE_LOGIN_IDEL=0;
    public static final int STATE_LOGIN_OUT =1;
    public static final int STATE_LOGIN_ED =2;
    public static final int STATE_LOGIN_REMOTE =3;
    public static final int STATE_LOGIN_ING =4;
    public static final int ILLEGAL_INT=-1;
    /**
     * One URI serves every query, insert, update and delete, and all rows under it are treated as
     * the single account record.
     */
    private static final String uri = "content://com.fenrazo.firedata.cloud_cp/account";

    public static int getLoginState(Context cxt){
        return getIntFieldVal(cxt,2);
    }

    /**
     * True only for exactly one row. Zero rows gives false with no change. Two or more rows are
     * all deleted and false is returned, so the next save starts a fresh single row.
     */
    public static boolean existedOneRecord(Context cxt) {
        ContentResolver contentResolver = cxt.getContentResolver();
        Uri selectUri = Uri.parse(uri);
        Cursor cursor = contentResolver.query(selectUri, null, null, null, null);
        int cnt=cursor.getCount();
        cursor.close();
        if (cnt==1){
            return true;
        }else if(cnt>1){
            Log.d("MINA","query: "+cnt+" "+cursor);
            delete(cxt);
        }
        return false;
    }

    public static void saveLoginState(Context cxt, int state) {
        // Example: on an empty table, saveLoginState(cxt, 2) inserts a row with only login_state
        // set. A later saveLoginName then finds that one row and updates it, so both values end up
        // in the same row.
        if (existedOneRecord(cxt)) {
            updateField(cxt, "login_state", state);
        } else {
            insertRecord(cxt, "login_state", state);
        }

    }

    public static String getLoginName(Context context) {
        // Column 3 is read as login_name; the result is null when there is not exactly one row.
        return getStringFieldVal(context,3);
    }

    public static void  saveLoginName(Context cxt, String loginName) {
        if (existedOneRecord(cxt)) {
            updateLoginName(cxt, loginName);
        } else {
            insertLoginName(cxt, loginName);
        }
    }

    public static String getLoginPwd(Context context) {
        return getStringFieldVal(context,4);
    }

    public static void  saveLoginPwd(Context cxt, String login_pwd) {
        if (existedOneRecord(cxt)) {
            updateField(cxt, "login_pwd", login_pwd);
        } else {
            insertRecord(cxt, "login_pwd", login_pwd);
        }
    }

    public static String getJbfId(Context context) {
        return getStringFieldVal(context,5);
    }

    public static void  saveJbfId(Context cxt, String newJbfId) {
        if (existedOneRecord(cxt)) {
            updateField(cxt, "jbf_id", newJbfId);
        } else {
            insertRecord(cxt, "jbf_id", newJbfId);
        }
    }

     private static void  insertLoginName(Context context,String loginName) {
         insertRecord(context, "login_name",loginName);
    }

    private static void  updateLoginName(Context cxt,String loginName) {
        updateField(cxt, "login_name",loginName);
    }


    private static void insertOneRecord(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri insertUri = Uri.parse(uri);
        ContentValues cv = new ContentValues();
        cv.put("id", 1);
        contentResolver.insert(insertUri, cv);
    }

    /**
     * index is a zero-based column position in the provider's result, not a name. The method
     * returns null unless exactly one row exists. With several rows it closes the cursor and
     * clears the table before returning null.
     */
    public static String getStringFieldVal(Context cxt,int index){
        String result=null;
        ContentResolver contentResolver = cxt.getContentResolver();
        Uri selectUri = Uri.parse(uri);
        Cursor cursor = contentResolver.query(selectUri, null, null, null, null);
        int cnt=cursor.getCount();
        if (cnt==1){
            cursor.moveToFirst();
            result=cursor.getString(index);
        }else if(cnt>1){
            Log.d("MINA","query: "+cnt+" "+cursor);
            cursor.close();
            delete(cxt);
            return result;
        }
        cursor.close();
        return result;
    }
    /**
     * Same flow as getStringFieldVal but for int columns, with ILLEGAL_INT (-1) as the not-found
     * result.
     */
    public static int getIntFieldVal(Context cxt,int index){
        int result=ILLEGAL_INT;
        ContentResolver contentResolver = cxt.getContentResolver();
        Uri selectUri = Uri.parse(uri);
        Cursor cursor = contentResolver.query(selectUri, null, null, null, null);
        int cnt=cursor.getCount();
        if (cnt==1){
            cursor.moveToFirst();
            result=cursor.getInt(index);
        }else if(cnt>1){
            Log.d("MINA","query: "+cnt+" "+cursor);
            cursor.close();
            delete(cxt);
            return result;
        }
        cursor.close();
        return result;
    }

    /**
     * The new row carries only this column and no id.
     */
    private static void insertRecord(Context cxt, String field_name, String val) {
        ContentResolver contentResolver = cxt.getContentResolver();
        Uri insertUri = Uri.parse(uri);
        ContentValues cv = new ContentValues();
        cv.put(field_name, val);
        contentResolver.insert(insertUri, cv);
    }

    private static void insertRecord(Context cxt, String field_name, int val) {
        ContentResolver contentResolver = cxt.getContentResolver();
        Uri insertUri = Uri.parse(uri);
        ContentValues cv = new ContentValues();
        cv.put(field_name, val);
        contentResolver.insert(insertUri, cv);
    }



    /**
     * With no selection, the value is written to every row under the URI; that is the single
     * account row whenever existedOneRecord has just returned true.
     */
    private  static void updateField(Context cxt, String field_name, int val) {
        ContentResolver contentResolver = cxt.getContentResolver();
        Uri updateUri = Uri.parse(uri);
        ContentValues cv = new ContentValues();
        cv.put(field_name, val);
        contentResolver.update(updateUri, cv, null, null);
    }

    private static void updateField(Context cxt, String field_name, String val) {
        ContentResolver contentResolver = cxt.getContentResolver();
        Uri updateUri = Uri.parse(uri);
        ContentValues cv = new ContentValues();
        cv.put(field_name, val);
        contentResolver.update(updateUri, cv, null, null);
    }

    /**
     * 登录状态是否为空闲、登出、远程登录或非法值
     */
    public static boolean isLogOut(Context context) {
        // ILLEGAL_INT covers both no row and several rows, so a missing account counts as logged
        // out. Only STATE_LOGIN_ED (2), STATE_LOGIN_ING (4) or values outside the constants give
        // false.
        int state=getLoginState(context);
        return state==STATE_LOGIN_REMOTE
               ||state==STATE_LOGIN_OUT
               ||state==STATE_LOGIN_IDEL
               ||state==ILLEGAL_INT;
    }

    /**
     * Same test as isLogOut without ILLEGAL_INT, so a missing or duplicated row gives false here.
     */
    public static boolean isLoginNonLocal(Context context) {
        int state=getLoginState(context);
        return state==STATE_LOGIN_REMOTE
                ||state==STATE_LOGIN_OUT
                ||state==STATE_LOGIN_IDEL;
    }

     /**
      * Removes every row under the URI; the readers and existedOneRecord call it whenever they
      * find more than one row.
      */
     public static void delete(Context cxt){
         ContentResolver contentResolver = cxt.getContentResolver();
         Uri selectUri = Uri.parse(uri);
         contentResolver.delete(selectUri, null, null);
    }

    private static void insertLoginState(Context context,int stateOnline) {
        insertRecord(context,"login_state",stateOnline);
    }

    private  static void updateLoginState(Context cxt, int stateOnline) {
            updateField(cxt,"login_state",stateOnline);
    }
}

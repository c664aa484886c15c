/*
 * Stores saved login accounts in a single SQLite table named "account" inside the "OpenUdb"
 * database, with one TEXT column per account field plus an auto-incremented id. onCreate builds
 * the table only when tabbleIsExist finds no matching sqlite_master entry. The insert, update,
 * delete and updateLoginState methods match rows on the accountName column. The query methods hand
 * back open cursors ordered by id descending, so the newest row comes first and the caller must
 * close the cursor. clear drives selectAll and delete together, deleting every row name by name
 * inside one transaction.
 */
package com.yy.android.udbopensdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AccountDbHelper extends SQLiteOpenHelper {
    
    private static final String TAG = "AccountDbHelper";
    /**
     * onCreate runs only when the database file is first created, and onUpgrade only logs, so
     * raising this number changes no schema.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "OpenUdb";
    /*表名*/
    public static final String TABLE_NAME = "account";
    /*字段名*/
    public static final String ID = "id";
    public static final String ACCOUNT_NAME = "accountName";    

    public static final String ACCOUNT_PWD = "accountPwd";
    /**
     * These string values are the stored column names, so changing one, odd spelling included,
     * would stop code from finding data in a database file that already exists.
     */
    public static final String LAST_LOGTIME = "Last_logintTime";
    public static final String LAST_LOGINTYPE = "Last_loginType";
    public static final String lOGMSG = "logmsg";
    public static final String LOGIN_TYPE = "LoginType";    
    public static final String ACCOUNT_INFO = "AccountInfo";
    public static final String YY_UID = "YyUid";
    public static final String YY_ID = "YyId";
    public static final String UDB_UID = "UdbUid";
    public static final String MOBILE_PHONE = "MobilePhone";
    public static final String ACCESS_TOKEN = "AccessToken";
    
    /**
     * Projection used by selectAll: all twelve data columns without ID. Readers look columns up by
     * name, so their order here does not matter.
     */
    private static final String[] columns = new String[] { ACCOUNT_NAME, ACCOUNT_PWD, LAST_LOGTIME, LAST_LOGINTYPE, lOGMSG,  LOGIN_TYPE, ACCOUNT_INFO, YY_UID, YY_ID, UDB_UID, MOBILE_PHONE, ACCESS_TOKEN };
    
    public AccountDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, so numbers passed in through the insert and update methods are
        // stored as strings.
        if(!tabbleIsExist(TABLE_NAME)){
            Log.d(TAG, "--PluginsProfileDbHelper create table " + TABLE_NAME) ;
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" 
                    + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
                    + ACCOUNT_NAME + " TEXT," 
                    + ACCOUNT_PWD + " TEXT," 
                    + LAST_LOGTIME + " TEXT," 
                    + LAST_LOGINTYPE + " TEXT," 
                    + lOGMSG + " TEXT," 
                    + LOGIN_TYPE + " TEXT," 
                    + ACCOUNT_INFO + " TEXT," 
                    + YY_UID + " TEXT," 
                    + YY_ID + " TEXT," 
                    + UDB_UID + " TEXT," 
                    + MOBILE_PHONE + " TEXT," 
                    + ACCESS_TOKEN + " TEXT"
                    +");");
        }
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is performed; an existing table keeps whatever schema it was created with.
        Log.d(TAG, " AccountDbHelper onUpgrade + oldVersion =" + oldVersion + " //  newVersion =" + newVersion);
    }
    
    /**
     * Writes one new row without checking whether the name already exists, so calling it twice
     * with the same name leaves two rows. It returns the new row id from SQLiteDatabase.insert,
     * which is -1 when the insert fails.
     */
    public long insert(String accountName, String pwd, String lastLoginType, String lastLoginTime, String logMsg, 
            String loginType, String accountInfo, String yyUid, String yyid, String udbUid, String accessToken, String accountPhone) {

        
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        
        values.put(ACCOUNT_NAME, accountName);
        values.put(ACCOUNT_PWD, pwd);
        values.put(LAST_LOGTIME, lastLoginTime);
        values.put(LAST_LOGINTYPE, lastLoginType);
        values.put(lOGMSG, logMsg);
        values.put(LOGIN_TYPE, loginType);
        values.put(ACCOUNT_INFO, accountInfo);
        values.put(YY_UID, yyUid);
        values.put(YY_ID, yyid);
        values.put(UDB_UID, udbUid);
        values.put(MOBILE_PHONE, accountPhone);
        values.put(ACCESS_TOKEN, accessToken);
        
        long rdt = db.insert(TABLE_NAME, null, values);

        db.close();
        
        return rdt;
    } 
    /**
     * Overwrites every field of each row whose accountName equals the given name, writing the name
     * back to itself. Nothing is returned, and if no row matches, nothing is written.
     */
    public void update(String accountName, String pwd, String lastLoginType, String lastLoginTime, String logMsg, 
            String loginType, String accountInfo, String yyUid, String yyid, String udbUid, String accessToken, String accountPhone) {

        SQLiteDatabase db = this.getWritableDatabase();

        
        // 条件
        String where = ACCOUNT_NAME + "=?";
        String[] whereValue = new String[] { accountName };
        
        // 更新
        ContentValues values = new ContentValues();

        values.put(ACCOUNT_NAME, accountName);
        values.put(ACCOUNT_PWD, pwd);
        values.put(LAST_LOGTIME, lastLoginTime);
        values.put(LAST_LOGINTYPE, lastLoginType);
        values.put(lOGMSG, logMsg);
        values.put(LOGIN_TYPE, loginType);
        values.put(ACCOUNT_INFO, accountInfo);
        values.put(YY_UID, yyUid);
        values.put(YY_ID, yyid);
        values.put(UDB_UID, udbUid);
        values.put(MOBILE_PHONE, accountPhone);
        values.put(ACCESS_TOKEN, accessToken);
        
        db.update(TABLE_NAME, values, where, whereValue);
    } 
    
    /**
     * 根据 accountName 删除
     * @param accountName
     * @return
     */
    public int delete(String accountName) {
        
        SQLiteDatabase db = this.getWritableDatabase();

        int res = 0;
        // 所有的条件
        String where = ACCOUNT_NAME + "=?";
        // 填充 ?
        String[] whereValue = { accountName };
        
        res = db.delete(TABLE_NAME, where, whereValue);

        return res;
    }
    /**
     * On an empty table, moveToFirst fails and isAfterLast is already true, so the loop never
     * runs. If a name is duplicated, the first delete removes all of its rows and the later
     * deletes for that name return 0. The delete calls use the same helper-held database, so they
     * run inside the transaction begun here.
     */
    public void clear(){
        SQLiteDatabase db =  this.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = selectAll() ;
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            String name = cursor.getString(cursor.getColumnIndex(ACCOUNT_NAME));
            this.delete(name);
            cursor.moveToNext();
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * The null projection returns every column, including ID. With several rows for one name, the
     * one with the highest id comes first.
     */
    public Cursor queryByName(String accountName) {
        SQLiteDatabase db = this.getReadableDatabase();
        
        // 对应 SQL 语句中 select 的字段
        String[] columns = null;
        // 所有的条件
        String selection = ACCOUNT_NAME + "=?";
        // 填充 ?
        String[] selectionArgs = { accountName };
        // 以 id 倒序排序
        String orderBy = ID + " desc" ;
        
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy);

        return cursor;
    }
    
    /**
     * Returns all rows, newest id first, using the shared projection. The caller must close the
     * cursor.
     */
    public Cursor selectAll() {
        SQLiteDatabase db = this.getReadableDatabase();

        // 对应 SQL 语句中 select 的字段
        String[] columns = AccountDbHelper.columns;
        // 所有的条件
        String selection = null;
        // 填充 ?
        String[] selectionArgs = null;
        // 以 id 倒序排序
        String orderBy = ID + " desc" ;
        
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy);

        return cursor;
    }
    
    
    /**
     * Counts the sqlite_master entries of type 'table' with the trimmed name. A count above zero
     * gives true. A null name, an empty result or any exception gives false, and the exception is
     * printed, not rethrown.
     */
    public boolean tabbleIsExist(String tableName){  
        boolean result = false;  
        if(tableName == null){  
            return false;  
        }  
        Cursor cursor = null;  
        try {  
            SQLiteDatabase db = this.getReadableDatabase();
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";  
            cursor = db.rawQuery(sql, new String[] { tableName.trim() });  
            if(cursor.moveToNext()){  
                int count = cursor.getInt(0);  
                if(count>0){  
                    result = true;  
                }  
            }  
                          
        } catch (Exception e) {  
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;  
    } 
    
    
    /**
     * Changes only the LAST_LOGINTYPE column (plus the name, rewritten to itself) on every row
     * with that name; other fields keep their values.
     */
    public void updateLoginState(String accountName, String last_loginType) {

        SQLiteDatabase db = this.getWritableDatabase();

        
        // 条件
        String where = ACCOUNT_NAME + "=?";
        String[] whereValue = new String[] { accountName };
        
        // 更新
        ContentValues values = new ContentValues();

        values.put(ACCOUNT_NAME, accountName);
        values.put(LAST_LOGINTYPE, last_loginType);
        db.update(TABLE_NAME, values, where, whereValue);
    } 
    
}

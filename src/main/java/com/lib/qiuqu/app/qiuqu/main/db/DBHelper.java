/*
 * Shares one writable SQLite connection among callers by reference counting. Each openDatabase
 * call raises a counter, and only the first opener fetches the connection. Each closeDatabase call
 * lowers it, and the last one closes it. onCreate builds the user table when the file is first
 * created. Callers should pair every open with one close.
 */
package com.lib.qiuqu.app.qiuqu.main.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.common.util.LogUtil;

public class DBHelper extends SQLiteOpenHelper{

    private static final String TAG=DBHelper.class.getName();

    private static final String DB_NAME="jingyou.db";

    private static final int VERSION=1;

    private static DBHelper dbHelper;

    private SQLiteDatabase db;

    private Context context;

    /**
     * Number of callers now holding the connection; for example, two opens then one close leaves 1
     * and the database open, and the second close reaches 0 and closes it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context=context;
    }

    /**
     * The first call's context is kept; later calls return the same helper and ignore their
     * argument.
     */
    public static DBHelper getInstance(Context context){
        if (dbHelper==null){
            dbHelper=new DBHelper(context);
        }
        return dbHelper;
    }

    public synchronized SQLiteDatabase openDatabase() {
        int count=mOpenCounter.incrementAndGet();
        LogUtil.d("-----openDatabase  count:"+count+"--------------------");
        // Only the caller that moves the count from 0 to 1 fetches the connection; later callers
        // get the cached db.
        if(count == 1) {
            if (dbHelper == null) {
                dbHelper = getInstance(context);
            }
            db= dbHelper.getWritableDatabase();
        }
        return db;
    }

    public synchronized void closeDatabase() {
        int count=mOpenCounter.decrementAndGet();
        LogUtil.d("----------------------closeDatabase  count:"+count+"--------------------");
        if(count == 0) {
            if(db != null){
                db.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTable ends with closeDatabase; count it here so the opener's handle stays counted.
        mOpenCounter.incrementAndGet();
        createTable(db);
    }

    public void createTable(SQLiteDatabase db){
        if (db!=null){
            db.execSQL("CREATE TABLE IF NOT EXISTS "+ "t_user_bean"+
                    "( "+ "user_name"+" varchar(128) PRIMARY KEY NOT NULL, " +
                    ""+"user_avatar"+" varchar(128) ," + //头像地址
                    ""+"user_phone"+" varchar(128) NOT NULL," + //手机
                    ""+"sso"+" varchar(128) NOT NULL ,"+
                    ""+"user_sex"+" INTEGER(2), " + // 0 默认 1男 2 女
                    ""+"ispwd"+" INTEGER(2))");//保存密码 0为不保存 1为保存
        }
        // During the first open the count is 1, onCreate raises it to 2, and this call lowers it
        // back to 1, so the opener's connection stays open.
        closeDatabase();
    }
    /**
     * Drops the singleton and the cached connection without closing it or resetting the count; the
     * next getInstance builds a fresh helper whose count starts at 0.
     */
    public void exit() {
        dbHelper=null;
        db=null;
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName){
        boolean result = false;
        Cursor cursor = null;
        try{
            // LIMIT 0 returns no rows, but the cursor still reports the table's column names; an
            // error such as a missing table is logged and yields false.
            cursor = db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0", null);
            result = (cursor != null && cursor.getColumnIndex(columnName)!=-1)?true:false;
        }catch (Exception e){
            Log.e(TAG,"checkColumnExists1..." + e.getMessage());
        }finally{
            if(null!=cursor && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }
}

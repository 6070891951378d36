/*
 * Keeps a wish list in the SQLite table wish_list, with one row per product_id and a text column
 * for product detail. Callers use the single instance from getInstance to add, check, remove or
 * clear products. The cursor field is shared by the query method.
 */
package com.syvazo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WishListDbHelper extends SQLiteOpenHelper{

    private static WishListDbHelper instance;
    Cursor cursor;

    private WishListDbHelper(Context context) {
        // This database name is separate from the names the cart helpers use.
        super(context, "com.syvazo", null, 1);
    }

    public static synchronized WishListDbHelper getInstance(
            Context context) {
        if (instance == null) {
            instance = new WishListDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Product_id is the primary key, so adding a product that is already listed is rejected by
        // SQLite. insertWishItem still returns true.
        db.execSQL(
                "create table wish_list" +
                        "("   + "product_id integer primary key,product_detail text" + ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every wished item before the table is rebuilt.
        dropTable(db);
        onCreate(db);
    }

    public Boolean insertWishItem(String productId, String productDetail) {
        SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("product_id", productId);
        cv.put("product_detail", productDetail);
        db.insert("wish_list", null, cv);
        return true;
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS wish_list");
    }

    public void removeItem(String product_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a parameter. Removing a product that is not listed deletes nothing.
        db.delete("wish_list",
                "product_id" + "=?",
                new String[]{String.valueOf(product_id)});
    }

    public void clearWishList() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM wish_list");
    }

    /**
     * Returns true at the first matching row whose product_id reads back as non-null. It closes
     * the cursor before it returns on both paths.
     */
    public boolean containsProduct(String product_id) {
        String query = "select product_id from wish_list where product_id=?";
        String id = null;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, new String[]{String.valueOf(product_id)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(cursor.getColumnIndex("product_id"));
                if (id != null) {
                    cursor.close();
                    return true;
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }
}

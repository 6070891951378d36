/*
 * Keeps the checkout's chosen shipping method and payment method in two SQLite tables with no key.
 * A caller saves the first choice with saveShipping or savePayment and changes it with the update
 * methods, using the count methods to tell whether a row exists. getShipping and getPayment read
 * the first row back into a CheckoutOption. Shipping stores cost and days, payment stores a note
 * instead.
 */
package com.syvazo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvazo.model.CheckoutOption;

/**
 * The shipping and the payment method chosen at checkout, one row each in its own table.
 */
public class CheckoutDatabase extends SQLiteOpenHelper {

    private static CheckoutDatabase instance;

    Cursor cursor;

    private CheckoutDatabase(Context context) {
        // Raising the version past 1 runs onUpgrade, which drops both tables and the stored
        // choices.
        super(context, "com.syvazo_checkout_method", null, 1);
    }

    public static synchronized CheckoutDatabase getInstance(
            Context context) {
        if (instance == null) {
            instance = new CheckoutDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key, so every insert adds a row rather than replacing one.
        db.execSQL(
                "create table shipping " +
                        "(" + "name text,code text,cost text,days text,detail text" + ");"
        );
        db.execSQL(
                "create table payment " +
                        "(" + "name text,code text,note text,detail text" + ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS shipping");
        db.execSQL("DROP TABLE IF EXISTS payment");
        onCreate(db);
    }

    public int getShippingCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, "shipping");
    }

    public int getPaymentCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, "payment");
    }

    public Boolean saveShipping(CheckoutOption option) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Each call adds a row; after two saves the count is 2 and getShipping still reads only
        // the first row the query returns.
        db.insert("shipping", null, shippingValues(option));
        return true;
    }

    /**
     * Overwrites the single stored row.
     */
    public void updateShipping(CheckoutOption option) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause rewrites every row of the table; with no row yet nothing is written.
        db.update("shipping", shippingValues(option), null, null);
    }

    public Boolean savePayment(CheckoutOption option) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same rule as saveShipping: each call adds a row to payment.
        db.insert("payment", null, paymentValues(option));
        return true;
    }

    public void updatePayment(CheckoutOption option) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update("payment", paymentValues(option), null, null);
    }

    /**
     * Without a stored row the fields of the returned option are null.
     */
    public CheckoutOption getShipping() {
        CheckoutOption option = new CheckoutOption();
        SQLiteDatabase db = this.getReadableDatabase();
        // Columns are read by position, so indices 0 to 4 must follow the order of this select
        // list.
        cursor = db.rawQuery("select name,code,cost,days,detail from shipping", null);
        if (cursor.moveToFirst()) {
            option.setName(cursor.getString(0));
            option.setCode(cursor.getString(1));
            option.setCost(cursor.getString(2));
            option.setDays(cursor.getString(3));
            option.setDetail(cursor.getString(4));
        }
        cursor.close();
        return option;
    }

    public CheckoutOption getPayment() {
        CheckoutOption option = new CheckoutOption();
        SQLiteDatabase db = this.getReadableDatabase();
        // The payment table has no cost or days columns, so those fields stay null on the returned
        // option.
        cursor = db.rawQuery("select name,code,note,detail from payment", null);
        if (cursor.moveToFirst()) {
            option.setName(cursor.getString(0));
            option.setCode(cursor.getString(1));
            option.setNote(cursor.getString(2));
            option.setDetail(cursor.getString(3));
        }
        cursor.close();
        return option;
    }

    ContentValues shippingValues(CheckoutOption option) {
        final ContentValues cv = new ContentValues();
        cv.put("name", option.getName());
        cv.put("code", option.getCode());
        cv.put("cost", option.getCost());
        cv.put("days", option.getDays());
        cv.put("detail", option.getDetail());
        return cv;
    }

    /**
     * Leaves cost and days out because the payment table lacks those columns; putting them would
     * make the insert fail.
     */
    ContentValues paymentValues(CheckoutOption option) {
        final ContentValues cv = new ContentValues();
        cv.put("name", option.getName());
        cv.put("code", option.getCode());
        cv.put("note", option.getNote());
        cv.put("detail", option.getDetail());
        return cv;
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the helper's database when the instance is collected.
        this.close();
        super.finalize();
    }
}

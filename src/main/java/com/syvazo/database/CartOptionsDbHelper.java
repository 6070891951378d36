/*
 * Stores the chosen options of cart items in the SQLite table cart_required_options_test. Each row
 * pairs a cart reference with an option_id and an option_value_id. The table has no key, so one
 * reference can own several rows. Callers write pairs with insertOption, read them back as
 * Integer[2] arrays with getOptions, and check them against a candidate list with matchesOptions.
 */
package com.syvazo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CartOptionsDbHelper extends SQLiteOpenHelper{

    private static CartOptionsDbHelper instance;
    /**
     * Reassigned by each query method and closed before that method returns normally.
     */
    Cursor cursor;

    private CartOptionsDbHelper(Context context) {
        super(context, "com.syvazo_option_test", null, 1);
    }

    public static synchronized CartOptionsDbHelper getInstance(
            Context context) {
        if (instance == null) {
            // The application context keeps the shared instance from holding the caller's
            // Activity.
            instance = new CartOptionsDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is unique, so adding the same pair twice leaves two rows.
        db.execSQL(
                "create table cart_required_options_test" + "(reference integer,option_id integer,option_value_id integer,product_id integer);"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change deletes all stored options.
        db.execSQL("DROP TABLE IF EXISTS cart_required_options_test");
        onCreate(db);
    }

    /**
     * Adds one option row and returns true in every case.
     */
    public Boolean insertOption(int reference, String optionId, String optionValueId, String productId) {
        SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("reference", reference);
        cv.put("option_id", optionId);
        cv.put("option_value_id", optionValueId);
        cv.put("product_id", productId);
        db.insert("cart_required_options_test", null, cv);
        return true;
    }

    /**
     * Each element is {option_id, option_value_id}. The list is empty when the reference has no
     * rows, and it comes in the order SQLite returns them, since the query has no ORDER BY.
     */
    public ArrayList getOptions(int reference) {
        ArrayList<Integer[]> options = null;
        String query = "select option_id,option_value_id from cart_required_options_test  where reference="+reference;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, null);
        if (cursor != null) {
            options = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Integer optionsArray[] = new Integer[2];
                optionsArray[0] = cursor.getInt(cursor.getColumnIndex("option_id"));
                optionsArray[1] = cursor.getInt(cursor.getColumnIndex("option_value_id"));
                options.add(optionsArray);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return options;
    }

    public void clearOptions() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM cart_required_options_test");
    }

    /**
     * Matches only when both lists have the same size and equal pairs at each index. Stored
     * [[6,20],[5,12]] against [[5,12],[6,20]] gives false. Two empty lists give true, because 0
     * equals a matchCounter of 0. A null argument gives false.
     */
    public boolean matchesOptions(int reference, ArrayList<Integer[]> options) {
        boolean match = false;
        int matchCounter = 0;
        ArrayList<Integer[]> optionsInDb = getOptions(reference);
        if (options != null && optionsInDb != null) {
            if (options.size() == optionsInDb.size()) {
                for (int i = 0; i < options.size(); i++) {
                    Integer[] optionsArray = options.get(i);
                    Integer[] getOptionsArray = optionsInDb.get(i);
                    if (getOptionsArray[0].equals(optionsArray[0]) && getOptionsArray[1].equals(optionsArray[1]))
                        matchCounter++;
                }
                if (options.size() == matchCounter)
                    match = true;
            }
        }
        return match;
    }

    /**
     * True when at least one option row exists for this reference.
     */
    public boolean hasOptions(int reference) {
        boolean hasOptions=true;
        boolean rowFound=false;
        String query = "select reference from cart_required_options_test where reference = "+reference;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                rowFound=true;
                cursor.moveToNext();
            }
            cursor.close();
            if(!rowFound)
                hasOptions=false;
        }
        else
            hasOptions=false;

        return hasOptions;
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

    /**
     * Deletes all option rows for this reference.
     */
    public void removeOptions(int reference) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("cart_required_options_test",
                "reference" + "=" + reference,
                null);
    }
}

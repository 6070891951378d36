/*
 * Keeps the shopping cart in the SQLite table cart_test, with one row per integer reference
 * holding a product id, a quantity and a detail text. Callers get the single instance through
 * getInstance and then insert, read, update or delete rows by reference or by product id. The
 * totals come from getAllReferences or a caller's list of references, with one getQuantity query
 * per reference. Every query method reuses the cursor field, so calls on one instance share it.
 */
package com.syvazo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvazo.constants.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;

public class CartDbHelper extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CartDbHelper instance;

    /**
     * Each method that runs rawQuery reassigns this field and closes it before it returns
     * normally.
     */
    Cursor cursor;

    private CartDbHelper(Context context) {
        super(context, "com.syvazo_cart_test", null, 1);
    }

    /**
     * The method is synchronized, so threads that call it at once still create only one helper. It
     * holds the application context so the lasting instance does not keep the caller's Activity
     * alive.
     */
    public static synchronized CartDbHelper getInstance(
            Context context) {
        if (instance == null) {
            instance = new CartDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Reference is the primary key, so each cart row has its own reference, but one product_id
        // can appear in several rows.
        db.execSQL(
                "create table cart_test " +
                        "(" + "reference integer primary key,product_id integer,no_of_product integer,product_detail text" + ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A change of the database version drops every cart row before the table is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS cart_test");
        onCreate(db);
    }

    /**
     * Adds getQuantity for each listed reference. A reference that has no row adds 0, and a
     * repeated reference is counted twice: references [1, 4] with quantities 2 and 3 give 5.
     */
    public int getTotalQuantity(ArrayList<Integer> references) {
        int quantity = 0;
        for (int i = 0; i < references.size(); i++) {
            quantity += getQuantity(references.get(i));
        }
        return quantity;
    }

    /**
     * A reference that is already stored breaks the primary key, so SQLite rejects the new row.
     * The method still returns true.
     */
    public Boolean insertCartItem(int reference, String product_id, int qty, String productDetail) {
        SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("reference", reference);
        // The id is passed as text, and integer affinity stores numeric text such as "42" as the
        // integer 42.
        cv.put("product_id", product_id);
        cv.put("no_of_product", qty);
        cv.put("product_detail", productDetail);
        db.insert("cart_test", null, cv);
        return true;
    }

    /**
     * Returns the product_id of the row with this reference as text, or null when there is no such
     * row or the stored value equals AppConstants.DEFAULT_VALUE.
     */
    public String getProductId(int reference) {
        String id = AppConstants.DEFAULT_VALUE;
        String query = "select product_id from cart_test where reference = "+reference;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(cursor.getColumnIndex("product_id"));
                cursor.moveToNext();
            }
            cursor.close();
            if(id.equals(AppConstants.DEFAULT_VALUE))
                id = null;
        }
        else
            id= null;
        return id;
    }

    /**
     * Returns every reference whose row has this product id, in the order SQLite returns them. The
     * list is empty when no row matches.
     */
    public ArrayList<Integer> getReferencesByProductId(String productId) {
        ArrayList<Integer> references;
        String query = "select reference from cart_test where  product_id=?";
        references = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, new String[]{String.valueOf(productId)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                references.add(cursor.getInt(cursor.getColumnIndex("reference")));
                cursor.moveToNext();
            }
            cursor.close();
        } else
            references = null;
        return references;
    }

    /**
     * Adds the quantity to the stored one instead of replacing it: stored 2 plus 3 gives 5. When
     * nothing is stored, getQuantity gives 0 and the new value is just the quantity.
     */
    public void updateQuantity(int reference, int quantity) {
        int previousQuantity = getQuantity(reference);
        int qty;
        if (previousQuantity != 0)
            qty = quantity + previousQuantity;
        else
            qty = quantity;
        SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("no_of_product", qty);
        // Without a row for this reference the update changes nothing, so the method never creates
        // a row.
        db.update("cart_test", cv, "reference=" + reference, null);
    }

    /**
     * Returns 0 when no row has this reference. Because reference is unique, the loop sees at most
     * one row.
     */
    public int getQuantity(int reference) {
        int qty = 0;
        String query = "select no_of_product from cart_test where  reference=" + reference;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                qty = cursor.getInt(cursor.getColumnIndex("no_of_product"));
                if (qty != 0) {
                    cursor.close();
                    return qty;
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return qty;
    }

    /**
     * Counts rows, not units: one row with a quantity of 3 counts as 1.
     */
    public int count() {
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, "cart_test");
    }

    /**
     * Sums the quantities of all rows and returns the total as a decimal string, which is "0" for
     * an empty cart.
     */
    public String getTotalQuantityAsString() {
        int count = 0;
        ArrayList<Integer> references = getAllReferences();
        if (references != null) {
            for (int i = 0; i < references.size(); i++) {
                int qty = getQuantity(references.get(i));
                count = count + qty;
            }
        }
        return String.valueOf(count);
    }

    /**
     * Returns true once any row has this product id, unless the value read back equals
     * AppConstants.DEFAULT_VALUE.
     */
    public boolean containsProduct(String product_id) {
        String query = "select product_id from cart_test where  product_id=?";
        String id = AppConstants.DEFAULT_VALUE;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, new String[]{String.valueOf(product_id)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(cursor.getColumnIndex("product_id"));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return (!id.equals(AppConstants.DEFAULT_VALUE)) ? true : false;
    }

    /**
     * Same lookup as getProductId, but it reads product_detail.
     */
    public String getProductDetail(int reference) {
        String productDetail = AppConstants.DEFAULT_VALUE;
        String query = "select product_detail from cart_test where  reference=" + reference;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                productDetail = cursor.getString(cursor.getColumnIndex("product_detail"));
                cursor.moveToNext();
            }
            cursor.close();
            if(productDetail.equals(AppConstants.DEFAULT_VALUE))
                productDetail = null;
        }
        else
            productDetail=null;
        return productDetail;
    }

    /**
     * Returns the reference of every row, or an empty list when the cart is empty.
     */
    public ArrayList<Integer> getAllReferences() {
        ArrayList<Integer> references;
        String query = "select reference from cart_test";
        references = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                references.add(cursor.getInt(cursor.getColumnIndex("reference")));
                cursor.moveToNext();
            }
            cursor.close();
        } else
            references = null;
        return references;
    }

    public void clearCart() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row but keeps the table.
        db.execSQL("DELETE FROM cart_test");
    }

    public void removeItem(int reference) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes the single row with this reference. Nothing happens if there is none.
        db.delete("cart_test",
                "reference" + "=" + reference,
                null);
    }

    /**
     * Sorts the references ascending and takes the last one, so 3, 7, 5 gives 7. It stays 0 only
     * when getAllReferences returns null or an empty list.
     */
    public int getMaxReference(){
        int reference=0;
        ArrayList<Integer> references = getAllReferences();
        if(references!=null && !references.isEmpty()){
            Integer[] allReferences = new Integer[references.size()];
            for(int i=0;i<references.size();i++){
                allReferences[i]=references.get(i);
            }
            Arrays.sort(allReferences);
            reference = allReferences[allReferences.length-1];
        }
        return reference;
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the open database when the instance is garbage collected.
        this.close();
        super.finalize();
    }
}

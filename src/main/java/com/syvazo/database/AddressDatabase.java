/*
 * Keeps the checkout's shipment and billing addresses in one SQLite table keyed by address_type,
 * so each type has at most one row. Callers go through the single shared instance: the save
 * methods insert the first row of a type, the update methods rewrite it later, and getAddressCount
 * tells which case applies. Both paths map an Address through toValues, and readAddress reads one
 * back, so only thirteen of its fields are stored and restored.
 */
package com.syvazo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvazo.model.Address;

/**
 * Checkout addresses, one row per type: the shipment address and the billing address.
 */
public class AddressDatabase extends SQLiteOpenHelper {

    /**
     * One helper per process, built on the application context so that it does not hold on to a
     * screen.
     */
    private static AddressDatabase instance;

    /**
     * Shared by every read; readAddress replaces it and closes it on each call.
     */
    Cursor cursor;

    static final String SHIPMENT = "shipment";
    static final String BILLING = "billing";

    private AddressDatabase(Context context) {
        // Raising the version past 1 runs onUpgrade, which drops the table and loses both stored
        // addresses.
        super(context, "com.syvazo_checkout_address", null, 1);
    }

    public static synchronized AddressDatabase getInstance(
            Context context) {
        if (instance == null) {
            instance = new AddressDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // address_type is the primary key, so a second insert of shipment or billing conflicts
        // instead of adding a row.
        db.execSQL(
                "create table checkout_address " +
                        "(" + "address_type text primary key,first_name text,last_name text,phone text,company text,street text,"
                        + "city text,post_code text,region_name text,region_code text,country text,code text,address_id text,country_id text" + ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS checkout_address");
        onCreate(db);
    }

    /**
     * Counts rows: 0 before the first save, 2 once both addresses are stored.
     */
    public int getAddressCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, "checkout_address");
    }

    public Boolean saveShipmentAddress(Address address) {
        return saveAddress(SHIPMENT, address);
    }

    public Boolean saveBillingAddress(Address address) {
        return saveAddress(BILLING, address);
    }

    public void updateShipmentAddress(Address address) {
        updateAddress(SHIPMENT, address);
    }

    public void updateBillingAddress(Address address) {
        updateAddress(BILLING, address);
    }

    /**
     * The shipment address. Without a stored row the fields of the returned address are null.
     */
    public Address getAddress() {
        return readAddress(SHIPMENT);
    }

    public Address getBillingAddress() {
        return readAddress(BILLING);
    }

    /**
     * On a conflicting type SQLiteDatabase.insert returns -1 and keeps the old row; this method
     * returns true either way, so once a row exists the update methods are the way to change it.
     */
    Boolean saveAddress(String type, Address address) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = toValues(address);
        cv.put("address_type", type);
        db.insert("checkout_address", null, cv);
        return true;
    }

    /**
     * Rewrites the row of that type; with no such row nothing is written, so a save must come
     * first.
     */
    void updateAddress(String type, Address address) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update("checkout_address", toValues(address), "address_type=?", new String[]{type});
    }

    /**
     * Null getters store SQL NULL; id, email, fax, street2, stateId, label, key and the other
     * fields not listed here are not stored.
     */
    ContentValues toValues(Address address) {
        final ContentValues cv = new ContentValues();
        cv.put("first_name", address.getFirstName());
        cv.put("last_name", address.getLastName());
        cv.put("phone", address.getPhone());
        cv.put("company", address.getCompany());
        cv.put("street", address.getStreet());
        cv.put("city", address.getCity());
        cv.put("post_code", address.getPostCode());
        cv.put("region_name", address.getRegionName());
        cv.put("region_code", address.getRegionCode());
        cv.put("country", address.getCountry());
        cv.put("code", address.getCode());
        cv.put("address_id", address.getAddressId());
        cv.put("country_id", address.getCountryId());
        return cv;
    }

    Address readAddress(String type) {
        Address address = new Address();
        SQLiteDatabase db = this.getReadableDatabase();
        // The type is bound as a parameter, and the primary key allows at most one matching row.
        cursor = db.rawQuery("select * from checkout_address where address_type=?", new String[]{type});
        if (cursor.moveToFirst()) {
            address.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
            address.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
            address.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            address.setCompany(cursor.getString(cursor.getColumnIndex("company")));
            address.setStreet(cursor.getString(cursor.getColumnIndex("street")));
            address.setCity(cursor.getString(cursor.getColumnIndex("city")));
            address.setPostCode(cursor.getString(cursor.getColumnIndex("post_code")));
            address.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
            address.setRegionCode(cursor.getString(cursor.getColumnIndex("region_code")));
            address.setCountry(cursor.getString(cursor.getColumnIndex("country")));
            address.setCode(cursor.getString(cursor.getColumnIndex("code")));
            address.setAddressId(cursor.getString(cursor.getColumnIndex("address_id")));
            address.setCountryId(cursor.getString(cursor.getColumnIndex("country_id")));
        }
        cursor.close();
        return address;
    }

    @Override
    protected void finalize() throws Throwable {
        // Closing the helper here releases its open database once the instance itself is
        // collected.
        this.close();
        super.finalize();
    }
}

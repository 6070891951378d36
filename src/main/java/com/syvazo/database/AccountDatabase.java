/*
 * Stores one customer's account details in a local SQLite table and reads them back. getInstance
 * hands out a single shared helper built on the application context. saveAccount and clearAccounts
 * add or remove rows. The update methods find the row to change through getCustomerId. Each reader
 * scans every row of one column and picks a value by its own rule. onUpgrade drops and recreates
 * the table, so any version change loses the stored rows.
 */
package com.syvazo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvazo.constants.AppConstants;
import com.syvazo.cart.ApiClient;
import com.syvazo.model.Address;

public class AccountDatabase extends SQLiteOpenHelper {

	/**
	 * Reassigned by each query method and closed before that method returns.
	 */
	Cursor cursor;
	private static AccountDatabase instance = null;
	static final String dbName = "com.syvazo_account";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which discards the saved
	 * account.
	 */
	static final int dbVersion = 2;
	static final String accountTable = "account";
	static final String customerIdColumn = "customer_id";
	static final String customerFirstnameColumn = "customer_first_name";
	static final String customerLastnameColumn = "customer_last_name";
	static final String customerEmailColumn = "customer_e_mail";
	static final String customerPhoneColumn = "customer_phone_number";
	static final String customerFaxColumn = "customer_fax";
	static final String customerAccountStringColumn = "customer_account_string";

	/**
	 * customer_id is an integer primary key, so inserting an id that is already stored fails and
	 * saveAccount returns false.
	 */
	static final String createAccount = "create table " + accountTable + "("
			+ customerIdColumn + " integer primary key,"
			+ customerFirstnameColumn + " text," + customerLastnameColumn
			+ " text," + customerEmailColumn + " text,"
			+ customerPhoneColumn + " text," + customerFaxColumn + " text,"
			+ customerAccountStringColumn + " text" + ");";

	private AccountDatabase(Context context) {
		super(context, dbName, null, dbVersion);
	}

	/**
	 * Synchronized so that concurrent first calls create only one helper; the application context
	 * keeps the singleton from holding on to an activity.
	 */
	public static synchronized AccountDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new AccountDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	protected void finalize() throws Throwable {
		this.close();
		super.finalize();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createAccount);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + accountTable);
		onCreate(db);
	}

	/**
	 * Adds a new row and never replaces an existing one, so a second account with a different id
	 * sits beside the first.
	 */
	public Boolean saveAccount(Address address) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(customerIdColumn, address.getId());
		values.put(customerFirstnameColumn, address.getFirstName());
		values.put(customerLastnameColumn, address.getLastName());

		values.put(customerEmailColumn, address.getEmail());
		values.put(customerPhoneColumn, address.getPhoneNumber());
		values.put(customerFaxColumn, address.getFax());
		values.put(customerAccountStringColumn, address.getAccountString());

		// Inserting Row; false when the insert fails
		return db.insert(accountTable, null, values) != -1;
	}

	public void clearAccounts() {
		getWritableDatabase().execSQL("DELETE FROM " + accountTable);

	}

	/**
	 * Changes only the name, e-mail and phone columns; fax and account string keep their stored
	 * values. With an empty table getCustomerId gives 0, so the update matches only a row whose id
	 * is 0.
	 */
	public void updateContact(Address address) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(customerFirstnameColumn, address.getFirstName());
		values.put(customerLastnameColumn, address.getLastName());
		values.put(customerEmailColumn, address.getEmail());
		values.put(customerPhoneColumn, address.getPhoneNumber());
		int id = getCustomerId();
		db.update(accountTable, values, customerIdColumn + "=" + id, null);

	}

	/**
	 * The id column is an integer primary key and cannot be null, so any stored row makes this
	 * true and only an empty table gives false.
	 */
	public boolean hasAccount() {

		String id = AppConstants.NO_VALUE;
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "select " + customerIdColumn + " from "
				+ accountTable;
		cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				id = cursor.getString(cursor.getColumnIndex(customerIdColumn));
				cursor.moveToNext();
			}
			cursor.close();
		}

		return !(id.equals(AppConstants.NO_VALUE));

	}

	/**
	 * Keeps the value from the last row read. Returns null when the table is empty and also when
	 * the stored value equals AppConstants.NO_VALUE.
	 */
	public String getAccountString() {
		String accountString = AppConstants.NO_VALUE;
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "select " + customerAccountStringColumn + " from "
				+ accountTable;
		cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				accountString = cursor.getString(cursor
						.getColumnIndex(customerAccountStringColumn));
				cursor.moveToNext();
			}
			cursor.close();
		}

		if (accountString.equals(AppConstants.NO_VALUE))
			accountString = null;

		return accountString;
	}

	/**
	 * Rewrites only the first and last names of the row chosen by getCustomerId.
	 */
	public void updateName(Address customer) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(customerFirstnameColumn, customer.getFirstName());
		values.put(customerLastnameColumn, customer.getLastName());
		int id = getCustomerId();
		db.update(accountTable, values, customerIdColumn + "=" + id, null);

	}

	/**
	 * Returns the first nonzero id in row order, or 0 when the table is empty or every id is 0.
	 * For rows with ids 0 and 42, the first pass skips 0 and the second returns 42.
	 */
	public int getCustomerId() {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "select " + customerIdColumn + " from "
				+ accountTable;
		cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int id = cursor.getInt(cursor.getColumnIndex(customerIdColumn));
				if (id != 0) {
					cursor.close();
					return id;
				}
				cursor.moveToNext();
			}
			cursor.close();
		}

		return 0;
	}

	/**
	 * "0" is returned when parseAddress yields null, for instance when there is nothing parseable
	 * stored.
	 */
	public String getAccountCode() {
		Address address = ApiClient.parseAddress(getAccountString());
		return address != null ? address.getCode() : "0";

	}

	/**
	 * Returns the first non-null first name, or AppConstants.NO_VALUE when the table is empty or
	 * every name is null.
	 */
	public String getFirstName() {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "select " + customerFirstnameColumn + " from "
				+ accountTable;
		cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String name = cursor.getString(cursor
						.getColumnIndex(customerFirstnameColumn));
				if (name != null) {
					cursor.close();
					return name;
				}
				cursor.moveToNext();
			}
			cursor.close();
		}

		return AppConstants.NO_VALUE;

	}

}

/*
 * Reads and updates a packaged SQLite table of anatomy figures, turning rows into AnatomyItem
 * objects or into column maps for the screens. SQLiteAssetHelper supplies the database file from
 * the app's assets, and the read methods each open it, run a raw query with ? parameters, and
 * close cursor and database before returning. Favorites and bookmark flags count as set when they
 * hold 1. updateData, fixAllData and updateCharacter change the schema and stored text in place
 * instead of reading.
 */
package com.daldefen.anatomy.student.editor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldefen.anatomy.student.editor.model.AnatomyItem;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataManager extends SQLiteAssetHelper {
	/**
	 * Schema version handed to the helper together with the asset database name.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "anatomy.db";
	/**
	 * Every query below targets this one table; the bookmark and SumaryDes column names are
	 * written inline in the SQL rather than as constants.
	 */
	private static final String TABLE_NAME = "anatomy";
	private static final String ID = "id";
	private static final String TYPE = "type";
	private static final String IMAGE = "image";
	private static final String DETAIL = "detail";
	private static final String FAVORITES = "favorites";

	public DataManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Returns how many rows have favorites equal to 1. The count comes back as text from column 0
	 * and is parsed, so a null or empty value leaves the result at 0.
	 */
	public int countFavorites() {
		int row = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Count favorite rows
		String selectQuery = "SELECT Count(*) FROM " + TABLE_NAME + " WHERE "
				+ FAVORITES + "=?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(1) });
		String temp = "";
		if (cursor != null) {
			cursor.moveToFirst();
			temp = cursor.getString(0);

		}
		cursor.close();
		db.close();

		if (temp != null && !temp.isEmpty()) {
			row = Integer.valueOf(temp);
		}
		return row;
	}

	/**
	 * Loads every row whose type equals pos, in cursor order. Column 5 (bookmark) becomes the
	 * item's active flag: only the text "1" gives 1, while null or any other value gives 0. The id
	 * and type columns are read as text and parsed, so they must hold integer strings. No match
	 * yields an empty list.
	 */
	public List<AnatomyItem> getAllNameDiseases(int pos) {
		List<AnatomyItem> contactList = new ArrayList<AnatomyItem>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String selectQuery = "SELECT " + ID + "," + TYPE + "," + IMAGE + ","
				+ DETAIL + "," + FAVORITES + "," + "bookmark FROM " + TABLE_NAME + " WHERE "
				+ TYPE + "=?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(pos) });

		// moveToFirst is false on an empty result, which skips the loop entirely.
		if (cursor.moveToFirst()) {
			do {
				int activeFigure = 0;
				if (cursor.getString(5) != null) {
					if (cursor.getString(5).equals("1")) {
						activeFigure = 1;
					}
				}
				// Argument order follows the SELECT list: id, type, image, detail, favorites, then
				// the derived active flag.
				AnatomyItem disease = new AnatomyItem(Integer.parseInt(cursor
						.getString(0)), Integer.parseInt(cursor.getString(1)),
						cursor.getString(2), cursor.getString(3),
						cursor.getInt(4),activeFigure);
				contactList.add(disease);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return contact list
		return contactList;
	}

	/**
	 * Returns the detail text of the row with this id. The cursor is read at its first row without
	 * checking, so the id must exist in the table.
	 */
	public String getDetailView(int position) {

		String selectQuery = "SELECT " + DETAIL + " FROM " + TABLE_NAME + " WHERE "
				+ ID + "=?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(position) });
		String detailView = "";
		if (cursor != null) {
			cursor.moveToFirst();
			detailView = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return detailView;
	}

	/**
	 * Sets favorites to 1 when isAdd is true and to 0 otherwise for the row with this id, and
	 * returns the number of rows changed, 0 when the id is absent.
	 */
	public int updateFavorites(int id,boolean isAdd) {
		// Get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (isAdd) {
			values.put(FAVORITES, 1);
		} else {
			values.put(FAVORITES, 0);
		}
		// updating row
		return db.update(TABLE_NAME, values, ID + " = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Same row mapping as getAllNameDiseases, but selects every row with favorites equal to 1
	 * regardless of type.
	 */
	public List<AnatomyItem> getAllNameDiseasesFavorites() {
		List<AnatomyItem> contactList = new ArrayList<AnatomyItem>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String selectQuery = "SELECT " + ID + "," + TYPE + "," + IMAGE + ","
				+ DETAIL + "," + FAVORITES + "," + "bookmark" + " FROM " + TABLE_NAME + " WHERE "
				+ FAVORITES + "=?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(1) });

		if (cursor.moveToFirst()) {
			do {
				int activeFigure = 0;
				if (cursor.getString(5) != null) {
					if (cursor.getString(5).equals("1")) {
						activeFigure = 1;
					}
				}
				
				AnatomyItem disease = new AnatomyItem(Integer.parseInt(cursor
						.getString(0)), Integer.parseInt(cursor.getString(1)),
						cursor.getString(2), cursor.getString(3),
						cursor.getInt(4),activeFigure);
				contactList.add(disease);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return contact list
		return contactList;
	}

	/**
	 * Narrows the favorites query to rows whose bookmark is also 1, so every returned item has
	 * both favorites and active set.
	 */
	public List<AnatomyItem> getAllNameDiseasesFavoritesTemp() {
		List<AnatomyItem> contactList = new ArrayList<AnatomyItem>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String selectQuery = "SELECT " + ID + "," + TYPE + "," + IMAGE + ","
				+ DETAIL + "," + FAVORITES + "," + "bookmark" + " FROM " + TABLE_NAME + " WHERE "
				+ FAVORITES + "=? and bookmark=?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(1), String.valueOf(1) });

		if (cursor.moveToFirst()) {
			do {
				int activeFigure = 0;
				if (cursor.getString(5) != null) {
					if (cursor.getString(5).equals("1")) {
						activeFigure = 1;
					}
				}
				
				AnatomyItem disease = new AnatomyItem(Integer.parseInt(cursor
						.getString(0)), Integer.parseInt(cursor.getString(1)),
						cursor.getString(2), cursor.getString(3),
						cursor.getInt(4),activeFigure);
				contactList.add(disease);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return contact list
		return contactList;
	}

	/**
	 * Builds one AnatomyItem for the given id with the same column mapping as the list queries.
	 * The first row is read without checking, so the id must exist.
	 */
	public AnatomyItem getDetail(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Select All Query
		String selectQuery = "SELECT " + ID + "," + TYPE + "," + IMAGE + ","
				+ DETAIL + "," + FAVORITES + "," + "bookmark" + " FROM " + TABLE_NAME + " WHERE "
				+ ID + "=?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(id) });
		AnatomyItem disease = null;
		if (cursor != null) {
			cursor.moveToFirst();
			int bookmark = 0;
			if (cursor.getString(5) != null) {
				if (cursor.getString(5).equals("1")) {
					bookmark = 1;
				}
			}
			disease = new AnatomyItem(Integer.parseInt(cursor.getString(0)),
					Integer.parseInt(cursor.getString(1)),
					cursor.getString(2), cursor.getString(3),
					cursor.getInt(4),bookmark);
		}
		cursor.close();
		db.close();

		// return the item
		return disease;
	}

	// build a map of column values for one row
	public HashMap<String, String> getDiseasesObjectHash(int id) {
		HashMap<String, String> map = new HashMap<String, String>();
		String selectQuery = "SELECT " + " *" + " FROM " + TABLE_NAME + " WHERE "
				+ ID + "=?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(id) });

		if (cursor != null) {
			cursor.moveToFirst();
			int numberColumn = cursor.getColumnCount();
			// Starts at column index 2, skipping the first two columns of the SELECT * result, and
			// ignores null or empty values.
			for (int i = 2; i < numberColumn; i++) {
				String nameColumn = cursor.getColumnName(i);
				String value = cursor.getString(i);
				if (value != null && !value.isEmpty()) {
					// The SumaryDes column never enters the map.
					if(!nameColumn.equals("SumaryDes")){
						nameColumn = nameColumn.replace("_", " ").toUpperCase();
						// Each stored value must contain "||": the text before it becomes a key
						// prefix and the text after it the map value. For a column lower_limb
						// holding "3||Femur", the entry is "3||LOWER LIMB" mapped to "Femur".
						// Without "||", indexOf returns -1 and substring throws.
						int index = value.indexOf("||");
						nameColumn = value.substring(0, index) + "||" + nameColumn;
						String valueModify = value.substring(index + 2);
						map.put(nameColumn, valueModify);
					}
					
				}
			}
		} else {
			return null;
		}
		db.close();
		cursor.close();
		return map;

	}
	
	/**
	 * Adds the SumaryDes text column to the table. SQLite rejects adding a column that already
	 * exists, so this can succeed only once per database file.
	 */
	public void updateData(){
		SQLiteDatabase db = this.getWritableDatabase();
		String updateQuery = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN SumaryDes TEXT";
		db.execSQL(updateQuery);
		db.close();
	}
	
	/**
	 * Reads the row with id 1 only to learn the column names, then runs updateCharacter on every
	 * column from index 2 on. A row with id 1 must exist.
	 */
	public void fixAllData(){
		String selectQuery = "SELECT " + " *" + " FROM " + TABLE_NAME + " WHERE "
				+ ID + "=?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(1) });

		if (cursor != null) {
			cursor.moveToFirst();
			int numberColumn = cursor.getColumnCount();
			for (int i = 2; i < numberColumn; i++) {
				String nameColumn = cursor.getColumnName(i);
				updateCharacter(nameColumn);
			}
		} 
		db.close();
		cursor.close();
	}
	
	/**
	 * Replaces the quoted character sequence with the entity &beta; in the named column, for rows
	 * with id below 262. The column name is spliced into the SQL text, so it must be an existing
	 * column name.
	 */
	public void updateCharacter(String nameColumn){
		// Each call opens and closes its own writable database, so fixAllData issues one separate
		// UPDATE statement per column.
		SQLiteDatabase db = this.getWritableDatabase();
		String updateQuery = "UPDATE "+TABLE_NAME+" SET " + nameColumn +" =replace(" + nameColumn+", \"\u00ce\u00b2\", \"&beta;\" ) WHERE " +  ID + " <262";
		db.execSQL(updateQuery);
		db.close();
	}
}

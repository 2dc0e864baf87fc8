/*
 * Keeps bookmarked songs in one SQLite table keyed by song number, with insert, delete and
 * read-all operations that each open the database and then close the helper. Because of the
 * table's UNIQUE ON CONFLICT REPLACE rule, inserting a number that is already stored replaces the
 * old row instead of failing.
 */
package app.alteto.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.alteto.item.SongItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 즐겨찾기 저장을 위한 DatabaseHelper
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "AlteTo.db";
    /**
     * Raising this value makes onUpgrade run, which drops every stored bookmark and recreates an
     * empty table.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _id is the row key, but deletes and replacements go by num, so a second insert of the
        // same num removes the earlier row and adds a new one with a new _id.
        sqLiteDatabase.execSQL("CREATE TABLE bookmark (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " num TEXT NOT NULL, " +
                "title TEXT NOT NULL, " +
                "singer TEXT, " +
                "UNIQUE (num) ON CONFLICT REPLACE);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS bookmark");
        onCreate(sqLiteDatabase);
    }

    public void insertBookmark(SongItem item) {

        // singer may be null because its column allows it, but a null num or title breaks the NOT
        // NULL constraint and execSQL throws.
        String[] args = {item.getNum(), item.getTitle(), item.getSinger()};
        getWritableDatabase().execSQL("INSERT INTO bookmark (" +
                "  num, title, singer) VALUES (" +
                "  ?, ?, ?" +
                ");", args);
        // close() on the helper closes its database, so the next call reopens it through
        // getWritableDatabase.
        close();
    }

    public void deleteBookmark(SongItem item) {
        // Only num is used, and a num with no stored row deletes nothing.
        getWritableDatabase().execSQL("DELETE FROM bookmark" +
                " WHERE num = ?", new Object[]{item.getNum()});
        close();
    }

    public List<SongItem> getBookmarkList(String orderBy) {
        SQLiteDatabase db = getReadableDatabase();
        StringBuffer sqlSb = new StringBuffer();
        sqlSb.append("SELECT num, title, singer FROM bookmark");
        // orderBy is appended unchanged, so "title" gives "... ORDER BY title"; a null or empty
        // value leaves the rows in whatever order SQLite returns them.
        if (orderBy != null && orderBy.length() != 0) {
            sqlSb.append(" ORDER BY " + orderBy);
        }
        Cursor cursor = db.rawQuery(sqlSb.toString(), null);
        List<SongItem> bookmarkItems = new ArrayList<SongItem>();

        // Columns are read by position in the SELECT order num, title, singer, and other SongItem
        // fields keep their defaults.
        while (cursor.moveToNext()) {
            SongItem item = new SongItem();
            item.setNum(cursor.getString(0));
            item.setTitle(cursor.getString(1));
            item.setSinger(cursor.getString(2));
            bookmarkItems.add(item);
        }
        cursor.close();
        close();
        return bookmarkItems;
    }
}

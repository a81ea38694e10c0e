/*
 * Stores four-character idioms in one SQLite table, JyukugoList, with an integer id, an integer
 * kind, and text, reading and meaning columns. The table is created on first open, and it is
 * dropped and recreated when the version changes. setCSVtoDB empties the table and refills it from
 * a bundled CSV asset inside one transaction. The query methods return rows as String arrays in
 * the column order of their SELECT. Every method uses the SQLiteDatabase the caller passes in, so
 * opening and closing the database is left to the caller.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which leaves JyukugoList empty, so
     * setCSVtoDB has to run again afterwards.
     */
    private static final int DB_VER = 1;
    private static final String DB_NAME = "submarine_db";
    /**
     * This is how many statements onCreate and onUpgrade take from the SQL arrays, so it must not
     * exceed their length or the loops throw ArrayIndexOutOfBoundsException.
     */
    private static final int table_count = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    // 四字熟語有無
    protected boolean checkRecordByJyukugo(SQLiteDatabase db, String s_jyukugo) {
        // Stays false unless the query finds a row whose txtJyukugo equals the argument exactly;
        // the argument is bound as a parameter, not spliced into the SQL.
        boolean chkFlg = false;

        try {
            // トランザクション開始
            db.beginTransaction();
            String query = "SELECT intJyukugoID, intJyukugoKind,  txtJyukugo,txtJyukugoYomi,  txtJyukugoImi FROM JyukugoList ";
            // WHERE で四字熟語の絞り込み
            query = query + " WHERE ";
            // SELECT 文の実行
            Cursor c = db.rawQuery(query + " txtJyukugo = ?", new String[] { s_jyukugo });
            // 最初の項目を調べる
            c.moveToFirst();

            // Only the row count matters and no column is read, so one match and several duplicate
            // matches both give true.
            if (c.getCount() > 0) {
                chkFlg = true;
            }
            // カーソルを閉じる
            c.close();
        } finally {
            // トランザクション終了
            db.endTransaction();
        }

        return chkFlg;
    }

    // 四字熟語リスト作成・チェック用
    protected List<String[]> getMarkByKind(SQLiteDatabase db, int i_kind) {
        // Each row becomes a String[] of the five selected columns in SELECT order (id, kind,
        // text, reading, meaning), with the integers read through getString; a kind with no rows
        // gives an empty list.
        List<String[]> markList = new ArrayList<String[]>();
        try {
            // トランザクション開始
            db.beginTransaction();
            // The kind is appended as a quoted literal such as '3'; SQLite applies the integer
            // column's affinity to that text, so it still matches rows storing 3.
            String query = "SELECT intJyukugoID, intJyukugoKind,  txtJyukugo,txtJyukugoYomi,  txtJyukugoImi FROM JyukugoList ";
            // WHERE で種別の絞り込み
            query = query + " WHERE ";
            // SELECT 文の実行
            Cursor c = db.rawQuery(query + " intJyukugoKind = '" + i_kind + "'", null);
            // 最初の項目を調べる
            c.moveToFirst();
            // カーソルの列数、行数を使って for での処理をさせる
            for (int i = 0; i < c.getCount(); i++) {
                // The array size comes from the cursor, so a column added to the SELECT widens
                // every array with no other change.
                String[] markData = new String[c.getColumnCount()];
                for (int j = 0; j < c.getColumnCount(); j++) {
                    markData[j] = c.getString(j);
                }
                markList.add(markData);
                // 次の項目を調べる
                c.moveToNext();
            }
            // カーソルを閉じる
            c.close();
        } finally {
            // トランザクション終了
            db.endTransaction();
        }
        return markList;
    }

    // 四字熟語リスト作成
    protected List<String[]> getMarkByKind(SQLiteDatabase db) {
        // The same row-to-array copy runs over the whole table; with no ORDER BY, the row order is
        // whatever SQLite's scan yields.
        List<String[]> markList = new ArrayList<String[]>();
        try {
            // トランザクション開始
            db.beginTransaction();
            String query = "SELECT intJyukugoID, intJyukugoKind,  txtJyukugo,txtJyukugoYomi,  txtJyukugoImi FROM JyukugoList ";

            // SELECT 文の実行
            Cursor c = db.rawQuery(query, null);
            // 最初の項目を調べる
            c.moveToFirst();
            // カーソルの列数、行数を使って for での処理をさせる
            for (int i = 0; i < c.getCount(); i++) {
                String[] markData = new String[c.getColumnCount()];
                for (int j = 0; j < c.getColumnCount(); j++) {
                    markData[j] = c.getString(j);
                }
                markList.add(markData);
                // 次の項目を調べる
                c.moveToNext();
            }
            // カーソルを閉じる
            c.close();
        } finally {
            // トランザクション終了
            db.endTransaction();
        }
        return markList;
    }

    /**
     * テーブルを作成
     *
     */

    private String[] getCreateTableSQL() {

        // intJyukugoID integer PRIMARY KEY makes the id an alias for rowid, so two rows cannot
        // share an id; IF NOT EXISTS lets the statement run again without error.
        String[] sql = {

                "CREATE TABLE IF NOT EXISTS JyukugoList ( "
                        + "intJyukugoID integer PRIMARY KEY "
                        + ", intJyukugoKind integer NOT NULL "
                        + ", txtJyukugo text NOT NULL "
                        + ",txtJyukugoYomi text NOT NULL "
                        + ",txtJyukugoImi text NOT NULL"
                        + ")  "
        };
        return sql;
    }

    private String[] getDropTableSQL() {

        // Drop statements are listed in the same order as the create statements, one per table.
        String[] sql = {
                "DROP TABLE IF EXISTS JyukugoList "
        };
        return sql;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] query;
        query = getCreateTableSQL();
        // Runs the first table_count create statements.
        for (int loop_i = 0; loop_i < table_count; loop_i++) {
            db.execSQL(query[loop_i]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String[] query;
        query = getDropTableSQL();

        // onCreate runs inside this loop after each drop; with table_count at 1, that is one drop
        // followed by one create, and the new table is empty.
        for (int loop_i = 0; loop_i < table_count; loop_i++) {
            db.execSQL(query[loop_i]);
            onCreate(db);
        }
    }

    /**
     * Everything runs in one transaction that commits only when setTransactionSuccessful is
     * reached, so a failed load rolls back the DELETE as well and the old rows stay.
     */
    public void setCSVtoDB(Context context, SQLiteDatabase db) {
        SQLiteStatement stmt = null;
        CSVReader reader = null;
        try {

            // トランザクション開始
            db.beginTransaction();

            String sql;

            // テーブル削除
            sql = "DELETE FROM JyukugoList ";
            stmt = db.compileStatement(sql);
            // Deleting the rows instead of dropping the table keeps the schema, so the insert
            // statement below always has its table.
            stmt.execute();
            stmt.close();

            // CSV読み込み
            String[] nextLine;

            // インサートステートメント
            sql = "INSERT INTO JyukugoList" + " " + "VALUES" + "(?, ?, ?, ?, ?)";
            stmt = db.compileStatement(sql);

            // Opening a missing asset throws FileNotFoundException, which is caught below before
            // any insert has run; the file is decoded as UTF-8.
            reader = new CSVReader(new InputStreamReader(context.getAssets().open("csv/yojijyukugo.csv"), "UTF-8"));

            // 一行目はヘッダのためスキップ
            reader.readNext();

            // Every data line needs at least five fields, with whole numbers in the first two. A
            // shorter line, or a non-numeric id or kind, throws an exception that is not caught
            // here, so the transaction ends uncommitted and the exception reaches the caller.
            while ((nextLine = reader.readNext()) != null) {
                // 初期化
                stmt.clearBindings();
                // 主キー
                // The int is widened to double. A whole value such as "12" becomes 12.0 and is
                // stored as integer 12 under the column's integer affinity.
                stmt.bindDouble(1, Integer.valueOf(nextLine[0]));
                // 文字種
                stmt.bindDouble(2, Integer.valueOf(nextLine[1]));
                // 内容
                stmt.bindString(3, nextLine[2]);
                // 読み
                stmt.bindString(4, nextLine[3]);
                // 意味
                stmt.bindString(5, nextLine[4]);

                // A repeated id in the CSV breaks the primary key, makes this call throw, and
                // rolls back the whole load the same way.
                stmt.executeInsert();
            }

            // Reached only after the last line is inserted, so a load either commits in full or
            // not at all.
            db.setTransactionSuccessful();

        } catch (FileNotFoundException e) {
            // Both catches only log the error, so the caller cannot tell that nothing was
            // committed.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // トランザクション終了
            db.endTransaction();
            // ステートメントとCSVを閉じる
            if (stmt != null) stmt.close();
            // Closing the reader also closes the InputStreamReader and the asset stream it wraps.
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * SQLiteOpenHelper that creates each table from a name and column-definition pair, and on a
 * version change drops a caller-chosen list of tables, then recreates them all. setDropTableName
 * must be called before the database is opened for an upgrade to change anything.
 */
package brasaria.android.sqliste;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DK_DataBaseHelper extends SQLiteOpenHelper {
	
	private String[][] tableDefinitions = null;
	private String[] dropTableNames = null;

	public DK_DataBaseHelper(Context context, String dbFileName, 
			SQLiteDatabase.CursorFactory factory, int version, String[][] tableDefinitions) {
		super(context, dbFileName, factory, version);
		this.tableDefinitions = tableDefinitions;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		if (tableDefinitions != null) {
			for (int i = 0; i < tableDefinitions.length; i++) {
				try {
					StringBuilder sql = new StringBuilder();
					sql.append("create table ");
					// Each entry is {table name, column definitions}; for example {"t", "a
					// integer"} builds "create table t (a integer);".
					sql.append(tableDefinitions[i][0]);
					sql.append(" (");
					sql.append(tableDefinitions[i][1]);
					sql.append(");");
					database.execSQL(sql.toString());
				} catch (SQLException ex) {
					// A failing create statement ends the loop, so later definitions are not
					// created.
					return;
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		if (dropTableNames != null) {
			for (int i = 0; i < dropTableNames.length; i++) {
				database.execSQL("drop table if exists " + dropTableNames[i]);
			}
		} else {
			// With no drop list set, an upgrade leaves the schema unchanged.
			return;
		}
		// Reached only after the listed tables are dropped; it recreates every defined table.
		onCreate(database);
	}

	public void setDropTableName(String[] dropTableNames) {
		this.dropTableNames = dropTableNames;
	}
}

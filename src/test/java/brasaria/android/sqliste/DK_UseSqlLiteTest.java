/*
 * Runs DK_UseSqlLite against Robolectric's SQLite. It covers writing and querying rows, and
 * failures reported as -1, false or null rather than as exceptions. It also covers copying,
 * renaming and deleting database files, and the external-storage database rebuilt on a version
 * change. Each test opens a database, works on it and closes it.
 */
package brasaria.android.sqliste;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DK_UseSqlLiteTest {
	/**
	 * Each entry is a table name and its column definition. _name is not null, which the failure
	 * test relies on.
	 */
	static final String[][] TABLES = {{"tasktable", "_id integer primary key autoincrement, _name text not null, _count integer"}};

	/**
	 * JUnit builds a new test instance for each test, so each test gets its own helper.
	 */
	DK_UseSqlLite sql = new DK_UseSqlLite(RuntimeEnvironment.getApplication());

	static ContentValues task(String name, int count) {
		ContentValues values = new ContentValues();
		values.put("_name", name);
		values.put("_count", count);
		return values;
	}

	/**
	 * Closes the cursor after counting so no test leaves one open.
	 */
	static int count(Cursor cursor) {
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void storesQueriesChangesAndBacksUpRows() {
		sql.OpenWriteDB("tasks.db", 1, TABLES);
		// The first row of an autoincrement table gets id 1, which AddDatatoDB returns.
		assertEquals(1, sql.AddDatatoDB(task("a", 1), "tasktable"));
		assertTrue(sql.AddDatastoDB(Arrays.asList(task("b", 2), task("c", 2)), "tasktable"));

		// Selects rows whose _count is 2, returns only _name and orders by _name, so b comes
		// before c.
		Cursor twos = sql.QueryDB("tasktable", new String[] {"_name"}, "_count=?", new String[] {"2"}, null, null, "_name", null);
		assertEquals(2, twos.getCount());
		twos.moveToFirst();
		assertEquals("b", twos.getString(0));
		twos.close();

		// Rows whose _name equals a get the new values.
		assertTrue(sql.UpdateDataFromDB("tasktable", "_name", "a", task("a", 5)));
		Cursor a = sql.RawQueryDB("select _count from tasktable where _name='a'");
		a.moveToFirst();
		assertEquals(5, a.getInt(0));
		a.close();

		assertTrue(sql.DeleteDataFromDB("tasktable", "_name", "a"));
		// Two rows go, but only exactly one counts as success.
		assertFalse(sql.DeleteDataFromDB("tasktable", "_count", "2"));
		// All three rows are gone either way.
		assertEquals(0, count(sql.RawQueryDB("select * from tasktable")));

		sql.AddDatatoDB(task("d", 4), "tasktable");
		// Copies tasks.db by name; the copy is then opened for reading and must hold row d.
		assertTrue(sql.BackUpDB("tasks.db", "copy.db"));
		sql.CloseDB();
		sql.OpenReadDB("copy.db", 1, TABLES);
		assertEquals(1, count(sql.RawQueryDB("select * from tasktable where _name='d'")));
		sql.CloseDB();
	}

	@Test
	public void failuresAreReportedAndBatchesAreAllOrNone() {
		sql.OpenWriteDB("tasks.db", 1, TABLES);
		// The second row breaks "not null": the first is rolled back with it.
		List<ContentValues> batch = Arrays.asList(task("a", 1), new ContentValues());
		batch.get(1).put("_count", 3);
		assertFalse(sql.AddDatastoDB(batch, "tasktable"));
		// The bad row fails alone too, and a single insert reports that with -1.
		assertEquals(-1, sql.AddDatatoDB(batch.get(1), "tasktable"));
		assertEquals(0, count(sql.RawQueryDB("select * from tasktable")));

		// A missing table gives null or false, not an exception.
		assertNull(sql.QueryDB("missing", null, null, null, null, null, null, null));
		assertNull(sql.RawQueryDB("select * from missing"));
		// The one-argument DeleteDataFromDB runs the SQL as given.
		assertFalse(sql.DeleteDataFromDB("delete from missing"));
		assertTrue(sql.DeleteDataFromDB("delete from tasktable"));
		assertFalse(sql.UpdateDataFromDB("missing", "_name", "a", task("a", 1)));
		assertTrue(sql.DeleteTable("tasktable"));
		// sqlite_master keeps no entry for a dropped table.
		assertEquals(0, count(sql.RawQueryDB("select name from sqlite_master where name='tasktable'")));
		sql.CloseDB();
		// A second CloseDB on a closed database must not throw.
		sql.CloseDB();
	}

	@Test
	public void managesDatabaseFiles() {
		sql.OpenWriteDB("old.db", 1, TABLES);
		// _count may be null, so a raw insert with only _name is enough.
		sql.OperateSQL("insert into tasktable (_name) values ('kept')");
		sql.CloseDB();
		// GetDBName lists the app's database files by name.
		assertTrue(Arrays.asList(sql.GetDBName()).contains("old.db"));
		assertTrue(sql.ReNameDB("old.db", "new.db"));
		sql.OpenReadDB("new.db", 1, TABLES);
		assertEquals(1, count(sql.RawQueryDB("select * from tasktable")));
		sql.CloseDB();
		assertTrue(sql.DeleteDB("new.db"));
		assertFalse(Arrays.asList(sql.GetDBName()).contains("new.db"));
		// Backing up a file that no longer exists returns false.
		assertFalse(sql.BackUpDB("new.db", "none.db"));
	}

	@Test
	public void sdCardDatabaseIsRebuiltOnlyWhenItsVersionChanges() {
		// Tables named here are dropped and rebuilt when the version changes.
		sql.setDropTableName(new String[] {"tasktable"});
		// The folder is relative to external storage, as the path check below shows.
		sql.OpenDBFromSD("/app/", "sd.db", 1, TABLES);
		sql.AddDatatoDB(task("a", 1), "tasktable");
		sql.CloseDB();

		// Same version: the row survives.
		sql.OpenDBFromSD("/app/", "sd.db", 1, TABLES);
		assertEquals(1, count(sql.RawQueryDB("select * from tasktable")));
		sql.CloseDB();

		// Version 2 drops tasktable, so it comes back empty.
		sql.OpenDBFromSD("/app/", "sd.db", 2, TABLES);
		assertEquals(0, count(sql.RawQueryDB("select * from tasktable")));
		sql.CloseDB();

		String path = Environment.getExternalStorageDirectory() + "/app/sd.db";
		assertTrue(new File(path).exists());
		assertTrue(sql.DeleteDBFromSD(path));
		assertFalse(new File(path).exists());
		// Deleting a file that is already gone still returns true; only null is refused.
		assertTrue(sql.DeleteDBFromSD(path));
		assertFalse(sql.DeleteDBFromSD(null));

		// A file that can't be opened as a database (here a folder) is reported, not dropped.
		new File(Environment.getExternalStorageDirectory(), "app/folder.db").mkdirs();
		assertThrows(SQLException.class, () -> sql.OpenDBFromSD("/app/", "folder.db", 1, TABLES));
	}
}

package brasaria.android.sqliste;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Holds one open database at a time. Open one through OpenWriteDB, OpenReadDB or OpenDBFromSD
 * before calling the data methods, since they use db without a null check. Call CloseDB before
 * opening another, because each open replaces db and dbHelper.
 */
public class DK_UseSqlLite {

	private Context context = null;
	private DK_DataBaseHelper dbHelper = null;
	private SQLiteDatabase db;
	private String[] dropTableNames = null;
	private File path;
	private File file;

	
	public DK_UseSqlLite(Context context) {
		this.context = context;
	}
	
	/**
	 * Only OpenDBFromSD reads these names. The helper used by OpenWriteDB and OpenReadDB keeps its
	 * own list.
	 */
	public void setDropTableName(String[] tableNames) {
		this.dropTableNames = tableNames;
	}

	/**
	 * 打开一个可寫的数据库文件，如果不存在立即创建数据库文件并打开 此方法为默认的SQLiteOpenHelper方法，当
	 * 需要操作复杂的 数据库时，无能为力，请使用OpenDBFromSD方法
	 * @param dbFileName 数据库名字
	 * @param version 数据库版本号
	 * @param tableDefinitions 创建数据表的sql语句,例如 String[][] tableDefinitions ={{
	 *            "tasktable","_taskid integer primary key autoincrement,_taskname text,_count integer,_del boolean"}};
	 */
	public void OpenWriteDB(String dbFileName, int version,
			String[][] tableDefinitions) {
		dbHelper = new DK_DataBaseHelper(context, dbFileName, null, version, tableDefinitions);
		// getWritableDatabase runs the helper's onCreate or onUpgrade when the file is new or its
		// version differs.
		db = dbHelper.getWritableDatabase();
	}

	
	/**
	 * 打开一个可讀的数据库文件，如果不存在立即创建数据库文件并打开
	 * 此方法为默认的SQLiteOpenHelper方法，当
	 * 需要操作复杂的 数据库时，无能为力，请使用OpenDBFromSD方法
	 * @param dbFileName 数据库名字
	 * @param version 数据库版本号
	 * @param tableDefinitions 创建数据表的sql语句,例如 String[][] tableDefinitions ={{
	 *            "tasktable","_taskid integer primary key autoincrement,_taskname text,_count integer,_del boolean"}};
	 */
	public void OpenReadDB(String dbFileName, int version,
			String[][] tableDefinitions) {
		dbHelper = new DK_DataBaseHelper(context, dbFileName, null, version, tableDefinitions);
		db = dbHelper.getReadableDatabase();
	}

	/**
	 * 插入一条记录到指定数据表中
	 * @param values 数据值集合
	 * @param tableName 指定的数据表名字
	 * @return 新记录的行ID，失败时返回 -1
	 * 例如 ContentValues taskValues = new ContentValues(); 
	 * taskValues.put("_taskname", "task_" + i); taskValues.put("_count", i);
	 * taskValues.put("_del", true);
	 */
	public long AddDatatoDB(ContentValues values, String tableName) {
		long flag = -1;
		db.beginTransaction();
		try {
			// insert reports a failed row as -1 rather than throwing. An exception skips
			// setTransactionSuccessful, so endTransaction rolls back.
			flag = db.insert(tableName, null, values);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			return -1;
		} finally{
			db.endTransaction();
		}
		return flag;
	}

	/**
	 * 删除一条记录根据 WHERE 语句
	 * @param deleteTable 指定的数据表名字
	 * @param columnName 指定的字符列名
	 * @param where 指定列的值
	 * @return 恰好删除一行时返回 true，否则返回 false
	 */
	public boolean DeleteDataFromDB(String deleteTable, String columnName,String where) {
		boolean flag = false;
		StringBuilder sb = new StringBuilder();
		sb.append(columnName);
		sb.append("=?");
		try {
			int count = db.delete(deleteTable, sb.toString(),
					new String[] { where });
			// True only when exactly one row is deleted. With several matches the rows are still
			// deleted, but the result is false.
			flag = count == 1;
		} catch (Exception ex) {

		}
		return flag;
	}

	/**
	 * 删除一条记录
	 * @param where 执行sql语句
	 * @return true 成功<br> false 失败
	 */
	public boolean DeleteDataFromDB(String where) {
		boolean flag = false;
		try {
			// Runs any statement, not only deletes. True means only that no exception was thrown.
			db.execSQL(where);
			flag = true;
		} catch (Exception ex) {

		}
		return flag;
	}

	/**
	 * 删除一个SQLITE数据库
	 * @param dbName 数据名字
	 */
	public boolean DeleteDB(String dbName){
		boolean flag = false;
		try {
			flag = context.deleteDatabase(dbName);
		} catch (Exception e) {
			Log.d("info", "DeleteDB is fail," + "name == " + dbName);
		}
		return flag;
	}
	
	/**
	 * 获得该应用程序下所有的数据库
	 * @return String集合，显示所有数据库的名字
	 */
	public String[] GetDBName() {
		return context.databaseList();
	}
	/**
	 * 更新数据
	 * @param updateTable 表格名称
	 * @param columnName 列的名字
	 * @param where 查询的语句
	 * @param contentValues 要更新的数据
	 * @return true 成功<br> false 失败
	 */
	public boolean UpdateDataFromDB(String updateTable, String columnName, String where,
			ContentValues contentValues) {
		try {
			// Zero matched rows still returns true; only an exception gives false.
			db.update(updateTable, contentValues,
					new StringBuilder().append(columnName).append("=?")
							.toString(), new String[] { where });
		} catch (Exception ex) {
			return false;
		}
		return true;
	}
	/**
	 * 执行sql语句
	 * 
	 * @param sql 需要执行的sql语句
	 */
	public void OperateSQL(String sql){
		db.execSQL(sql);
	}
	/**
	 * 删除表格
	 * @param tableName 需要删除的表格名字
	 * @return true 成功<br> false 失败
	 */
	public boolean DeleteTable(String tableName) {
		try {
			db.execSQL("drop table if exists " + tableName);
			return true;
		} catch (Exception e) {
			return false;
		}
		
	}
	
	/**
	 * 重命名数据库
	 * @param sourceDBName 需要修改的数据库名字
	 * @param newDBName 修改之后的名字
	 * @return true 成功<br> false 失败
	 */
	public boolean ReNameDB(String sourceDBName, String newDBName) {
		// Renames only this one file. Other files beside it keep their old names.
		return context.getDatabasePath(sourceDBName).renameTo(
				context.getDatabasePath(newDBName));
	}

	/**
	 * 查询并返回数据
	 * @param tableName 表格名称
	 * @param columnNames 列的字符名称
	 * @param selection 选择语句
	 * @param selectionValues selection语句中占位符的值
	 * @param groupByColumn 指定的分组列名称
	 * @param having having语句占位符的值 
	 * @param orderByColunm 指定的排序列名称 
	 * @param limitValue 查询的条数
	 * @return 集合
	 */
	public Cursor QueryDB(String tableName, String[] columnNames,
			String selection, String[] selectionValues, String groupByColumn,
			String having, String orderByColunm, String limitValue) {
		Cursor cursor = null;
		try {
			// Returns null when the query throws. The caller must close any non-null cursor.
			cursor = db.query(tableName, columnNames, selection,
					selectionValues, groupByColumn, having, orderByColunm,
					limitValue);
		} catch (Exception ex) {

		}
		return cursor;
	}

	/**
	 * 执行sql语句
	 * @param sql 需要执行的sql语句
	 * @return select语句返回集合，其它语句返回null
	 */
	public Cursor RawQueryDB(String sql) {
		Cursor cursor = null;
		try {
			// Returns null when the statement throws. The caller must close any non-null cursor.
			cursor = db.rawQuery(sql, null);
		} catch (Exception ex) {
			
		}
		return cursor;
	}
	
	/**
	 * 关闭当前数据库
	 */
	public void CloseDB() {
		// The database is closed before the helper, and both are nulled, so CloseDB can run more
		// than once.
		if (db != null) {
			if (db.isOpen())
				db.close();
			db = null;
		}
		
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	/**
	 * 批量添加数据
	 * @param argsValues  要添加数据值的集合
	 * @param tableName   指定添加的表名
	 * @return true 直接成功<br>false 直接失败
	 * 例如  ContentValues taskValues = new ContentValues();                                                                                                                                                                                                                                         
	 *         taskValues.put("_taskname", "task_" + i);                                                                                                                                                                                                                                    
	 *         taskValues.put("_count", i); 
	 *         taskValues.put("_del", true);                                                                                                                                                                                                                                    
	 *       argsValues.add(taskValues);
	 */
	public boolean AddDatastoDB(List<ContentValues> argsValues,
			String tableName) {
		// All rows commit together. The first insert that returns -1 or throws leaves the
		// transaction unmarked, so every row is rolled back. An empty list inserts nothing and
		// returns true.
		db.beginTransaction();
		try {
			for (int i = 0, size = argsValues.size(); i < size; i++) {
				ContentValues contentValues = argsValues.get(i);
				long flag = db.insert(tableName, null, contentValues);
				if (flag < 0) {
					return false;
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}
	
	/**
	 * 从SD中打开数据库，如果不存在则创建数据库
	 * @param sdCardPath sd卡路径 例如"/myapp/"
	 * @param dbFileName 数据库名 例如"mydatabase.db"
	 * @param version 数据库版本号
	 * @param tableDefinitions 创建数据表的sql语句,例如 String[][] tableDefinitions ={{
	 *            "tasktable","_taskid integer primary key autoincrement,_taskname text,_count integer,_del boolean"}};
	 */
	public void OpenDBFromSD(String sdCardPath, String dbFileName, int version, String[][] tableDefinitions) {
		try {
			// sdCardPath is concatenated as is, so it needs separators on both ends. For example,
			// "/myapp/" and "my.db" give <external>/myapp/my.db.
			String path = Environment.getExternalStorageDirectory().toString()+sdCardPath;
			String fileName = path + dbFileName;
			this.path = new File(path);
			this.file = new File(fileName);
			boolean flag = false;
			if (!this.path.exists()) {
				this.path.mkdirs();
			}
			if (!this.file.exists()) {
				// 创建数据库文件
				try {
					this.file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			db = SQLiteDatabase.openOrCreateDatabase(this.file, null);
			// A new file has user_version 0, so any nonzero version triggers the drop and
			// recreate.
			if (db.getVersion() != version) {
				if (dropTableNames != null) {
					// 删除数据表
					for (int i = 0; i < dropTableNames.length; i++) {
						db.execSQL("drop table if exists "
								+ dropTableNames[i]);
					}
				}
				flag = true;
			}
			// Tables are created only on a version change. When the versions match, the schema is
			// left as it is.
			if ((tableDefinitions == null) || (db == null) || (!flag)) {
				return;
			}
			// 设置新的版本号码
			db.setVersion(version);
			// 删除数据表后，重新创建数据表
			for (int i = 0; i < tableDefinitions.length; i++) {
				try {
					StringBuilder sql = new StringBuilder();
					sql.append("create table ");
					sql.append(tableDefinitions[i][0]);
					sql.append(" (");
					sql.append(tableDefinitions[i][1]);
					sql.append(");");
					db.execSQL(sql.toString());
				}
				catch (SQLException ex) {
					// A failed create skips to the next table, unlike the helper, which stops.
					continue;
				}
			}
		} catch (Exception e) {
			// A failed open is reported, not dropped, so no data method runs on a missing database.
			throw new SQLException("OpenDBFromSD failed: " + e.getMessage(), e);
		}
	}
	/**从SD卡中删除指定的文件
	 * @param dbPath 指定文件的路径
	 * @return false 失败，路径为空或删除失败<br> true 成功或文件不存在
	 */
	public boolean DeleteDBFromSD(String dbPath) {
		if (dbPath == null) {
			return false;
		}
		// A file that does not exist counts as deleted.
		boolean flag = true;
		File dbFile = new File(dbPath);
		if (dbFile.exists()) {
			flag = dbFile.delete();
		}
		return flag;
	}
	/**
	 * 复制数据库文件进行备份
	 * @param oldName 需要备份的数据库名称
	 * @param newName 备份后的数据库名称
	 * @return true 成功<br> false 失败
	 */
	public boolean BackUpDB(String oldName,String newName){
		boolean flag= false;
		File file = context.getDatabasePath(oldName);
		// Both names resolve inside the app's database directory, and an existing newName file is
		// overwritten.
		String path = context.getDatabasePath(newName).getAbsolutePath();
		try (FileInputStream finput = new FileInputStream(file);
				FileOutputStream fOutput = new FileOutputStream(path);
				BufferedOutputStream bOutput = new BufferedOutputStream(fOutput)) {
			byte[] read = new byte[128];
			int length = 0;
			// Copying stops when read returns 0 or -1.
			while((length = finput.read(read)) > 0) {
				bOutput.write(read, 0, length);
			}
			bOutput.close();
			fOutput.close();
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

}

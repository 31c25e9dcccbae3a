/*
 * Builds and caches compiled INSERT, UPDATE and DELETE statements for one table. The getters
 * create each statement on first use, using helper methods on b for the column, placeholder and
 * WHERE parts of the SQL. Each getter keeps at most one statement of its kind. If two threads
 * build a statement at the same time, the first one stored under the lock wins and the other
 * thread closes its copy. Two static helpers read the app's version name and label from
 * PackageManager.
 */
package com.drateno.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.liulishuo.okdownload.b;

public class SqliteStatements {
	
	private final SQLiteDatabase database;
    private final String tableName;
    private final String[] columns;
    private final String[] whereColumns;

    private SQLiteStatement insertStatement;
    private SQLiteStatement updateStatement;
    private SQLiteStatement deleteStatement;
    
    public static String getVersionName(Context context) {
		// This stays "unknown" if the package lookup throws.
		String vName = "unknown";
		try {

			vName = context.getApplicationContext().getPackageManager()
					.getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;

		} catch (NameNotFoundException e) {

			e.printStackTrace();
		};
		return vName;
		
	}

	public static String getAppName(Context context) {
		PackageManager pm = context.getApplicationContext().getPackageManager();
		ApplicationInfo ai ;
		try{
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch(final NameNotFoundException ignored) {
			 ai = null;
		}
		return (String) pm.getApplicationLabel(ai);
	}
	

    /**
     * The arrays are kept by reference and read only when a statement is first built. Changing
     * them later affects statements not yet built, but not ones already compiled.
     */
    public SqliteStatements(SQLiteDatabase database, String tableName, String[] columns, String[] whereColumns) {
        this.database = database;
        this.tableName = tableName;
        this.columns = columns;
        this.whereColumns = whereColumns;
    }

    public SQLiteStatement getInsertStatement() {
        if (insertStatement == null) {
            String tableName = this.tableName;
            final String[] columns = this.columns;
            StringBuilder builder = new StringBuilder("INSERT INTO ");
            // The table name is wrapped in double quotes as an SQL identifier. For a table Foo the
            // text begins INSERT INTO "Foo" (. The column list and the value part come from b's
            // helpers, and the value part is given only the column count.
            builder.append('"').append(tableName).append('"').append(" (");
            b.a(builder, columns);
            builder.append(") VALUES (");
            b.a(builder, columns.length);
            builder.append(')');

            String sql = builder.toString();
            SQLiteStatement newStatement = database.compileStatement(sql);
            // The SQL is compiled outside the lock and published inside it, so the lock is held
            // only for the null check and the assignment.
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = newStatement;
                }
            }
            // If the stored statement is not newStatement, another thread won the race, and this
            // copy is closed so that only one stays open.
            if (insertStatement != newStatement) {
                newStatement.close();
            }
        }
        return insertStatement;
    }

    public SQLiteStatement getDeleteStatement() {
        if (deleteStatement == null) {
            String tableName = this.tableName;
            final String[] whereColumns = this.whereColumns;
            String safeTableName = '"' + tableName + '"';
            StringBuilder builder = new StringBuilder("DELETE FROM ");
            builder.append(safeTableName);


            // With null or empty whereColumns no WHERE clause is added, so the statement deletes
            // every row in the table.
            if (whereColumns != null && whereColumns.length > 0) {
                builder.append(" WHERE ");
                b.a(builder, safeTableName, whereColumns);
            }

            String sql = builder.toString();
            SQLiteStatement newStatement = database.compileStatement(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = newStatement;
                }
            }
            if (deleteStatement != newStatement) {
                newStatement.close();
            }
        }
        return deleteStatement;
    }


    public SQLiteStatement getUpdateStatement() {
        if (updateStatement == null) {
            String tableName = this.tableName;
            final String[] columns = this.columns;
            final String[] whereColumns = this.whereColumns;

            String safeTableName = '"' + tableName + '"';
            StringBuilder builder = new StringBuilder("UPDATE ");
            builder.append(safeTableName);
            builder.append(" SET ");

            b.b(builder, columns);
            // Here WHERE is appended unconditionally, unlike in getDeleteStatement, so the
            // condition depends entirely on what b.a writes for whereColumns.
            builder.append(" WHERE ");
            b.a(builder, safeTableName, whereColumns);

            String sql = builder.toString();
            SQLiteStatement newStatement = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = newStatement;
                }
            }
            // The same race handling as the insert and delete getters: a losing thread closes its
            // own compiled copy.
            if (updateStatement != newStatement) {
                newStatement.close();
            }
        }
        return updateStatement;
    }

}

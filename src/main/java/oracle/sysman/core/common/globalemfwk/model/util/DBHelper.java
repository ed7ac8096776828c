/*
 * Builds and runs single-row INSERT, MERGE-based upsert and DELETE statements for a named table
 * from a map of column names to values. It also runs a query into a list of row maps and pushes
 * values into an object's setters. There are two paths. The get*DataSQL methods return SQL text
 * with each value inlined as a literal, formatted by the types in a caller-supplied column map.
 * The insert, upsert and delete methods instead read column types and primary keys from the
 * connection's DatabaseMetaData, prune to the supplied columns, and bind values into a
 * PreparedStatement. Both paths depend on the placeholders appearing in the SQL in the same order
 * as the column set that is later iterated to fill or bind them.
 */
package oracle.sysman.core.common.globalemfwk.model.util;

import java.beans.Statement;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBHelper
{

	private static final String		COLUMN_NAME				= "COLUMN_NAME";

	private static final String		DATA_TYPE				= "DATA_TYPE";

	private static final String		INTO					= " INTO ";

	private static final String		FROM					= " FROM ";
	private static final String		INSERT					= "INSERT  INTO ";

	private static final String		USING					= " USING ";

	private static final String		AS						= " AS ";

	private static final String		SELECT					= " SELECT ";

	private static final String		MERGE					= "MERGE  INTO ";

	private static final String		DELETE					= "DELETE  FROM ";

	private static final String		UPDATE					= "UPDATE ";

	private static final String		AND						= " AND ";

	private static final String		SET						= " SET ";

	private static final String		WHERE					= " WHERE ";

	private static final String		VALUES					= " VALUES ";

	/**
	 * Suffix that turns a column name into the alias of its bound value in the MERGE's USING
	 * select, so NAME is read back as NAME_V in the ON, SET and INSERT parts.
	 */
	private static final String		VALUE_MARKER			= "_V ";

	private static final String		OPEN_PARENTH			= "(";

	private static final String		CLOSE_PARENTH			= ")";

	/**
	 * Every list builder appends this after each item and then replaces the last occurrence, so
	 * the trailing separator disappears.
	 */
	private static final String		COMMA					= " , ";

	private static final String		EQUALS					= " = ";

	private static final String		SPACE					= " ";

	/**
	 * Placeholders are written with surrounding spaces, and getDataSql and getUpsertSQL search for
	 * exactly this spaced form.
	 */
	private static final String		QMARK					= " ? ";

	private static final String		WHEN_NOT_MATCHED		= " WHEN NOT MATCHED THEN ";

	private static final String		WHEN_MATCHED_UPDATE		= " WHEN MATCHED THEN UPDATE SET ";

	private static final String		PARAM_STRING			= "\\?";

	public DBHelper()
	{
	}

	/**
	 * Returns a finished INSERT with values inlined, in the key order of values, which the
	 * LinkedHashSet fixes for both building and filling. For example, {ID=7, NAME=O'Brien} with ID
	 * typed INTEGER and NAME typed VARCHAR gives INSERT INTO T (ID, NAME) VALUES (7, 'O''Brien'),
	 * spacing aside. A non-null value whose key has no type in columns is rejected with
	 * IllegalArgumentException.
	 */
	public static String getInsertDataSQL(String tableName,
			Map<String, Object> values, Map<String, Integer> columns)
	{
		LinkedHashSet<String> l_columnSet = new LinkedHashSet<String>();

		l_columnSet.addAll(values.keySet());

		String l_query = getInsertSQL(tableName, l_columnSet);

		String l_dataQuery = getDataSql(l_query, values, columns, l_columnSet);

		return l_dataQuery;
	}

	/**
	 * Every supplied key becomes an equality in the WHERE clause, not only the key columns.
	 */
	public static String getDeleteDataSQL(String tableName,
			Map<String, Object> values, Map<String, Integer> columns)
	{
		LinkedHashSet<String> l_columnSet = new LinkedHashSet<String>();

		l_columnSet.addAll(values.keySet());

		String l_query = getDeleteSQL(tableName, l_columnSet);

		String l_dataQuery = getDataSql(l_query, values, columns, l_columnSet);

		return l_dataQuery;
	}

	/**
	 * Every name in pkColumns is referenced as NAME_V in the ON clause, so it must also be a key
	 * of values for the MERGE to resolve. The placeholders sit only in the USING select, in
	 * values' key order, which is the order getDataSql fills them.
	 */
	public static String getUpsertDataSQL(String tableName,
			Map<String, Object> values, Map<String, Integer> columns,
			Set<String> pkColumns)
	{
		if (DBHelper.isEmptyOrNull(tableName) || DBHelper.isEmptyOrNull(values)
				|| DBHelper.isEmptyOrNull(columns)
				|| DBHelper.isEmptyOrNull(pkColumns))
		{
			throw new IllegalArgumentException("Table[" + tableName + "]\n"
					+ "[Values " + values + "]\n" + " Columns[" + columns + "]\n"
					+ "[ PK " + pkColumns + "]\n");
		}

		LinkedHashSet<String> l_columnSet = new LinkedHashSet<String>();

		l_columnSet.addAll(values.keySet());

		String l_query = getUpsertSQL(tableName, l_columnSet, pkColumns, false);

		String l_dataQuery = getDataSql(l_query, values, columns, l_columnSet);

		return l_dataQuery;
	}

	public static String getUpsertDataSQLInsertOnly(String tableName,
			Map<String, Object> values, Map<String, Integer> columns,
			Set<String> pkColumns)
	{
		if (DBHelper.isEmptyOrNull(tableName) || DBHelper.isEmptyOrNull(values)
				|| DBHelper.isEmptyOrNull(columns)
				|| DBHelper.isEmptyOrNull(pkColumns))
		{
			throw new IllegalArgumentException("Table[" + tableName + "]\n"
					+ "[Values " + values + "]\n" + " Columns[" + columns + "]\n"
					+ "[ PK " + pkColumns + "]\n");
		}

		LinkedHashSet<String> l_columnSet = new LinkedHashSet<String>();

		l_columnSet.addAll(values.keySet());

		StringBuilder l_query = new StringBuilder(getUpsertSQL(tableName,
				l_columnSet, pkColumns, true));

		// Passing isInsertOnly=true makes getUpsertSQL put every column in the SET list, so the
		// update branch is always present for these searches. Cutting from its start to the insert
		// branch leaves ON (...) WHEN NOT MATCHED THEN INSERT ..., so matching rows are left
		// untouched.
		int l_startIndex = l_query.indexOf("WHEN MATCHED THEN UPDATE SET");

		int l_endIndex = l_query.indexOf("WHEN NOT MATCHED THEN INSERT");

		l_query.replace(l_startIndex, l_endIndex, "");

		String l_dataQuery = getDataSql(l_query.toString(), values, columns,
				l_columnSet);

		return l_dataQuery.toString();
	}

	/**
	 * Re-reads the column metadata on every call and returns the count reported by executeUpdate.
	 */
	public static int insert(String tableName, Map<String, Object> values,
			Logger logger, Connection conn) throws SQLException
	{
		if (isEmptyOrNull(tableName) || isEmptyOrNull(values)
				|| isEmptyOrNull(conn) || isEmptyOrNull(logger))
		{
			throw new IllegalArgumentException("Table[" + tableName + "]\n"
					+ "Values [" + values + "]\n" + " Conn[" + conn + "]\n" + " Logger ["
					+ logger + "]\n");
		}

		Map<String, Integer> l_cols = getColumns(tableName, conn);

		Set<String> l_columnSet = l_cols.keySet();

		Set<String> l_dataColumn = values.keySet();

		// Removing through the key-set iterator also removes the entry from l_cols. The later
		// binding loop therefore sees only the kept columns, in table order, matching the
		// generated column list. Keys of values that name no table column are ignored. For a plain
		// map the match is exact string equality, and at least one key must match or getInsertSQL
		// has no separator to replace and throws.
		Iterator<String> l_columnIterator = l_columnSet.iterator();

		while (l_columnIterator.hasNext())
		{
			String l_column = l_columnIterator.next();

			if (!l_dataColumn.contains(l_column))
			{
				l_columnIterator.remove();
			}
		}

		logger.log(Level.INFO, "Filtered ColumnSet - [" + l_columnSet + "]" + "["
				+ values + "]");

		String l_sql = getInsertSQL(tableName, l_cols.keySet());

		logger.log(Level.INFO, "Query - [" + l_sql + "]");

		PreparedStatement l_ps = getPreparedStatement(l_sql, l_cols, values, conn);

		try
		{
			int l_updateCount = l_ps.executeUpdate();

			return l_updateCount;
		}
		finally
		{
			l_ps.close();
		}
	}

	/**
	 * Same pruning as insert, then a MERGE keyed on the table's own primary key rather than a
	 * caller-supplied one.
	 */
	public static int upsert(String tableName, Map<String, Object> values,
			Logger logger, Connection conn) throws SQLException
	{
		if (isEmptyOrNull(tableName) || isEmptyOrNull(values)
				|| isEmptyOrNull(conn) || isEmptyOrNull(logger))
		{
			throw new IllegalArgumentException("Table[" + tableName + "]\n"
					+ "Values [" + values + "]\n" + " Conn[" + conn + "]\n" + " Logger ["
					+ logger + "]\n");
		}

		Map<String, Integer> l_cols = getColumns(tableName, conn);

		Set<String> l_columnSet = l_cols.keySet();

		Set<String> l_dataColumn = values.keySet();

		for (Iterator<String> l_columnIterator = l_columnSet.iterator(); l_columnIterator
				.hasNext();)
		{
			String l_column = l_columnIterator.next();

			if (!l_dataColumn.contains(l_column))
			{
				l_columnIterator.remove();
			}
		}

		// The table must report at least one key column, and every key must be among the supplied
		// values, since the ON clause refers to KEY_V aliases that exist only for kept columns.
		Set<String> l_keys = getTablePrimaryKeys(tableName, conn);

		logger.log(Level.INFO, "Filtered ColumnSet - [" + l_columnSet + "]" + "["
				+ values + "]");

		logger.log(Level.INFO, "PrimaryKey ColumnSet - [" + l_keys + "]");

		String l_sql = getUpsertSQL(tableName, l_columnSet, l_keys, false);

		logger.log(Level.INFO, "Query - [" + l_sql + "]");

		PreparedStatement l_ps = getPreparedStatement(l_sql, l_cols, values, conn);

		try
		{
			int l_updateCount = l_ps.executeUpdate();

			return l_updateCount;
		}
		finally
		{
			l_ps.close();
		}
	}

	/**
	 * Only key columns go into the WHERE clause; any other entries in values are ignored.
	 */
	public static int delete(String tableName, Map<String, Object> values,
			Logger logger, Connection conn) throws SQLException
	{
		if (isEmptyOrNull(tableName) || isEmptyOrNull(values)
				|| isEmptyOrNull(conn) || isEmptyOrNull(logger))
		{
			throw new IllegalArgumentException("Table[" + tableName + "]\n"
					+ "Values [" + values + "]\n" + " Conn[" + conn + "]\n" + " Logger ["
					+ logger + "]\n");
		}

		Map<String, Integer> l_cols = getColumns(tableName, conn);

		Set<String> l_primaryKeys = getTablePrimaryKeys(tableName, conn);

		Set<String> l_columnSet = l_cols.keySet();

		for (Iterator l_columnIterator = l_columnSet.iterator(); l_columnIterator
				.hasNext();)
		{
			String l_column = (String) l_columnIterator.next();

			if (!l_primaryKeys.contains(l_column))
			{
				l_columnIterator.remove();
			}
			else
			{
				// An absent key and a key mapped to null are treated the same and stop the delete
				// before any SQL is prepared.
				if (values.get(l_column) == null)
				{
					throw new SQLException("No Primary Key Found!");
				}
			}
		}

		logger.log(Level.INFO, "Filtered ColumnSet - [" + l_columnSet + "]" + "["
				+ values + "]");

		logger.log(Level.INFO, "PrimaryKey ColumnSet - [" + l_primaryKeys + "]");

		// Placeholders must follow the same column order used for binding
		String l_sql = getDeleteSQL(tableName, l_columnSet);

		logger.log(Level.INFO, "Query - [" + l_sql + "]");

		PreparedStatement l_ps = getPreparedStatement(l_sql, l_cols, values, conn);

		try
		{
			int l_updateCount = l_ps.executeUpdate();

			return l_updateCount;
		}
		finally
		{
			l_ps.close();
		}
	}

	/**
	 * Matches on every supplied value that names a table column, so it also works for tables
	 * without a primary key and may remove several rows; the count is returned.
	 */
	public static int deleteWithoutPrimaryKey(String tableName,
			Map<String, Object> values, Logger logger, Connection conn)
			throws SQLException
	{
		if (isEmptyOrNull(tableName) || isEmptyOrNull(values)
				|| isEmptyOrNull(conn) || isEmptyOrNull(logger))
		{
			throw new IllegalArgumentException("Table[" + tableName + "]\n"
					+ "Values [" + values + "]\n" + " Conn[" + conn + "]\n" + " Logger ["
					+ logger + "]\n");
		}

		Map<String, Integer> l_cols = getColumns(tableName, conn);

		Set<String> l_columnSet = l_cols.keySet();

		Set<String> l_dataColumn = values.keySet();

		for (Iterator l_columnIterator = l_columnSet.iterator(); l_columnIterator
				.hasNext();)
		{
			String l_column = (String) l_columnIterator.next();

			if (!l_dataColumn.contains(l_column))
			{
				l_columnIterator.remove();
			}
		}

		logger.log(Level.INFO, "Filtered ColumnSet - [" + l_columnSet + "]" + "["
				+ values + "]");

		logger.log(Level.INFO, "Data ColumnSet - [" + l_dataColumn + "]");

		String l_sql = getDeleteSQL(tableName, l_columnSet);

		logger.log(Level.INFO, "Query - [" + l_sql + "]");

		PreparedStatement l_ps = getPreparedStatement(l_sql, l_cols, values, conn);

		try
		{
			int l_updateCount = l_ps.executeUpdate();

			return l_updateCount;
		}
		finally
		{
			l_ps.close();
		}
	}

	private static Set<String> getTablePrimaryKeys(String tableName,
			Connection conn) throws SQLException
	{
		Set<String> l_keyList = new HashSet<String>();

		DatabaseMetaData l_dbmd = conn.getMetaData();

		// The table name is matched exactly here, while getColumns treats it as a pattern. HashSet
		// order is fine because keys are used only by name in the ON clause, never as
		// placeholders.
		ResultSet l_rs = l_dbmd.getPrimaryKeys(null, null, tableName);

		try
		{
			while (l_rs.next())
			{
				l_keyList.add(l_rs.getString(COLUMN_NAME));
			}
		}
		finally
		{
			l_rs.close();
		}

		return l_keyList;
	}

	private static Map<String, Integer> getColumns(String tableName,
			Connection conn) throws SQLException
	{
		Map<String, Integer> l_columnMetaData = new LinkedHashMap<String, Integer>();

		DatabaseMetaData l_dbmd = conn.getMetaData();

		// The table name is passed as a LIKE-style pattern with null catalog and schema, so
		// neither narrows the search. JDBC returns rows by ordinal position, and the LinkedHashMap
		// keeps that order for SQL building and binding.
		ResultSet l_rs = l_dbmd.getColumns(null, null, tableName, null);

		try
		{
			while (l_rs.next())
			{
				String l_columnName = l_rs.getString(COLUMN_NAME);

				// A java.sql.Types code, later switched on by formatString and
				// updatePreparedStatement.
				int l_columnType = l_rs.getInt(DATA_TYPE);

				l_columnMetaData.put(l_columnName, l_columnType);
			}
		}
		finally
		{
			l_rs.close();
		}

		return l_columnMetaData;
	}

	/*
	 * Builds an INSERT statement with one placeholder per column
	 */
	private static String getInsertSQL(String tableName, Set<String> columns)
	{
		StringBuilder l_query = new StringBuilder(INSERT).append(tableName);

		StringBuilder l_cols = new StringBuilder(OPEN_PARENTH);

		StringBuilder l_vals = new StringBuilder(OPEN_PARENTH);

		for (String l_col : columns)
		{
			l_cols.append(l_col).append(COMMA);

			l_vals.append(QMARK).append(COMMA);

		}

		// With columns {ID, NAME} the lists end as (ID , NAME ,  and ( ?  ,  ?  , ; replacing the
		// last separator closes them. An empty column set gives index -1 and the replace throws.
		int l_index = l_cols.lastIndexOf(COMMA);

		l_cols.replace(l_index, l_index + COMMA.length(), CLOSE_PARENTH);

		int l_index_vals = l_vals.lastIndexOf(COMMA);

		l_vals.replace(l_index_vals, l_index_vals + COMMA.length(), CLOSE_PARENTH);

		l_query.append(l_cols).append(VALUES).append(l_vals);

		return l_query.toString();
	}

	/**
	 * Returns null for a null value; otherwise returns the value as a SQL literal chosen by its
	 * column type.
	 */
	private static String formatString(Object value, int columnType)
	{
		String l_returnString = null;

		if (value == null)
		{
			return l_returnString;
		}

		switch (columnType)
		{
		case Types.CHAR:
		case Types.VARCHAR:
			// Single quotes are doubled inside the literal, so O'Brien becomes 'O''Brien'.
			l_returnString = "'" + value.toString().replace("'", "''") + "'";
			break;
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
		case Types.NUMERIC:
		case Types.DECIMAL:
			// Numbers go in unquoted after a validity check.
			l_returnString = toNumericLiteral(value);
			break;
		// The -1 marker comes from getDataSql when a column has no known type.
		case -1:
			throw new IllegalArgumentException("Column type not initialized ..");
		default:
			// Other types, such as dates, are passed as quoted text for the database to convert.
			l_returnString = "'" + value.toString().replace("'", "''") + "'";
		}

		return l_returnString;
	}

	/**
	 * The BigDecimal parse only validates; the original text is returned unchanged. A Double
	 * 1.0E10 prints as 1.0E10, which parses and is emitted as is, while 12abc is rejected with
	 * IllegalArgumentException.
	 */
	private static String toNumericLiteral(Object value)
	{
		String l_text = value.toString();

		try
		{
			new BigDecimal(l_text);
		}
		catch (NumberFormatException nfe)
		{
			throw new IllegalArgumentException("Not a number " + l_text);
		}

		return l_text;
	}

	/**
	 * With columns {ID, NAME} each loop adds  AND (col =  ? ), and replacing the first AND with
	 * WHERE gives DELETE FROM T WHERE (ID = ?) AND (NAME = ?), spacing aside. An empty set leaves
	 * no AND to find, and the replace fails.
	 */
	private static String getDeleteSQL(String tableName, Set<String> columns)
	{
		StringBuilder l_query = new StringBuilder(DELETE).append(tableName);

		for (String l_columnName : columns)
		{
			l_query.append(AND).append(OPEN_PARENTH);

			l_query.append(l_columnName).append(EQUALS).append(QMARK)
					.append(CLOSE_PARENTH);
		}

		int l_index = l_query.indexOf(AND);

		l_query.replace(l_index, l_index + AND.length(), WHERE);

		return l_query.toString();

	}

	/**
	 * For T, columns {ID, NAME} and key {ID}, the result is MERGE INTO T USING ( SELECT ? AS ID_V,
	 * ? AS NAME_V FROM DUAL ) ON (ID = ID_V) WHEN MATCHED THEN UPDATE SET NAME = NAME_V WHEN NOT
	 * MATCHED THEN INSERT (ID, NAME) VALUES (ID_V, NAME_V), spacing aside.
	 */
	private static String getUpsertSQL(String tableName, Set<String> columns,
			Set<String> pkColumns, boolean isInsertOnly)
	{
		int l_index = -1;

		// Generate insert
		StringBuilder l_insert = new StringBuilder().append(WHEN_NOT_MATCHED)
				.append(getInsertSQL(SPACE, columns));

		// Each pass replaces the first remaining placeholder, so the VALUES list becomes ID_V,
		// NAME_V in column order.
		for (String l_columnName : columns)
		{
			l_index = l_insert.indexOf(QMARK);

			l_insert.replace(l_index, l_index + QMARK.length(), l_columnName
					+ VALUE_MARKER);
		}

		// getInsertSQL was given a blank table name, and removing INTO leaves the INSERT (cols)
		// VALUES (...) form that a MERGE branch uses.
		l_index = l_insert.indexOf(INTO);

		l_insert.replace(l_index, l_index + INTO.length(), "");

		// Generate Upsert

		StringBuilder l_query = new StringBuilder(MERGE).append(tableName)
				.append(USING).append(OPEN_PARENTH).append(SELECT);

		// These are the only placeholders in the final statement, one per column in column order,
		// which is the order values are filled or bound.
		for (String l_columnName : columns)
		{
			l_query.append(QMARK).append(AS).append(l_columnName)
					.append(VALUE_MARKER).append(COMMA);
		}

		l_index = l_query.lastIndexOf(COMMA);

		// Swaps the trailing separator for the DUAL source and opens the ON condition.
		l_query.replace(l_index, l_index + COMMA.length(), FROM + "DUAL )" + " ON (");

		for (String l_pkColumnsName : pkColumns)
		{
			l_query.append(l_pkColumnsName).append(EQUALS)
					.append(l_pkColumnsName + VALUE_MARKER);

			l_query.append(AND);
		}

		// Turns the trailing AND after the last key into the close of ON plus the start of the
		// update branch.
		l_index = l_query.lastIndexOf(AND);

		l_query.replace(l_index, l_index + AND.length(), ")" + WHEN_MATCHED_UPDATE);

		boolean l_hasUpdate = false;

		for (String l_columnName : columns)
		{
			// Key columns are left out of the update list, so a table whose columns are all keys
			// gives an empty SET list; the update clause is then dropped.
			if (!pkColumns.contains(l_columnName) || isInsertOnly)
			{
				l_query.append(l_columnName).append(EQUALS)
						.append(l_columnName + VALUE_MARKER).append(COMMA);
				l_hasUpdate = true;
			}
		}

		// Replaces the trailing separator of the SET list with the insert branch.
		if (l_hasUpdate)
		{
			l_index = l_query.lastIndexOf(COMMA);

			l_query.replace(l_index, l_index + COMMA.length(), l_insert.toString());
		}
		else
		{
			// With no SET items, the update branch is replaced wholesale by the insert branch,
			// leaving an insert-only MERGE.
			l_index = l_query.lastIndexOf(WHEN_MATCHED_UPDATE);

			l_query.replace(l_index, l_index + WHEN_MATCHED_UPDATE.length(),
					l_insert.toString());
		}

		return l_query.toString();
	}

	private static String getDataSql(String sql, Map<String, Object> values,
			Map<String, Integer> columns, LinkedHashSet<String> columnSet)
	{
		StringBuilder l_query = new StringBuilder(sql);

		int l_from = 0;

		for (String l_col : columnSet)
		{
			int l_colType = (columns.containsKey(l_col)) ? columns.get(l_col)
					: -1;

			String l_value = formatString(values.get(l_col), l_colType);

			// Searching from l_from, just past the last inserted literal, keeps a literal that
			// itself contains " ? " from being taken as the next placeholder.
			int l_index = l_query.indexOf(QMARK, l_from);

			l_query.replace(l_index, l_index + QMARK.length(), l_value);

			l_from = l_index + l_value.length();
		}

		return (l_query.toString());
	}

	/**
	 * Binds parameter i to the i-th key of cols, so cols must already be pruned to the columns
	 * that have placeholders, in the same order. On a bind failure the statement is closed before
	 * rethrowing. On success the caller owns it and closes it.
	 */
	private static PreparedStatement getPreparedStatement(String sql,
			Map<String, Integer> cols, Map<String, Object> values, Connection conn)
			throws SQLException
	{
		PreparedStatement l_ps = conn.prepareStatement(sql);

		int l_index = 0;
		for (String l_columnName : cols.keySet())
		{
			l_index += 1;
			Object l_value = values.get(l_columnName);

			int l_columnType = cols.get(l_columnName);

			try
			{
				updatePreparedStatement(l_ps, l_value, l_columnType, l_index);
			}
			catch (SQLException e)
			{
				l_ps.close();
				throw e;
			}
		}
		return l_ps;
	}

	/**
	 * Sets one parameter from a value according to the column's Types code.
	 */
	private static void updatePreparedStatement(PreparedStatement ps,
			Object value, int sqlType, int index) throws SQLException
	{
		if (value != null)
		{
			switch (sqlType)
			{
			// DECIMAL values are bound through BigDecimal, so fractional and large values are
			// kept.
			case Types.INTEGER:
				Integer l_intValue;
				try
				{
					// The text must be a whole int, so 12.0 or a value beyond the int range fails
					// with SQLException.
					l_intValue = Integer.valueOf(value.toString());
				}
				catch (NumberFormatException nfe)
				{
					throw new SQLException("Not a Integer " + value);
				}
				ps.setInt(index, l_intValue);
				break;
			case Types.DECIMAL:
				BigDecimal l_decValue;
				try
				{
					l_decValue = new BigDecimal(value.toString());
				}
				catch (NumberFormatException nfe)
				{
					throw new SQLException("Not a Decimal " + value);
				}
				ps.setBigDecimal(index, l_decValue);
				break;
			case Types.CHAR:
			case Types.VARCHAR:
				String l_strValue = String.valueOf(value);
				ps.setString(index, l_strValue);
				break;
			// Any other type with a non-null value, such as NUMERIC, BIGINT or DATE, is refused
			// with SQLException.
			default:
				throw new SQLException(
						"Time to add additional types in DBHelper class " + sqlType);
			}
		}
		else
		{
			// Nulls of any type are bound with setNull using the column's own type.
			ps.setNull(index, sqlType);
		}
	}

	/**
	 * Null, or an empty String, Set or Map, counts as empty. A non-null Connection or Logger
	 * counts as present. Any other type throws IllegalArgumentException.
	 */
	private static boolean isEmptyOrNull(Object args)
	{
		if (args == null)
		{
			return true;
		}

		if (args instanceof String)
		{
			return (((String) args).isEmpty()) ? true : false;
		}

		if (args instanceof Set)
		{
			return (((Set) args).isEmpty()) ? true : false;
		}

		if (args instanceof Map)
		{
			return (((Map) args).isEmpty()) ? true : false;
		}

		if (args instanceof Connection)
		{
			return false;
		}

		if (args instanceof Logger)
		{
			return false;
		}

		throw new IllegalArgumentException(args.toString());
	}

	/**
	 * Joins the columns into SELECT A , B FROM T, prints it to standard output and returns it.
	 */
	private static String getSelectQuery(String tableName, Set<String> columns)
	{
		StringBuilder l_query = new StringBuilder("SELECT ");

		for (String l_column : columns)
		{
			l_query.append(l_column).append(COMMA);
		}

		int l_index = l_query.lastIndexOf(COMMA);

		l_query.replace(l_index, l_index + COMMA.length(), FROM + tableName);

		System.out.println(l_query);

		return l_query.toString();
	}

	/**
	 * For each entry in columns, reads that column's value from values, which must be a String,
	 * and calls a setter named set plus the mapped property name with its first letter
	 * upper-cased, through java.beans.Statement. For example, EMP_ID mapped to empId calls
	 * setEmpId("42"). If no such String setter exists, it retries with Integer 42, and a
	 * non-numeric value then throws NumberFormatException. Other failures in either call are
	 * ignored.
	 */
	public static void updateObject(Map<String, Object> values,
			Map<String, String> columns, Object obj) throws NumberFormatException,
			SQLException
	{
		Statement stmt = null;
		for (String column : columns.keySet())
		{
			String value = (String) values.get(column);

			String methodName = columns.get(column);

			char ch = methodName.charAt(0);

			methodName = Character.toUpperCase(ch) + methodName.substring(1);

			try
			{
				stmt = new Statement(obj, "set" + methodName, new Object[] { value });
				stmt.execute();
			}
			catch (NoSuchMethodException nsme)
			{
				nsme.printStackTrace();

				Integer intValue = Integer.parseInt(value);

				stmt = new Statement(obj, "set" + methodName, new Object[] { intValue });
				try
				{
					stmt.execute();
				}
				catch (Exception ignored)
				{
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Returns one HashMap per row, keyed by getColumnName, so column order is lost and two result
	 * columns with the same name keep only the later value. An empty result gives an empty list.
	 */
	public static List<Map<String, Object>> executeQuery(String query,
			Connection conn) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		try
		{
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			int count = rsmd.getColumnCount();
			Map<String, Object> values = null;
			while (rs.next())
			{
				values = new HashMap<String, Object>();
				for (int i = 1; i < (count + 1); i++)
				{
					values.put(rsmd.getColumnName(i), rs.getObject(i));
				}
				data.add(values);
			}
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		return data;

	}

	public static void main(String[] args) throws Exception
	{

	}

	/**
	 * Loads the Oracle driver by class name, turning its absence into SQLException, and opens a
	 * new connection with fixed settings on every call. The caller must close it.
	 */
	public static Connection getConnection() throws SQLException
	{
		try
		{
			Class.forName("oracle.jdbc.OracleDriver");
		}
		catch (ClassNotFoundException cnf)
		{
			throw new SQLException(cnf.getMessage());
		}
		Properties info = new Properties();

		info.put("user", "sysman");
		info.put("password", "<password>");

		Connection conn = DriverManager.getConnection(
				"jdbc:oracle:thin:@db.example:25071:smds1", info);

		return conn;
	}
}

/*
 * Runs statements on a caller's connection through JDBC prepared statements, binding the values of
 * SQLInfo by position. select turns each row into a map keyed by lower-cased column labels.
 * selectWithPKColumn builds on select, filling a new object per row by reflection and grouping the
 * objects by their primary key value. Statements and result sets are closed by try-with-resources;
 * the connection stays open.
 */
package oracle.sysman.util.jdbc.executor;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs statements on the repository through plain JDBC. The repository gives unquoted column
 * labels in upper case; the rows are keyed by the labels in lower case, as the queries' aliases
 * are written.
 */
public class OracleSQLExecutor implements ISQLExecutor {

	public List<Map<String, Object>> select(Connection conn, SQLInfo sqlInfo) throws SQLException {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try (PreparedStatement stmt = conn.prepareStatement(sqlInfo.getQuery())) {
			List<Object> params = sqlInfo.getParams();
			if (params != null) {
				for (int i = 0; i < params.size(); i++) {
					// JDBC bind positions start at 1, so params.get(0) fills the first
					// placeholder.
					stmt.setObject(i + 1, params.get(i));
				}
			}
			try (ResultSet rs = stmt.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					for (int c = 1; c <= md.getColumnCount(); c++) {
						// Locale.ENGLISH keeps lower-casing independent of the default locale; if
						// two columns share a label, the later one's value replaces the earlier
						// one's.
						row.put(md.getColumnLabel(c).toLowerCase(Locale.ENGLISH), rs.getObject(c));
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

	public <T> Map<Object, List<T>> selectWithPKColumn(Connection conn, T prototype, SQLInfo sqlInfo) throws SQLException {
		Map<Object, List<T>> groups = new LinkedHashMap<Object, List<T>>();
		for (Map<String, Object> row : select(conn, sqlInfo)) {
			Object pk = null;
			T item;
			try {
				@SuppressWarnings("unchecked")
				T created = (T) prototype.getClass().getDeclaredConstructor().newInstance();
				item = created;
				for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
					for (Field f : c.getDeclaredFields()) {
						SQLColumn col = f.getAnnotation(SQLColumn.class);
						if (col == null) {
							continue;
						}
						// A column absent from the row yields null for its field.
						Object value = row.get(col.name().toLowerCase(Locale.ENGLISH));
						f.setAccessible(true);
						f.set(item, value);
						// With no key field, pk stays null and every object lands in the null
						// group; with several, the last one visited wins.
						if (col.pkColumn()) {
							pk = value;
						}
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new SQLException("Cannot fill " + prototype.getClass().getName() + " from a row", e);
			}
			// For rows with keys 7, 7 and 9, this gives {7=[a, b], 9=[c]}, with groups in
			// first-seen order.
			List<T> group = groups.get(pk);
			if (group == null) {
				group = new ArrayList<T>();
				groups.put(pk, group);
			}
			group.add(item);
		}
		return groups;
	}

	public int executeDML(Connection conn, SQLInfo sqlInfo, boolean commit) throws SQLException {
		int count;
		try (PreparedStatement stmt = conn.prepareStatement(sqlInfo.getQuery())) {
			List<Object> params = sqlInfo.getParams();
			for (int i = 0; params != null && i < params.size(); i++) {
				stmt.setObject(i + 1, params.get(i));
			}
			count = stmt.executeUpdate();
		}
		if (commit) {
			conn.commit();
		}
		return count;
	}
}
